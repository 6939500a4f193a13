/*
 * Keeps final references to home_tab_layout's name text view and the RelativeLayout nameRl,
 * supplied once by HomeTabLayoutBindingImpl.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.home_tab_layout that the code reads.
 */
public abstract class HomeTabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final RelativeLayout nameRl;
    /**
     * The order name, then nameRl, is alphabetical; the Impl passes slot 2 before slot 1 to match
     * it.
     */
    protected HomeTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, RelativeLayout nameRl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.nameRl = nameRl;
    }
}
