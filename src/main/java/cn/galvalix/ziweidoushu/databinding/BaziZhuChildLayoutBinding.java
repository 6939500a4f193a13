/*
 * Keeps seven views of bazi_zhu_child_layout in final fields set once by the protected
 * constructor: a LinearLayout, five TextViews and a plain View named zhu. A subclass locates the
 * views and passes them in the parameter order shown.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.bazi_zhu_child_layout that the code reads.
 */
public abstract class BaziZhuChildLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final View zhu;
    protected BaziZhuChildLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout ll, TextView name, TextView tv1, TextView tv2, TextView tv3, TextView tv4, View zhu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ll = ll;
        this.name = name;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.zhu = zhu;
    }
}
