/*
 * Swipe handler for the contact list that allows only left swipes and no dragging. A swipe never
 * removes the row itself. It redraws the row so it slides back, then passes the row's position to
 * the adapter's item listener, whose onItemDeleteClick decides whether to delete.
 */
package cn.galvalix.ziweidoushu.slideswaphelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.galvalix.ziweidoushu.adapter.RecOtherTypeAdapter;

/**
 * 联系人列表左滑删除：滑出后条目复位，并交给适配器监听的 onItemDeleteClick（由它确认删除）
 */
public class PlusItemSlideCallback extends ItemTouchHelper.Callback {
    private RecOtherTypeAdapter adapter;

    public PlusItemSlideCallback(RecOtherTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions; the only swipe direction is left.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moving is never accepted, which matches the absence of drag flags.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // 条目先放回原处，删除与否由对话框决定
        adapter.notifyItemChanged(position);
        if (adapter.getItemClickListener() != null) {
            // With no listener set, the row is still restored and nothing else happens.
            adapter.getItemClickListener().onItemDeleteClick(viewHolder.itemView, position);
        }
    }
}
