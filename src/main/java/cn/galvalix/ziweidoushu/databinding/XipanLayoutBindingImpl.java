/*
 * Concrete binding for xipan_layout: the constructor walks the inflated tree once through
 * mapBindings, collects the 48 views with ids plus the root ScrollView into a 49-slot array, and
 * hands them to the abstract parent's fields. No variables or observable fields are bound, so the
 * rebind cycle only moves a dirty-flag long between states: all ones before construction ends, 0x1
 * after invalidateAll, 0 after executeBindings. hasPendingBindings reports whether the flag is
 * nonzero. Every read and write of the flag holds the instance lock, so a check never races an
 * update.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

public class XipanLayoutBindingImpl extends XipanLayoutBinding  {

    /**
     * There are no included layouts, so mapBindings receives null and walks only plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 through 48. The slot numbers, not the field names, decide where each
        // view lands.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yun1, 1);
        sViewsWithIds.put(R.id.year1, 2);
        sViewsWithIds.put(R.id.month1, 3);
        sViewsWithIds.put(R.id.t1, 4);
        sViewsWithIds.put(R.id.t11, 5);
        sViewsWithIds.put(R.id.t2, 6);
        sViewsWithIds.put(R.id.t22, 7);
        sViewsWithIds.put(R.id.t3, 8);
        sViewsWithIds.put(R.id.t33, 9);
        sViewsWithIds.put(R.id.t4, 10);
        sViewsWithIds.put(R.id.t44, 11);
        sViewsWithIds.put(R.id.yun2, 12);
        sViewsWithIds.put(R.id.yun3, 13);
        sViewsWithIds.put(R.id.year2, 14);
        sViewsWithIds.put(R.id.year3, 15);
        sViewsWithIds.put(R.id.month2, 16);
        sViewsWithIds.put(R.id.month3, 17);
        sViewsWithIds.put(R.id.d1, 18);
        sViewsWithIds.put(R.id.d11, 19);
        sViewsWithIds.put(R.id.d2, 20);
        sViewsWithIds.put(R.id.d22, 21);
        sViewsWithIds.put(R.id.d3, 22);
        sViewsWithIds.put(R.id.d33, 23);
        sViewsWithIds.put(R.id.d4, 24);
        sViewsWithIds.put(R.id.d44, 25);
        sViewsWithIds.put(R.id.yun4, 26);
        sViewsWithIds.put(R.id.yun5, 27);
        sViewsWithIds.put(R.id.year4, 28);
        sViewsWithIds.put(R.id.year5, 29);
        sViewsWithIds.put(R.id.month4, 30);
        sViewsWithIds.put(R.id.month5, 31);
        sViewsWithIds.put(R.id.x1, 32);
        sViewsWithIds.put(R.id.x2, 33);
        sViewsWithIds.put(R.id.x3, 34);
        sViewsWithIds.put(R.id.x4, 35);
        sViewsWithIds.put(R.id.yun6, 36);
        sViewsWithIds.put(R.id.year6, 37);
        sViewsWithIds.put(R.id.month6, 38);
        sViewsWithIds.put(R.id.k1, 39);
        sViewsWithIds.put(R.id.k2, 40);
        sViewsWithIds.put(R.id.k3, 41);
        sViewsWithIds.put(R.id.k4, 42);
        sViewsWithIds.put(R.id.yun7, 43);
        sViewsWithIds.put(R.id.year7, 44);
        sViewsWithIds.put(R.id.month7, 45);
        sViewsWithIds.put(R.id.recyclerView1, 46);
        sViewsWithIds.put(R.id.recyclerView2, 47);
        sViewsWithIds.put(R.id.recyclerView3, 48);
    }
    /**
     * Root ScrollView from slot 0, kept here because the parent declares no field for it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public XipanLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the slot count, one root plus the 48 ids in sViewsWithIds; it has to grow with the
        // table, or a new slot number would not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the parent's parameter in alphabetical field order, so index and position
     * must agree. For example, the table stores R.id.d1 at 18, mapBindings puts that TextView in
     * bindings[18], bindings[18] is the first view argument, and the parent assigns it to d1. The
     * 0 passed as the local field count means no observable fields are tracked.
     */
    private XipanLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[45]
            , (android.support.v7.widget.RecyclerView) bindings[46]
            , (android.support.v7.widget.RecyclerView) bindings[47]
            , (android.support.v7.widget.RecyclerView) bindings[48]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[43]
            );
        // Slot 0 holds the root of the mapped tree, cast to the ScrollView type of this layout's
        // top element.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain view tag once mapping is done.
        this.mboundView0.setTag(null);
        // Attaches this binding to root so later lookups on that view find this instance.
        setRootTag(root);
        // Java runs the field initializer once super returns, so this call replaces the all-ones
        // start value with 0x1 and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
