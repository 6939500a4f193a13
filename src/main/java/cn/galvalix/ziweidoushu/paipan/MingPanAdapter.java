/*
 * Feeds a RecyclerView with a list of MingPanListObject rows, each drawn as one of two row
 * layouts. A row with an empty subtitle becomes a report row, and any other row becomes a palace
 * row. getItemCount also picks the background-image table that palace rows index by position, so
 * it must run before binding. Clicks go to one OnItemClickListener set from outside. Report rows
 * also change their visibility based on other rows in the list, namely the first row and the row
 * at index 12.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.utils.MoreTypeBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MingPanAdapter extends RecyclerView.Adapter{

    private Context mActivity;
    public static final int TYPE_MINGGONG = 0;
    public static final int TYPE_BAOGAO = 1;

    private OnItemClickListener clickListener;

    private List<MoreTypeBean> listMingGong;
    private List<MingPanListObject> mingPanListObjects;

    /**
     * Four backgrounds, chosen by getItemCount when the list has five or fewer rows.
     */
    private int[] fiveBacks = new int[]{R.mipmap.minggong, R.mipmap.shiye, R.mipmap.caibo, R.mipmap.fuqi};
    /**
     * Twelve backgrounds, chosen when the list has more than five rows; onBindViewHolder reads
     * tempBacks[position] directly.
     */
    private int[] twentyBacks = {

            R.mipmap.minggong, R.mipmap.shiye, R.mipmap.caibo, R.mipmap.qianyi, R.mipmap.fuqi, R.mipmap.fude
            , R.mipmap.jie, R.mipmap.tianzhai, R.mipmap.zinv, R.mipmap.fumu, R.mipmap.xiongdi, R.mipmap.jiayou};
    /**
     * Set only as a side effect of getItemCount; it stays null until that has run with a non-null
     * list.
     */
    private int[] tempBacks;

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * This constructor is the only one that sets the context that Glide and LayoutInflater use.
     */
    public MingPanAdapter(Activity activity) {

        mActivity = activity;

    }

    @Override
    public int getItemCount() {

        if (mingPanListObjects != null) {

            if (mingPanListObjects.size()>5){
                tempBacks = twentyBacks;

            }else {
                tempBacks = fiveBacks;

            }


            return mingPanListObjects.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (mingPanListObjects.get(position).getSubTitle().equals("")){
            LogUtils.i("TYPE_BAOGAO");
            return TYPE_BAOGAO;

        }

        LogUtils.i("TYPE_MINGGONG");
        return TYPE_MINGGONG;

    }

    public List<MingPanListObject> getMingPanListObjects() {
        return mingPanListObjects;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolderTemp, final int position) {


        // The type is worked out again from the row rather than from the holder, so the cast below
        // relies on onCreateViewHolder having built the matching holder for that type.
        if (getItemViewType(position) == TYPE_MINGGONG){

            Log.e("zhejson1", "" + position);

            final MingPanListObject item = mingPanListObjects.get(position);

            MingPanViewHolder viewHolder = (MingPanViewHolder) viewHolderTemp;

            viewHolder.tvSubType.setText(item.getDescription());
            viewHolder.tvMingPan.setText(item.getSubTitle());

            viewHolder.ivMingPan.setBackgroundResource(tempBacks[position]);

            // The cost icon shows for rows flagged as viewed, except the palace named in the check
            // below. That title is matched in both of its character variants.
            if (item.isViewd()){
                viewHolder.ivCost.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivCost.setVisibility(View.GONE);
            }

            String title = item.getSubTitle();
            if (title.contains("先天命盘12宫之命宫") || title.contains("先天命盤12宮之命宮")){
                viewHolder.ivCost.setVisibility(View.GONE);
            }


            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickListener != null) {
                        // Palace clicks are forwarded only when the row has a non-empty
                        // description; rows without one ignore taps.
                        if (item.getDescription() != null && item.getDescription().length()>0) {
                            clickListener.onMingGongItemClick(v, position);
                        }
                    }

                }
            });



        }else if ((getItemViewType(position) == TYPE_BAOGAO)){

            final MingPanListObject item = mingPanListObjects.get(position);

            BaoGaoViewHolder baoGaoViewHolder = (BaoGaoViewHolder) viewHolderTemp;

            LogUtils.d("dasdasd" + mingPanListObjects.get(0).getSubTitle());


            // A non-empty icon string is loaded directly; otherwise Glide loads an empty source
            // and the row's report-url value is passed as the placeholder.
            if (item.getPanIcon() != null && item.getPanIcon().length()>0){

                Glide.with(mActivity).load(item.getPanIcon()).into(baoGaoViewHolder.imImage);
            }else {

                Glide.with(mActivity).load("").placeholder(item.getReportUrl()).into(baoGaoViewHolder.imImage);
            }



            baoGaoViewHolder.tvText.setText(item.getSubDescription());

            baoGaoViewHolder.rlReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every inner branch makes the same onReportItemClick call, so a report click
                    // is forwarded whenever a listener is set, whatever the description holds.
                    if (clickListener != null) {

                        if (item.getDescription() != null && item.getDescription().length()>0){

                            if (item.getDescription().equals("-1")){
                                clickListener.onReportItemClick(v, position);

                            }else {

                                clickListener.onReportItemClick(v, position);
                            }
                            
                            
                        }else{
                            clickListener.onReportItemClick(v, position);
                        }


                    }

                }
            });


            if (item.isViewd()){
                baoGaoViewHolder.ivCost.setVisibility(View.VISIBLE);
            }else {
                baoGaoViewHolder.ivCost.setVisibility(View.GONE);
            }

            String title = item.getTitle();


            // A row of type "1", or one whose title equals this exact string, never shows the cost
            // icon, even if it was viewed.
            if (item.getType().equals("1") || title.equals("皇家报告")){

                baoGaoViewHolder.ivCost.setVisibility(View.GONE);

            }



            // With fewer than 13 items the yearly report check is skipped and the title check
            // below decides these visibilities.
            try {
                // The check looks at the list as a whole rather than the bound row. It applies
                // only when the row at index 12 carries this title, in either character variant.
                // In that case every report row in the list is shown or hidden together, based on
                // row 0's subtitle.
                if (mingPanListObjects.size() > 12 && mingPanListObjects.get(12).getTitle() != null && (mingPanListObjects.get(12).getTitle().equals("流年报告") || mingPanListObjects.get(12).getTitle().equals("流年報告") )){

                    // hide the yearly report entry unless the first subtitle names a year from 2018 on
                    if (!mingPanListObjects.get(0).getSubTitle().matches("(?s).*20(1[89]|[2-9][0-9]).*")){

                        // For example, a row-0 subtitle containing only "2017" fails the pattern,
                        // so the image, text, cost icon and clickable area are all hidden.
                        baoGaoViewHolder.imImage.setVisibility(View.GONE);
                        baoGaoViewHolder.tvText.setVisibility(View.GONE);
                        baoGaoViewHolder.ivCost.setVisibility(View.GONE);
                        baoGaoViewHolder.rlReport.setVisibility(View.GONE);


                    }else {

                        // The cost icon is left out here, so it keeps whatever the viewed and type
                        // checks above set.
                        baoGaoViewHolder.imImage.setVisibility(View.VISIBLE);
                        baoGaoViewHolder.tvText.setVisibility(View.VISIBLE);
                        baoGaoViewHolder.rlReport.setVisibility(View.VISIBLE);


                    }

                }else if (mingPanListObjects.get(0) != null && (mingPanListObjects.get(0).getTitle().contains("二") || mingPanListObjects.get(0).getTitle().contains("一") || mingPanListObjects.get(0).getTitle().contains("六") || mingPanListObjects.get(0).getTitle().contains("七") || mingPanListObjects.get(0).getTitle().contains("八") || mingPanListObjects.get(0).getTitle().contains("九") || mingPanListObjects.get(0).getTitle().contains("十"))) {



                    baoGaoViewHolder.rlReport.setVisibility(View.GONE);
                    baoGaoViewHolder.tvText.setVisibility(View.GONE);


                }else {

                    // Shown explicitly because holders are recycled and may carry GONE from a
                    // previous binding.
                    baoGaoViewHolder.rlReport.setVisibility(View.VISIBLE);
                    baoGaoViewHolder.tvText.setVisibility(View.VISIBLE);

                }

            } catch (IndexOutOfBoundsException e) {
                // An out-of-range list read is printed and the bind carries on, so the views keep
                // the visibility they had before this block.
                e.printStackTrace();
            }



        }




    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_MINGGONG) {

            // The view is inflated with a null parent, so the parent's layout params are not
            // applied to the item's root.
            View mLayout = LayoutInflater.from(mActivity).inflate(R.layout.item_list_ming_pan, null);
            viewHolder = new MingPanViewHolder(mLayout);
        } else {

            View mLayout = LayoutInflater.from(mActivity).inflate(R.layout.item_list_baogao, null);
            viewHolder = new BaoGaoViewHolder(mLayout);
        }

        return viewHolder;
    }


    /**
     * Positions passed to the callbacks are the adapter positions captured when the row was bound.
     */
    public interface OnItemClickListener {


        void onReportItemClick(View v, int position);

        void onMingGongItemClick(View v, int position);




    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores only the bean list, which nothing else here reads. The context stays null when this
     * constructor is used.
     */
    public MingPanAdapter(List<MoreTypeBean> listMingGongTemp) {
        listMingGong = listMingGongTemp;
    }


    /**
     * Replaces the list reference without notifying the adapter; the caller must trigger a refresh
     * so that getItemCount runs again and picks the background table.
     */
    public void setMingPanListObjects(List<MingPanListObject> mingPanListObjects) {
        this.mingPanListObjects = mingPanListObjects;
    }


    /**
     * Holds the palace-row views that are looked up once. llCost is found here but never used when
     * binding.
     */
    private class MingPanViewHolder extends RecyclerView.ViewHolder {

        TextView tvMingPan;
        TextView tvSubType;
        ImageView ivMingPan;
        ImageView ivCost;
        RelativeLayout rlItem;
        LinearLayout llCost;

        public MingPanViewHolder(View view) {
            super(view);

            ivMingPan = view.findViewById(R.id.iv_ming_pan);
            tvMingPan = view.findViewById(R.id.tv_ming_pan);
            tvSubType = view.findViewById(R.id.tv_sub_type);
            ivCost = view.findViewById(R.id.iv_cost);
            rlItem = view.findViewById(R.id.rl_item);
            llCost = view.findViewById(R.id.ll_cost);

        }
    }

    /**
     * Holds the report-row views that binding toggles between visible and gone.
     */
    private class BaoGaoViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView imImage;
        RelativeLayout rlReport;
        ImageView ivCost;


        public BaoGaoViewHolder(View view) {
            super(view);

            tvText = view.findViewById(R.id.tv_text);
            imImage = view.findViewById(R.id.im_image);
            rlReport = view.findViewById(R.id.rl_report);
            ivCost = view.findViewById(R.id.iv_cost);


        }
    }
}
