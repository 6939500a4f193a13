/*
 * Turns an inflated fragment_huang_li view tree into a FragmentHuangLiBinding. The public
 * constructor has mapBindings walk the tree into a 34-slot array, using sViewsWithIds for views
 * found by id and sIncludes for the four included layouts. The private constructor casts each slot
 * into the parent's fields, links the included bindings to this one and schedules the first bind.
 * invalidateAll, hasPendingBindings and executeBindings each handle this binding's flag first and
 * then yi, ji, tableLine and tableShenChen in that order.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

/**
 * This layout binds no variables and observes no fields, so its only state is the one-bit dirty
 * flag, and the included bindings are rebound with it.
 */
public class FragmentHuangLiBindingImpl extends FragmentHuangLiBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 34 to match the bindings array, slots 0 to 33. setIncludes places the included
        // layouts under the view in slot 10 (huangliContent) and fills slots 21 to 24 in array
        // order, so 21 becomes yi, 22 ji, 23 tableLine and 24 tableShenChen.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(10,
            new String[] {"huangli_yiji_layout", "huangli_yiji_layout", "table_layout", "shenchen_table_layout"},
            new int[] {21, 22, 23, 24},
            new int[] {R.layout.huangli_yiji_layout, R.layout.huangli_yiji_layout, R.layout.table_layout, R.layout.shenchen_table_layout});
        // Slots 0, 10 and 21 to 24 have no entry here: 0 and 10 are found through their binding
        // tags and 21 to 24 through sIncludes. With the 28 ids below, that makes all 34 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the bindings array that the private constructor reads. Slot 0
        // is the root ScrollView.
        sViewsWithIds.put(R.id.lunchLeft, 1);
        sViewsWithIds.put(R.id.lunchData, 2);
        sViewsWithIds.put(R.id.solarData, 3);
        sViewsWithIds.put(R.id.lunchRight, 4);
        sViewsWithIds.put(R.id.year, 5);
        sViewsWithIds.put(R.id.month, 6);
        sViewsWithIds.put(R.id.day, 7);
        sViewsWithIds.put(R.id.lunarYearDaysNum, 8);
        sViewsWithIds.put(R.id.lunarYearLiChun, 9);
        sViewsWithIds.put(R.id.yearWuXing, 11);
        sViewsWithIds.put(R.id.monthWuXing, 12);
        sViewsWithIds.put(R.id.dayWuXing, 13);
        sViewsWithIds.put(R.id.shuxing, 14);
        sViewsWithIds.put(R.id.yueming, 15);
        sViewsWithIds.put(R.id.rilu, 16);
        sViewsWithIds.put(R.id.jieqiRightRl, 17);
        sViewsWithIds.put(R.id.jieqiRight, 18);
        sViewsWithIds.put(R.id.jieqi1, 19);
        sViewsWithIds.put(R.id.jieqi2, 20);
        sViewsWithIds.put(R.id.shenPos, 25);
        sViewsWithIds.put(R.id.jiugongRecycler, 26);
        sViewsWithIds.put(R.id.yearJg, 27);
        sViewsWithIds.put(R.id.monthJg, 28);
        sViewsWithIds.put(R.id.dayJg, 29);
        sViewsWithIds.put(R.id.hourJg, 30);
        sViewsWithIds.put(R.id.guaIv, 31);
        sViewsWithIds.put(R.id.guaTv, 32);
        sViewsWithIds.put(R.id.guaRecycler, 33);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public FragmentHuangLiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentHuangLiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is watched. Arguments go in the parent's
        // alphabetical parameter order, so slots appear out of sequence: day reads bindings[7],
        // dayJg bindings[29], and yi comes from bindings[21] near the end.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[31]
            , (android.support.v7.widget.RecyclerView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[10]
            , (cn.galvalix.ziweidoushu.databinding.HuangliYijiLayoutBinding) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.support.v7.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (cn.galvalix.ziweidoushu.databinding.TableLayoutBinding) bindings[23]
            , (cn.galvalix.ziweidoushu.databinding.ShenchenTableLayoutBinding) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (cn.galvalix.ziweidoushu.databinding.HuangliYijiLayoutBinding) bindings[21]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that located this view during mapping, leaving the tag free for other
        // use; huangliContent is treated the same way.
        this.mboundView0.setTag(null);
        this.huangliContent.setTag(null);
        // Makes this binding the container of each included binding, so a rebind request from one
        // of them is forwarded here instead of scheduling its own pass.
        setContainedBinding(this.yi);
        setContainedBinding(this.ji);
        setContainedBinding(this.tableLine);
        setContainedBinding(this.tableShenChen);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // The flag already holds -1L from its initializer; this call narrows it to 1, invalidates
        // the four included bindings and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind so the one scheduled pass finds them dirty
        // and rebinds each of them.
        yi.invalidateAll();
        ji.invalidateAll();
        tableLine.invalidateAll();
        tableShenChen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts, including the initial -1L. The lock covers only this
            // read; the included bindings are asked outside it, and the first that reports work
            // ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (yi.hasPendingBindings()) {
            return true;
        }
        if (ji.hasPendingBindings()) {
            return true;
        }
        if (tableLine.hasPendingBindings()) {
            return true;
        }
        if (tableShenChen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored and any id yields true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the included passes run, so an invalidateAll arriving meanwhile
            // leaves the flag set instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(yi);
        executeBindingsOn(ji);
        executeBindingsOn(tableLine);
        executeBindingsOn(tableShenChen);
    }
}
