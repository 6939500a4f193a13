/*
 * Concrete binding for activity_di_pan that locates the root LinearLayout, the title and the
 * RecyclerView once, then tracks only a dirty flag, because executeBindings writes nothing to the
 * views. The constructor maps the views, clears their tags and calls invalidateAll, which sets the
 * flag and requests a rebind. executeBindings later resets the flag to zero, and from then on
 * hasPendingBindings reports false.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.galvalix.ziweidoushu.R;

public class ActivityDiPanBindingImpl extends ActivityDiPanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only rv_san_he is looked up by id, into slot 2. Slot 0 is the root, and slot 1, title,
        // is filled from its view tag instead.
        sViewsWithIds.put(R.id.rv_san_he, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the first pass.
     */
    private long mDirtyFlags = -1L;


    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDiPanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the slot array size, one more than the highest slot used (2).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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

    private ActivityDiPanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings read to place the root and title.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
