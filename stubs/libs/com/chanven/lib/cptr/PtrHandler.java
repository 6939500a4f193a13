// Stand-in for PtrHandler of CommonPullToRefresh (not served by any registry).
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    /** Whether a downward pull may start a refresh now. header is null in this stand-in. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
