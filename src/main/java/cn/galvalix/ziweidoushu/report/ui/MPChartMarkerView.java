/*
 * Chart marker that inflates the given layout and, on each highlight, writes the entry's y value
 * as a whole number into tvContent before the MarkerView superclass refreshes.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import cn.galvalix.ziweidoushu.R;

/**
 * 点击柱形图时显示的标记：该柱的数值（layout 中的 tvContent）
 */
public class MPChartMarkerView extends MarkerView {
    private TextView tvContent;

    public MPChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The int cast truncates toward zero, so 12.9 shows as "12" and -3.7 shows as "-3".
        tvContent.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
