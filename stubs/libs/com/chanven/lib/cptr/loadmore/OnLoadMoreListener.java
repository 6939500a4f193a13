// Stand-in for OnLoadMoreListener of CommonPullToRefresh (not served by any registry).
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
