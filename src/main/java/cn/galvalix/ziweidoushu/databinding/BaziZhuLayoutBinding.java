/*
 * Holds six views of bazi_zhu_layout in final fields: the content LinearLayout, the hideRl
 * RelativeLayout, the RecyclerView and three TextViews. A subclass supplies them through the
 * protected constructor, which passes its first three arguments to ViewDataBinding and copies each
 * remaining one into the field of the same name.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.bazi_zhu_layout that the code reads.
 */
public abstract class BaziZhuLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView description;
    @NonNull
    public final RelativeLayout hideRl;
    @NonNull
    public final TextView name;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView yearTv;
    protected BaziZhuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout content, TextView description, RelativeLayout hideRl, TextView name, RecyclerView recyclerView, TextView yearTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.description = description;
        this.hideRl = hideRl;
        this.name = name;
        this.recyclerView = recyclerView;
        this.yearTv = yearTv;
    }
}
