/*
 * Exposes four views of feixingsihua_layout, two TextViews and two ImageViews, as final fields
 * that a subclass fills through the protected constructor after locating them in the inflated
 * tree.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.feixingsihua_layout that the code reads.
 */
public abstract class FeixingsihuaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView rightIcon;
    /**
     * Arguments after the first three are stored in the field of the same name.
     */
    protected FeixingsihuaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView content, ImageView icon, TextView name, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.icon = icon;
        this.name = name;
        this.rightIcon = rightIcon;
    }
}
