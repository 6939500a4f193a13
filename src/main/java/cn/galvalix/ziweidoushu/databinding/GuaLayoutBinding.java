/*
 * Keeps final references to the layout's guaName text view and a plain View named view, both
 * located and passed in by GuaLayoutBindingImpl.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.gua_layout that the code reads.
 */
public abstract class GuaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView guaName;
    /**
     * Typed as View, so only View's own methods are available on it.
     */
    @NonNull
    public final View view;
    protected GuaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView guaName, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guaName = guaName;
        this.view = view;
    }
}
