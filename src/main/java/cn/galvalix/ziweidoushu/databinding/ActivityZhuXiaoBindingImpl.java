/*
 * Finds the five id'd views of activity_zhu_xiao plus the root into a six-slot array and casts
 * them into the fields of ActivityZhuXiaoBinding. The dirty flag starts with all bits set, is
 * reset to bit 0 by invalidateAll in the constructor, and is cleared by executeBindings, which has
 * nothing else to apply.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

/**
 * This layout binds no variables and observes no fields, so its only state is the one-bit dirty
 * flag.
 */
public class ActivityZhuXiaoBindingImpl extends ActivityZhuXiaoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so mapBindings gets no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the bindings array that the private constructor reads. Slot 0
        // is the root LinearLayout.
        sViewsWithIds.put(R.id.backTv, 1);
        sViewsWithIds.put(R.id.hao, 2);
        sViewsWithIds.put(R.id.lls, 3);
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.btn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public ActivityZhuXiaoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: slot 0 for the root and slots 1 to 5 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityZhuXiaoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, so backTv takes
        // bindings[1] while btn, second here, takes bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; it is the only view kept here that the base class has no field
        // for.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it makes hasPendingBindings return true until the
                // next execution.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no variables or fields feed any view.
            mDirtyFlags = 0;
        }
    }
}
