/*
 * Concrete binding for the ten-TextView layout. mapBindings finds each view by id and places it in
 * slots 1 to 10 in the order sViewsWithIds lists them, not in alphabetical order, so the
 * constructor reorders them to match the parent's parameter list. The root LinearLayout sits in
 * slot 0. Since no variables or observed fields exist, the dirty flag is the only state and
 * rebinding only clears it.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

public class TableLayoutBindingImpl extends TableLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this listing: wuxing takes 1, chongsha 2, and so on up to jiuxing at
        // 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wuxing, 1);
        sViewsWithIds.put(R.id.chongsha, 2);
        sViewsWithIds.put(R.id.zhishen, 3);
        sViewsWithIds.put(R.id.shiershen, 4);
        sViewsWithIds.put(R.id.jishenyiqu, 5);
        sViewsWithIds.put(R.id.jinridaishen, 6);
        sViewsWithIds.put(R.id.xiongshenyiji, 7);
        sViewsWithIds.put(R.id.pengzubaiji, 8);
        sViewsWithIds.put(R.id.xingsu, 9);
        sViewsWithIds.put(R.id.jiuxing, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TableLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TableLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: chongsha sits in slot 2 and comes first, while wuxing sits in slot 1 and comes
        // seventh, matching the parent's alphabetical parameters. Every entry is a TextView, so a
        // wrong slot here raises no error and only puts a view in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Throws unless the layout root is a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, replacing the tag cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the flag starts as
            // all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id while keeping nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock shared with invalidateAll; the ten views receive no values
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
