/*
 * Binds a marriage-fortune section that combines text and a curve. bindContent passes the
 * yinYuanYunShi array to ReportYinYuanCurveView and then to setYinYuanData. setYinYuanData turns
 * each JSON object into a StatutsData and plots its energy as a smoothed line on the
 * yinyuna_line_chart LineChart. Entries use their list index 0..n-1 as x, so the x-axis label
 * formatter reads labels back out of allHunYinDatas by index. allHunYinDatas and tempValue are
 * shared between setYinYuanData and that formatter, which the chart calls while drawing.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.StatutsData;
import cn.galvalix.ziweidoushu.report.views.ReportYinYuanCurveView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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
import java.util.List;

import org.json.JSONArray;

/**
 * 功能描述： 姻缘(文字+曲线)
 */

public class ReportContentView7 extends ReportContentView {

    /**
     * Parsed items in array order, replaced on every setYinYuanData call. The axis formatter
     * indexes it with the x value, so it must stay aligned with the chart entries.
     */
    private List<StatutsData> allHunYinDatas;

    /**
     * Truncated x value that the axis formatter labelled last; -1 before any label. If two
     * consecutive calls truncate to the same int, the second call gets an empty label, so the same
     * item is not labelled twice.
     */
    private int tempValue = -1;

    public ReportContentView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * yinYuanArray must be non-null, since length() is called on it directly.
     */
    private void setYinYuanData(JSONArray yinYuanArray) {
        allHunYinDatas = new ArrayList<>();
        int count = yinYuanArray.length();
        for (int i = 0; i < count; i++) {
            allHunYinDatas.add(StatutsData.createForYinYuan(yinYuanArray.optJSONObject(i)));
        }

        LineChart lineChart = (LineChart) findViewById(R.id.yinyuna_line_chart);
        lineChart.getDescription().setEnabled(false);
        lineChart.setExtraBottomOffset(10f);
        lineChart.setExtraTopOffset(30f);
        lineChart.setExtraRightOffset(40f);

        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();

        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        //设置x轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.BLACK);
        //虚线y（lineLength，spaceLength，0)
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        xAxis.setAvoidFirstLastClipping(true);
        // With force set to true the chart places exactly count / 2 labels evenly between the axis
        // ends. For example, 12 items give 6 labels, and those may sit at fractional x values that
        // the formatter truncates.
        xAxis.setLabelCount(count / 2, true);

        YAxis yLeftAxis = lineChart.getAxisRight();
        //设置不显示
        yLeftAxis.setEnabled(false);

        // The variable names are swapped: this is the left axis and carries the visible scale. It
        // is fixed at 0 to 12, so energies outside that span lie beyond the axis range.
        YAxis yRightAxis = lineChart.getAxisLeft();
        //设置最小值
        yRightAxis.setAxisMinimum(0f);
        //设置最大值
        yRightAxis.setAxisMaximum(12f);
        //虚线y（lineLength，spaceLength，0)
        yRightAxis.enableGridDashedLine(10f, 10f, 0f);

        yRightAxis.setDrawZeroLine(false);

        // One entry per item: x is the item's index and y is its energy.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i =0; i< allHunYinDatas.size(); i++){
            values.add(new Entry(i,  allHunYinDatas.get(i).getEnergy()));
        }
        LineDataSet set1;

        // When the chart already holds a data set, only its values are swapped and the chart
        // notified. The styling and formatters installed on the first call stay in place.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "测试数据1");
            set1.setColor(getResources().getColor(R.color.red_color_alpha_text));
            set1.setCircleColor(getResources().getColor(R.color.text_red_color));
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setCircleHoleRadius(3f);

            //敲击折线时，显示水平和垂直基准线，并指定得分值
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            //敲击后不再显示高亮线的宽度
            set1.setHighlightLineWidth(0f);
            //是否显示高亮线
            set1.setHighlightEnabled(false);
            set1.setHighLightColor(Color.TRANSPARENT);
            //敲击后点上显示的值，设置字体大小为9
            set1.setValueTextSize(9f);
            //是否填充折线下方区域
            set1.setDrawFilled(false);
            //是否显示外部修饰圆点
            set1.setDrawCircles(true);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            //设置点上文字的颜色。TRANSPARENT为透明
            set1.setValueTextColor(Color.TRANSPARENT);
            // Formats point values by truncating them, for example 7.8 becomes "7". The value text
            // colour above is transparent, so these labels are not visible.
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return (int) value + "";
                }
            });
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String xLabelValue = "";
                    // Only the first of consecutive calls with the same truncated x produces text.
                    if (tempValue != (int) value) {
                        tempValue = (int) value;
                        String liuNian =allHunYinDatas.get((int) value).getLiuNian();
                        // When LiuNian contains a newline, the label runs from the newline
                        // (inclusive) to the end, so "ab\ncd" yields "\ncd". Otherwise the whole
                        // string is used.
                        if (liuNian.contains("\n")) {
                            xLabelValue = allHunYinDatas.get((int) value).getLiuNian().substring(allHunYinDatas.get((int) value).getLiuNian().indexOf("\n"),
                                    allHunYinDatas.get((int) value).getLiuNian().length());
                        } else {
                            xLabelValue = allHunYinDatas.get((int) value).getLiuNian();
                        }
                    } else {
                        xLabelValue = "";
                    }
                    return xLabelValue;
                }
            });

            // On API 18 and above a null fill drawable is set, and below that a transparent fill
            // colour. Filling is already turned off by setDrawFilled(false).
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = null;
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.TRANSPARENT);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
            // Zooming is disabled, and invalidate triggers a redraw with the new data.
            lineChart.setScaleEnabled(false);
            lineChart.invalidate();
        }
    }

    @Override
    protected void bindContent() {
        // Assumes the view's context is an Activity. The curve view receives the same array before
        // the chart is built.
        new ReportYinYuanCurveView().setData((Activity) getContext(),reportContent.yinYuanYunShi,this);
        setYinYuanData(reportContent.yinYuanYunShi);
    }
}
