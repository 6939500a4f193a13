/*
 * Concrete binding for search_layout: it finds eight id-tagged views, takes the root from slot 0,
 * and passes all nine to SearchLayoutBinding. Unlike the other Impl classes shown, it keeps no
 * separate root field, because the root is exposed as itemLl. A dirty flag under the instance lock
 * tracks pending rebinds; executeBindings only clears it, since no variables or observed fields
 * exist.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

public class SearchLayoutBindingImpl extends SearchLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for mapBindings: the root takes slot 0 without an entry here, and name
        // through sizhu4 take 1 to 8, so the array size below is 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.ancientPerson, 2);
        sViewsWithIds.put(R.id.vipTv, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.sizhu1, 5);
        sViewsWithIds.put(R.id.sizhu2, 6);
        sViewsWithIds.put(R.id.sizhu3, 7);
        sViewsWithIds.put(R.id.sizhu4, 8);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public SearchLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order: slot 2 (ancientPerson), then slot 0 (the
        // root, as itemLl), then slot 1 (name), then 5 to 8, then 4, then 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared through itemLl, because the root is that field; setRootTag
        // then stores this binding on the root view.
        this.itemLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The -1 initial value keeps this true until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing; the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, matching the zero observed-field count given to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind resets the flag and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
}
