/*
 * Typed handle for yiji_layout that exposes six views as public final fields, including a
 * FlowLayout from the com.nex3z.flowlayout library and two RecyclerViews. The inflate and bind
 * factories all reach ViewDataBinding with R.layout.yiji_layout and return an instance of a
 * concrete subclass, since this class is abstract. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

import com.nex3z.flowlayout.FlowLayout;

public abstract class YijiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flow;

  @NonNull
  public final RecyclerView huangLiRecycler;

  /**
   * In the subclass mapping, mingci is the layout's root RelativeLayout, not a child view.
   */
  @NonNull
  public final RelativeLayout mingci;

  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView yijiIv;

  /**
   * Arguments follow alphabetical field order; a subclass must pass each view in its matching
   * position.
   */
  protected YijiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flow, RecyclerView huangLiRecycler, RelativeLayout mingci,
      RecyclerView tabRecycler, TextView text, ImageView yijiIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flow = flow;
    this.huangLiRecycler = huangLiRecycler;
    this.mingci = mingci;
    this.tabRecycler = tabRecycler;
    this.text = text;
    this.yijiIv = yijiIv;
  }

  @NonNull
  public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; with attachToRoot false the returned view is not yet
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates yiji_layout, adding it to root when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<YijiLayoutBinding>inflateInternal(inflater, R.layout.yiji_layout, root, attachToRoot, component);
  }

  @NonNull
  public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a view that has no parent.
    return ViewDataBinding.<YijiLayoutBinding>inflateInternal(inflater, R.layout.yiji_layout, null, false, component);
  }

  public static YijiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YijiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type is valid only for a view inflated from yiji_layout.
    return (YijiLayoutBinding)ViewDataBinding.bind(component, view, R.layout.yiji_layout);
  }
}
