/*
 * Finds the views of activity_zeri into a 36-slot array, casts each slot into the matching field
 * of ActivityZeriBinding, and ties in the four included layout bindings. Invalidation, the pending
 * check and execution each handle this binding's own flag and then pass to yi, ji, tableLine and
 * tableShenChen, so the includes rebind together with this layout.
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
public class ActivityZeriBindingImpl extends ActivityZeriBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 36 is the size of the bindings array, covering slots 0 through 35.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(36);
        // The includes sit inside the view in slot 13 (huangliContent) and take slots 24 to 27;
        // the three arrays are parallel, so the first entry is a huangli_yiji_layout in slot 24,
        // which the constructor casts into yi.
        sIncludes.setIncludes(13,
            new String[] {"huangli_yiji_layout", "huangli_yiji_layout", "table_layout", "shenchen_table_layout"},
            new int[] {24, 25, 26, 27},
            new int[] {R.layout.huangli_yiji_layout, R.layout.huangli_yiji_layout, R.layout.table_layout, R.layout.shenchen_table_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the bindings array that the private constructor reads. Slot 0
        // is the root LinearLayout.
        sViewsWithIds.put(R.id.returnIv, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.qifugong, 3);
        sViewsWithIds.put(R.id.lunchLeft, 4);
        sViewsWithIds.put(R.id.lunchData, 5);
        sViewsWithIds.put(R.id.solarData, 6);
        sViewsWithIds.put(R.id.lunchRight, 7);
        sViewsWithIds.put(R.id.year, 8);
        sViewsWithIds.put(R.id.month, 9);
        sViewsWithIds.put(R.id.day, 10);
        sViewsWithIds.put(R.id.lunarYearDaysNum, 11);
        sViewsWithIds.put(R.id.lunarYearLiChun, 12);
        // Slot 13 has no entry in this table; with the root it is one of the two mapped views
        // whose tag the constructor clears.
        sViewsWithIds.put(R.id.yearWuXing, 14);
        sViewsWithIds.put(R.id.monthWuXing, 15);
        sViewsWithIds.put(R.id.dayWuXing, 16);
        sViewsWithIds.put(R.id.shuxing, 17);
        sViewsWithIds.put(R.id.yueming, 18);
        sViewsWithIds.put(R.id.rilu, 19);
        sViewsWithIds.put(R.id.jieqiRightRl, 20);
        sViewsWithIds.put(R.id.jieqiRight, 21);
        sViewsWithIds.put(R.id.jieqi1, 22);
        sViewsWithIds.put(R.id.jieqi2, 23);
        // Slots 24 to 27 belong to the includes above, so the id table resumes at 28.
        sViewsWithIds.put(R.id.shenPos, 28);
        sViewsWithIds.put(R.id.jiugongRecycler, 29);
        sViewsWithIds.put(R.id.yearJg, 30);
        sViewsWithIds.put(R.id.monthJg, 31);
        sViewsWithIds.put(R.id.dayJg, 32);
        sViewsWithIds.put(R.id.guaIv, 33);
        sViewsWithIds.put(R.id.guaTv, 34);
        sViewsWithIds.put(R.id.guaRecycler, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public ActivityZeriBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills all 36 slots from the include table and the id
        // table before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityZeriBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, not slot order: day
        // comes first and takes bindings[10], the slot R.id.day maps to; the 0 is the local field
        // count.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[33]
            , (android.support.v7.widget.RecyclerView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[13]
            , (cn.galvalix.ziweidoushu.databinding.HuangliYijiLayoutBinding) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.support.v7.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (cn.galvalix.ziweidoushu.databinding.TableLayoutBinding) bindings[26]
            , (cn.galvalix.ziweidoushu.databinding.ShenchenTableLayoutBinding) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (cn.galvalix.ziweidoushu.databinding.HuangliYijiLayoutBinding) bindings[24]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 is the root, kept only here because the base class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.huangliContent.setTag(null);
        // Registers each included binding as contained in this one so it is handled as part of it.
        setContainedBinding(this.yi);
        setContainedBinding(this.ji);
        setContainedBinding(this.tableLine);
        setContainedBinding(this.tableShenChen);
        setRootTag(root);
        // Runs after every slot has been read, marking this binding and all four includes for a
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it means this binding has a rebind pending.
                mDirtyFlags = 0x1L;
        }
        // The includes are invalidated outside the lock, so only the flag write is guarded.
        yi.invalidateAll();
        ji.invalidateAll();
        tableLine.invalidateAll();
        tableShenChen.invalidateAll();
        // requestRebind schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include makes the whole binding pending; includes are checked in declaration
        // order with an early return.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the includes run, so an invalidation during them leaves
            // this binding pending again.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings as part of this pass.
        executeBindingsOn(yi);
        executeBindingsOn(ji);
        executeBindingsOn(tableLine);
        executeBindingsOn(tableShenChen);
    }
}
