/*
 * Abstract binding for a layout that holds a single TextView named name, with static inflate and
 * bind methods aimed at R.layout.string_black_layout. The overloads without a component argument
 * fetch the default component from DataBindingUtil and forward to the deprecated forms, which call
 * into ViewDataBinding.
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

public abstract class StringBlackLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  protected StringBlackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass finds this view by id and supplies it here.
    this.name = name;
  }

  @NonNull
  public static StringBlackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StringBlackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StringBlackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.string_black_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static StringBlackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through unchanged; the annotation permits null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.string_black_layout, root, attachToRoot, component);
  }

  public static StringBlackLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StringBlackLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from this layout.
    return (StringBlackLayoutBinding)ViewDataBinding.bind(component, view, R.layout.string_black_layout);
  }
}
