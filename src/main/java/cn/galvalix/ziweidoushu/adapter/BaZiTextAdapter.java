/*
 * Shows a vertical list of titled groups (Item), each holding a nested vertical RecyclerView of
 * its text entries rendered by BaZiTextChildAdapter. The allAuthority flag set here is handed to
 * each child adapter as that adapter is built during binding. It must therefore be set before rows
 * are bound to take effect.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.BaziTextLayoutBinding;
import cn.galvalix.ziweidoushu.network.bean.Item;

import java.util.ArrayList;
import java.util.List;

public class BaZiTextAdapter extends RecyclerView.Adapter<BaZiTextAdapter.ViewHolder> {
    private Context context;
    private List<Item> list = new ArrayList<>();

    /**
     * Replaced by every onCreateViewHolder call.
     */
    BaziTextLayoutBinding layoutBinding;
    /**
     * Copied into each new child adapter in onBindViewHolder; changing it later affects only rows
     * bound afterwards.
     */
    private String allAuthority;
    public BaZiTextAdapter(Context context, List<Item> list) {
        this.context = context;
        this.list=list;
    }
    @Override
    public int getItemCount() {
         return list.size();
        }
    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }
    /**
     * Writes into the layoutBinding field, which is the binding from the most recent
     * onCreateViewHolder call, not one taken from holder. A fresh layout manager and child adapter
     * are built on every bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //如果不加（防止复用，显示开闭）
        holder.setIsRecyclable(false);
        if(list.size()>0){
            final  Item bean=list.get(position);
                layoutBinding.name.setText(bean.title);
                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                layoutBinding.recyclerView.setNestedScrollingEnabled(false);
                layoutBinding.recyclerView.setLayoutManager(layoutManager);
                BaZiTextChildAdapter adapter=new BaZiTextChildAdapter(context,bean.textList);
                adapter.setAllAuthority(allAuthority);
                layoutBinding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
        }
    }
    @Override
    public BaZiTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_text_layout, parent, false);
        return new ViewHolder(layoutBinding.getRoot());
    }
    // Each position gets its own view type, so holders are never shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ViewHolder(View view){
            super(view);
            itemView=view;
        }
    }

}
