/*
 * Declares the typed handle for the xipan_layout resource: each named view in that layout is a
 * public final field, and static factories either inflate the layout or wrap a view that is
 * already inflated. Every factory ends in a ViewDataBinding call that takes R.layout.xipan_layout.
 * Because this class is abstract, that call returns an instance of a concrete subclass, which
 * supplies the views through the protected constructor. Overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and forward to the overloads marked deprecated, so
 * both paths reach the same library code.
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
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

/**
 * Abstract, so only a subclass can supply the views; callers hold references of this type and read
 * the fields directly, since no variables or setters are declared here.
 */
public abstract class XipanLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView d1;

  @NonNull
  public final TextView d11;

  @NonNull
  public final TextView d2;

  @NonNull
  public final TextView d22;

  @NonNull
  public final TextView d3;

  @NonNull
  public final TextView d33;

  @NonNull
  public final TextView d4;

  @NonNull
  public final TextView d44;

  @NonNull
  public final TextView k1;

  @NonNull
  public final TextView k2;

  @NonNull
  public final TextView k3;

  @NonNull
  public final TextView k4;

  @NonNull
  public final TextView month1;

  @NonNull
  public final TextView month2;

  @NonNull
  public final TextView month3;

  @NonNull
  public final TextView month4;

  @NonNull
  public final TextView month5;

  @NonNull
  public final TextView month6;

  @NonNull
  public final TextView month7;

  /**
   * The three RecyclerView fields are the only non-TextView views held here; nothing in this class
   * sets an adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t11;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t22;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t33;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextView t44;

  @NonNull
  public final TextView x1;

  @NonNull
  public final TextView x2;

  @NonNull
  public final TextView x3;

  @NonNull
  public final TextView x4;

  @NonNull
  public final TextView year1;

  @NonNull
  public final TextView year2;

  @NonNull
  public final TextView year3;

  @NonNull
  public final TextView year4;

  @NonNull
  public final TextView year5;

  @NonNull
  public final TextView year6;

  @NonNull
  public final TextView year7;

  @NonNull
  public final TextView yun1;

  @NonNull
  public final TextView yun2;

  @NonNull
  public final TextView yun3;

  @NonNull
  public final TextView yun4;

  @NonNull
  public final TextView yun5;

  @NonNull
  public final TextView yun6;

  @NonNull
  public final TextView yun7;

  /**
   * Arguments come in alphabetical order of field name, not layout order, so a subclass must match
   * each view to its parameter by position; swapping two TextView arguments would still compile
   * but put text in the wrong view.
   */
  protected XipanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView d1, TextView d11, TextView d2, TextView d22, TextView d3, TextView d33, TextView d4,
      TextView d44, TextView k1, TextView k2, TextView k3, TextView k4, TextView month1,
      TextView month2, TextView month3, TextView month4, TextView month5, TextView month6,
      TextView month7, RecyclerView recyclerView1, RecyclerView recyclerView2,
      RecyclerView recyclerView3, TextView t1, TextView t11, TextView t2, TextView t22, TextView t3,
      TextView t33, TextView t4, TextView t44, TextView x1, TextView x2, TextView x3, TextView x4,
      TextView year1, TextView year2, TextView year3, TextView year4, TextView year5,
      TextView year6, TextView year7, TextView yun1, TextView yun2, TextView yun3, TextView yun4,
      TextView yun5, TextView yun6, TextView yun7) {
    // The library constructor gets the component, the root view and the count of observed local
    // fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.d1 = d1;
    this.d11 = d11;
    this.d2 = d2;
    this.d22 = d22;
    this.d3 = d3;
    this.d33 = d33;
    this.d4 = d4;
    this.d44 = d44;
    this.k1 = k1;
    this.k2 = k2;
    this.k3 = k3;
    this.k4 = k4;
    this.month1 = month1;
    this.month2 = month2;
    this.month3 = month3;
    this.month4 = month4;
    this.month5 = month5;
    this.month6 = month6;
    this.month7 = month7;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.t1 = t1;
    this.t11 = t11;
    this.t2 = t2;
    this.t22 = t22;
    this.t3 = t3;
    this.t33 = t33;
    this.t4 = t4;
    this.t44 = t44;
    this.x1 = x1;
    this.x2 = x2;
    this.x3 = x3;
    this.x4 = x4;
    this.year1 = year1;
    this.year2 = year2;
    this.year3 = year3;
    this.year4 = year4;
    this.year5 = year5;
    this.year6 = year6;
    this.year7 = year7;
    this.yun1 = yun1;
    this.yun2 = yun2;
    this.yun3 = yun3;
    this.yun4 = yun4;
    this.yun5 = yun5;
    this.yun6 = yun6;
    this.yun7 = yun7;
  }

  /**
   * Usual entry point: inflates with the default component and, when attachToRoot is false,
   * returns a root view that is not yet added to root.
   */
  @NonNull
  public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.xipan_layout and returns its binding, using component in
   * place of the default.
   */
  @Deprecated
  @NonNull
  public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XipanLayoutBinding>inflateInternal(inflater, R.layout.xipan_layout, root, attachToRoot, component);
  }

  /**
   * Same as inflate(inflater, null, false) with the default component.
   */
  @NonNull
  public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false, so the inflated view has no parent and no parent
   * supplies its layout params.
   */
  @Deprecated
  @NonNull
  public static XipanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XipanLayoutBinding>inflateInternal(inflater, R.layout.xipan_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from xipan_layout instead of inflating a new one, using the
   * default component.
   */
  public static XipanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast down to this type, which is valid only when view was inflated from
   * xipan_layout.
   */
  @Deprecated
  public static XipanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (XipanLayoutBinding)ViewDataBinding.bind(component, view, R.layout.xipan_layout);
  }
}
