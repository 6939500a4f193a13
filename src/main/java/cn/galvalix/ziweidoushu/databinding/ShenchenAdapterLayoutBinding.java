/*
 * Typed access to shenchen_adapter_layout: thirteen pairs, each a TextView plus a RelativeLayout
 * whose field name adds the suffix Rl, all held as non-null final fields. A caller can set a
 * pair's text through the TextView and act on the pair's row through its RelativeLayout. Static
 * factories inflate the layout through ViewDataBinding.inflateInternal or wrap an existing view
 * through ViewDataBinding.bind, always with R.layout.shenchen_adapter_layout, and cast the result
 * to this abstract type. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public abstract class ShenchenAdapterLayoutBinding extends ViewDataBinding {
    /**
     * The fields come in pairs: each TextView is followed by the RelativeLayout with the same name
     * plus Rl, for example caixi and caixiRl.
     */
    @NonNull
    public final TextView caixi;
    @NonNull
    public final RelativeLayout caixiRl;
    @NonNull
    public final TextView jishen;
    @NonNull
    public final RelativeLayout jishenRl;
    @NonNull
    public final TextView jixiong;
    @NonNull
    public final RelativeLayout jixiongRl;
    @NonNull
    public final TextView shafang;
    @NonNull
    public final RelativeLayout shafangRl;
    @NonNull
    public final TextView shengxiao;
    @NonNull
    public final RelativeLayout shengxiaoRl;
    @NonNull
    public final TextView shichen;
    @NonNull
    public final RelativeLayout shichenRl;
    @NonNull
    public final TextView shiji;
    @NonNull
    public final RelativeLayout shijiRl;
    @NonNull
    public final TextView shike;
    @NonNull
    public final RelativeLayout shikeRl;
    @NonNull
    public final TextView shiyi;
    @NonNull
    public final RelativeLayout shiyiRl;
    @NonNull
    public final TextView wuxing;
    @NonNull
    public final RelativeLayout wuxingRl;
    @NonNull
    public final TextView xingshen;
    @NonNull
    public final RelativeLayout xingshenRl;
    @NonNull
    public final TextView xiongsha;
    @NonNull
    public final RelativeLayout xiongshaRl;
    @NonNull
    public final TextView zhengchong;
    @NonNull
    public final RelativeLayout zhengchongRl;
    /**
     * Takes twenty-six views in strict pair order, each TextView before its RelativeLayout, with
     * pairs sorted by name from caixi to zhengchong. A subclass that swaps two arguments of the
     * same type still compiles, but binds the wrong view to a field.
     */
    protected ShenchenAdapterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView caixi, RelativeLayout caixiRl, TextView jishen, RelativeLayout jishenRl, TextView jixiong, RelativeLayout jixiongRl, TextView shafang, RelativeLayout shafangRl, TextView shengxiao, RelativeLayout shengxiaoRl, TextView shichen, RelativeLayout shichenRl, TextView shiji, RelativeLayout shijiRl, TextView shike, RelativeLayout shikeRl, TextView shiyi, RelativeLayout shiyiRl, TextView wuxing, RelativeLayout wuxingRl, TextView xingshen, RelativeLayout xingshenRl, TextView xiongsha, RelativeLayout xiongshaRl, TextView zhengchong, RelativeLayout zhengchongRl) {
        // _localFieldCount is passed through to ViewDataBinding; this class adds no observation of
        // its own.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment is done once; the final fields cannot be pointed at other views
        // afterwards.
        this.caixi = caixi;
        this.caixiRl = caixiRl;
        this.jishen = jishen;
        this.jishenRl = jishenRl;
        this.jixiong = jixiong;
        this.jixiongRl = jixiongRl;
        this.shafang = shafang;
        this.shafangRl = shafangRl;
        this.shengxiao = shengxiao;
        this.shengxiaoRl = shengxiaoRl;
        this.shichen = shichen;
        this.shichenRl = shichenRl;
        this.shiji = shiji;
        this.shijiRl = shijiRl;
        this.shike = shike;
        this.shikeRl = shikeRl;
        this.shiyi = shiyi;
        this.shiyiRl = shiyiRl;
        this.wuxing = wuxing;
        this.wuxingRl = wuxingRl;
        this.xingshen = xingshen;
        this.xingshenRl = xingshenRl;
        this.xiongsha = xiongsha;
        this.xiongshaRl = xiongshaRl;
        this.zhengchong = zhengchong;
        this.zhengchongRl = zhengchongRl;
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument form with the default component, so most callers need
        // only an inflater, a parent and the attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, which passes a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, root must be non-null for the inflated layout to be added to
        // it.
        return (ShenchenAdapterLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.shenchen_adapter_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ShenchenAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With a null parent, the root's layout params are not resolved against any container; the
        // caller must attach the returned tree itself.
        return (ShenchenAdapterLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.shenchen_adapter_layout, null, false, bindingComponent);
    }
    public static ShenchenAdapterLayoutBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ShenchenAdapterLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from shenchen_adapter_layout, so no new views are created.
        return (ShenchenAdapterLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.shenchen_adapter_layout);
    }
}
