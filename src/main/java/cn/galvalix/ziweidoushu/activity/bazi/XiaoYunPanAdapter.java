/*
 * Shows a flat list of XiaoYunModel entries in a RecyclerView as rows of ten, with each row
 * filling four parallel columns of text for ten consecutive entries: nian tian gan di zhi, year,
 * age and swsj. The caller hands in the list with setXiaoYunModels and must then notify the
 * adapter. getItemCount and onBindViewHolder both read that same shared list, and both rely on the
 * ten-slot row that SignViewHolder builds. Rows alternate between two background colours by
 * position.
 */
package cn.galvalix.ziweidoushu.activity.bazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

import java.util.ArrayList;
import java.util.List;

public class XiaoYunPanAdapter extends RecyclerView.Adapter {

    /**
     * Used only as the Context for the LayoutInflater in onCreateViewHolder. The only constructor
     * takes an Activity, so this always holds an Activity.
     */
    private Context mActivity;
    /**
     * Flat list in display order, where entry index = row * 10 + column. It starts empty, and
     * setXiaoYunModels swaps in the caller's list reference, so later changes the caller makes to
     * that list show up on the next bind.
     */
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public XiaoYunPanAdapter(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public int getItemCount() {
        // each row shows ten years
        if (xiaoYunModels != null && xiaoYunModels.size() > 0) {
            // Integer division drops a trailing partial row. For example, 25 entries give 2 rows,
            // so entries 20 to 24 are never shown.
            return xiaoYunModels.size() / 10;
        } else {
            return 0;
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public List<XiaoYunModel> getXiaoYunModels() {
        return xiaoYunModels;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SignViewHolder signViewHolder = (SignViewHolder) viewHolder;
        // Both branches must set a colour because recycled row views keep their old background.
        // Even rows (0, 2, ...) get white and odd rows get bgColor.
        if (position % 2 == 0) {
            signViewHolder.rowLayout.setBackgroundResource(R.color.white);
        } else {
            signViewHolder.rowLayout.setBackgroundResource(R.color.bgColor);
        }

        // The loop runs over the ten slots of the holder. That slot count must match the divisor
        // in getItemCount, or a row would read entries belonging to the next row or past the end.
        for (int i = 0; i < signViewHolder.yearTexts.length; i++) {
            // Slot i of row position maps to entry position * 10 + i. For row 1, slot 3 reads
            // entry 13.
            XiaoYunModel model = xiaoYunModels.get(position * 10 + i);
            signViewHolder.tgdzTexts[i].setText(model.getNianTianGanDiZhi());
            signViewHolder.yearTexts[i].setText(model.getYear());
            signViewHolder.ageTexts[i].setText(model.getAge());
            signViewHolder.swsjTexts[i].setText(model.getSwsj());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent so the row gets the parent's layout params, but with
        // attachToRoot false, because RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_xiaoyun_liunian_pan, viewGroup, false);
        return new SignViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only replaces the reference, without notifying. The caller must call notifyDataSetChanged or
     * a ranged notify afterwards for the rows to redraw. A null list is tolerated by getItemCount,
     * which then reports 0 rows.
     */
    public void setXiaoYunModels(List<XiaoYunModel> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }

    /**
     * Looks up one row's views once per inflated view, so binding only indexes arrays instead of
     * calling findViewById each time.
     */
    private class SignViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;
        TextView yearTexts[];
        TextView tgdzTexts[];
        TextView ageTexts[];
        TextView swsjTexts[];

        /**
         * Individual slot views are kept only to build the arrays below. The digit in each name is
         * the column index.
         */
        TextView year0Text;
        TextView year1Text;
        TextView year2Text;
        TextView year3Text;
        TextView year4Text;
        TextView year5Text;
        TextView year6Text;
        TextView year7Text;
        TextView year8Text;
        TextView year9Text;


        TextView tgdz0Text;
        TextView tgdz1Text;
        TextView tgdz2Text;
        TextView tgdz3Text;
        TextView tgdz4Text;
        TextView tgdz5Text;
        TextView tgdz6Text;
        TextView tgdz7Text;
        TextView tgdz8Text;
        TextView tgdz9Text;


        TextView swsj0Text;
        TextView swsj1Text;
        TextView swsj2Text;
        TextView swsj3Text;
        TextView swsj4Text;
        TextView swsj5Text;
        TextView swsj6Text;
        TextView swsj7Text;
        TextView swsj8Text;
        TextView swsj9Text;

        TextView age0Text;
        TextView age1Text;
        TextView age2Text;
        TextView age3Text;
        TextView age4Text;
        TextView age5Text;
        TextView age6Text;
        TextView age7Text;
        TextView age8Text;
        TextView age9Text;

        public SignViewHolder(View itemView) {
            super(itemView);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_xiaoyun);

            year0Text = itemView.findViewById(R.id.tv_xiaoyun_year0);
            tgdz0Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz0);
            year1Text = itemView.findViewById(R.id.tv_xiaoyun_year1);
            tgdz1Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz1);
            year2Text = itemView.findViewById(R.id.tv_xiaoyun_year2);
            tgdz2Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz2);
            year3Text = itemView.findViewById(R.id.tv_xiaoyun_year3);
            tgdz3Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz3);
            year4Text = itemView.findViewById(R.id.tv_xiaoyun_year4);
            tgdz4Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz4);
            year5Text = itemView.findViewById(R.id.tv_xiaoyun_year5);
            tgdz5Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz5);
            year6Text = itemView.findViewById(R.id.tv_xiaoyun_year6);
            tgdz6Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz6);
            year7Text = itemView.findViewById(R.id.tv_xiaoyun_year7);
            tgdz7Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz7);
            year8Text = itemView.findViewById(R.id.tv_xiaoyun_year8);
            tgdz8Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz8);
            year9Text = itemView.findViewById(R.id.tv_xiaoyun_year9);
            tgdz9Text = itemView.findViewById(R.id.tv_xiaoyun_tgdz9);

            swsj0Text = itemView.findViewById(R.id.tv_xiaoyun_swsj0);
            swsj1Text = itemView.findViewById(R.id.tv_xiaoyun_swsj1);
            swsj2Text = itemView.findViewById(R.id.tv_xiaoyun_swsj2);
            swsj3Text = itemView.findViewById(R.id.tv_xiaoyun_swsj3);
            swsj4Text = itemView.findViewById(R.id.tv_xiaoyun_swsj4);
            swsj5Text = itemView.findViewById(R.id.tv_xiaoyun_swsj5);
            swsj6Text = itemView.findViewById(R.id.tv_xiaoyun_swsj6);
            swsj7Text = itemView.findViewById(R.id.tv_xiaoyun_swsj7);
            swsj8Text = itemView.findViewById(R.id.tv_xiaoyun_swsj8);
            swsj9Text = itemView.findViewById(R.id.tv_xiaoyun_swsj9);


            age0Text = itemView.findViewById(R.id.tv_xiaoyun_age0);
            age1Text = itemView.findViewById(R.id.tv_xiaoyun_age1);
            age2Text = itemView.findViewById(R.id.tv_xiaoyun_age2);
            age3Text = itemView.findViewById(R.id.tv_xiaoyun_age3);
            age4Text = itemView.findViewById(R.id.tv_xiaoyun_age4);
            age5Text = itemView.findViewById(R.id.tv_xiaoyun_age5);
            age6Text = itemView.findViewById(R.id.tv_xiaoyun_age6);
            age7Text = itemView.findViewById(R.id.tv_xiaoyun_age7);
            age8Text = itemView.findViewById(R.id.tv_xiaoyun_age8);
            age9Text = itemView.findViewById(R.id.tv_xiaoyun_age9);

            // Each array lists its views in column order 0 to 9, so index i in all four arrays
            // refers to the same column. onBindViewHolder depends on that alignment and on
            // yearTexts having length ten.
            yearTexts = new TextView[]{year0Text, year1Text, year2Text, year3Text,
                    year4Text, year5Text, year6Text, year7Text, year8Text, year9Text};

            tgdzTexts = new TextView[]{tgdz0Text, tgdz1Text, tgdz2Text, tgdz3Text,
                    tgdz4Text, tgdz5Text, tgdz6Text, tgdz7Text, tgdz8Text, tgdz9Text};

            ageTexts = new TextView[]{age0Text, age1Text, age2Text, age3Text,
                    age4Text, age5Text, age6Text, age7Text, age8Text, age9Text};

            swsjTexts = new TextView[]{swsj0Text, swsj1Text, swsj2Text, swsj3Text,
                    swsj4Text, swsj5Text, swsj6Text, swsj7Text, swsj8Text, swsj9Text};
        }
    }

    /**
     * Callback receiving the clicked view and a row position. The adapter only stores it and hands
     * it back through the getter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
