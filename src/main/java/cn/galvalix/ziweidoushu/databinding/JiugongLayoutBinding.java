/*
 * Exposes the nine-palace cell views as public final fields: five TextViews and the RelativeLayout
 * behind them. The subclass resolves each view once, and the protected constructor forwards the
 * component, root and local field count to ViewDataBinding before storing them.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.jiugong_layout that the code reads.
 */
public abstract class JiugongLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView dayNumStr;
    @NonNull
    public final TextView hourNum;
    @NonNull
    public final TextView monthNum;
    @NonNull
    public final TextView yearNum;
    @NonNull
    public final TextView zi;
    @NonNull
    public final RelativeLayout ziBg;
    /**
     * The view parameters come in the alphabetical order of the field names. The subclass maps
     * each one from its bindings slot, for example dayNumStr from slot 5.
     */
    protected JiugongLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dayNumStr, TextView hourNum, TextView monthNum, TextView yearNum, TextView zi, RelativeLayout ziBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayNumStr = dayNumStr;
        this.hourNum = hourNum;
        this.monthNum = monthNum;
        this.yearNum = yearNum;
        this.zi = zi;
        this.ziBg = ziBg;
    }
}
