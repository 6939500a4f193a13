// Stand-in for PtrFrameLayout of CommonPullToRefresh (not served by any registry).
// A FrameLayout around its content child: pulling the content down past a threshold, or autoRefresh(), calls
// the handler's onRefreshBegin; a RecyclerView in the content that scrolls to its end calls the load-more listener.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;
    private float downX, downY;
    private final int touchSlop;
    private final float threshold;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void autoRefresh() {
        startRefresh();
    }

    /**
     * Only the flag is cleared, as the content already sprang back on release; the library keeps
     * its header showing during the refresh and scrolls it away here.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        hasMore = true;
        loadingMore = false;
        findRecyclerView();
    }

    /** Ends a load-more; hasMore false stops further load-more until setLoadMoreEnable(true). */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        findRecyclerView();
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void startRefresh() {
        if (refreshing || ptrHandler == null) return;
        refreshing = true;
        ptrHandler.onRefreshBegin(this);
    }

    private void findRecyclerView() {
        if (recyclerView != null) return;
        recyclerView = find(getContent());
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) onReachEnd();
                }
            });
        }
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void onReachEnd() {
        if (loadMoreEnable && hasMore && !loadingMore && !refreshing && loadMoreListener != null) {
            // No loading footer is shown while a load-more runs; the library shows one below the
            // list.
            loadingMore = true;
            loadMoreListener.loadMore();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRecyclerView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !refreshing && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, getContent(), null)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // No header is shown: only the content slides, by half the finger distance, where
                // the library moves a header and the content together.
                if (content != null) content.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = content != null && content.getTranslationY() >= threshold / 2;
                if (content != null) content.animate().translationY(0).start();
                if (pulled && ev.getActionMasked() == MotionEvent.ACTION_UP) startRefresh();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
