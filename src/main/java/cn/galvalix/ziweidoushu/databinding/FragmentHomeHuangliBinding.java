/*
 * Holds the views of fragment_home_huangli that callers use, including the bindings of two
 * included layouts, title and bazi, whose own fields give access to the views inside them. The
 * protected constructor sets each final field once. Before calling it, a subclass must build the
 * included bindings and locate the other views, among them the Miui10Calendar, the XRecyclerView
 * and the NestedScrollView.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvalix.ziweidoushu.utils.XRecyclerView;
import com.necer.calendar.Miui10Calendar;

/**
 * Holds the views with an id in R.layout.fragment_home_huangli that the code reads.
 */
public abstract class FragmentHomeHuangliBinding extends ViewDataBinding {
    @NonNull
    public final BaziLayoutBinding bazi;
    @NonNull
    public final XRecyclerView homeRecycler;
    @NonNull
    public final LinearLayout Ll;
    @NonNull
    public final Miui10Calendar miui10Calendar;
    @NonNull
    public final LinearLayout place;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RiliTitleLayoutBinding title;
    @NonNull
    public final LinearLayout weekBar;
    protected FragmentHomeHuangliBinding(Object _bindingComponent, View _root, int _localFieldCount, BaziLayoutBinding bazi, XRecyclerView homeRecycler, LinearLayout Ll, Miui10Calendar miui10Calendar, LinearLayout place, NestedScrollView scrollView, RiliTitleLayoutBinding title, LinearLayout weekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bazi = bazi;
        this.homeRecycler = homeRecycler;
        this.Ll = Ll;
        this.miui10Calendar = miui10Calendar;
        this.place = place;
        this.scrollView = scrollView;
        this.title = title;
        this.weekBar = weekBar;
    }
}
