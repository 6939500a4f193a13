package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for R.layout.layout_shop_recycle_view. The code reads none of its views, so it has no view fields.
 */
public abstract class LayoutShopRecycleViewBinding extends ViewDataBinding {
    protected LayoutShopRecycleViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
