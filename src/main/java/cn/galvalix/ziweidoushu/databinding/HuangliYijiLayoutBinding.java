/*
 * Exposes six views of the Huangli yi-ji layout as public final fields, so callers use them
 * without calling findViewById. The subclass finds each view once and passes it into the protected
 * constructor. That constructor first hands the component, root and local field count to
 * ViewDataBinding, then stores the views.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds the views with an id in R.layout.huangli_yiji_layout that the code reads.
 */
public abstract class HuangliYijiLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FlowLayout flow;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final RecyclerView tabRecycler;
    @NonNull
    public final TextView text;
    @NonNull
    public final FrameLayout yjFl;
    @NonNull
    public final TextView yjTv;
    /**
     * The view parameters come in the alphabetical order of the field names, not in slot order, so
     * the subclass must pass each one from the matching bindings index.
     */
    protected HuangliYijiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FlowLayout flow, LinearLayout ll, RecyclerView tabRecycler, TextView text, FrameLayout yjFl, TextView yjTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flow = flow;
        this.ll = ll;
        this.tabRecycler = tabRecycler;
        this.text = text;
        this.yjFl = yjFl;
        this.yjTv = yjTv;
    }
}
