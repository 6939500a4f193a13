/*
 * Extends SanHePanAdapter with one extra row after the inherited rows. That row is built in code
 * as two equal-width text cells. Row count, view type and binding all key off
 * super.getItemCount(): the position equal to it is the extra row, and every earlier position is
 * delegated to the superclass. One listener object serves both kinds of row, because
 * setClickListener stores it here and also passes it up.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

/**
 * The chart-type list of SanHePanAdapter with a last row that links to the famous-people charts
 * (onFamousClick) and to the companion app (onZiweidashiClick); a tap on the rest of that row
 * goes to onBottomClick.
 */
public class FamousSanHePanAdapter extends SanHePanAdapter {
    /**
     * Marks the extra row; every other position reports 0, so the superclass always receives view
     * type 0.
     */
    private static final int TYPE_BOTTOM = 1;
    private Activity mActivity;
    private OnItemClickListener clickListener;

    public FamousSanHePanAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setUserName(String userName) {
        // Sets the inherited userName field directly; rows already bound do not change until the
        // adapter is notified.
        this.userName = userName;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        // Keeps its own reference as well, because the bottom-row callbacks exist only on this
        // subclass's interface.
        super.setClickListener(clickListener);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // the bottom row follows the charts, once there are any
        int count = super.getItemCount();
        // With 5 chart rows the count is 6 and position 5 is the bottom row; with 0 rows it stays
        // 0, not 1.
        return count > 0 ? count + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares with the superclass count, so the index just after the last inherited row, e.g.
        // 5 when there are 5, is the bottom row.
        return position == super.getItemCount() ? TYPE_BOTTOM : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != TYPE_BOTTOM) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        // Children are added in order, so index 0 is the famous-people cell and index 1 the app
        // cell, which onBindViewHolder relies on.
        LinearLayout bottom = new LinearLayout(mActivity);
        bottom.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(bottomText(mActivity.getString(R.string.famouse_title)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(bottomText("紫微App"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(bottom) {
        };
    }

    private TextView bottomText(String text) {
        TextView textView = new TextView(mActivity);
        // 16dp of padding converted to pixels, e.g. 48 at density 3.
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(MainApplication._PurpleTextColor);
        textView.setText(text);
        return textView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) != TYPE_BOTTOM) {
            super.onBindViewHolder(viewHolder, position);
            return;
        }
        LinearLayout bottom = (LinearLayout) viewHolder.itemView;
        // Listeners are replaced on every bind. The position is captured now, but clickListener is
        // read when tapped, so a later setClickListener still takes effect.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBottomClick(v, position);
                }
            }
        });
        // The text cells take their own clicks, so onBottomClick only sees taps that land on the
        // row outside both cells.
        bottom.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFamousClick(v);
                }
            }
        });
        bottom.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onZiweidashiClick(v);
                }
            }
        });
    }

    /**
     * Adds the three bottom-row callbacks to the superclass listener, so an implementation must
     * supply both sets.
     */
    public interface OnItemClickListener extends SanHePanAdapter.OnItemClickListener {

        void onBottomClick(View view, int position);

        void onZiweidashiClick(View view);

        void onFamousClick(View view);
    }
}
