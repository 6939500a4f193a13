/*
 * Concrete binding for activity_shop_web that locates the root LinearLayout and the WebView once
 * and keeps only a dirty flag, because executeBindings sets no view values. The constructor
 * finishes by calling invalidateAll, so one rebind is requested right after creation.
 * hasPendingBindings stays true until executeBindings resets the flag to zero.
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

public class ActivityShopWebBindingImpl extends ActivityShopWebBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The WebView takes slot 1 of the array that mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.webView, 1);
    }

    private long mDirtyFlags = -1L;


    @NonNull
    private final LinearLayout mboundView0;

    public ActivityShopWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 2 covers slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
        // No field changes are observed, so this never forces a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private ActivityShopWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
