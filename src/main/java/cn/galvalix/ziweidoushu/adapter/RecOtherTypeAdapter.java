/*
 * Backs a RecyclerView list of UserDateInfo rows. The owner supplies the list through setDateInfos
 * and a listener through setItemClickListener, then RecyclerView calls getItemCount,
 * onCreateViewHolder and onBindViewHolder. Each bind reads that position's entry, sets its name
 * and icon, and attaches fresh listeners that report the bound position to itemClickListener. The
 * listener field is read when the event fires, so a listener set after binding still takes effect.
 * dip2px is a standalone conversion helper that uses no adapter state.
 */
package cn.galvalix.ziweidoushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.ziweidoushu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per UserDateInfo, with the user name and a VIP icon. Taps and long presses on the
 * name, and taps on the 删除 label, go to itemClickListener.
 */
public class RecOtherTypeAdapter extends RecyclerView.Adapter<RecOtherTypeAdapter.RecViewholder> {
    /**
     * Starts as an empty list rather than null. setDateInfos replaces the reference and does not
     * notify RecyclerView, so callers need to call a notify method after swapping or editing the
     * list.
     */
    private List<UserDateInfo> dateInfos;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener itemClickListener;

    public RecOtherTypeAdapter(Context context) {
        this.dateInfos = new ArrayList<>();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Converts density-independent pixels to pixels and adds 0.5 before truncating, which rounds
     * to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so the
     * result is 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public List<UserDateInfo> getDateInfos() {
        return dateInfos;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and onBindViewHolder is
        // never reached with it.
        if (dateInfos != null && dateInfos.size() > 0) {
            return dateInfos.size();
        }
        return 0;
    }

    public void setDateInfos(List<UserDateInfo> dateInfos) {
        this.dateInfos = dateInfos;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The anonymous listeners capture the position at bind time, so they report that index until
     * the row is bound again.
     */
    @Override
    public void onBindViewHolder(RecViewholder holder, final int position) {
        UserDateInfo obj = dateInfos.get(position);
        String name = obj.getUserName();
        holder.textView.setText(name);
        // Only a role of exactly D shows the VIP icon. Visibility is set in both branches because
        // holders are reused and would otherwise keep a previous row's state.
        if (obj.getRole() != null && obj.getRole().length() > 0 && obj.getRole().equals("D")) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(view, position);
                }
                // Returning true consumes the long press, so no click fires when the finger lifts.
                return true;
            }
        });
        // The 删除 label that a swipe shows deletes as the row's own delete does.
        holder.slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemDeleteClick(view, position);
                }
            }
        });
    }

    @Override
    public RecViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's XML layout params resolve
        // against the RecyclerView, while attaching the row is left to RecyclerView.
        View view = layoutInflater.inflate(R.layout.layout_item, parent, false);
        RecViewholder holder = new RecViewholder(view);
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemDeleteClick(View view, int position);
    }

    /**
     * Looks up the three views once per inflated row, so each bind reuses them.
     */
    public class RecViewholder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView slide;
        ImageView vipIcon;

        public RecViewholder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            slide = (TextView) itemView.findViewById(R.id.item_slide);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
        }
    }

}
