/*
 * Exposes eight views of bazi_layout as public final fields, so callers reach them without a
 * lookup. The protected constructor is the only place they are set: a subclass finds each view
 * first and passes it in, along with the binding component, the root and the local field count,
 * which go unchanged to ViewDataBinding.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.bazi_layout that the code reads.
 */
public abstract class BaziLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView jieqiRight;
    @NonNull
    public final RelativeLayout jieqiRightRl;
    @NonNull
    public final TextView jieqiTv;
    @NonNull
    public final RecyclerView jqRecycler;
    @NonNull
    public final TextView lunarDay;
    @NonNull
    public final TextView zhouTv;
    @NonNull
    public final TextView zhuTv;
    @NonNull
    public final TextView zhuTv1;
    /**
     * Parameters after _localFieldCount must keep this order, since each is copied into the field
     * of the same name; swapping two TextView arguments still compiles but exposes the wrong view.
     */
    protected BaziLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView jieqiRight, RelativeLayout jieqiRightRl, TextView jieqiTv, RecyclerView jqRecycler, TextView lunarDay, TextView zhouTv, TextView zhuTv, TextView zhuTv1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jieqiRight = jieqiRight;
        this.jieqiRightRl = jieqiRightRl;
        this.jieqiTv = jieqiTv;
        this.jqRecycler = jqRecycler;
        this.lunarDay = lunarDay;
        this.zhouTv = zhouTv;
        this.zhuTv = zhuTv;
        this.zhuTv1 = zhuTv1;
    }
}
