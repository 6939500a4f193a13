/*
 * Exposes the name TextView and the RecyclerView of bazi_text_layout as final fields, which a
 * subclass fills through the protected constructor after finding both views.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.bazi_text_layout that the code reads.
 */
public abstract class BaziTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Forwards the first three arguments to ViewDataBinding unchanged.
     */
    protected BaziTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.recyclerView = recyclerView;
    }
}
