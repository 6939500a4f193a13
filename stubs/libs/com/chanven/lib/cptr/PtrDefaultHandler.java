// Stand-in for PtrDefaultHandler of CommonPullToRefresh (not served by any registry).
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {
    /** A refresh may start when the content cannot scroll up any further. */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
