/*
 * Renders a report section whose graph data is a JSON array of arrays. bindContent fills the title
 * and tag, then initCure clears the flow layout and inflates one chart item for each inner array.
 * Inside each item, setMPChartYinYunData turns that array's objects into StatutsData and draws
 * them as a line chart. Each point's y value is its energy, and each x label is the first line of
 * its LiuNian text. tempValue and allHunYinDatas are fields of the view, so they are shared by
 * every chart it builds. setYinYuanData and resetLayoutSize do the same parsing and sizing for a
 * ReportHistogramView.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.report.StatutsData;
import cn.galvalix.ziweidoushu.report.views.ReportHistogramView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import org.json.JSONArray;

public class ReportContentView2 extends ReportContentView {
    /**
     * Stores the last x index that any x-axis formatter of this view labelled. Its starting value
     * of -1 matches no index, so the first label request always gets text.
     */
    private int tempValue = -1;
    /**
     * Replaced on each setMPChartYinYunData call. The chart entries are built from whatever list
     * this holds at that moment.
     */
    private ArrayList<StatutsData> allHunYinDatas = new ArrayList<>();
    /**
     * Checked by initPoints, which returns early when this list is non-empty. Nothing in this
     * class adds to it.
     */
    private ArrayList<Point> allPoints = new ArrayList<>();

    public ReportContentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing the old children first means a second bind does not stack charts on top of the
     * earlier ones. When graphList is null, the layout is simply left empty.
     */
    private void initCure() {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        if (reportContent.graphList == null)
            return;
        // Each element of graphList is read as an inner JSONArray, and each inner array becomes
        // one chart item. For example, a graphList of length 3 yields three items.
        int j =  reportContent.graphList.length();
        for (int i = 0; i < j; i++) {
            // Inflating with a null root means the item's root layout_* attributes are not applied
            // at this point.
            View chartv = LayoutInflater.from(getContext()).inflate(R.layout.layout_report_content_2_cureitem, null);
            LineChart lineChart = (LineChart) chartv.findViewById(R.id.line_chart);
            setMPChartYinYunData(reportContent.graphList.optJSONArray(i), lineChart);
            TextView content_a = (TextView) chartv.findViewById(R.id.content);
            // Every item shows the same section text under its chart. An empty string hides the
            // text view with GONE.
            if (reportContent.getContentText().length() > 0) {
                content_a.setVisibility(View.VISIBLE);
                content_a.setText(reportContent.getContentText());
            } else {
                content_a.setVisibility(View.GONE);
            }
            flowLayout.addView(chartv);
        }
    }

    /**
     * Walks allHunYinDatas one item at a time but adds nothing to allPoints, so the list stays
     * empty.
     */
    private void initPoints() {
        if (allPoints.size() > 0) return;
        allPoints.clear();
        StatutsData prizeData;
        int count = allHunYinDatas.size();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            prizeData = allHunYinDatas.get(i);
        }
    }

    /**
     * Gives the chart a fixed height and a width that grows with the point count, but never below
     * a minimum. For example, 3 points at 40px each give 120px, which is raised to the minimum if
     * that is larger. The cast requires the chart's current params to be LinearLayout params, or
     * it throws ClassCastException.
     */
    private void resetChartLayoutSize(LineChart lineChart, int count) {
        LinearLayout.LayoutParams chartlLp = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        Resources res = getResources();
        int h = res.getDimensionPixelOffset(R.dimen.rp_histogram_all_height);
        int allw = count * res.getDimensionPixelOffset(R.dimen.report_cure_item_data_width);

        int minw = res.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);

        if (allw < minw) {
            allw = minw;
        }
        lineChart.setLayoutParams(new LinearLayout.LayoutParams(allw, h));
    }

    /**
     * Uses the same width rule as resetChartLayoutSize, with the height taken from
     * report_cure_item_height1 instead.
     */
    private void resetLayoutSize(ReportHistogramView rphv, int count) {
        LinearLayout.LayoutParams rphLp = (LinearLayout.LayoutParams) rphv.getLayoutParams();
        Resources res = getResources();
        int h = res.getDimensionPixelOffset(R.dimen.report_cure_item_height1);
        int allw = count * res.getDimensionPixelOffset(R.dimen.report_cure_item_data_width);
        int minw = res.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);

        if (allw < minw) {
            allw = minw;
        }
        rphv.setLayoutParams(new LinearLayout.LayoutParams(allw, h));
    }

    /**
     * This local list is captured by the x-axis formatter built below, so it must stay final.
     */
    private void setMPChartYinYunData(JSONArray graphList, LineChart lineChart) {
        final ArrayList<StatutsData> hunyinDatas = new ArrayList<>();
        StatutsData prizeData;
        int count = graphList.length();
        // The chart is sized from the raw JSON length, before any entries are parsed.
        resetChartLayoutSize(lineChart, count);
        for (int i = 0; i < count; i++) {
            // optJSONObject returns null for an element that is not an object, and that null is
            // passed straight into StatutsData.
            prizeData = new StatutsData(graphList.optJSONObject(i));
            hunyinDatas.add(prizeData);
        }
        // The field holds the most recently bound list; each x-axis formatter reads its own list.
        this.allHunYinDatas = hunyinDatas;

        initPoints();

        lineChart.getDescription().setEnabled(false);

        // MPAndroidChart reads these extra offsets in dp. They pad the plot area inside the
        // chart's bounds.
        lineChart.setExtraBottomOffset(10f);
        lineChart.setExtraTopOffset(50f);
        lineChart.setExtraRightOffset(40f);
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.enableGridDashedLine(5, 5, 0);
        xAxis.setAvoidFirstLastClipping(true);
        // Forcing exactly count labels spreads them evenly between the axis minimum and maximum.
        // With entries at x = 0..count-1, each label lands on one point's index.
        xAxis.setLabelCount(count, true);

        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = lineChart.getAxisLeft();
        // The y range is fixed at 0 to 12 whatever the energies are, so every chart shares the
        // same vertical scale.
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setAxisMaximum(12);

        yAxisLeft.enableGridDashedLine(10, 10, 0);
        yAxisLeft.setDrawZeroLine(false);

        // one entry per data point, valued by its energy
        ArrayList<Entry> values = new ArrayList<>();
        // The x value is the list index. This lets the formatter cast the axis value back to an
        // index into the same list.
        for (int i = 0; i < allHunYinDatas.size(); i++) {
            Entry ent = new Entry(i, allHunYinDatas.get(i).getEnergy());
            values.add(ent);
        }

        // If the chart already has a data set, only its values are swapped. The styling and
        // formatters from the first build stay, so the x formatter keeps reading the list it
        // captured then.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // The set label would only appear in the legend, which is disabled above.
            LineDataSet set1 = new LineDataSet(values, "测试数据1");
            set1.setColor(getResources().getColor(R.color.red_color_alpha_text));
            set1.setCircleColor(getResources().getColor(R.color.text_red_color));
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setCircleHoleRadius(3f);
            // draw dashed highlight line
            set1.enableDashedHighlightLine(10, 5, 0);
            set1.setHighlightLineWidth(0);
            // Highlighting is turned off, and the highlight line is made zero width and
            // transparent, so touching the chart draws no marker.
            set1.setHighlightEnabled(false);

            set1.setHighLightColor(Color.TRANSPARENT);

            // text size of values
            set1.setValueTextSize(9f);

            set1.setDrawFilled(false);
            set1.setDrawCircles(true);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // A color int of 0 is fully transparent ARGB. The value labels are therefore formatted
            // but not visible.
            set1.setValueTextColor(0);

            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Casting truncates toward zero, so 7.8 is shown as "7".
                    return "" + (int) value;
                }
            });

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String liu = "";
                    // If the same index is requested twice in a row, the second request returns
                    // "". For example, requests for 0, 0, 1 give a label, an empty string, and a
                    // label.
                    if (tempValue != (int) value) {
                        tempValue = (int) value;
                        if (hunyinDatas.get(tempValue).getLiuNian().contains("\n")) {
                            StringBuffer buffer1 = new StringBuffer();
                            StringBuffer buffer2 = new StringBuffer();
                            // This keeps the text before the first newline. buffer2 starts at that
                            // newline, so its indexOf is 0 and the next append adds an empty
                            // string. For example, "A\nB" gives "A".
                            buffer1.append(hunyinDatas.get(tempValue).getLiuNian().substring(0, hunyinDatas.get(tempValue).getLiuNian().indexOf("\n")));
                            buffer2.append(hunyinDatas.get(tempValue).getLiuNian().substring(hunyinDatas.get(tempValue).getLiuNian().indexOf("\n"), hunyinDatas.get(tempValue).getLiuNian().length()));
                            if (buffer2.toString().contains("\n")) {
                                buffer1.append(buffer2.toString().substring(0, buffer2.toString().indexOf("\n")));
                            }
                            liu = buffer1.toString();
                        } else {
                            liu = hunyinDatas.get(tempValue).getLiuNian();
                        }
                        return liu;
                    } else {
                        return "";
                    }
                }
            });

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                set1.setFillDrawable(null);
            } else {
                set1.setFillColor(Color.TRANSPARENT);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
            // Scaling is turned off and invalidate forces a redraw with the new data.
            lineChart.setScaleEnabled(false);
            lineChart.invalidate();
        }
    }

    /**
     * Parses the inner array the same way as the line chart, sizes the histogram from the point
     * count, and then hands the whole list to the histogram view.
     */
    private void setYinYuanData(JSONArray graphList, ReportHistogramView rpKlView) {
        ArrayList<StatutsData> hunyinDatas = new ArrayList<>();
        StatutsData prizeData;
        int count = graphList.length();
        resetLayoutSize(rpKlView, count);
        for (int i = 0; i < count; i++) {
            prizeData = new StatutsData(graphList.optJSONObject(i));
            hunyinDatas.add(prizeData);
        }
        rpKlView.setAllHunYinData(hunyinDatas);
    }

    @Override
    protected void bindContent() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(reportContent.title);
        title.setBackgroundColor(Color.TRANSPARENT);

        TextView tag = (TextView) findViewById(R.id.tag);
        tag.setText(reportContent.tag);
        tag.setVisibility(reportContent.hasTag ? VISIBLE : GONE);

        initCure();
    }
}
