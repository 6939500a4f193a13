/*
 * Declares typed, non-null references to the five views with ids in activity_zhu_xiao, set once by
 * the protected constructor from views the subclass finds.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.activity_zhu_xiao that the code reads.
 */
public abstract class ActivityZhuXiaoBinding extends ViewDataBinding {
    @NonNull
    public final TextView backTv;
    @NonNull
    public final Button btn;
    @NonNull
    public final TextView hao;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final LinearLayout lls;
    /**
     * Parameters follow the alphabetical order of the field names; the subclass passes 0 as
     * _localFieldCount, since nothing is observed.
     */
    protected ActivityZhuXiaoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backTv, Button btn, TextView hao, ImageView iv, LinearLayout lls) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backTv = backTv;
        this.btn = btn;
        this.hao = hao;
        this.iv = iv;
        this.lls = lls;
    }
}
