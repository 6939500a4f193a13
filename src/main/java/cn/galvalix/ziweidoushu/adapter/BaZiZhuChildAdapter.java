/*
 * Renders each ChartList entry as a column with a name, up to four text cells and a bar (zhu)
 * whose height scales with the entry's energy, drawing the highlighted column in #715CD1. The
 * highlighted column is the one at the position given to setPositions or, while that is negative,
 * each entry whose isCurrent is "Y". onCreateViewHolder stores the inflated binding in a shared
 * field, and onBindViewHolder writes through that field rather than through the holder. Each bind
 * therefore relies on the create for the same item having just run, and the position-based view
 * types and non-recyclable holders go with this. Clicks on a column are reported to
 * OnClickListening with the bound position.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.BaziZhuChildLayoutBinding;
import cn.galvalix.ziweidoushu.network.bean.ChartList;
import cn.galvalix.ziweidoushu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaZiZhuChildAdapter extends RecyclerView.Adapter<BaZiZhuChildAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, so a null list passed in makes getItemCount throw.
     */
    private List<ChartList> list = new ArrayList<>();
    /**
     * Holds the views of the item most recently inflated by onCreateViewHolder; onBindViewHolder
     * draws into these views, not into the holder it receives.
     */
    BaziZhuChildLayoutBinding binding;
    private Context context;
    /**
     * Explicitly selected position; -1 or any negative value hands highlighting over to each
     * entry's isCurrent flag.
     */
    private int positions = -1;
    private String allAuthority;
    /**
     * When true, the unselected style leaves the tv2 and tv3 colors untouched, so they keep
     * whatever color the views already had.
     */
    private boolean isLiuNian=false;
    public OnClickListening onClickListening;

    public BaZiZhuChildAdapter(Context context, List<ChartList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }
    public void setLiuNian(boolean liuNian) {
        isLiuNian = liuNian;
    }
    public interface OnClickListening {
        void onClick(View view, int pos);
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }
    public void setPositions(int positions) {
        this.positions = positions;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so the views styled by this bind are not reused for
        // another position.
        holder.setIsRecyclable(false);
        if (list.size() > 0) {

            ChartList chartList = list.get(position);
            binding.name.setText(chartList.description);
            List<String> chartTexts=chartList.text;
            // Texts are filled only when at least three entries exist; otherwise the text cells
            // keep their layout defaults.
            if(chartTexts!=null&&chartTexts.size()>=3){
            binding.tv1.setText(chartTexts.get(0));
            String tv2 = chartTexts.get(1);
            // A two-character second entry is split over tv2 and tv3, one character each; any
            // other length goes whole into tv2 and leaves tv3 unset.
            if (tv2.length() == 2) {
                binding.tv2.setText(tv2.substring(0, 1));
                binding.tv3.setText(tv2.substring(1, 2));
            } else {
                binding.tv2.setText(chartTexts.get(1));
            }

            binding.tv4.setText(chartTexts.get(2));
            }
            // The parity of index decides which of tv2 and tv3 is dark in unselected columns:
            // index 4 gives tv2 #000000 and tv3 #999999, and index 5 gives the reverse.
            int index = chartList.index;
            // With an explicit selection only that one position is highlighted, whatever the
            // entries' isCurrent flags say.
            if (positions >= 0) {
                if (positions == position) {
                    binding.tv1.setTextColor(Color.parseColor("#715CD1"));
                    binding.tv2.setTextColor(Color.parseColor("#715CD1"));
                    binding.tv3.setTextColor(Color.parseColor("#715CD1"));
                    binding.tv4.setTextColor(Color.parseColor("#715CD1"));
                    binding.name.setTextColor(Color.parseColor("#715CD1"));

                    binding.ll.setBackgroundResource(R.drawable.select8_orange);
                    // The bar's background must be a GradientDrawable for this cast to succeed;
                    // its fill is recolored in place rather than replaced.
                    GradientDrawable gd = (GradientDrawable) binding.zhu.getBackground();
                    gd.setColor(Color.parseColor("#715CD1"));//设置颜色

                } else {
                    binding.tv1.setTextColor(Color.parseColor("#000000"));
                    if (!isLiuNian) {
                        try {
                            if (index % 2 == 0) {
                                binding.tv2.setTextColor(Color.parseColor("#000000"));
                                binding.tv3.setTextColor(Color.parseColor("#999999"));
                            } else {
                                binding.tv2.setTextColor(Color.parseColor("#999999"));
                                binding.tv3.setTextColor(Color.parseColor("#000000"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    binding.name.setTextColor(Color.parseColor("#715CD1"));


                    GradientDrawable gd = (GradientDrawable) binding.zhu.getBackground();
                    gd.setColor(Color.parseColor("#BCA9F6"));//设置颜色
                    binding.tv4.setTextColor(Color.parseColor("#000000"));

                    binding.ll.setBackgroundResource(0);
                }
            } else {
                // Without an explicit selection, each entry flagged "Y" is highlighted, so several
                // columns or none can be highlighted at once.
                if ("Y".equals(chartList.isCurrent)) {

                    binding.tv1.setTextColor(Color.parseColor("#715CD1"));
                    binding.tv2.setTextColor(Color.parseColor("#715CD1"));
                    binding.tv3.setTextColor(Color.parseColor("#715CD1"));
                    binding.tv4.setTextColor(Color.parseColor("#715CD1"));
                    binding.name.setTextColor(Color.parseColor("#715CD1"));
                    binding.ll.setBackgroundResource(R.drawable.select8_orange);
                    GradientDrawable gd = (GradientDrawable) binding.zhu.getBackground();
                    gd.setColor(Color.parseColor("#715CD1"));//设置颜色

                } else {
                    binding.tv1.setTextColor(Color.parseColor("#000000"));
                    if (!isLiuNian) {
                        try {
                            if (index % 2 == 0) {
                                binding.tv2.setTextColor(Color.parseColor("#000000"));
                                binding.tv3.setTextColor(Color.parseColor("#999999"));
                            } else {
                                binding.tv2.setTextColor(Color.parseColor("#999999"));
                                binding.tv3.setTextColor(Color.parseColor("#000000"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    binding.name.setTextColor(Color.parseColor("#715CD1"));


                    GradientDrawable gd = (GradientDrawable) binding.zhu.getBackground();
                    gd.setColor(Color.parseColor("#BCA9F6"));//设置颜色
                    binding.tv4.setTextColor(Color.parseColor("#000000"));

                    binding.ll.setBackgroundResource(0);
                }
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks; position is the value captured at bind time.
            binding.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListening != null) {

                        onClickListening.onClick(v, position);
                    }
                }
            });

            int energy = chartList.energy;
            // The cast requires zhu's parent to be a RelativeLayout. The height is energy times
            // 24dp in pixels: energy 3 gives 72dp, and energy 0 collapses the bar to zero height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.zhu.getLayoutParams();
            layoutParams.height =  energy * DensityUtil.dip2px(context, 24);
            binding.zhu.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never hands a holder created for
        // one position to another.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the shared binding that the bind for this item then draws into.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_zhu_child_layout, parent, false);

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
