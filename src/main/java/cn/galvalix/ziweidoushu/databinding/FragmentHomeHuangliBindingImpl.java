/*
 * Builds the fragment_home_huangli binding, which, unlike a flat layout, contains two included
 * layouts whose bindings become the title and bazi fields. sIncludes tells mapBindings where each
 * include sits and which slot its binding takes, and sViewsWithIds places the other views. The
 * private constructor casts the nine slots and registers both child bindings. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding's flag first and then on title
 * and bazi, in that order, so one call covers the whole tree.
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
public class FragmentHomeHuangliBindingImpl extends FragmentHomeHuangliBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine matches the slot count passed to mapBindings below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // The root at slot 0 holds the rili_title_layout include, whose binding is stored at slot
        // 1.
        sIncludes.setIncludes(0,
            new String[] {"rili_title_layout"},
            new int[] {1},
            new int[] {R.layout.rili_title_layout});
        // The view at slot 5, which becomes Ll, holds the bazi_layout include, and its binding is
        // stored at slot 6.
        sIncludes.setIncludes(5,
            new String[] {"bazi_layout"},
            new int[] {6},
            new int[] {R.layout.bazi_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the bindings array that the private constructor reads. Slot 0
        // is the root LinearLayout.
        sViewsWithIds.put(R.id.weekBar, 2);
        sViewsWithIds.put(R.id.miui10Calendar, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.homeRecycler, 7);
        sViewsWithIds.put(R.id.place, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public FragmentHomeHuangliBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeHuangliBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.galvalix.ziweidoushu.databinding.BaziLayoutBinding) bindings[6]
            , (cn.galvalix.ziweidoushu.utils.XRecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.necer.calendar.Miui10Calendar) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v4.widget.NestedScrollView) bindings[4]
            , (cn.galvalix.ziweidoushu.databinding.RiliTitleLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Like the root, Ll is cleared of its tag once mapping is done.
        this.Ll.setTag(null);
        // Registers each included binding as a child of this one, before invalidateAll below calls
        // into them.
        setContainedBinding(this.title);
        setContainedBinding(this.bazi);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so the first rebind reaches the included layouts as
        // well.
        title.invalidateAll();
        bazi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work keeps the whole binding pending even when this flag is zero.
        if (title.hasPendingBindings()) {
            return true;
        }
        if (bazi.hasPendingBindings()) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's bindings within this rebind, title first and then
        // bazi.
        executeBindingsOn(title);
        executeBindingsOn(bazi);
    }
}
