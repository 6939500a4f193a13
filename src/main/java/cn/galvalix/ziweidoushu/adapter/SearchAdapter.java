/*
 * Lists UserDateInfo search results and hands the tapped entry to onClickListening. Each row shows
 * a name, a birthday, a VIP label, a gender label and four sizhu parts. onCreateViewHolder stores
 * the newly inflated row's binding in the binding field, and onBindViewHolder writes through that
 * field rather than through the holder argument. getItemViewType returns the position itself, so
 * every position is its own view type, and setIsRecyclable(false) keeps each bound holder out of
 * reuse.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.SearchLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private List<UserDateInfo> list = new ArrayList<>();
    private Context context;
    SearchLayoutBinding binding;
    /**
     * The list passed in replaces the field's initial empty list and is kept by reference.
     */
    public SearchAdapter(Context context ,List<UserDateInfo> infos) {
        this.context = context;
        list = infos;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListening{
        public void onItemClick(UserDateInfo dateInfo);
    }
    public OnClickListening onClickListening;
    public void setOnClickListening(OnClickListening onClickListening){
        this.onClickListening = onClickListening;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setIsRecyclable(false);
        if(list.size()>0){
            final UserDateInfo info = list.get(i);
            binding.name.setText(info.getUserName());
            binding.time.setText(info.getBirthDay());
            // Comparing from the literal side lets a null role or sex fall to the else branch.
            // Only D shows the VIP label; only F gets 阴女, and every other value gets 阳男.
            if ("D".equals(info.getRole())) {
                binding.vipTv.setVisibility(View.VISIBLE);
            } else {
                binding.vipTv.setVisibility(View.GONE);
            }
            if ("F".equals(info.getSex())) {
                binding.ancientPerson.setText("阴女");
            } else {
                binding.ancientPerson.setText("阳男");
            }
            String sizhu = info.sizhu;
            // Only a comma-separated value with at least four parts fills the four sizhu views.
            // For example, a,b,c,d,e fills them with a to d and drops e, while a,b leaves them
            // unchanged.
            if(sizhu.contains(",")){
                String[] split = sizhu.split(",");
                if(split.length >= 4){
                    binding.sizhu1.setText(split[0]);
                    binding.sizhu2.setText(split[1]);
                    binding.sizhu3.setText(split[2]);
                    binding.sizhu4.setText(split[3]);
                }
            }
            binding.itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListening!=null){
                        // Passes the entry itself, captured at bind time, rather than its
                        // position.
                        onClickListening.onItemClick(info);
                    }
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.search_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }
}
