/*
 * Binds a list of SanhePanListModel entries to rows that show three labels and an energy progress
 * bar. The owner sets the list with setSanhePanListModels and a listener with setClickListener;
 * RecyclerView then inflates each row from the constructor's Activity and binds it by position.
 * Taps on a row's item layout report the view and the bound position to the listener. The listener
 * is read at tap time, so one set after binding still applies.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.SanhePanListModel;
import cn.galvalix.ziweidoushu.R;

import java.util.List;

public class SanHePanAdapter extends RecyclerView.Adapter {

    private Context mActivity;
    private List<SanhePanListModel> sanhePanListModels;
    private OnItemClickListener clickListener;

    public SanHePanAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    @Override

    public int getItemCount() {
        // A null list, which is the state until setSanhePanListModels is called, counts as zero
        // rows.
        if (sanhePanListModels != null) {
            return sanhePanListModels.size();
        }
        return 0;
    }

    public List<SanhePanListModel> getSanhePanListModels() {
        return sanhePanListModels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SanhePanListModel listModel = sanhePanListModels.get(position);
        final SanHePanViewHolder holder = (SanHePanViewHolder) viewHolder;
        holder.leftText.setText(listModel.getLeftText());
        holder.panTypeText.setText(listModel.getMingPanType());
        holder.subTypeText.setText(listModel.getSubType());
        // The model's energy value goes straight to setProgress, so it is measured against the
        // ProgressBar's max from the layout and clamped by ProgressBar to that range.
        holder.energyBar.setProgress(listModel.getEnergyValue());
        // Each bind replaces the previous listener on the layout, so a reused holder reports its
        // current position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_san_he, null);
        return new SanHePanViewHolder(view);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSanhePanListModels(List<SanhePanListModel> sanhePanListModels) {
        this.sanhePanListModels = sanhePanListModels;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class SanHePanViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView panTypeText;
        TextView subTypeText;
        RelativeLayout itemLayout;
        ProgressBar energyBar;

        public SanHePanViewHolder(View itemView) {
            super(itemView);
            leftText = (TextView) itemView.findViewById(R.id.tv_san_he);
            panTypeText = (TextView) itemView.findViewById(R.id.tv_pan_type);
            subTypeText = (TextView) itemView.findViewById(R.id.tv_sub_type);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            energyBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
