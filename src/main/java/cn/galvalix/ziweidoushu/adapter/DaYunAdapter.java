/*
 * Shows a horizontal row of periods, each one a fixed-width column with an age, a year and two
 * characters taken from four parallel string lists supplied by their setters. The constructor
 * computes the column width once as one ninth of the activity's display width. The entry at
 * isCurrent is drawn bold and in #715CD1, and a tap reports its position to OnClickListening. Bind
 * writes go through the shared binding field that the latest onCreateViewHolder filled, and each
 * position has its own view type.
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
import cn.galvalix.ziweidoushu.databinding.DayunLayoutBinding;

import java.util.List;

public class DaYunAdapter extends RecyclerView.Adapter<DaYunAdapter.ViewHolder> {
    private List<String> agesDa;
    private List<String> yearsDa;
    private List<String> tianGansDa;
    private List<String> diZhisDa;
    /**
     * -1 leaves every column unhighlighted.
     */
    private int isCurrent = -1;
    DayunLayoutBinding binding;
    private Activity context;
    private final int width;
    public OnClickListening onClickListening;

    public interface OnClickListening {
        void onClick(int pos);
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }
    public DaYunAdapter(Activity context) {
        this.context = context;
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // A 1080-pixel-wide display gives columns of 120 pixels, so nine columns span the screen.
        width = dm.widthPixels / 9;
    }

    @Override
    public int getItemCount() {

        // agesDa alone sets the count; a null or empty list yields no items.
        if (agesDa != null && agesDa.size() > 0) {
            return agesDa.size();

        } else {
            return 0;

        }

    }

    /**
     * The setters only store the lists; nothing here refreshes the view.
     */
    public void setAgesDa(List<String> agesDa) {
        this.agesDa = agesDa;
    }

    public void setDiZhisDa(List<String> diZhisDa) {
        this.diZhisDa = diZhisDa;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setTianGansDa(List<String> tianGansDa) {
        this.tianGansDa = tianGansDa;
    }

    public void setYearsDa(List<String> yearsDa) {
        this.yearsDa = yearsDa;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // yearsDa, tianGansDa and diZhisDa are indexed by the same position, so each must be
        // non-null and at least as long as agesDa.
        if (agesDa.size() > 0) {
            // The cast requires itemRl to sit in a LinearLayout; the width is reapplied on every
            // bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.itemRl.getLayoutParams();
            layoutParams.width = width;
            binding.itemRl.setLayoutParams(layoutParams);
            String age = agesDa.get(position);
            binding.age.setText(age);
            String year = yearsDa.get(position);
            binding.year.setText(year);
            String tianGan = tianGansDa.get(position);
            binding.tv1.setText(tianGan);
            String diZhi = diZhisDa.get(position);
            binding.tv2.setText(diZhi);

            // The non-current branch resets typeface, colors and background explicitly, so no
            // style from an earlier highlight remains.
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


        }
    }

    @Override
    public int getItemViewType(int position) {
        // A per-position view type keeps holders from being shared between positions.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dayun_layout, parent, false);

        return new ViewHolder(binding.getRoot());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
