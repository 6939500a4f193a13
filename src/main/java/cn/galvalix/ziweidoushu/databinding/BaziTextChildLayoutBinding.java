/*
 * Gives callers typed access to three views of bazi_text_child_layout: content, hideRl and name. A
 * subclass that has already located them in the inflated tree sets them once through the protected
 * constructor.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.bazi_text_child_layout that the code reads.
 */
public abstract class BaziTextChildLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final RelativeLayout hideRl;
    @NonNull
    public final TextView name;
    protected BaziTextChildLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView content, RelativeLayout hideRl, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.hideRl = hideRl;
        this.name = name;
    }
}
