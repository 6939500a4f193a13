/*
 * RecyclerView adapter that lists DateBean entries, writing each entry's holiday name, date and
 * area into a data-bound row.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.HolidayLayoutBinding;
import cn.galvalix.ziweidoushu.network.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.ViewHolder> {

    private List<DateBean> lists = new ArrayList<>();
    private Context context;

    public HolidayAdapter(Context context, List<DateBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    HolidayLayoutBinding binding;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.holiday_layout, viewGroup, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Holders are kept out of the recycle pool, and getItemViewType below gives every position
        // its own type.
        holder.setIsRecyclable(false);
        // Exceptions while filling a row, such as a null item, are only printed, and the row is
        // left as inflated.
        try {
            if (lists.size() > 0) {
                DateBean bean = lists.get(i);
                binding.festivalHw.setText(bean.getHolidayName());
                binding.dateHw.setText(bean.getDate());
                binding.addressHw.setText(bean.getArea());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // lists is taken as passed to the constructor and must be non-null, since its size is read
        // without a check.
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a distinct view type, so onCreateViewHolder runs
        // once per row.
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
