/*
 * Binds a list of chart models to RecyclerView rows. Each row shows the model's left label, the
 * user name joined to the chart type, the sub-type with the energy level, and a progress bar set
 * from the energy value. The list, the user name and the old-person flag are all set from outside,
 * and when the flag is on at most three rows are shown. A tap on a row's layout goes to the
 * listener, when one is set, with the position, the model and the user name.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.dialog.RatioProgressBar;

import java.util.List;

public class SanHePanAdapter extends RecyclerView.Adapter {
    private Context mActivity;
    private List<SanhePanListModel> sanhePanListModels;
    private OnItemClickListener clickListener;
    public String userName;
    /**
     * When true, getItemCount caps the row count at three.
     */
    private boolean oldPerson=false;

    public SanHePanAdapter(Activity activity) {
        mActivity = activity;

    }


    public SanHePanAdapter.OnItemClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows. With the flag set, a list of 5 shows 3 rows and a list
        // of 2 shows 2.
        if (null!=sanhePanListModels){
            if (getOldPerson()){
                return sanhePanListModels.size()>=3?3:sanhePanListModels.size();
            }
            return sanhePanListModels.size();
        }else {
            return 0;
        }

    }

    public boolean getOldPerson() {
        return oldPerson;
    }

    public List<SanhePanListModel> getSanhePanListModels() {
        return sanhePanListModels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Positions stay below getItemCount, so with the cap on only the first three models are
        // ever bound.
        final SanhePanListModel sanhePanListModel = sanhePanListModels.get(position);
        SanHePanViewHolder sanHePanViewHolder = (SanHePanViewHolder)viewHolder;
        sanHePanViewHolder.sanHeText.setText(sanhePanListModel.getLeftText());
        // String concatenation turns a null userName into the text null.
        sanHePanViewHolder.panTypeText.setText(userName+"的"+sanhePanListModel.getMingPanType());
        sanHePanViewHolder.subTypeText.setText(sanhePanListModel.getSubType()+"  "+sanhePanListModel.getEnergyLevel());
        sanHePanViewHolder.energyProgress.setProgress(sanhePanListModel.getEnergyValue());
        sanHePanViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // tap.
                if (clickListener!=null){
                    clickListener.onItemClick(v,position,sanhePanListModel,userName);
                }


            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view =  LayoutInflater.from(mActivity).inflate(R.layout.item_list_san_he, null);
        return new SanHePanViewHolder(view);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOldPerson(boolean oldPerson) {
        this.oldPerson = oldPerson;
    }

    /**
     * Keeps the list reference as given and calls no notify method, so the caller must refresh the
     * RecyclerView after setting or changing the list.
     */
    public void setSanhePanListModels(List<SanhePanListModel> sanhePanListModels) {
        this.sanhePanListModels = sanhePanListModels;
    }
    private class SanHePanViewHolder extends RecyclerView.ViewHolder {
        TextView sanHeText;
        TextView panTypeText;
        TextView subTypeText;
        RelativeLayout itemLayout;
        ProgressBar energyProgress;
        RatioProgressBar ratioProgress;

        public SanHePanViewHolder(View view) {
            super(view);

            sanHeText =(TextView)view.findViewById(R.id.tv_san_he);
            panTypeText =(TextView)view.findViewById(R.id.tv_pan_type);
            subTypeText =(TextView)view.findViewById(R.id.tv_sub_type);
            itemLayout = (RelativeLayout)view.findViewById(R.id.rl_item);
            energyProgress= (ProgressBar)view.findViewById(R.id.progressBar);
            ratioProgress=(RatioProgressBar)view.findViewById(R.id.radio);

        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the tapped row's view and position, its bound model, and the adapter's current
         * user name.
         */
        void onItemClick(View view, int position, SanhePanListModel sanhePanListModel,String userName);
    }
}
