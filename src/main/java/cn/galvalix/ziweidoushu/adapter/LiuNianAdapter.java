/*
 * Shows a horizontal row of yearly entries, one XiaoYunModel2 per fixed-width column with an age,
 * a year and two characters. The constructor fixes the column width at a tenth of the screen
 * width. The column at isCurrent is bold and highlighted, every other column is reset to the plain
 * style, and taps report the bound position through OnClickListening. Bind writes go through the
 * shared binding field set by the latest onCreateViewHolder, and each position has its own view
 * type.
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
import cn.galvalix.ziweidoushu.activity.bazi.XiaoYunModel2;
import cn.galvalix.ziweidoushu.databinding.LiunianLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class LiuNianAdapter extends RecyclerView.Adapter<LiuNianAdapter.ViewHolder> {
    /**
     * Starts empty so that zero items render before data is set; passing null to setXiaoYunModels
     * makes getItemCount throw.
     */
    private List<XiaoYunModel2> xiaoYunModels = new ArrayList<>();
    LiunianLayoutBinding binding;
    /**
     * -1 highlights no column.
     */
    private int isCurrent = -1;
    private final int width;
    private Activity context;

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * Only stores the list; the caller has to trigger the redraw.
     */
    public void setXiaoYunModels(List<XiaoYunModel2> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }

    public LiuNianAdapter(Activity context) {
        this.context = context;
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // A 1080-pixel display gives 108-pixel columns, ten to a screen width.
        width = dm.widthPixels / 10;
    }

    @Override
    public int getItemCount() {
        return xiaoYunModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Not recyclable, so each position keeps the views styled for it.
        holder.setIsRecyclable(false);
        if (xiaoYunModels.size() > 0) {
            // itemRl must sit in a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.itemRl.getLayoutParams();
            layoutParams.width = width;
            binding.itemRl.setLayoutParams(layoutParams);
            XiaoYunModel2 xiaoYunModel = xiaoYunModels.get(position);
            binding.age.setText(xiaoYunModel.getAge());
            binding.year.setText(xiaoYunModel.getYear());
            binding.tv1.setText(xiaoYunModel.getTianGan());
            binding.tv2.setText(xiaoYunModel.getDiZhi());

            // Both branches set every styled attribute, so a column that loses the highlight is
            // fully reset.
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
                    // The listener is looked up on each click, so one set after binding still
                    // applies.
                    if (onClickListening != null) {
                        onClickListening.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.liunian_layout, parent, false);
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


    public LiuNianAdapter.OnClickListening onClickListening;

    public void setOnClickListening(LiuNianAdapter.OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }
}
