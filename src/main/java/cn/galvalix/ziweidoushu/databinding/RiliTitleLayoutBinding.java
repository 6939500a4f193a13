/*
 * Typed access to rili_title_layout: one RelativeLayout, two ImageViews and one TextView, held as
 * non-null final fields. Static factories either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind, always
 * with R.layout.rili_title_layout, and cast the result to this type. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(), so a caller normally needs only
 * an inflater or a view.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public abstract class RiliTitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout liuri;
    @NonNull
    public final ImageView taiji;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView todayImg;
    /**
     * The views are stored exactly as received. The concrete subclass decides which found view
     * goes into each parameter, so the parameter order here fixes the order its super call must
     * use.
     */
    protected RiliTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout liuri, ImageView taiji, TextView title, ImageView todayImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liuri = liuri;
        this.taiji = taiji;
        this.title = title;
        this.todayImg = todayImg;
    }
    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, which passes a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RiliTitleLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rili_title_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static RiliTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent, the inflated root is returned unattached, and its layout params are
        // not resolved against a parent.
        return (RiliTitleLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rili_title_layout, null, false, bindingComponent);
    }
    public static RiliTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RiliTitleLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Works on a view already inflated from rili_title_layout; no new views are created.
        return (RiliTitleLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.rili_title_layout);
    }
}
