// Stand-in for MPAndroidChart 3.0.x (not served by any registry), written from this app's callers; not the library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mBarShadowColor;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** Kept only: this stand-in draws no bar shadows. */
    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }
}
