/*
 * Turns a report's JSON graph into a grouped bar chart with at most three series, plus up to three
 * tab buttons above it. bindContent takes the graph from reportContent, and initData first parses
 * "labels" into the series' names, colours and VIP flags, which setTimeStr shows on the tabs. It
 * then parses "groups" into the y1..y3 value lists and one HisogramItemData per group, and hands
 * them to setThreeBarChart. That method sets up the axes and calls setThreeBarChartData to build
 * or refresh the datasets. hisogramItemDatas is shared state: initData fills it, and the x-axis
 * formatter and the series colours read it later, so it must exist before the chart draws. Tab
 * clicks go to _MineYunShiHisogramListener with _type, both public fields that this class never
 * assigns.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.report.dayun.HomeButtonView;
import cn.galvalix.ziweidoushu.report.dayun.MineYunShiHisogram;
import cn.galvalix.ziweidoushu.report.dayun.TimeHistogramView;
import cn.galvalix.ziweidoushu.report.dayun.YunShiType;
import cn.galvalix.ziweidoushu.report.kingreport.HisogramItemData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportContentView3 extends ReportContentView {

	/**
	 * Found again on each bind. If the chart already holds data, setThreeBarChartData swaps in new
	 * values rather than building new datasets.
	 */
	private BarChart mChartPmOne;
	private TimeHistogramView timeHistogramView;
    /**
     * Holds one entry per group, in group order. Each title becomes that group's x-axis label, and
     * the first entry's column colours become the three series colours.
     */
    private List<HisogramItemData> hisogramItemDatas;

    /**
     * When this is null, tab clicks do nothing.
     */
    public MineYunShiHisogram.MineYunShiHisogramListener _MineYunShiHisogramListener;
    public YunShiType _type;

	/**
	 * Forwards a click only when the clicked view's id is power_histogram. setTimeStr gives this
	 * listener to the last shown tab when that tab's label is VIP-only.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.power_histogram) {
                onClickMineYunShiHisogramListener();
            }
        }
    };

    /**
     * Forwards every click with no check. It goes on every shown tab that does not get
     * onClickListener.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickMineYunShiHisogramListener();
        }
    };

    public ReportContentView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //随机数据的柱形图
    private BarData generateData(int cnt) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            entries.add(new BarEntry(i, (float) (Math.random() * 300.0) + 0.0f, Integer.valueOf(i)));
        }
        BarDataSet set = new BarDataSet(entries, "New DataSet " + cnt);
        set.setColors(getResources().getColor(R.color.text_red_color), getResources().getColor(R.color.shengong),
                getResources().getColor(R.color.xiantian), getResources().getColor(R.color.dayun),
                getResources().getColor(R.color.liunian), getResources().getColor(R.color.liuri));
        set.setBarShadowColor(Color.rgb(203, 203, 203));
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(set);
        BarData data = new BarData(sets);
        data.setBarWidth(0.3f);
        return data;
    }

	@Override
	protected void bindContent() {
        timeHistogramView = ((TimeHistogramView)findViewById(R.id.power_curve));

        // The cast throws ClassCastException if graph holds some other type. A null graph returns
        // early and leaves the chart unset.
        JSONObject __graph = ((JSONObject)reportContent.graph);
        if(__graph==null){
            return;
        }

        setHistogramView(__graph);
    }

    private void setHistogramView(JSONObject graph)
    {
        mChartPmOne = ((BarChart)findViewById(R.id.chart_pm_one));
        initData(graph);
    }

    private void initData(JSONObject graph)
    {
        //柱形图
        JSONArray barsjson= graph.optJSONArray("groups");

        ArrayList<Integer> labelCore = new ArrayList();
        ArrayList<String> labels = new ArrayList();
        ArrayList<Boolean> labelVIP= new ArrayList();
        ArrayList<Boolean> labelBVIP= new ArrayList();

        List<Integer> x = new ArrayList();

        JSONArray jlabel= graph.optJSONArray("labels");

        int len= jlabel.length();
        List<Integer> y1 = new ArrayList();
        List<Integer> y2 = new ArrayList();
        List<Integer> y3 = new ArrayList();

        JSONObject item;
        for (int i=0 ; i<len ; i++) {
            item = jlabel.optJSONObject(i);

            // Flattens a label written like a JSON array into one line per element. For ["早","晚"],
            // the "," between elements becomes a newline, then the quotes and brackets are
            // removed, which gives 早 and 晚 on two lines. The full-width quoted separator is
            // handled the same way.
            labels.add(item.optString("text").replace("\",\"","\n").replace("\"","").replace("[","").replace("]","").replace("”，“","\n"));
            // Color.parseColor throws IllegalArgumentException on an empty or malformed bgColor.
            labelCore.add(Color.parseColor(item.optString("bgColor")));
            // Only the exact string "Y" counts as true. Lowercase or missing values are false.
            labelVIP.add(item.optString("isVip").equals("Y")?true:false);
            labelBVIP.add(item.optString("isDiamondVip").equals("Y")?true:false);

        }

        // Runs before the groups are parsed, so the number of visible tabs depends only on the
        // label count, capped at three.
        setTimeStr(labelCore,labels,labelVIP);

        len=barsjson.length();

        hisogramItemDatas = new ArrayList();

        for (int i=0; i<len; i++)
        {
            // The x position of a group is simply its index, 0..n-1.
            x.add(i);

            HisogramItemData power = new HisogramItemData();

            item = barsjson.optJSONObject(i);

            JSONArray cols= item.optJSONArray("cols");
            JSONObject col;

            int l = cols.length();

            for (int j=0; j<l; j++) {
                col= cols.optJSONObject(j);

                String color= col.optString("color");

                int lc= Color.parseColor(color);
                int value = col.optInt("value");

                // Only columns 0 to 2 feed the chart series. Later columns are still matched to a
                // label and affect the power total and colour list below.
                switch (j)
                {
                    case 0:
                        // add(i, value) works as an append only while every earlier group added to
                        // the same list. If an earlier group had fewer columns, i exceeds the list
                        // size and add throws IndexOutOfBoundsException.
                        y1.add(i, value);
                        break;
                    case 1:
                        y2.add(i, value);

                        break;
                    case 2:
                        y3.add(i, value);
                        break;
                }
                // Column j is read against label j, so a group with more cols than labels throws
                // here. A value counts when its label is not VIP-only, or when the user has the
                // matching membership. isDiamondVip only matters when isVip is also "Y". Every
                // column keeps its colour, as each of the three bar series is drawn.
                boolean isVIP= (labelVIP.get(j) && UserInfo.getInstance().getIsVip()) || (labelBVIP.get(j) && UserInfo.getInstance().isDiamondVIP()) || !labelVIP.get(j);

                if (isVIP) {
                    power.addPower(value);
                }
                power.addColor(lc);

            }
            // foreColor must be a valid colour string, as for the columns.
            power.titleColor= Color.parseColor(item.optString("foreColor"));
            power.title = item.optString("name");
            hisogramItemDatas.add(power);
        }

        // Needs at least three labels, or labels.get(1) or get(2) throws
        // IndexOutOfBoundsException. The series names are always taken from the first three
        // labels.
        setThreeBarChart(mChartPmOne,x, y1, y2, y3, labels.get(0), labels.get(1), labels.get(2));
    }

    //初始化时柱形图
    public void setThreeBarChart(final BarChart barChart, final List<Integer> x, final List<Integer> y1, final List<Integer> y2, final List<Integer> y3, final String label1, final String label2, final String label3) {

        // The chart is fixed in place: zooming, scaling and highlight-on-drag are all off. Only
        // tap markers stay interactive.
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setExtraBottomOffset(10);
        barChart.setExtraTopOffset(30);
        barChart.setScaleEnabled(false);
        //禁止柱形图得移动
        barChart.setHighlightPerDragEnabled(false);

        //点击图表时显示的标记
        IMarker mv = new MPChartMarkerView(barChart.getContext(), R.layout.custom_marker_view);
        barChart.setMarker(mv);

        //设置柱形图的x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With granularity 0.2, labels can land on fractional positions, which is why the
        // formatter below rounds the value to find a group.
        float granularity=0.2f;//x轴最小间隔
        xAxis.setGranularity(granularity);

        xAxis.setLabelCount(x.size());   //X轴label文本的数量
        // Centring shifts each label position between grid lines. This suits grouped bars, where a
        // group spans a range of x rather than a single point.
        xAxis.setCenterAxisLabels(true); //X轴的标签居中显示
        xAxis.setDrawLabels(true);       //是否显示Label文本

        xAxis.setDrawGridLines(false);   //不画网格线

        for (int i=0 ; i<x.size() ; i++){
            Log.i("xAxisValue-->",""+String.valueOf(x.get(i)));
        }

        //自定义x轴标签文本
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.i("value-->",Math.ceil(value)+"---");
                // Rounds the axis value up to pick a group. For example, 2.3 picks group 3, and
                // -0.5 rounds to -0.0 and picks group 0. Values at or past the group count, or at
                // -1 or below, get an empty label.
                if(Math.ceil(value) < hisogramItemDatas.size() && Math.ceil(value) > -1){
                    return hisogramItemDatas.get((int)Math.ceil(value)).getTitle();
                }
                return "";
            }
        });

        //左Y轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);     // 设置Y轴 文本的位置
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);    //是否画Y轴的竖线

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casting to int truncates, so the left axis shows whole numbers only.
                return String.valueOf((int)value);
            }
        });
        // The y range is fixed at 0 to 12 whatever the data holds.
        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setAxisMaximum(12);

        //右侧Y轴不可见
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(true);

        //不显示图例
        barChart.getLegend().setEnabled(false);

        //进行数据赋值

        setThreeBarChartData(barChart, x, y1, y2, y3,label1,label2,label3);

        //设置Y方向的动画效果

        barChart.animateY(1500);
        //绘制之
        barChart.invalidate();
    }

    //柱形图赋值
    private void setThreeBarChartData(final BarChart barChart, final List<Integer> x, final List<Integer> y1, final List<Integer> y2, final List<Integer> y3, final String label1, final String label2, final String label3) {
        //柱形图里面表示长度的实体类
        ArrayList<BarEntry> yr1 = new ArrayList<>();
        ArrayList<BarEntry> yr2 = new ArrayList<>();
        ArrayList<BarEntry> yr3 = new ArrayList<>();

        // Each group index i gives one entry per series at x = i. Each of y1..y3 must hold at
        // least x.size() values.
        for (int i=0 ; i<x.size() ; i++){
            yr1.add(new BarEntry(x.get(i), y1.get(i)));
            yr2.add(new BarEntry(x.get(i), y2.get(i)));
            yr3.add(new BarEntry(x.get(i), y3.get(i)));
        }

        // On a later bind, only the values of the existing datasets change. Their labels, colours
        // and value formatter stay as first set, and there must be three datasets there.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) (barChart.getData().getDataSetByIndex(0));
            BarDataSet set2 = (BarDataSet) (barChart.getData().getDataSetByIndex(1));
            BarDataSet set3 = (BarDataSet) (barChart.getData().getDataSetByIndex(2));

            set1.setValues(yr1);
            set2.setValues(yr2);
            set3.setValues(yr3);

            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();

        } else {

            //创建柱形图的实体类
            BarDataSet dataSet1 = new BarDataSet(yr1, label1);
            BarDataSet dataSet2 = new BarDataSet(yr2, label2);
            BarDataSet dataSet3 = new BarDataSet(yr3, label3);

            //不同的颜色
            dataSet1.setColor(hisogramItemDatas.get(0).getColor(0));
            // All three series are coloured from the first group's first three column colours, not
            // from the label bgColors.
            dataSet2.setColor(hisogramItemDatas.get(0).getColor(1));
            dataSet3.setColor(hisogramItemDatas.get(0).getColor(2));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet1);
            dataSets.add(dataSet2);
            dataSets.add(dataSet3);

            BarData data = new BarData(dataSets);

            //设置字体大小
            data.setValueTextSize(4f);
            //设置bar宽度
            data.setBarWidth(0.3f);

            // Bar values are drawn as the level text from Tools, with newlines removed. The float
            // value is truncated to int first.
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return Tools.getPowerStrByLevel((int)value).replace("\n","");
                }
            });

            barChart.setData(data);
        }
        //设置柱状图的宽度
        barChart.getBarData().setBarWidth(0.2f);
        //根据组宽度与组数设置x轴范围
        barChart.getXAxis().setAxisMinimum(x.get(0));

        // The x range must use the same group and bar spaces as the groupBars call below so the
        // groups fit exactly. BarData.getGroupWidth is datasets × (barWidth + barSpace) +
        // groupSpace. With bar width 0.2 (which replaces the 0.3 set when the data was created),
        // that is 3 × 0.23 + 0.07 = 0.76, so five groups starting at 0 end at 3.8. x.get(0) throws
        // if there are no groups.
        barChart.getXAxis().setAxisMaximum(barChart.getBarData().getGroupWidth(0.07f, 0.03f) * x.size() + x.get(0));
        //设置groupbar
        barChart.groupBars(x.get(0), 0.07f, 0.03f);
    }

    private void initHisogram(JSONObject dataJson){
        MineYunShiHisogram mineYunShiHisogram= new MineYunShiHisogram(((Activity)getContext()),findViewById(R.id.yunshi_hisogram));
        mineYunShiHisogram.setData(dataJson);
        mineYunShiHisogram.hideDimonVip();
    }

    /**
     * Reports the current _type. Nothing happens while no listener is set.
     */
    private void onClickMineYunShiHisogramListener(){
        if(_MineYunShiHisogramListener!=null){
            _MineYunShiHisogramListener.clickHisogramView(_type);
        }
    }

    /**获取字符串*/
    private String transString(float c) {
        String tmpStr= Tools.getPowerStrByLevel((int)c);
        String r = "";
        tmpStr = tmpStr.replace("\n","");
        if(tmpStr!=null &&tmpStr.length()>0)
        {
            for (int i = 0; i < tmpStr.length(); i++){
                r+=tmpStr.charAt(i)+"\n";
            }
        }
        Log.i("trans-->",r);
        return r;
    }

    /**设置时间显示*/
    private void setTimeStr(ArrayList<Integer> labelCore,ArrayList<String> labels,ArrayList<Boolean> labelVIP){
        // Fills the three fixed tab slots. Slots past the label count are set to GONE, and this
        // method never makes them visible again. The single rp_vip_icon is overwritten on each
        // pass, so it reflects the last shown label: VIP flags [N, N, Y] leave it visible, and [Y,
        // N] leave it invisible.
        int titleCount = labelCore.size();
        for (int i = 0; i < 3; i++) {
            HomeButtonView timeTextView = getTextViewByIndex(i);
            if (i < titleCount) {//存在
                timeTextView.setText(labels.get(i));
                timeTextView.setColorBG(labelCore.get(i));
                findViewById(R.id.rp_vip_icon).setVisibility(labelVIP.get(i)? View.VISIBLE:View.INVISIBLE);
                // Only the last shown tab, and only when its label is VIP-only, gets the
                // id-filtered listener. Every other shown tab gets the plain one.
                if(titleCount-1 == i  && labelVIP.get(i) ){//最后一个
                    timeTextView.setOnClickListener(onClickListener);
                }else{
                    timeTextView.setOnClickListener(listener);
                }
            } else {//不存在
                timeTextView.setVisibility(View.GONE);
            }
        }
    }
    private HomeButtonView getTextViewByIndex(int i) {
        // Index 0 and any unknown index both map to the left tab.
        switch (i) {
            case 1:
                return (HomeButtonView) findViewById(R.id.type_middle);
            case 2:
                return (HomeButtonView) findViewById(R.id.type_right);
            case 0:
            default:
                return (HomeButtonView) findViewById(R.id.type_left);
        }
    }
}
