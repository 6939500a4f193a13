/*
 * Shows a list of strings in which the first two characters of each entry are drawn in purple and
 * the rest in grey, using Html.fromHtml. setList swaps in a new list and refreshes all rows.
 * Binding writes through the binding field set by the latest onCreateViewHolder, and each position
 * gets its own view type.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.JieqiLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class JieQiAdapter extends RecyclerView.Adapter<JieQiAdapter.ViewHolder> {

    /**
     * Replaced by reference in setList. A null list makes getItemCount throw.
     */
    private List<String> list = new ArrayList<>();
    private Context context;

    private JieqiLayoutBinding binding;


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public JieQiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position forces a new holder and binding for each row.
        return position;
    }

    /**
     * Calling notifyDataSetChanged makes the RecyclerView rebuild every row from the new list.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (list.size() > 0) {
            String content = list.get(position);
            // first two characters highlighted, the rest in grey
            if (!TextUtils.isEmpty(content) && content.length()>2){
                String text = "<font color=\"#715CD0\">"+content.substring(0,2)+"</font><font color=\"#666666\">"+content.substring(2,content.length())+"</font>";
                binding.jqName.setText(Html.fromHtml(text));
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the shared binding field, which onBindViewHolder then uses for this new
        // holder.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.jieqi_layout,parent,false);
        return new ViewHolder(binding.getRoot());
    }
}
