/*
 * Abstract binding for a layout with ten TextViews, held as public final fields so callers reach
 * each view without a lookup. The constructor takes the views in alphabetical order by field name
 * and only stores them; the subclass decides which inflated view goes into which field. The static
 * inflate and bind overloads all resolve to R.layout.table_layout, and those without a component
 * use the default from DataBindingUtil.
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

public abstract class TableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView chongsha;

  @NonNull
  public final TextView jinridaishen;

  @NonNull
  public final TextView jishenyiqu;

  @NonNull
  public final TextView jiuxing;

  @NonNull
  public final TextView pengzubaiji;

  @NonNull
  public final TextView shiershen;

  @NonNull
  public final TextView wuxing;

  @NonNull
  public final TextView xingsu;

  @NonNull
  public final TextView xiongshenyiji;

  @NonNull
  public final TextView zhishen;

  protected TableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chongsha, TextView jinridaishen, TextView jishenyiqu, TextView jiuxing,
      TextView pengzubaiji, TextView shiershen, TextView wuxing, TextView xingsu,
      TextView xiongshenyiji, TextView zhishen) {
    // _localFieldCount tells the parent how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments map to fields by position, and all ten share one type, so passing them in another
    // order would not fail but would fill the wrong fields.
    this.chongsha = chongsha;
    this.jinridaishen = jinridaishen;
    this.jishenyiqu = jishenyiqu;
    this.jiuxing = jiuxing;
    this.pengzubaiji = pengzubaiji;
    this.shiershen = shiershen;
    this.wuxing = wuxing;
    this.xingsu = xingsu;
    this.xiongshenyiji = xiongshenyiji;
    this.zhishen = zhishen;
  }

  @NonNull
  public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; otherwise root only shapes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.table_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.table_layout, root, attachToRoot, component);
  }

  public static TableLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TableLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view came from this layout.
    return (TableLayoutBinding)ViewDataBinding.bind(component, view, R.layout.table_layout);
  }
}
