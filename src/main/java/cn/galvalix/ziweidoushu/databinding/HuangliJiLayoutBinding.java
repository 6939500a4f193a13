package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for R.layout.huangli_ji_layout. The code reads none of its views, so it has no view fields.
 */
public abstract class HuangliJiLayoutBinding extends ViewDataBinding {
    protected HuangliJiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
