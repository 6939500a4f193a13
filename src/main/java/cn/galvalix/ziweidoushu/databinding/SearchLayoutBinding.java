/*
 * Typed access to search_layout: a LinearLayout named itemLl and eight TextViews, held as non-null
 * final fields, among them four sizhu fields numbered 1 to 4. Static factories either inflate the
 * layout via ViewDataBinding.inflateInternal or wrap an existing view via ViewDataBinding.bind,
 * always with R.layout.search_layout, and cast the result to this abstract type. The overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public abstract class SearchLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView ancientPerson;
    /**
     * Held as a field of its own; in SearchLayoutBindingImpl, this is the same view as the
     * layout's root.
     */
    @NonNull
    public final LinearLayout itemLl;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView sizhu1;
    @NonNull
    public final TextView sizhu2;
    @NonNull
    public final TextView sizhu3;
    @NonNull
    public final TextView sizhu4;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView vipTv;
    /**
     * Nine views arrive in this fixed order and are stored unchanged. The subclass's super call
     * must list its slots in exactly this order.
     */
    protected SearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ancientPerson, LinearLayout itemLl, TextView name, TextView sizhu1, TextView sizhu2, TextView sizhu3, TextView sizhu4, TextView time, TextView vipTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ancientPerson = ancientPerson;
        this.itemLl = itemLl;
        this.name = name;
        this.sizhu1 = sizhu1;
        this.sizhu2 = sizhu2;
        this.sizhu3 = sizhu3;
        this.sizhu4 = sizhu4;
        this.time = time;
        this.vipTv = vipTv;
    }
    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SearchLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The tree comes back detached; the caller decides where to attach it.
        return (SearchLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_layout, null, false, bindingComponent);
    }
    public static SearchLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SearchLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from search_layout instead of creating a new one.
        return (SearchLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.search_layout);
    }
}
