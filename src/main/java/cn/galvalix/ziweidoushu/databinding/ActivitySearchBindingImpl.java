/*
 * Concrete binding for activity_search that resolves the root LinearLayout and twelve child views
 * once, by id, into a slot array, and hands them to the parent constructor. It binds no data:
 * executeBindings only clears the dirty flag, and setVariable stores nothing. Construction ends
 * with invalidateAll, so one rebind is requested at once and hasPendingBindings is true until it
 * runs.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvalix.ziweidoushu.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each child view is found by id and given a slot from 1 to 12 with no gaps; slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.searchEt, 2);
        sViewsWithIds.put(R.id.lishiLl, 3);
        sViewsWithIds.put(R.id.school_list, 4);
        sViewsWithIds.put(R.id.dialog, 5);
        sViewsWithIds.put(R.id.sidrbar, 6);
        sViewsWithIds.put(R.id.listRl, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.classicsHeader, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.emptyTv, 11);
        sViewsWithIds.put(R.id.classicsFooter, 12);
    }

    /**
     * All bits set means the binding is dirty before any pass. invalidateAll later narrows the
     * flag to 1, and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;


    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover the root plus twelve ids, with 12 as the highest slot. A new id given
        // slot 13 would need this raised to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants views in field-name order, so slots are taken out of sequence; for
        // example slot 12, the footer, is passed second and slot 2, the search field, eleventh.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[12]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (cn.galvalix.ziweidoushu.utils.XRecyclerView) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.ListView) bindings[4]
            , (cn.galvalix.ziweidoushu.view.AutoSearchClearEditText) bindings[2]
            , (cn.galvalix.ziweidoushu.view.SideBar) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
