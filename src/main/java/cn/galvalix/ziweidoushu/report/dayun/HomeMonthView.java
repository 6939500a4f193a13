/*
 * Fills a month section of a report from a JSON object. setData renders the "items" array as
 * styled detail text, the "monthStatus" array as bars in a histogram, and "monthStatusTitle" as a
 * heading. Each target view is looked up by id inside the view given at construction. getText is
 * static, so it can build the same detail text without an instance.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.report.MainReportHistogramView;
import cn.galvalix.ziweidoushu.report.StatutsData;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMonthView {
    private Activity mActivity;
    private View mView;

    public HomeMonthView(Activity activity, View view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * Each entry adds its title in bold red, a newline, all its content strings joined with no
     * separator, and another newline; [{title:"A",content:["x","y"]}] yields "A\nxy\n" with only
     * "A" styled. Each entry must be an object holding a "content" array, or the null lookup
     * throws.
     */
    public static SpannableStringBuilder getText(JSONArray monthPowerDetail) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < monthPowerDetail.length(); i++) {
            JSONObject item = monthPowerDetail.optJSONObject(i);
            JSONArray content = item.optJSONArray("content");
            String title = item.optString("title");

            // s1 and e1 bracket only the title, so neither span extends over the newline that
            // follows.
            int s1 = sb.length();
            sb.append(title);
            int e1 = sb.length();
            HomeTools.setBOLD(sb, s1, e1);

            sb.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.append("\n");
            for (int j = 0; j < content.length(); j++) {
                sb.append(content.optString(j));
            }
            sb.append("\n");
        }
        return sb;
    }

    /**
     * Each monthStatus object becomes one StatutsData in array order, and the whole list is handed
     * to the histogram in one call.
     */
    private void setCure(JSONArray monthStatus) {
        MainReportHistogramView mMainReportHistogramView = mView.findViewById(R.id.month_cure);
        ArrayList<StatutsData> mStatutsDataList = new ArrayList<>();
        for (int i = 0; i < monthStatus.length(); i++) {
            JSONObject item = monthStatus.optJSONObject(i);
            mStatutsDataList.add(new StatutsData(item));
        }
        mMainReportHistogramView.setHasFinger(false);
        mMainReportHistogramView.setAllHunYinData(mStatutsDataList);
        mMainReportHistogramView.setHorizontalName("日期");
    }

    private void setText(JSONArray monthPowerDetail) {
        TextView mTextView = mView.findViewById(R.id.home_month_power_detail);
        mTextView.setText(getText(monthPowerDetail));
    }

    private void setTitle(String monthStatusTitle) {
        TextView mTextView = mView.findViewById(R.id.home_month_power_title);
        mTextView.setText(monthStatusTitle);
    }

    /**
     * The parts are filled in the order text, histogram, title. A missing "items" or "monthStatus"
     * array yields null and throws inside the helper, so the later parts are not set.
     */
    public void setData(JSONObject data) {
        setText(data.optJSONArray("items"));
        setCure(data.optJSONArray("monthStatus"));
        setTitle(data.optString("monthStatusTitle"));
    }
}
