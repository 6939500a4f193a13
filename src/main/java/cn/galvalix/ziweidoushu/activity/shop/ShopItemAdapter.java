/*
 * Binds a list of shop products into RecyclerView rows: each row shows the name with any query
 * words coloured, a price prefixed with ￥, a cover image and a few tag chips in a flow layout.
 * Callers fill it through setObjects and setQueryWords, which store the given lists themselves,
 * and receive taps through OnItemClickListener. Margins are chosen by position parity so rows form
 * two equal columns.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.object.ShopItemModel;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopItemAdapter extends RecyclerView.Adapter {

    /**
     * Context used for Glide requests and for inflating row and tag layouts.
     */
    private Context mActivity;              //activity的引用

    private List<ShopItemModel> objects = new ArrayList<>();
    /**
     * Words to colour in product names; a null or empty list leaves names as plain text.
     */
    private List<String> queryWords = new ArrayList<>();

    private OnItemClickListener onItemClickListener;


    public ShopItemAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 询问数据的数目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        if (null != objects && objects.size() > 0) {
            return objects.size();
        }
        return 0;
    }

    public List<ShopItemModel> getObjects() {
        return objects;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public List<String> getQueryWords() {
        return queryWords;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, final int position) {
        ShopItemViewHolder holder = (ShopItemViewHolder) vHolder;
        final ShopItemModel item = objects.get(position);

        String productName = item.getYouzanProductName();
        if (queryWords != null && queryWords.size() > 0) {
            SpannableString ss = new SpannableString(productName);
            for (int j = 0; j < queryWords.size(); j++) {
                String queryWord = queryWords.get(j);
                // Only the first occurrence of each word is coloured, because the span range comes
                // from indexOf; for the name "red tea red" and the word "red", characters 0 to 3
                // are coloured and the second "red" stays plain.
                if (productName.contains(queryWord)) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f65c67"));
                    ss.setSpan(foregroundColorSpan, productName.indexOf(queryWord), productName.indexOf(queryWord) + queryWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.tvProductName.setText(ss);
        } else {
            holder.tvProductName.setText(productName);
        }

        holder.tvPrice.setText("￥" + item.getStrPrice());
        // A null or empty cover URL loads the no-picture image itself; otherwise that image shows
        // as a placeholder while the cover loads.
        if (item.getCoverPic() != null && item.getCoverPic().length() > 0) {
            Glide.with(mActivity).load(item.getCoverPic()).placeholder(R.mipmap.bg_no_pic_square).centerCrop().into(holder.ivShopPic);
        } else {
            Glide.with(mActivity).load(R.mipmap.bg_no_pic_square).placeholder(R.mipmap.bg_no_pic_square).centerCrop().into(holder.ivShopPic);
        }


        //设置布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // setMargins takes pixels. Both columns get a top margin of 20 and 20 at the screen's edge;
        // the 20 between them is split in two, so both columns' pictures are the same width.
        if (position % 2 == 0) {
            // Even positions take the left-column margins and odd positions the right-column ones,
            // so position 0 is laid out as a left-column item.
            params.setMargins(20, 20, 10, 0);
            holder.itemLayout.setLayoutParams(params);
        } else {
            params.setMargins(10, 20, 20, 0);
            holder.itemLayout.setLayoutParams(params);
        }

        //标签设置
        int tagNum = 5;
        // tagNum starts at five and drops one for each of the first five tags longer than two
        // characters, with a floor of two; tags A, BCD, EFGH, IJ have two long ones, so tagNum is
        // 3 and three tags show, while five long tags give 0, raised to 2.
        for (int i = 0; i < item.getTags().size(); i++) {
            if (i < 5) {
                if (item.getTags().get(i).length() > 2) {
                    --tagNum;
                }
            }
        }
        if (tagNum <= 1)
            tagNum = 2;

        // Rows are recycled, so the previous item's chips are removed first; without this they
        // would pile up across binds.
        holder.shopTag.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < item.getTags().size() && i < tagNum; i++) {
            View tagView = inflater.inflate(R.layout.shop_tag_item, null);
            TextView textView = tagView.findViewById(R.id.text);
            // Each chip's background drawable is recoloured with the app's purple text colour.
            GradientDrawable fill = (GradientDrawable) textView.getBackground();
            fill.setColor(MainApplication._PurpleTextColor);
            textView.setText(item.getTags().get(i));
            holder.shopTag.addView(tagView);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position passed is the one captured when this row was bound.
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * 设置ViewHolder的布局
     *
     * @param viewGroup
     * @param i
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The same layout is inflated for every view type; the parameter i is not read.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_content_send_people, null);
        ShopItemViewHolder communityListViewHolder = new ShopItemViewHolder(view);
        return communityListViewHolder;
    }

    public void setObjects(List<ShopItemModel> objects) {
        // Keeps the caller's list itself, not a copy; RecyclerView shows changes only after the
        // adapter is notified.
        this.objects = objects;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setQueryWords(List<String> queryWords) {
        this.queryWords = queryWords;
    }

    /**************
     * DEFINE OBJ *
     **************/
    private class ShopItemViewHolder extends RecyclerView.ViewHolder {
        View bottomView;
        LinearLayout itemLayout;

        TextView tvProductName;
        TextView tvPrice;
        ImageView ivShopPic;
        FlowLayout shopTag;


        /**
         * Looks up each child view once so binding does not search the row again.
         */
        public ShopItemViewHolder(View itemView) {
            super(itemView);

            shopTag = itemView.findViewById(R.id.shop_tag);
            ivShopPic = itemView.findViewById(R.id.iv_shop_pic);
            itemLayout = itemView.findViewById(R.id.ll_item_shop);
            bottomView = itemView.findViewById(R.id.bottom_view);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Receives the tapped row layout and the position bound to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
