/*
 * Typed entry point for the privacy_layout resource: it exposes four TextViews as non-null final
 * fields and offers static factories that inflate the layout or wrap an existing view. Every
 * factory funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.privacy_layout and casts the result to this abstract type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public abstract class PrivacyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancal;
    @NonNull
    public final TextView chakan;
    @NonNull
    public final TextView nocancal;
    @NonNull
    public final TextView yinsiTv;
    /**
     * _localFieldCount is handed to ViewDataBinding; the four views are stored once and never
     * reassigned.
     */
    protected PrivacyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancal, TextView chakan, TextView nocancal, TextView yinsiTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancal = cancal;
        this.chakan = chakan;
        this.nocancal = nocancal;
        this.yinsiTv = yinsiTv;
    }
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PrivacyLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.privacy_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false returns the inflated tree detached; the caller must
        // add it to a parent itself.
        return (PrivacyLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.privacy_layout, null, false, bindingComponent);
    }
    public static PrivacyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PrivacyLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from privacy_layout instead of inflating a new one.
        return (PrivacyLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.privacy_layout);
    }
}
