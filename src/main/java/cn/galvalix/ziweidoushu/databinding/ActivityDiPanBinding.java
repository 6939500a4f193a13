/*
 * Exposes the two views of the activity_di_pan layout, a RecyclerView and a RelativeLayout, as
 * final fields. The static bind and inflate methods are the only way to get an instance. The
 * overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the deprecated overloads. Those overloads call into ViewDataBinding with
 * R.layout.activity_di_pan and cast the result to this type.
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
import android.widget.RelativeLayout;

import cn.galvalix.ziweidoushu.R;

public abstract class ActivityDiPanBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvSanHe;

    @NonNull
    public final RelativeLayout title;

    /**
     * Subclasses pass in views they have already located; each field is set once here and never
     * reassigned.
     */
    protected ActivityDiPanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvSanHe, RelativeLayout title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSanHe = rvSanHe;
        this.title = title;
    }

    public static ActivityDiPanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiPanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiPanBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the binding that ViewDataBinding returns for this layout id is of this
        // type, so the view must come from activity_di_pan.
        return (ActivityDiPanBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_di_pan);
    }

    @Deprecated
    @NonNull
    public static ActivityDiPanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object bindingComponent) {
        return (ActivityDiPanBinding)inflateInternal(inflater, R.layout.activity_di_pan, viewGroup, attachToViewGroup, bindingComponent);
    }

    @NonNull
    public static ActivityDiPanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDiPanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent with attach false gives a detached root, which the caller must add to a
        // hierarchy or set as content.
        return (ActivityDiPanBinding)inflateInternal(inflater, R.layout.activity_di_pan, null, false, bindingComponent);
    }
}
