/*
 * Fills a shared section layout for major-period and yearly data. Both public setters write a
 * title and pass the monthStatus entries to setCure, which plots them as a histogram with a year
 * axis. They also pass the items array to setCureDetail, which shows its text. setDaYunData reads
 * these from a nested "graph" object and also shows a summary; setJieXiData reads them from the
 * top level and hides the summary.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.MainReportHistogramView;
import cn.galvalix.ziweidoushu.report.StatutsData;
import cn.galvalix.ziweidoushu.report.dayun.HomeMonthView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述： 大运流年 及其解析的数据
 */

public class ReportDaYunView {

    private View mView;

    /**
     * array must be non-null. Each element becomes a StatutsData bar with finger display turned
     * off.
     */
    private void setCure(JSONArray array) {
        MainReportHistogramView histogramView = (MainReportHistogramView) mView.findViewById(R.id.report_dayun_cure);
        ArrayList<StatutsData> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(new StatutsData(array.optJSONObject(i)));
        }

        histogramView.setHasFinger(false);
        histogramView.setAllHunYinData(items);
        histogramView.setHorizontalName("年份");
    }

    private void setCureDetail(JSONArray array) {
        TextView textView = (TextView) mView.findViewById(R.id.report_dayun_cure_content);
        textView.setText(HomeMonthView.getText(array));
    }

    /**
     * 设置大运流年数据
     */
    public void setDaYunData(Activity activity, JSONObject obj, View view) {
        // mView is stored before the null check, so a later call uses this view even when obj is
        // null.
        mView = view;
        if (obj == null) {
            return;
        }
        TextView title = (TextView) mView.findViewById(R.id.report_dayun_item_title);
        title.setText(obj.optString("sectionTitle"));
        TextView content = (TextView) mView.findViewById(R.id.report_dayun_content);
        content.setText(ReportXianTianView.getDetail(obj.optJSONArray("summarize"), content.getTextSize()));
        // obj must contain a "graph" object, since optJSONObject's result is dereferenced
        // directly.
        setCure(obj.optJSONObject("graph").optJSONArray("monthStatus"));
        setCureDetail(obj.optJSONObject("graph").optJSONArray("items"));
    }

    /**
     * 设置流年解析
     */
    public void setJieXiData(Activity activity, JSONObject obj, View view) {
        // obj must be non-null, since it is read without a check.
        mView = view;
        TextView title = (TextView) mView.findViewById(R.id.report_dayun_item_title);
        title.setText(obj.optString("monthStatusTitle"));
        TextView content = (TextView) mView.findViewById(R.id.report_dayun_content);
        // The summary text is hidden in this mode. Only the title, histogram and detail text are
        // shown.
        content.setVisibility(View.GONE);
        setCure(obj.optJSONArray("monthStatus"));
        setCureDetail(obj.optJSONArray("items"));
    }
}
