/*
 * Gives typed access to twelve views of the activity_search layout: ImageView, TextView,
 * LinearLayout, RelativeLayout, ListView and ListView-side SideBar widgets, a custom XRecyclerView
 * and search field, and a SmartRefreshLayout with its ClassicsHeader and ClassicsFooter. Instances
 * come only from the static bind and inflate methods, each tied to R.layout.activity_search.
 * Overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the deprecated overloads. Those overloads call ViewDataBinding and cast the result to this type.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.utils.XRecyclerView;
import cn.galvalix.ziweidoushu.view.AutoSearchClearEditText;
import cn.galvalix.ziweidoushu.view.SideBar;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;

    @NonNull
    public final ClassicsFooter classicsFooter;

    @NonNull
    public final ClassicsHeader classicsHeader;

    @NonNull
    public final TextView dialog;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final LinearLayout lishiLl;

    @NonNull
    public final RelativeLayout listRl;

    @NonNull
    public final XRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ListView schoolList;

    @NonNull
    public final AutoSearchClearEditText searchEt;

    @NonNull
    public final SideBar sidrbar;

    /**
     * Views come in alphabetical order of field name, not layout order. Two parameters are
     * TextViews, so passing them in the wrong order would compile and only show up at run time.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView back, ClassicsFooter classicsFooter, ClassicsHeader classicsHeader,
            TextView dialog, TextView emptyTv, LinearLayout lishiLl, RelativeLayout listRl,
            XRecyclerView recyclerView, SmartRefreshLayout refreshLayout, ListView schoolList,
            AutoSearchClearEditText searchEt, SideBar sidrbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.classicsFooter = classicsFooter;
        this.classicsHeader = classicsHeader;
        this.dialog = dialog;
        this.emptyTv = emptyTv;
        this.lishiLl = lishiLl;
        this.listRl = listRl;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.schoolList = schoolList;
        this.searchEt = searchEt;
        this.sidrbar = sidrbar;
    }

    public static ActivitySearchBinding bind(@NonNull View view) {
        // DataBindingUtil's default component may be null, and the two-argument overload accepts
        // that.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivitySearchBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_search);
    }

    @Deprecated
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
            @Nullable Object bindingComponent) {
        // viewGroup supplies layout parameters for the root even when attachToViewGroup is false;
        // with true, the root is also added to it.
        return (ActivitySearchBinding)inflateInternal(inflater, R.layout.activity_search, viewGroup, attachToViewGroup, bindingComponent);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as the four-argument form with a null parent and attach false, so the root comes
        // back detached.
        return (ActivitySearchBinding)inflateInternal(inflater, R.layout.activity_search, null, false, bindingComponent);
    }
}
