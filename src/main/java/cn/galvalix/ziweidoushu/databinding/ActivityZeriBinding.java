/*
 * Declares typed, non-null references to the views of activity_zeri, including four bindings of
 * included layouts, so the activity reads and writes views without lookups. Every field is final
 * and set once by the protected constructor, which the subclass calls with views it has found by
 * slot. No variables or observable fields are declared here.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.activity_zeri that the code reads.
 */
public abstract class ActivityZeriBinding extends ViewDataBinding {
    /**
     * Each view field carries the name of its id in the layout, e.g. day for R.id.day, which the
     * subclass maps to slot 10.
     */
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView dayJg;
    @NonNull
    public final TextView dayWuXing;
    @NonNull
    public final ImageView guaIv;
    @NonNull
    public final RecyclerView guaRecycler;
    @NonNull
    public final TextView guaTv;
    @NonNull
    public final LinearLayout huangliContent;
    @NonNull
    public final HuangliYijiLayoutBinding ji;
    @NonNull
    public final TextView jieqi1;
    @NonNull
    public final TextView jieqi2;
    @NonNull
    public final TextView jieqiRight;
    @NonNull
    public final RelativeLayout jieqiRightRl;
    @NonNull
    public final RecyclerView jiugongRecycler;
    @NonNull
    public final TextView lunarYearDaysNum;
    @NonNull
    public final TextView lunarYearLiChun;
    @NonNull
    public final TextView lunchData;
    @NonNull
    public final ImageView lunchLeft;
    @NonNull
    public final ImageView lunchRight;
    @NonNull
    public final TextView month;
    @NonNull
    public final TextView monthJg;
    @NonNull
    public final TextView monthWuXing;
    @NonNull
    public final TextView qifugong;
    @NonNull
    public final ImageView returnIv;
    @NonNull
    public final TextView rilu;
    @NonNull
    public final TextView shenPos;
    @NonNull
    public final TextView shuxing;
    @NonNull
    public final TextView solarData;
    @NonNull
    public final TableLayoutBinding tableLine;
    @NonNull
    public final ShenchenTableLayoutBinding tableShenChen;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView year;
    @NonNull
    public final TextView yearJg;
    @NonNull
    public final TextView yearWuXing;
    @NonNull
    public final HuangliYijiLayoutBinding yi;
    @NonNull
    public final TextView yueming;
    /**
     * Parameters follow the alphabetical order of the field names, not the layout order; a new
     * view must go at its alphabetical place here and in the subclass call, or the casts there
     * will put views into the wrong fields or throw. The subclass passes 0 for _localFieldCount,
     * as nothing is observed.
     */
    protected ActivityZeriBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView day, TextView dayJg, TextView dayWuXing, ImageView guaIv, RecyclerView guaRecycler, TextView guaTv, LinearLayout huangliContent, HuangliYijiLayoutBinding ji, TextView jieqi1, TextView jieqi2, TextView jieqiRight, RelativeLayout jieqiRightRl, RecyclerView jiugongRecycler, TextView lunarYearDaysNum, TextView lunarYearLiChun, TextView lunchData, ImageView lunchLeft, ImageView lunchRight, TextView month, TextView monthJg, TextView monthWuXing, TextView qifugong, ImageView returnIv, TextView rilu, TextView shenPos, TextView shuxing, TextView solarData, TableLayoutBinding tableLine, ShenchenTableLayoutBinding tableShenChen, TextView title, TextView year, TextView yearJg, TextView yearWuXing, HuangliYijiLayoutBinding yi, TextView yueming) {
        // The base class keeps the root and the component; only the view fields are stored here.
        super(_bindingComponent, _root, _localFieldCount);
        this.day = day;
        this.dayJg = dayJg;
        this.dayWuXing = dayWuXing;
        this.guaIv = guaIv;
        this.guaRecycler = guaRecycler;
        this.guaTv = guaTv;
        this.huangliContent = huangliContent;
        this.ji = ji;
        this.jieqi1 = jieqi1;
        this.jieqi2 = jieqi2;
        this.jieqiRight = jieqiRight;
        this.jieqiRightRl = jieqiRightRl;
        this.jiugongRecycler = jiugongRecycler;
        this.lunarYearDaysNum = lunarYearDaysNum;
        this.lunarYearLiChun = lunarYearLiChun;
        this.lunchData = lunchData;
        this.lunchLeft = lunchLeft;
        this.lunchRight = lunchRight;
        this.month = month;
        this.monthJg = monthJg;
        this.monthWuXing = monthWuXing;
        this.qifugong = qifugong;
        this.returnIv = returnIv;
        this.rilu = rilu;
        this.shenPos = shenPos;
        this.shuxing = shuxing;
        this.solarData = solarData;
        this.tableLine = tableLine;
        this.tableShenChen = tableShenChen;
        this.title = title;
        this.year = year;
        this.yearJg = yearJg;
        this.yearWuXing = yearWuXing;
        this.yi = yi;
        this.yueming = yueming;
    }
}
