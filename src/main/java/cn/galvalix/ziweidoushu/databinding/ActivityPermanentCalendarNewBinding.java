/*
 * Holds the eight views of the activity_permanent_calendar_new layout as final fields: an
 * ImageView, three TextView and View pairs, and a ViewPager. Static bind and inflate methods
 * produce a binding for that layout. Overloads without a component argument look up
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * make the call into ViewDataBinding with R.layout.activity_permanent_calendar_new and cast the
 * result to this type.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public abstract class ActivityPermanentCalendarNewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backFl;

    @NonNull
    public final TextView huangliTv;

    @NonNull
    public final View huangliV;

    @NonNull
    public final ViewPager viewpager;

    @NonNull
    public final TextView yunshiTv;

    @NonNull
    public final View yunshiV;

    @NonNull
    public final TextView zeriTv;

    @NonNull
    public final View zeriV;

    /**
     * Arguments arrive in alphabetical field order, not layout order. Several share the types
     * TextView and View, so a swapped argument would still compile and only fail visibly at run
     * time.
     */
    protected ActivityPermanentCalendarNewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView backFl, TextView huangliTv, View huangliV,
            ViewPager viewpager, TextView yunshiTv, View yunshiV, TextView zeriTv, View zeriV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backFl = backFl;
        this.huangliTv = huangliTv;
        this.huangliV = huangliV;
        this.viewpager = viewpager;
        this.yunshiTv = yunshiTv;
        this.yunshiV = yunshiV;
        this.zeriTv = zeriTv;
        this.zeriV = zeriV;
    }

    public static ActivityPermanentCalendarNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPermanentCalendarNewBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Binds to a view that is already inflated rather than creating one; the view must come
        // from this layout for the cast to hold.
        return (ActivityPermanentCalendarNewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_permanent_calendar_new);
    }

    @Deprecated
    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object bindingComponent) {
        return (ActivityPermanentCalendarNewBinding)inflateInternal(inflater, R.layout.activity_permanent_calendar_new, viewGroup, attachToViewGroup, bindingComponent);
    }

    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPermanentCalendarNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Passes a null parent and attach false, so the returned root is detached and gets no
        // layout parameters from a parent.
        return (ActivityPermanentCalendarNewBinding)inflateInternal(inflater, R.layout.activity_permanent_calendar_new, null, false, bindingComponent);
    }
}
