/*
 * RecyclerView adapter that shows a list of strings, one per row. The first four characters are
 * colored one way and the rest another, and the last row hides its child named view.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.GuaLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class GuaAdapter extends RecyclerView.Adapter<GuaAdapter.ViewHolder> {

    private List<String> list = new ArrayList<>();
    private Context context;

    public GuaAdapter(Context context, List<String> lists) {
        this.context = context;
        this.list = lists;
    }

    GuaLayoutBinding binding;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.gua_layout, viewGroup, false);
        return new ViewHolder(binding.getRoot());
    }

    private String showText(String startStr, String endStr) {

        String ss = "<font color=\"#715CD0\">" + startStr + " </font>" + "<font color=\"#666666\">" + endStr + "</font>";

        return ss;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.setIsRecyclable(false);
        GuaLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (list.size() > 0) {
            // Only the last position hides it. Because holders are not reused across positions,
            // the other rows keep it visible.
            if (list.size() - 1 == i) {
                binding.view.setVisibility(View.GONE);
            }
            String item = list.get(i);

            // Example: ABCD：EF loses its full-width colon, giving ABCD in the first color and EF
            // in the second. At least four characters must remain after the colons are removed, or
            // substring throws.
            if (item.length() > 4) {
                String mValues = item.replaceAll("：", "");
                String startStr = mValues.substring(0, 4);
                String endStr = mValues.substring(4, mValues.length());
                binding.guaName.setText(Html.fromHtml(showText(startStr, endStr)));
            } else {
                binding.guaName.setText(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, together with setIsRecyclable(false), keeps each holder on
        // the row it was made for.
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
