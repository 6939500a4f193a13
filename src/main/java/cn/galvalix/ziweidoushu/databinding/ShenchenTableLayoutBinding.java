/*
 * Abstract binding for the table layout that exposes its single RecyclerView as a public field and
 * offers static inflate and bind entry points. Each overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.shenchen_table_layout. The
 * overloads without a component argument first fetch the default one from DataBindingUtil.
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

import cn.galvalix.ziweidoushu.R;

public abstract class ShenchenTableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tableRecycler;

  protected ShenchenTableLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView tableRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only stores the reference; the subclass finds the view and passes it in.
    this.tableRecycler = tableRecycler;
  }

  @NonNull
  public static ShenchenTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShenchenTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShenchenTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the view comes back detached and gets no layout parameters from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.shenchen_table_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ShenchenTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.shenchen_table_layout, root, attachToRoot, component);
  }

  public static ShenchenTableLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShenchenTableLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from this layout.
    return (ShenchenTableLayoutBinding)ViewDataBinding.bind(component, view, R.layout.shenchen_table_layout);
  }
}
