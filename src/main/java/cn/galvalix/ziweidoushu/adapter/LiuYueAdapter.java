/*
 * Shows a horizontal row of monthly entries, one XiaoYunModel1 per fixed-width column, with a
 * jieqi name and date above two characters. The column width is a twelfth of the screen width.
 * When a JieQiBean list at least as long as the model list is set, its names and dates replace the
 * model's own for the top two lines. Highlighting of isCurrent, clicks and the shared binding
 * field work as in the other chart adapters.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.bazi.XiaoYunModel1;
import cn.galvalix.ziweidoushu.databinding.LiuyueLayoutBinding;
import cn.galvalix.ziweidoushu.network.bean.JieQiBean;

import java.util.ArrayList;
import java.util.List;

public class LiuYueAdapter extends RecyclerView.Adapter<LiuYueAdapter.ViewHolder> {
    private List<XiaoYunModel1> xiaoYunModels = new ArrayList<>();
    LiuyueLayoutBinding binding;
    private int isCurrent = -1;
    private final int width;
    private Activity context;
    /**
     * Defaults to empty so that the models supply the labels until a list is set; setting null
     * makes onBindViewHolder throw on size().
     */
    List<JieQiBean> jieQiList = new ArrayList<>();

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setXiaoYunModels(List<XiaoYunModel1> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }

    /**
     * Only stores the list; nothing is refreshed here.
     */
    public void setJieqiList(List<JieQiBean> jieQiList) {
        this.jieQiList = jieQiList;
    }

    public LiuYueAdapter(Activity context) {
        this.context = context;
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // A 1080-pixel display gives 90-pixel columns, twelve to a screen width.
        width = dm.widthPixels / 12;
    }

    @Override
    public int getItemCount() {
        return xiaoYunModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        if (xiaoYunModels.size() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.itemRl.getLayoutParams();
            layoutParams.width = width;
            binding.itemRl.setLayoutParams(layoutParams);
            XiaoYunModel1 xiaoYunModel = xiaoYunModels.get(position);
            // These are provisional labels from the model; the block after the click listener sets
            // the final text.
            binding.age.setText(xiaoYunModel.getJieqi());
            binding.year.setText(xiaoYunModel.getDate());
            binding.tv1.setText(xiaoYunModel.getTianGan());
            binding.tv2.setText(xiaoYunModel.getDiZhi());

            // The column at isCurrent gets bold and highlight colors; -1 leaves every column
            // plain.
            if (isCurrent == position) {
                binding.age.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.tv1.setTextColor(Color.parseColor("#715CD1"));
                binding.tv2.setTextColor(Color.parseColor("#715CD1"));
                binding.ll.setBackgroundResource(R.drawable.select8_orange);

            } else {
                binding.age.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tv1.setTextColor(Color.parseColor("#333333"));

                binding.tv2.setTextColor(Color.parseColor("#333333"));
                binding.ll.setBackgroundResource(0);

            }
            binding.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListening != null) {
                        onClickListening.onClick(position);
                    }
                }
            });
            // The jieqi list is used only if it covers every model. With 12 models, a list of 12
            // or more entries replaces age and year by position, while a list of 11 leaves every
            // column on the model's own jieqi and date.
            if (jieQiList.size() >= xiaoYunModels.size()) {
                binding.age.setText(jieQiList.get(position).jieqi_name);
                binding.year.setText(jieQiList.get(position).jieqi_date);
            } else {
                binding.age.setText(xiaoYunModel.getJieqi());
                binding.year.setText(xiaoYunModel.getDate());

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the shared binding, which the next bind draws into.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.liuyue_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

    public interface OnClickListening {
        void onClick(int pos);
    }


    public LiuYueAdapter.OnClickListening onClickListening;

    public void setOnClickListening(LiuYueAdapter.OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

}
