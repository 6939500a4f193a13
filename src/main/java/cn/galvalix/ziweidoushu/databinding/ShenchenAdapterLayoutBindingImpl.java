/*
 * Wraps an inflated row layout whose root is a LinearLayout, finding thirteen RelativeLayout views
 * and thirteen TextView views by id and handing all 26 to the parent binding as typed references.
 * The constructor runs mapBindings over the view tree, casts each slot of the resulting array,
 * moves the root tag over to this binding, then marks itself dirty. The layout declares no
 * variables or observable fields, so a rebind writes nothing to the views and only resets the
 * dirty flag.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

public class ShenchenAdapterLayoutBindingImpl extends ShenchenAdapterLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so ids run from 1 to 26. Each container id takes an odd slot and its TextView
        // id the next even one, for example shikeRl at 1 and shike at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shikeRl, 1);
        sViewsWithIds.put(R.id.shike, 2);
        sViewsWithIds.put(R.id.shichenRl, 3);
        sViewsWithIds.put(R.id.shichen, 4);
        sViewsWithIds.put(R.id.xingshenRl, 5);
        sViewsWithIds.put(R.id.xingshen, 6);
        sViewsWithIds.put(R.id.zhengchongRl, 7);
        sViewsWithIds.put(R.id.zhengchong, 8);
        sViewsWithIds.put(R.id.jixiongRl, 9);
        sViewsWithIds.put(R.id.jixiong, 10);
        sViewsWithIds.put(R.id.shengxiaoRl, 11);
        sViewsWithIds.put(R.id.shengxiao, 12);
        sViewsWithIds.put(R.id.wuxingRl, 13);
        sViewsWithIds.put(R.id.wuxing, 14);
        sViewsWithIds.put(R.id.shafangRl, 15);
        sViewsWithIds.put(R.id.shafang, 16);
        sViewsWithIds.put(R.id.caixiRl, 17);
        sViewsWithIds.put(R.id.caixi, 18);
        sViewsWithIds.put(R.id.jishenRl, 19);
        sViewsWithIds.put(R.id.jishen, 20);
        sViewsWithIds.put(R.id.xiongshaRl, 21);
        sViewsWithIds.put(R.id.xiongsha, 22);
        sViewsWithIds.put(R.id.shiyiRl, 23);
        sViewsWithIds.put(R.id.shiyi, 24);
        sViewsWithIds.put(R.id.shijiRl, 25);
        sViewsWithIds.put(R.id.shiji, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ShenchenAdapterLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size: the root plus the 26 mapped ids. A mapped id that is missing from
        // the inflated layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ShenchenAdapterLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Views go in the order the parent
        // constructor declares, not in slot order, so caixi from slot 18 comes first and its
        // container from slot 17 second. Swapping two entries would put a view in the wrong field
        // or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Slot 0 is always the root, which must be a LinearLayout or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can store this binding on the root in
        // its place.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists here, so a value of 1 marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this reports true from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value, since nothing here reads a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so a rebind only clears the flags, under the same
        // lock that invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
