/*
 * Hosts a date-selection web page in a WebView and bridges it to a native lunar date picker. The
 * page calls selectDate through the JavaScript interface, which records the start or end mode in
 * statusStr and shows the picker on the UI thread. When the user confirms, onTimeSelect builds a
 * lunar-plus-solar string and calls obtainStartDate or obtainEndDate back in the page. A page call
 * to intoDetails opens ZeRiActivity with the page's data string.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.FragmentZeriBinding;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.utils.ChinaDate;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;

import java.util.Calendar;
import java.util.Date;

/**
 * 择日：页内加载择日H5。页面经QFGJsInterface弹出农历日期选择器（结果回传obtainStartDate/obtainEndDate），
 * 选中某日后进入ZeRiActivity，与ShopWebActivity的择日页相同。
 */
public class ZeriFragment extends Fragment {

    FragmentZeriBinding binding;
    private TimePickerViewsSS pvCustomLunar;
    /**
     * Mode set by the page through selectDate; only the exact value "end" sends the result to
     * obtainEndDate, and any other value, including the initial one, sends it to obtainStartDate.
     */
    private String statusStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zeri, container, false);
        // The picker is built before the page starts loading so pvCustomLunar is already set when
        // the page asks for it; selectDate skips show() while it is null.
        initLunarPicker();
        initWebView();
        return binding.getRoot();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings s = binding.webView.getSettings();
        // JavaScript must be on for the page to run at all and to reach QFGJsInterface.
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        // The page reaches the methods below under the global name QFGJsInterface; only methods
        // marked @JavascriptInterface are callable from it.
        binding.webView.addJavascriptInterface(new QFGJsInterface(), "QFGJsInterface");
        // The query carries the user id, app version, stored contactIds, client A, language, time
        // zone offset and the currently selected date from TimeUtils.dataStr.
        binding.webView.loadUrl("http://nginx.app.example/web-zeri/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr);
    }

    /**
     * 农历日期选择器，选中后把"农历月日,公历年月日"交给页面
     */
    private void initLunarPicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the allowed range runs from 1 January 1900 to 31
        // December 2099.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String timeText) {
                if (date == null) {
                    return;
                }
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int solarYear = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based; adding 1 gives the 1 to 12 value that solarToLunar
                // and the text below expect.
                int solarMonth = c.get(Calendar.MONTH) + 1;
                int solarDate = c.get(Calendar.DATE);
                // Only indexes 1, 2 and 3 of the result are read, used as lunar month, lunar day
                // and leap flag, where 1 adds the 闰 prefix.
                int[] lunarDate = LunarCalendar.solarToLunar(solarYear, solarMonth, solarDate);
                String lunarMonth = (lunarDate[3] == 1 ? "闰" : "") + ChinaDate.nStr1[lunarDate[1]] + "月";
                // For a pick of 5 March 2024 the argument is ('<lunar month><lunar
                // day>,2024年3月5日'), one quoted JavaScript string with two comma-separated parts.
                String arg = "('" + lunarMonth + ChinaDate.getChinaDate(lunarDate[2]) + "," + solarYear + "年" + solarMonth + "月" + solarDate + "日" + "')";
                // Loading a javascript: URL runs the call inside the current page instead of
                // navigating away from it.
                binding.webView.loadUrl("javascript:" + ("end".equals(statusStr) ? "obtainEndDate" : "obtainStartDate") + arg);
            }
        }).setDate(Calendar.getInstance()).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {
                    @Override
                    public void customLayout(View v) {
                        ((ImageView) v.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the wheels' current date through the
                                // OnTimeSelectListener above, so the page is updated before the
                                // picker closes.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ((ImageView) v.findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        ((CheckBox) v.findViewById(R.id.cb_lunar)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's current mode instead of reading isChecked, so
                                // each change of the box toggles between lunar and solar wheels
                                // once.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Methods here are called from the WebView's JavaScript bridge thread, not the UI thread.
     */
    private class QFGJsInterface {
        //跳转详情页
        @JavascriptInterface
        public void intoDetails(String data) {
            // Null or empty data from the page is ignored; otherwise the raw string is handed over
            // unchanged as the "data" extra.
            if (!TextUtils.isEmpty(data)) {
                Intent intent = new Intent(getActivity(), ZeRiActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }

        //弹出日历
        @JavascriptInterface
        public void selectDate(String data) {
            // Written before the picker is shown, so the later onTimeSelect on the UI thread sees
            // the mode for this request.
            statusStr = data;
            // Views may only be touched on the UI thread, hence the post from the bridge thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pvCustomLunar != null) {
                        pvCustomLunar.show();
                    }
                }
            });
        }
    }
}
