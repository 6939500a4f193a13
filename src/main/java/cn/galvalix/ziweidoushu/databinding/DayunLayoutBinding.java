/*
 * Holds six views of dayun_layout in final fields, all set by the protected constructor: a
 * LinearLayout, a RelativeLayout and four TextViews. A subclass that has found the views passes
 * them in parameter order, and the first three arguments go unchanged to ViewDataBinding.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.dayun_layout that the code reads.
 */
public abstract class DayunLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView age;
    @NonNull
    public final LinearLayout itemRl;
    @NonNull
    public final RelativeLayout ll;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView year;
    protected DayunLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView age, LinearLayout itemRl, RelativeLayout ll, TextView tv1, TextView tv2, TextView year) {
        super(_bindingComponent, _root, _localFieldCount);
        this.age = age;
        this.itemRl = itemRl;
        this.ll = ll;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.year = year;
    }
}
