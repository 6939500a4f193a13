/*
 * RecyclerView that keeps an optional empty view in step with its adapter: an observer registered
 * on the current adapter re-runs checkEmpty on data changes, and setAdapter and setEmptyView run
 * it directly.
 */
package cn.galvalix.ziweidoushu.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表为空时显示 emptyView 的 RecyclerView
 */
public class XRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only changes that can alter the item count trigger a check; range-changed and moved events
     * keep the count, so they are not overridden.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Checks immediately so the new empty view reflects the current adapter without waiting
        // for a data change.
        checkEmpty();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer is removed from the previous adapter first, so its later changes no longer
        // toggle visibility and the same observer is never left on two adapters.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Re-checks after the swap because the new adapter may hold a different number of items,
        // or none.
        checkEmpty();
    }

    private void checkEmpty() {
        // Without an empty view the list's own visibility is left untouched.
        if (emptyView == null) {
            return;
        }
        // A missing adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The two views are toggled in opposite directions, so exactly one of them is visible.
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
