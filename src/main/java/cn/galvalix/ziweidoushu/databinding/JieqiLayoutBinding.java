package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.jieqi_layout that the code reads.
 */
public abstract class JieqiLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView jqName;
    protected JieqiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView jqName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jqName = jqName;
    }
}
