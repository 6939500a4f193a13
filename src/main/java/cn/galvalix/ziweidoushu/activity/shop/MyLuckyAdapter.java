/*
 * Binds RecommendationProductObjects into recommendation cards built from item_shop_my_lucky. Each
 * card shows a status title and description, tips, the product name, optional advice, a supporter
 * count, the first picture and a capped row of tags. The caller supplies the list through
 * setProductObjects and must notify the adapter itself, and taps on a card go to the registered
 * OnItemClickListener with the bound position. getItemViewType marks position 0 as a header, but
 * onCreateViewHolder inflates the same layout for both types.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.object.RecommendationProductObjects;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyLuckyAdapter extends RecyclerView.Adapter {

    private Context mActivity;

    private String dec;

    private OnItemClickListener onItemClickListener;

    private List<RecommendationProductObjects> productObjects = new ArrayList<>();

    /**
     * Type that getItemViewType returns for position 0.
     */
    public static final int HEADER_RECYCLER_VIEW_ITEM = 0;

    public static final int NORMAL_RECYCLER_VIEW_ITEM = 1;

    public MyLuckyAdapter(Activity mActivity) {

        this.mActivity = mActivity;

    }

    public String getDec() {
        return dec;
    }

    @Override
    public int getItemCount() {

        // Zero when no list is set or the list is empty.
        return productObjects != null && productObjects.size() > 0 ?
                productObjects.size() : 0;

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public List<RecommendationProductObjects> getProductObjects() {
        return productObjects;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final MyLuckyViewHolder viewHolder = (MyLuckyViewHolder) holder1;
        // Cards are recycled, so every view below is set or reset on each bind; otherwise state
        // from an earlier product would show through.
        final RecommendationProductObjects productObject = productObjects.get(position);


        // Only the product flagged as last shows the bottom spacer view.
        if (productObject.isLastPosition()) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }

        viewHolder.homeTitleText.setText(productObject.getGongweiStatus());
        viewHolder.homeTitleText.getPaint().setFakeBoldText(true);

        viewHolder.positionDescText.setText(productObject.getGongweiStatusDesc());
        viewHolder.tipsText.setText(productObject.getRecommendationTips());
        viewHolder.productNameText.setText(productObject.getProductName());

        // The advice line is hidden when its text is empty, so no blank row is left.
        if (productObject.getJiachiAdvice().length() > 0) {
            viewHolder.jiachiAdviceText.setVisibility(View.VISIBLE);
            viewHolder.jiachiAdviceText.setText(productObject.getJiachiAdvice());
        } else {
            viewHolder.jiachiAdviceText.setVisibility(View.GONE);
        }

        // Shows the supporter count inside a fixed Chinese phrase.
        viewHolder.peopleText.setText("已有"+ productObject.getJiachiNum() + "人加持");
        // Shows the first recommendation picture. With none, the placeholder itself is loaded, so
        // a recycled view does not keep the previous product's image.
        if (productObject.getRecommendationPics() != null && productObject.getRecommendationPics().size() > 0) {
            Glide.with(mActivity)
                    .load(productObject.getRecommendationPics().get(0))
                    .placeholder(R.mipmap.bg_no_pic_rectangle)
                    .into(viewHolder.shopPicView);
        } else {
            Glide.with(mActivity)
                    .load(R.mipmap.bg_no_pic_rectangle)
                    .placeholder(R.mipmap.bg_no_pic_rectangle)
                    .into(viewHolder.shopPicView);
        }



        // Clears the tags of the product previously bound to this recycled view before adding new
        // ones.
        viewHolder.shopPicContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Long tags take more room, so fewer of them are shown
        int canShow = 6;
        // Only the first six tags are inspected, and each one longer than three characters costs
        // one slot. Example: tags of lengths 2, 5, 4 and 1 give canShow 6 - 2 = 4, so all four
        // appear.
        for (int c = 0; c < productObject.getProductTags().size() && c < 6; c++) {
            if (productObject.getProductTags().get(c).length() > 3) {
                canShow -= 1;
            }
        }
        // Five or six long tags would leave one or zero slots, so at least two are kept; six long
        // tags therefore show only the first two.
        if (canShow <= 1) {
            canShow = 2;
        }
        for (int i = 0; i < productObject.getProductTags().size() && i < canShow; i++) {

            // Inflated without a parent and added to the FlowLayout afterwards.
            View view = inflater.inflate(R.layout.shop_tag_item, null);
            TextView textView = ((TextView) view.findViewById(R.id.text));

            // The tag background is a GradientDrawable from the layout, and its fill is recolored
            // to the app's purple text color.
            GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
            myGrad.setColor(MainApplication._PurpleTextColor);

            textView.setText(productObject.getProductTags().get(i));
            viewHolder.shopPicContainer.addView(view);
        }

        // The listener is read at click time, so one set after binding still gets the click; the
        // position passed is the one captured when the card was bound.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Same layout for every view type.
        View itemView = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_shop_my_lucky, parent, false);
        return new MyLuckyViewHolder(itemView, viewType);

    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list as it is; nothing is redrawn until the caller notifies the adapter.
     */
    public void setProductObjects(List<RecommendationProductObjects> productObjects) {
        this.productObjects = productObjects;
    }

    /**
     * Holds the views of one card, looked up by id once when the card is inflated.
     */
    private class MyLuckyViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        RelativeLayout containerLayout;
        FlowLayout shopPicContainer;
        ImageView shopPicView;
        RelativeLayout titleLayout;
        LinearLayout itemLayout;
        View bottomView;
        TextView luckTypeText;
        TextView luckTypeDescText;
        TextView positionDescText;
        TextView tipsText;
        TextView productNameText;
        TextView jiachiAdviceText;
        TextView peopleText;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView homeTitleText;

        public MyLuckyViewHolder(View itemView, int viewType) {
            super(itemView);

            shopPicContainer = (FlowLayout) itemView.findViewById(R.id.shop_tag);
            shopPicView = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.shop_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop);
            bottomView = (View) itemView.findViewById(R.id.bottom_view);
            luckTypeText = (TextView) itemView.findViewById(R.id.tv_Luck_type);
            luckTypeDescText = (TextView) itemView.findViewById(R.id.tv_Luck_type_des);
            positionDescText = (TextView) itemView.findViewById(R.id.tv_gongwei_Desc);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
            productNameText = (TextView) itemView.findViewById(R.id.tv_product_name);
            jiachiAdviceText = (TextView) itemView.findViewById(R.id.tv_jiachi_advice);
            peopleText = (TextView) itemView.findViewById(R.id.tv_people);
            homeTitleText = (TextView) itemView.findViewById(R.id.tv_home_title);

        }
    }

    /**
     * Callback for card taps; onItemClick receives the tapped view and the adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onTitleClick(View view, int position);

    }


    /**
     * Position 0 is reported as a header and every other position as a normal item.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return HEADER_RECYCLER_VIEW_ITEM;

        return NORMAL_RECYCLER_VIEW_ITEM;

    }

}
