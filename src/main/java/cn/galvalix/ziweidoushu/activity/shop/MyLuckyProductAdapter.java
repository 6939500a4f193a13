/*
 * Shows groups of recommended products in a RecyclerView as one flat list with one row per
 * product. Each group is a MakeLuckObject holding its products. getItemCount rebuilds flatProducts
 * on every call and stamps each product with its group index, its index within the group and a
 * last-in-group flag. onBindViewHolder reads those stamps to show the group header only on a
 * group's first product and the bottom spacer only on its last. Binding therefore depends on
 * getItemCount having run after the latest setObjects. Row clicks are passed to the listener with
 * the flat position.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import cn.galvalix.ziweidoushu.activity.shop.object.MakeLuckObject;
import cn.galvalix.ziweidoushu.activity.shop.object.RecommendationProductObjects;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class MyLuckyProductAdapter extends RecyclerView.Adapter {

    private Context mActivity;

    private OnItemClickListener onItemClickListener;

    private List<MakeLuckObject> objects = new ArrayList<>();

    /**
     * Flattened products in display order; onBindViewHolder indexes this list directly by adapter
     * position.
     */
    List<RecommendationProductObjects> flatProducts = new ArrayList<>();



    public MyLuckyProductAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Counting is also the flattening step, so each call allocates a new list and overwrites the
     * position stamps on the shared product objects. Example: groups holding 2 and 1 products give
     * the stamps (0,0,not last), (0,1,last) and (1,0,last), and the method returns 3. A null or
     * empty group list gives 0, and a group with no products adds no rows and so shows no header.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        flatProducts = new ArrayList<>();
        if (objects != null && objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                for (int j = 0; j < objects.get(i).getRecommendationProducts().size(); j++) {
                    RecommendationProductObjects recommendationProductObjects = objects.get(i).getRecommendationProducts().get(j);
                    recommendationProductObjects.setParentPosition(i);
                    recommendationProductObjects.setCurrentPosition(j);
                    if (j == objects.get(i).getRecommendationProducts().size() -1){
                        recommendationProductObjects.setLastPosition(true);
                    }else {
                        recommendationProductObjects.setLastPosition(false);
                    }
                    flatProducts.add(recommendationProductObjects);
                    size++;
                }
            }
        }
        return size;
    }

    public List<MakeLuckObject> getObjects() {
        return objects;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public List<RecommendationProductObjects> getProductObjects() {
        return flatProducts;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyLuckyViewHolder myLuckyViewHolder = (MyLuckyViewHolder) holder;
        RecommendationProductObjects productObjects = flatProducts.get(position);
        // The header text and colour come from the parent group, found through the stamped parent
        // index. The font colour must be a string Color.parseColor accepts, such as #RRGGBB,
        // otherwise it throws.
        if (productObjects.getCurrentPosition() == 0){
            myLuckyViewHolder.luckTypeDescText.setText(objects.get(productObjects.getParentPosition()).getMakeLuckTypeDesc());
            myLuckyViewHolder.luckTypeText.setText(objects.get(productObjects.getParentPosition()).getMakeLuckType());
            myLuckyViewHolder.luckTypeText.setTextColor(Color.parseColor(objects.get(productObjects.getParentPosition()).getMakeLuckTypeFontColor()));
            myLuckyViewHolder.titleLayout.setVisibility(View.VISIBLE);
        }else {
            myLuckyViewHolder.titleLayout.setVisibility(View.GONE);
        }
        // The spacer closes a group visually, so it appears once per group under its final
        // product.
        if (productObjects.isLastPosition()){
            myLuckyViewHolder.bottomView.setVisibility(View.VISIBLE);
        }else {
            myLuckyViewHolder.bottomView.setVisibility(View.GONE);
        }
        myLuckyViewHolder.homeTitleText.setText(productObjects.getGongweiStatus());
        myLuckyViewHolder.gongweiDescText.setText(productObjects.getGongweiStatusDesc());
        myLuckyViewHolder.tipsText.setText(productObjects.getRecommendationTips());
        myLuckyViewHolder.productNameText.setText(productObjects.getProductName());
        myLuckyViewHolder.jiachiAdviceText.setText(productObjects.getJiachiAdvice());
        // Shows the jiachi count inside a fixed Chinese phrase.
        myLuckyViewHolder.peopleText.setText("已有"+ productObjects.getJiachiNum() +"人加持");
        // Only the first picture is shown; a product without pictures shows none.
        if (productObjects.getRecommendationPics().size() > 0) {
            AppData.displayDownloadImageNoOptions(productObjects.getRecommendationPics().get(0),myLuckyViewHolder.picImage);
        } else {
            // Holders are recycled, so without clearing, a row for a product with no pictures
            // would keep the previous product's image.
            myLuckyViewHolder.picImage.setImageDrawable(null);
        }

        // Removing old tags first stops a recycled row from stacking this product's tags onto the
        // previous ones.
        myLuckyViewHolder.flowTags.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // The tag limit is 6 minus the number of tags longer than three characters among the first
        // six, with a floor of 2, so long tags leave room for fewer tags.
        int size = 0;
        // 处理 标签展示
        for (int i = 0; i < productObjects.getProductTags().size(); i++) {
            if (i < 6){
                if (productObjects.getProductTags().get(i).length() > 3) {
                    size++;
                }
            }
        }

        // Example: 2 long tags give a limit of 6-2=4. 5 long tags give 6-5=1, which is raised to
        // 2. No long tags allow all 6.
        if (6 - size <= 1){
            size = 2;
        }else {
            size = 6 - size;
        }

        for (int i = 0; i < productObjects.getProductTags().size(); i++) {
            if(i >= size){
                break;
            }
            // Inflating with a null parent means the tag root's own XML layout parameters are not
            // applied before FlowLayout adds it.
            View view = mInflater.inflate(R.layout.shop_tag_item, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            // The tag text background must be a GradientDrawable for this cast. Each tag gets the
            // purple fill from MainApplication.
            GradientDrawable myGrad = (GradientDrawable) text.getBackground();
            myGrad.setColor(MainApplication._PurpleTextColor);
            text.setText(productObjects.getProductTags().get(i));
            myLuckyViewHolder.flowTags.addView(view);

        }

        // The listener is reattached on every bind and captures this bind's position. The field is
        // read at click time, so a listener set after binding still receives clicks.
        myLuckyViewHolder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type does not change what is inflated.
        View myView = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_my_lucky, null);
        MyLuckyViewHolder flowViewHolder = new MyLuckyViewHolder(myView, i);
        return flowViewHolder;
    }

    /**
     * Stores the list reference. The flat list is only rebuilt on the next getItemCount call, such
     * as the one RecyclerView makes after the adapter is notified.
     */
    public void setObjects(List<MakeLuckObject> objects) {
        this.objects = objects;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the flat list, but the next getItemCount call rebuilds it from the groups and
     * discards this value.
     */
    public void setProductObjects(List<RecommendationProductObjects> productObjects){
        this.flatProducts = productObjects;
    }

    /**
     * Looks up each row's child views once per inflated row so binding can reuse them.
     */
    private class MyLuckyViewHolder extends RecyclerView.ViewHolder {
        FlowLayout flowTags;
        ImageView picImage;
        RelativeLayout titleLayout;
        LinearLayout shopLayout;
        View bottomView;
        TextView luckTypeText;
        TextView luckTypeDescText;
        TextView gongweiDescText;
        TextView tipsText;
        TextView productNameText;
        TextView jiachiAdviceText;
        TextView peopleText;
        TextView homeTitleText;
        ImageView placeholderImage;
        RelativeLayout placeholderLayout;
        public MyLuckyViewHolder(View itemView, int viewType) {
            super(itemView);
            flowTags = (FlowLayout) itemView.findViewById(R.id.shop_tag);
            picImage = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.shop_title);
            shopLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop);
            bottomView = itemView.findViewById(R.id.bottom_view);
            luckTypeText = (TextView) itemView.findViewById(R.id.tv_Luck_type);
            luckTypeDescText = (TextView) itemView.findViewById(R.id.tv_Luck_type_des);
            gongweiDescText = (TextView) itemView.findViewById(R.id.tv_gongwei_Desc);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
            productNameText = (TextView) itemView.findViewById(R.id.tv_product_name);
            jiachiAdviceText = (TextView) itemView.findViewById(R.id.tv_jiachi_advice);
            peopleText = (TextView) itemView.findViewById(R.id.tv_people);
            homeTitleText = (TextView) itemView.findViewById(R.id.tv_home_title);

        }
    }

    /**
     * The position passed is the flat index, matching getProductObjects().get(position) after the
     * latest count.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
