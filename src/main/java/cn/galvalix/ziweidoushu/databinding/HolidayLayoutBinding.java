/*
 * Keeps final references to the three text views of holiday_layout, set once by the protected
 * constructor from HolidayLayoutBindingImpl.
 */
package cn.galvalix.ziweidoushu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views with an id in R.layout.holiday_layout that the code reads.
 */
public abstract class HolidayLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressHw;
    @NonNull
    public final TextView dateHw;
    @NonNull
    public final TextView festivalHw;
    /**
     * Parameters run alphabetically (addressHw, dateHw, festivalHw), which is the reverse of their
     * slot numbers in the Impl.
     */
    protected HolidayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressHw, TextView dateHw, TextView festivalHw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressHw = addressHw;
        this.dateHw = dateHw;
        this.festivalHw = festivalHw;
    }
}
