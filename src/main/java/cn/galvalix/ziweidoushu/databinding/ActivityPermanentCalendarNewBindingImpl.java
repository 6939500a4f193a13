/*
 * Concrete binding for activity_permanent_calendar_new that finds its root and eight child views
 * once through a slot array, then holds no data. executeBindings only clears the dirty flag. The
 * constructor ends with invalidateAll, which marks the binding dirty and requests a rebind, so
 * hasPendingBindings stays true until that pass runs.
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

public class ActivityPermanentCalendarNewBindingImpl extends ActivityPermanentCalendarNewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so the
        // children use slots 1 to 8.
        sViewsWithIds.put(R.id.backFl, 1);
        sViewsWithIds.put(R.id.huangliTv, 2);
        sViewsWithIds.put(R.id.huangliV, 3);
        sViewsWithIds.put(R.id.yunshiTv, 4);
        sViewsWithIds.put(R.id.yunshiV, 5);
        sViewsWithIds.put(R.id.zeriTv, 6);
        sViewsWithIds.put(R.id.zeriV, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }

    private long mDirtyFlags = -1L;


    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPermanentCalendarNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot array size: the root plus eight ids, with the highest slot being 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private ActivityPermanentCalendarNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order; for example slot 8, the
        // ViewPager, goes fourth, ahead of slots 4 to 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.support.v4.view.ViewPager) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings read while locating views.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
