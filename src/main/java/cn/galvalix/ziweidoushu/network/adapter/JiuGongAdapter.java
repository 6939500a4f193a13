/*
 * Renders grid cells in a RecyclerView: setList swaps in a new list and refreshes,
 * onCreateViewHolder inflates the cell layout into the shared binding field, and onBindViewHolder
 * fills that binding from the item at the bound position. Each cell shows an optional name over an
 * image or a flat background, plus four number texts colored from strings in the item.
 * getItemViewType returns the position, so each position is its own view type.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.JiugongLayoutBinding;
import cn.galvalix.ziweidoushu.network.bean.JiuGongFeiXingBean;

import java.util.ArrayList;
import java.util.List;

public class JiuGongAdapter extends RecyclerView.Adapter<JiuGongAdapter.ViewHolder> {

    private Context context;
    /**
     * Overwritten by every onCreateViewHolder and read by onBindViewHolder, so binding assumes the
     * holder being bound is the one most recently created.
     */
    private JiugongLayoutBinding binding;
    private List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> list = new ArrayList<>();
    private Typeface typeFace;

    public JiuGongAdapter(Context context, Typeface typeFace) {
        this.context = context;
        this.typeFace = typeFace;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list itself; it must be non-null, since getItemCount calls size on it.
     */
    public void setList(List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);

        try {

            if (list.size() > 0) {
                binding.zi.setTypeface(typeFace);
                binding.dayNumStr.setTypeface(typeFace);
                JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList list1 = list.get(position);
                // An empty name leaves the text unset over a flat background; otherwise the name
                // is shown over the image resource.
                if (TextUtils.isEmpty(list1.getGongWeiName())) {
                    binding.ziBg.setBackgroundColor(Color.parseColor("#FFF9F2"));
                } else {
                    binding.zi.setText(list1.getGongWeiName());
                    binding.ziBg.setBackgroundResource(R.mipmap.mi);
                }
                binding.yearNum.setText(list1.getYearNum());
                binding.monthNum.setText(list1.getMonthNum());
                binding.dayNumStr.setText(list1.getDayNumStr());
                binding.hourNum.setText(list1.getHourNumStr());

                // Color.parseColor throws on a malformed or missing color string; the catch then
                // prints the trace and the later colors of this cell stay unset.
                binding.yearNum.setTextColor(Color.parseColor(list1.getYearNumColor()));
                binding.monthNum.setTextColor(Color.parseColor(list1.getMonthNumColor()));
                binding.dayNumStr.setTextColor(Color.parseColor(list1.getDayNumStrColor()));
                binding.hourNum.setTextColor(Color.parseColor(list1.getHourNumStrColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.jiugong_layout, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
