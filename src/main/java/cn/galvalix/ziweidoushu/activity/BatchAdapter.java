/*
 * Feeds a RecyclerView with one row per MonthSummaryModel, each showing a month label and, when
 * the isViewed flag is on, up to ten status icons chosen from that month's status codes. The
 * caller supplies the list, the flag and a click listener through setters. None of the setters
 * notifies the adapter, so the caller must trigger a refresh for changes to appear.
 * BatchYearViewHolder looks up its views once per inflated row. onBindViewHolder then picks the
 * full or the reduced layout for each row and routes icon taps to the listener with the row and
 * icon index.
 */
package cn.galvalix.ziweidoushu.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

import java.util.ArrayList;
import java.util.List;

class BatchAdapter extends RecyclerView.Adapter {
    /**
     * Held as a Context and used both to inflate rows and to load background colors.
     */
    private Context mActivity;
    /**
     * Starts empty rather than null, so getItemCount is 0 before setSummaryModels is called; a
     * null set later also counts as 0.
     */
    private List<MonthSummaryModel> summaryModels = new ArrayList<>();
    private OnItemClickListener clickListener;


    /**
     * Defaults to false, so rows show the reduced layout until setIsViewed(true) is called and the
     * list is refreshed.
     */
    private boolean isViewed = false;

    public BatchAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public boolean getIsViewed() {
        return isViewed;
    }

    @Override
    public int getItemCount() {
        return summaryModels != null ? summaryModels.size() : 0;
    }

    /**
     * Returns the adapter's own list reference, so edits to it change what the next bind reads.
     */
    public List<MonthSummaryModel> getSummaryModels() {
        return summaryModels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder cast holds because onCreateViewHolder only ever builds BatchYearViewHolder.
        MonthSummaryModel summaryModel = summaryModels.get(position);
        BatchYearViewHolder finalHolder = (BatchYearViewHolder) holder;

        // Both branches set the visibility of both layouts, because a recycled holder may arrive
        // showing either one.
        if(isViewed){
            finalHolder.vipItemLayout.setVisibility(View.VISIBLE);
            finalHolder.noVipItemLayout.setVisibility(View.GONE);

            finalHolder.monthText.setText(summaryModel.getMonthInfo());
            // Alternates shading by position: row 0 is white, row 1 half-transparent white, row 2
            // white again.
            if(position % 2 == 0){
                finalHolder.vipItemLayout.setBackground(mActivity.getResources().getDrawable(R.color.white));
            }else{
                finalHolder.vipItemLayout.setBackground( mActivity.getResources().getDrawable(R.color.white_half_alpha));
            }
            // Stops at the shorter of the status list and the ten icons. Twelve statuses fill all
            // ten icons and drop the last two; three statuses update icons 0 to 2 and leave the
            // other seven as they were.
            for(int i = 0 ; i<summaryModel.getMonthStatus().size()&&i<finalHolder.imageViews.length;i++){
                int type = -1;
                // Maps the text "1" to "5" onto types 0 to 4 in turn; any other string keeps type
                // at -1, so the next switch sets no image. Each element is cast to String, and a
                // null one would throw from the string switch.
                switch ((String) summaryModel.getMonthStatus().get(i)){
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                    case "5":
                        type = 4;
                        break;
                }

                switch (type){
                    case 0:
                        finalHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_daxiong);
                        break;
                    case 1:
                        finalHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_xiong);
                        break;
                    case 2:
                        finalHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_ping);
                        break;
                    case 3:
                        finalHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_ji);
                        break;
                    case 4:
                        finalHolder.imageViews[i].setImageResource(R.mipmap.icon_batch_daji);
                        break;
                }
                // The loop variable keeps changing, so an effectively final copy is captured for
                // the listener to report which icon was tapped.
                int finalI = i;

                finalHolder.imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is read at tap time, so one set after binding still
                        // receives taps; with none set, the tap does nothing.
                        if(clickListener != null){
                            clickListener.onItemClick(v,position, finalI);
                        }

                    }
                });
            }

        }else {//未开会员
            // Only the month label and its shading are bound here; the status icons stay hidden
            // inside the VIP layout.
            finalHolder.vipItemLayout.setVisibility(View.GONE);
            finalHolder.noVipItemLayout.setVisibility(View.VISIBLE);

            finalHolder.monthNoVipText.setText(summaryModel.getMonthInfo());

            // Every row uses the half-transparent shading here, unlike the alternating shading of
            // the VIP layout.
            finalHolder.monthNoVipText.setBackground(mActivity.getResources().getDrawable(R.color.white_half_alpha));
            finalHolder.leftView.setBackground(mActivity.getResources().getDrawable(R.color.white_half_alpha));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_ attributes of the item's root view.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.item_batch_year, parent, false);

        BatchAdapter.BatchYearViewHolder holder = new BatchAdapter.BatchYearViewHolder(rootView);
        return holder;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    public void setSummaryModels(List<MonthSummaryModel> summaryModels) {
        this.summaryModels = summaryModels;
    }

    //Item的点击监听
    public interface OnItemClickListener {
        /**
         * monthPosition is the tapped icon's index, 0 to 9, in the holder's imageViews order.
         */
        void onItemClick(View v,int position,int monthPosition);
    }


    private class BatchYearViewHolder extends RecyclerView.ViewHolder{
        View leftView;
        TextView monthText;//月份信息
        TextView monthNoVipText;
        ImageView shiyeIcon;//事业状态
        ImageView caiyunIcon;//财运状态
        ImageView ganqingIcon;//感情状态
        ImageView chuxingIcon;//出行状态
        ImageView jiankangIcon;//健康状态
        ImageView fumuIcon;//父母状态
        ImageView zinvIcon;//子女状态
        ImageView xinqingIcon;//心情状态
        ImageView pengyouIcon;//朋友状态
        ImageView tianzhaiIcon;//田宅状态

        /**
         * Fixes the order shiye, caiyun, ganqing, chuxing, jiankang, fumu, zinv, xinqing, pengyou,
         * tianzhai; icon i shows status i of the month.
         */
        private ImageView[] imageViews;


        LinearLayout vipItemLayout;
        LinearLayout noVipItemLayout;

        public BatchYearViewHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.view_left);
            monthNoVipText = (TextView) itemView.findViewById(R.id.tv_month_no_vip);
            shiyeIcon = (ImageView) itemView.findViewById(R.id.iv_status_shiye);
            caiyunIcon = (ImageView) itemView.findViewById(R.id.iv_status_caiyun);
            ganqingIcon = (ImageView) itemView.findViewById(R.id.iv_status_ganqing);
            chuxingIcon = (ImageView) itemView.findViewById(R.id.iv_status_chuxing);
            jiankangIcon = (ImageView) itemView.findViewById(R.id.iv_status_jiankang);
            fumuIcon = (ImageView) itemView.findViewById(R.id.iv_status_fumu);
            zinvIcon = (ImageView) itemView.findViewById(R.id.iv_status_zinv);
            xinqingIcon = (ImageView) itemView.findViewById(R.id.iv_status_xinqing);
            pengyouIcon = (ImageView) itemView.findViewById(R.id.iv_status_pengyou);
            tianzhaiIcon = (ImageView) itemView.findViewById(R.id.iv_status_tianzhai);

            imageViews = new ImageView[]{shiyeIcon,caiyunIcon,ganqingIcon,chuxingIcon,jiankangIcon,
            fumuIcon,zinvIcon,xinqingIcon,pengyouIcon,tianzhaiIcon};

            monthText = (TextView) itemView.findViewById(R.id.tv_month);
            vipItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_vip);
            noVipItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_no_vip);
        }
    }
}
