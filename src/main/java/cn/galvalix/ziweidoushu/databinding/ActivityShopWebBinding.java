/*
 * Wraps the activity_shop_web layout and exposes its single WebView as a final field. Static bind
 * and inflate methods produce the binding. Overloads without a component argument take
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads call
 * ViewDataBinding with R.layout.activity_shop_web and cast the result.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.galvalix.ziweidoushu.R;

public abstract class ActivityShopWebBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    /**
     * Only a subclass can supply the located WebView; it is stored once and cannot be replaced.
     */
    protected ActivityShopWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public static ActivityShopWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShopWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityShopWebBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view inflated elsewhere; the cast requires that the view came from
        // activity_shop_web.
        return (ActivityShopWebBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_shop_web);
    }

    @Deprecated
    @NonNull
    public static ActivityShopWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object bindingComponent) {
        return (ActivityShopWebBinding)inflateInternal(inflater, R.layout.activity_shop_web, viewGroup, attachToViewGroup, bindingComponent);
    }

    /**
     * This is the shortest entry point, for callers with no parent to attach to.
     */
    @NonNull
    public static ActivityShopWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShopWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With a null parent and attach false, the root comes back detached for the caller to
        // place.
        return (ActivityShopWebBinding)inflateInternal(inflater, R.layout.activity_shop_web, null, false, bindingComponent);
    }
}
