/*
 * Shows a list of strings as coloured, optionally clickable cells for the yi or ji tab grids of
 * HomeFootAdapter. An empty or null types value gives a purple background and a click URL with
 * intoType=yi. Any other value gives green and intoType=ji. The click opens ShopWebActivity only
 * if isOnClick is still true when a cell is bound.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.databinding.HomeTabLayoutBinding;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument. A null argument makes
     * getItemCount throw.
     */
    private List<String> list = new ArrayList<>();
    private Context context;
    private String types;
    /**
     * Defaults to true. setOnClick(false) must be called before binding to leave cells without a
     * click listener.
     */
    private boolean isOnClick=true;

    /**
     * Holds only the most recently inflated binding. onBindViewHolder writes through it rather
     * than through the holder, so it relies on each onCreateViewHolder being followed by the bind
     * for that same holder.
     */
    private HomeTabLayoutBinding binding;
    private String contactId;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public HomeTabAdapter(Context context, List<String> list, String types) {
        this.context = context;
        this.list=list;
        this.types = types;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so each position gets a
        // freshly created holder and binding.
        return position;
    }

    public void setContactId(String contactId){
        this.contactId=contactId;
    }

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    @Override
    public void onBindViewHolder(HomeTabAdapter.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (list.size() > 0) {
            // TextUtils.isEmpty treats null and "" alike, so the "" passed by HomeFootAdapter's YI
            // row selects this branch.
            if (TextUtils.isEmpty(types)) {
                // The cell background must be a GradientDrawable, or this cast throws
                // ClassCastException.
                GradientDrawable myGrad = (GradientDrawable) binding.nameRl.getBackground();
                myGrad.setColor(Color.parseColor("#715CD0"));
                if (isOnClick){
                    binding.nameRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShopWebActivity.class);
                            intent.putExtra("types", "mingci");
                            String url = "http://nginx.app-host.example/web-ziWeiZeRi/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) +
                                    "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr+"&intoType=yi";
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                GradientDrawable myGrad = (GradientDrawable) binding.nameRl.getBackground();
                myGrad.setColor(Color.parseColor("#2BAD8F"));
                if (isOnClick){
                    binding.nameRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShopWebActivity.class);
                            intent.putExtra("types","mingci");
                            String url = "http://nginx.app-host.example/web-ziWeiZeRi/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) +
                                    "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr+"&intoType=ji";
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // The label is set in both branches. Only the colour and click target differ.
            binding.name.setText(list.get(position));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached. RecyclerView
        // attaches the root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_tab_layout,parent,false);
        return new ViewHolder(binding.getRoot());
    }
}
