/*
 * RecyclerView adapter that shows a list of AnalyseDetail items, one row per item holding its
 * status text and its analysis text. The list is supplied through setObjects and read back with
 * getObjects. Rows are inflated from item_list_analyse_detail, and their TextViews are looked up
 * once in the private view holder.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;

import java.util.List;

public class AnalyseDetailAdapter extends RecyclerView.Adapter {
    private Context mActivity;
    private List<AnalyseDetail> objects;

    public AnalyseDetailAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be attached before setObjects is called.
        return objects != null ? objects.size() : 0;
    }

    public List<AnalyseDetail> getObjects() {
        return this.objects;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnalyseDetailViewHolder holder = (AnalyseDetailViewHolder) viewHolder;
        LogUtils.d("objects.size()" + objects.size());
        AnalyseDetail data = this.objects.get(i);

        holder.statusText.setText(data.getStatusDesc());
        LogUtils.d("getStatusDesc" + data.getStatusDesc());

        holder.analyseText.setText(data.getAnalyse());
        LogUtils.d("getAnalyse" + data.getAnalyse());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row is not attached to viewGroup.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_analyse_detail, null);

        AnalyseDetailViewHolder viewHolder = new AnalyseDetailViewHolder(view);
        return viewHolder;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show once the RecyclerView
     * rebinds.
     */
    public void setObjects(List<AnalyseDetail> objects) {
        this.objects = objects;
    }


    private class AnalyseDetailViewHolder extends RecyclerView.ViewHolder {
        TextView analyseText;
        TextView statusText;

        public AnalyseDetailViewHolder(View itemView) {
            super(itemView);
            analyseText = (TextView) itemView.findViewById(R.id.tv_analyse);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);

        }
    }


}
