/*
 * Shows almanac data for one chosen date: the intent's "data" extra sets the first date, and the
 * date picker and the previous/next buttons change it later, each through initDataStr. initDataStr
 * asks HuangLiPresenter for almanac and nine-palace flying-star data, which come back through
 * showHuangLi and showJiuGongFeiXing and fill the text views and recycler adapters. A WebView
 * loads a bundled HTML page, and JavaScript calls wait in allCallJsFunction and run one at a time.
 * Each call carries a callback code, and a reply with that code, from BaziJsData or from
 * evaluateJavascript, removes the call and starts the next one. initView creates binding,
 * calendar, the picker and the presenter, so it must run before any date change.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.AppBaseActivity;
import cn.galvalix.ziweidoushu.databinding.ActivityZeriBinding;
import cn.galvalix.ziweidoushu.network.GsonUtils;
import cn.galvalix.ziweidoushu.network.ImageLoad;
import cn.galvalix.ziweidoushu.network.adapter.GuaAdapter;
import cn.galvalix.ziweidoushu.network.adapter.HomeTabAdapter;
import cn.galvalix.ziweidoushu.network.adapter.JiuGongAdapter;
import cn.galvalix.ziweidoushu.network.adapter.ShiChenAdapter;
import cn.galvalix.ziweidoushu.network.bean.HuangLiBean;
import cn.galvalix.ziweidoushu.network.bean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushu.network.bean.LunarDayShowBean;
import cn.galvalix.ziweidoushu.network.bean.ShenChenBean;
import cn.galvalix.ziweidoushu.network.mvp.presenter.HuangLiPresenter;
import cn.galvalix.ziweidoushu.network.mvp.view.HuangLiView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.js.JSData;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.utils.ChinaDate;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.utils.LunarCalendars;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName ZeRiActivity
 * 择日
 */

public class ZeRiActivity extends AppBaseActivity implements View.OnClickListener, HuangLiView {
    /**
     * Data-binding root for activity_zeri, created in initView; every view update below goes
     * through it, so nothing may touch it before initView.
     */
    ActivityZeriBinding binding;
    /**
     * Created in initView after the recyclers are set up; initDataStr skips both network loads
     * while it is still null.
     */
    private HuangLiPresenter presenter;
    /**
     * Year/month/day picker built in initLunarPicker, limited to 1900-01-01 through 2099-12-31.
     */
    private TimePickerViewsSS pvCustomLunar;
    /**
     * Holds the date currently shown. initDataStr overwrites it from the parsed string, and the
     * previous/next buttons step it by one day.
     */
    private Calendar calendar;//用于日期的加减
    /**
     * year, month and day mirror calendar; month is 1-based because it is read as Calendar.MONTH +
     * 1.
     */
    private int day;
    private int month;
    private int year;
    private Typeface typeFace;
    private String toDay;
    /**
     * These lists are handed to the adapters in initYiJiRecycler and are later cleared and
     * refilled in place before notifyDataSetChanged, so they are never reassigned.
     */
    private List<String> yiList = new ArrayList<>();
    private List<String> jiList = new ArrayList<>();
    private List<String> ziweiYiList = new ArrayList<>();
    private List<String> ziweiJiList = new ArrayList<>();
    private List<String> guaList = new ArrayList<>();
    private List<ShenChenBean> shiChenList = new ArrayList<>();
    private HomeTabAdapter tabYiAdapter;
    private HomeTabAdapter tabJiAdapter;
    private ShiChenAdapter shiChenAdapter;
    private JiuGongAdapter jiuGongAdapter;
    private boolean isCe = false;
    WebView bazi_web;
    private String datas;
    private String types;
    private HuangLiBean huangLiBeans;
    public static boolean isPay;
    /**
     * The intent's "data" extra with 年 and 月 replaced by "-" and 日 removed, so Y年M月D日 becomes
     * "Y-M-D", the form initDataStr parses.
     */
    private String dataStr;
    /**
     * Sent as the contact id with both presenter requests; this class never assigns it another
     * value.
     */
    private String contactId = "";
    private GuaAdapter guaAdapter;
    /**
     * Found inside the picker's custom layout, so it is set only once customLayout has run during
     * build().
     */
    private CheckBox cb_lunar;

    /**
     * Makes strData the shown date: it requests almanac and flying-star data, stores the string in
     * TimeUtils.dataStr and datas, queues the settings script and the four-pillar script, then
     * updates calendar, the solar label and the picker. Any exception is printed and swallowed, so
     * a bad string leaves the remaining steps undone.
     */
    private void initDataStr(String strData) {
        try {
            // A null or empty string changes nothing; the previous date stays on screen.
            if (!TextUtils.isEmpty(strData)) {
                try {
                    // During initView the presenter already exists when this runs; the check
                    // covers calls made before that point.
                    if (presenter != null) {
                        presenter.loadHuangLi(contactId, strData);
                        //获取九宫飞星
                        presenter.loadJiuGongFeiXing(contactId, strData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //页面相互传递时间
                TimeUtils.dataStr = strData;
                // datas must be set before saveInfoToJS, because that method builds its script
                // argument from it.
                datas = strData;
                //webview结构带入数据————真太阳和八字带入
                runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                saveInfoToJS();
                // When parsing fails, calendar keeps its previous date, and year, month, day and
                // the solar label below show that older date.
                Date date = TimeUtils.parseDate(strData);
                if (calendar != null) {
                    if (date != null) {
                        calendar.setTime(date);
                    }
                }
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                //公历默认显示
                String solarData = year + "年" + month + "月" + day + "日";
                // Not zero-padded, so the label reads Y年M月D日 exactly as the Calendar fields give
                // it.
                binding.solarData.setText(solarData);
                //设置选中时间
                if (pvCustomLunar != null) {
                    // A separate Calendar is used, so the picker never holds the calendar field
                    // that the day buttons change.
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(TimeUtils.parseDate(strData));
                    pvCustomLunar.setDate(instance);
                }
                //获取农历日
                int[] lunar = LunarCalendars.solarToLunar(year, month, day);
                // lunar[1] indexes ChinaDate.nStr1 for the month name, and lunar[2] is passed to
                // ChinaDate.getChinaDate for the day name.
                String curLunarMonth = ChinaDate.nStr1[lunar[1]] + "月";
                String curLunarDay = ChinaDate.getChinaDate(lunar[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HuangLiView callback that hides the lunar-year day-count line and the 立春 line.
     */
    @Override
    public void hideDate() {
        binding.lunarYearDaysNum.setVisibility(View.GONE);
        binding.lunarYearLiChun.setVisibility(View.GONE);
    }

    /**
     * Builds the custom date picker with only the year, month and day wheels enabled (the first
     * three setType flags), a red divider and the 1900–2099 range. A confirmed selection is
     * formatted as yyyy-MM-dd and sent to initDataStr, the same path the day buttons use.
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        //时间选择器
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v, String dat) {
                if (date != null) {
                    // Zero-padded, unlike the "Y-M-D" strings built by the day buttons; both forms
                    // go through TimeUtils.parseDate in initDataStr.
                    String strData = TimeUtils.getFormatDate(date, "yyyy-MM-dd");
                    if (!TextUtils.isEmpty(strData)) {
                        initDataStr(strData);
                    }
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {

                    @Override
                    public void customLayout(final View v) {
                        final ImageView tvSubmit = (ImageView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current date to onTimeSelect, and
                                // dismiss then closes the dialog; cancel only dismisses, so no
                                // date change happens.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's current mode instead of reading isChecked, so
                                // the box and the mode stay in step only while each check change
                                // causes exactly one flip.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
        // The picker starts in solar mode. If the box starts unchecked, the setChecked(true) below
        // fires the listener, which flips the picker once to the other mode.
        pvCustomLunar.setLunarCalendar(false);
        // Needs cb_lunar to be non-null, which holds only because build() has already run
        // customLayout.
        cb_lunar.setChecked(true);
    }

    private void setTimePickerChildWeight(View wheelTime, float y, float m) {

    }

    /**
     * Called from onCreate. It reads the date extra, builds the picker, wires the buttons, creates
     * the adapters and presenter, loads the first date, then sets up the WebView.
     */
    @Override
    public void initView() {
        binding = (ActivityZeriBinding) DataBindingUtil.setContentView(this, R.layout.activity_zeri);
        calendar = Calendar.getInstance();//获取当前时间
        dataStr = getIntent().getStringExtra("data");
        // Example: Y年M月D日 becomes "Y-M-D"; the title below still shows the unconverted extra.
        dataStr = dataStr.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
        binding.title.setText(getIntent().getStringExtra("data"));
        //时间选择器
        initLunarPicker();
        binding.solarData.setOnClickListener(this);
        binding.lunchLeft.setOnClickListener(this);
        binding.lunchRight.setOnClickListener(this);
        binding.qifugong.setOnClickListener(this);
        binding.returnIv.setOnClickListener(this);
        // Opens ShopWebActivity with a query built from user id, app version, stored contact id,
        // language, time-zone offset, the shared TimeUtils.dataStr and intoType=yi. The date is
        // read at click time, so it follows the day currently shown.
        binding.yi.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                intent.putExtra("types", "mingci");
                intent.putExtra("url", "http://nginx.app.example/web-zeri/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=yi");
                startActivity(intent);
            }
        });
        binding.ji.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                intent.putExtra("types", "mingci");
                intent.putExtra("url", "http://nginx.app.example/web-zeri/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=ji");
                startActivity(intent);
            }
        });
        //日历农历字体
        typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.lunchData.setTypeface(typeFace);

        // Runs after the font is loaded because JiuGongAdapter receives typeFace in its
        // constructor; swapping the order would pass it null.
        initYiJiRecycler();
        // Created after the adapters exist, so the presenter's callbacks always find adapters to
        // update.
        presenter = new HuangLiPresenter(this, this);
        // Falls back to the date last stored in TimeUtils.dataStr when the converted extra is
        // empty.
        if (!TextUtils.isEmpty(dataStr)) {
            initDataStr(dataStr);
        } else {
            initDataStr(TimeUtils.dataStr);
        }
        // Scripts queued by initDataStr wait in posted runnables until after onCreate returns;
        // onPageFinished also queues the same two calls again once the page's functions exist.
        initWebView();
    }

    //宜忌
    private void initYiJiRecycler() {
        //九宫格数据
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Nested scrolling is turned off on each list so they scroll with the surrounding page
        // instead of on their own.
        binding.jiugongRecycler.setNestedScrollingEnabled(false);
        // Uses typeFace, so initView must load the font before calling this method.
        jiuGongAdapter = new JiuGongAdapter(ZeRiActivity.this, typeFace);
        binding.jiugongRecycler.setAdapter(jiuGongAdapter);
        //样式颜色
        GradientDrawable yiGradientDrawable = (GradientDrawable) binding.yi.yjFl.getBackground();
        // The cast above requires the yi/ji panel backgrounds to be shape drawables; any other
        // drawable type would throw ClassCastException here.
        yiGradientDrawable.setColor(getResources().getColor(R.color.wannianli_color));
        binding.yi.yjTv.setText("宜");
        GradientDrawable jiGradientDrawable = (GradientDrawable) binding.ji.yjFl.getBackground();
        jiGradientDrawable.setColor(getResources().getColor(R.color.wannianli_green));
        binding.ji.yjTv.setText("忌");
        //宜
        binding.yi.tabRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.yi.tabRecycler.setNestedScrollingEnabled(false);
        tabYiAdapter = new HomeTabAdapter(this, ziweiYiList, "");
        binding.yi.tabRecycler.setAdapter(tabYiAdapter);
        //忌
        binding.ji.tabRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.ji.tabRecycler.setNestedScrollingEnabled(false);
        tabJiAdapter = new HomeTabAdapter(this, ziweiJiList, "ji");
        binding.ji.tabRecycler.setAdapter(tabJiAdapter);
        //十二时辰吉凶
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tableShenChen.tableRecycler.setNestedScrollingEnabled(false);
        binding.tableShenChen.tableRecycler.setLayoutManager(layoutManager);
        // The strip of twelve two-hour periods scrolls horizontally; showHuangLi later scrolls it
        // to a position based on the current hour.
        shiChenAdapter = new ShiChenAdapter(this, shiChenList);
        binding.tableShenChen.tableRecycler.setAdapter(shiChenAdapter);
        //六十四卦
        binding.guaRecycler.setNestedScrollingEnabled(false);
        binding.guaRecycler.setLayoutManager(new LinearLayoutManager(this));
        guaAdapter = new GuaAdapter(this, guaList);
        binding.guaRecycler.setAdapter(guaAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.solarData:
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.lunchLeft:
                //上一天
                calendar.add(Calendar.DATE, -1);
                // calendar.add has already rolled the month and year over where needed, so
                // stepping back from the 1st gives the last day of the previous month before the
                // string is rebuilt here.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                initDataStr(year + "-" + month + "-" + day);
                break;
            case R.id.lunchRight:
                calendar.add(Calendar.DATE, 1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                initDataStr(year + "-" + month + "-" + day);
                break;
            case R.id.returnIv:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (typeFace != null) {
            typeFace = null;
            System.gc();
        }
        JSData.getInstance().setJSDataCallBackListener(null);
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    //webView
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int callBackCode, String parmas) {
            // Handles only replies with code 1, which saveInfoToJS requests. Short payloads are
            // ignored; for example evaluateJavascript reports "null" (four characters) when the
            // script returns nothing.
            if (callBackCode == 1 && parmas.length() > 10) {
                LunarDayShowBean lunarDayShowBean = GsonUtils.getGson().fromJson(parmas, LunarDayShowBean.class);
                binding.lunchData.setText(lunarDayShowBean.getLunarMonth() + lunarDayShowBean.getLunarDay());
                binding.year.setText(lunarDayShowBean.getNianZhu() + "年 ");
                binding.month.setText(lunarDayShowBean.getYueZhu() + "月 ");
                binding.day.setText(lunarDayShowBean.getRiZhu() + "日 ");
            }
        }

    };
    /**
     * Created during field setup on the main thread, so every runnable posted to it runs on the UI
     * thread, where the views and the queue may be touched.
     */
    Handler baziHandler = new Handler();
    /**
     * Sets up the WebView that computes lunar dates and pillars: JavaScript on, no caching, JSData
     * exposed as BaziJsData, and the local feiXinginterface.html loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        JSData data = JSData.getInstance();
        bazi_web = (WebView) binding.getRoot().findViewById(R.id.bazi_web);
        WebSettings webSettings = bazi_web.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        // Clearing the cache and using LOAD_NO_CACHE makes each load read the bundled asset again
        // instead of a cached copy.
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        bazi_web.addJavascriptInterface(data, "BaziJsData");//供JS回调的对象
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // Registered before the page loads, so replies sent through BaziJsData during the first
        // script runs already reach jsBackListener.
        JSData.getInstance().setJSDataCallBackListener(jsBackListener);
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //加载webView 数据
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        saveInfoToJS();
                    }
                });
            }
        });
    }
    /**
     * Receives replies the page sends through BaziJsData. These can arrive off the UI thread, so
     * it posts to baziHandler before touching the queue.
     */
    private JSData.JSDataCallBackListener jsBackListener = new JSData.JSDataCallBackListener() {
        @Override
        public void callback(final int backCode, final String str) {
            Log.e("TAG", "JS BackCode : " + backCode + " , Str : " + str);
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(backCode, str);
                }
            });
        }
    };
    //webView 处理
    private boolean isRunJS = false;
    /**
     * One queued script call: the code that a reply must carry to complete it, the script text and
     * an optional handler for the reply.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callCode, String fun, JSInterface js) {
            mCallBackCode = callCode;
            mFun = fun;
            mJS = js;
        }
    }
    /**
     * FIFO queue of pending script calls. The head stays in the list while it runs and is removed
     * only when a reply with a matching code arrives.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();

    /**
     * Finds the first queued entry whose code equals backCode, passes the reply to its handler,
     * removes it, clears the running flag and starts the next call. A reply whose code matches no
     * entry is dropped and leaves the queue as it was.
     */
    final void removeCallBackNew(int backCode, String str) {
        for (int i = 0, len = allCallJsFunction.size(); i < len; i++) {
            JSFunData jsData = allCallJsFunction.get(i);
            if (jsData.mCallBackCode == backCode) {
                if (jsData.mJS != null) {
                    jsData.mJS.callback(backCode, str);
                }
                allCallJsFunction.remove(jsData);
                isRunJS = false;
                runJs();
                return;
            }
        }
    }
    /**
     * Starts the head of the queue unless a call is already running; an empty queue resets the
     * flag so the next runBaZiJsFunction can start at once.
     */
    private void runJs() {
        if (isRunJS) {
            return;
        }
        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }
        // The entry is only read, not removed, so a second runJs while isRunJS is true cannot
        // start a second call.
        JSFunData jsData = allCallJsFunction.get(0);
        handlerRunJS(jsData);

    }

    /**
     * Constant true, so every script run is logged in full.
     */
    private static final boolean isJSDebug = true;

    /**
     * Runs one script call on the UI thread: it tells JSData the call's code, then runs the script
     * with evaluateJavascript on API 19 and later, or loadUrl on older devices.
     */
    private void handlerRunJS(final JSFunData data) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                // Must be set before the script runs, so JSData has this call's code when the page
                // replies through BaziJsData.
                JSData.getInstance().setBackCode(data.mCallBackCode);
                if (isJSDebug) {
                    Log.e("TAG", "JS Run : Old : " + data.mFun);
                }
                // With the "javascript:" prefix the same string works for both loadUrl and
                // evaluateJavascript.
                String javascriptUrl = "javascript:"+data.mFun;
                if (bazi_web == null) {
                    return;
                }
                // Below API 19 only loadUrl is used, which returns no result, so those calls
                // finish only through the BaziJsData callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //此 evaluateJavascript 只有android 4.4以上才支持
                    bazi_web.evaluateJavascript(javascriptUrl, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String s) {
                            Log.e("TAG", "JS BackCode : " + data.mCallBackCode + " , Str : " + s);
                            baziHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On KITKAT and above, a reply can come from both this result
                                    // and BaziJsData. This result only completes its own entry if
                                    // that entry is still queued.
                                    if (allCallJsFunction.contains(data)) {
                                        // Whichever reply arrives first completes the call; the
                                        // contains check keeps the second reply from removing a
                                        // different entry that has the same code.
                                        removeCallBackNew(data.mCallBackCode, s);
                                    }
                                }
                            });
                        }
                    });
                }else{
                    //4.4以前使用loadUrl执行
                    bazi_web.loadUrl(javascriptUrl);
                }

            }
        });
    }
    /**
     * Appends a call to the queue and tries to start it; it always returns true, even when the
     * call has to wait behind another.
     */
    public boolean runBaZiJsFunction(int callBackCode, String fun, JSInterface js) {
        JSFunData data = new JSFunData(callBackCode, fun, js);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }

    //传值通用方法
    public void saveInfoToJS() {
        // Needs datas in "Y-M-D" form. An empty or dash-free date queues nothing, so the lunar and
        // pillar labels keep their old text.
        if (!TextUtils.isEmpty(datas)) {
            if (datas.contains("-")) {
                // Builds getDateSiZhu("<language>,Y,M,D,子"); for "Y-M-D" the dashes become commas.
                // Code 1 sends the reply to jsInterface, which fills the lunar date and pillar
                // labels.
                runBaZiJsFunction(1, "getDateSiZhu("
                        + "\"" + AppData.getPPS_Text() + "," + datas.replaceAll("-", ",") + "," + "子" + "\")", jsInterface);
            }
        }
    }
    @Override
    public void showHuangLi(HuangLiBean bean) {
        if (bean != null) {
            try {
                huangLiBeans = bean;
                // The almanac block becomes visible only after the first non-null bean arrives.
                binding.huangliContent.setVisibility(View.VISIBLE);
                HuangLiBean.LaoHuangLi laoHuangLi = huangLiBeans.getLaoHuangLi();
                if (laoHuangLi != null) {
                    String todayJieQiName = laoHuangLi.getTodayJieQiName();
                    if (!TextUtils.isEmpty(todayJieQiName)) {
                        binding.jieqiRight.setText(todayJieQiName);
                    }
                    //日历界面顶部流年信息
                    binding.yearWuXing.setText(laoHuangLi.getNianWuXing());
                    binding.monthWuXing.setText(laoHuangLi.getYueWuXing());
                    binding.dayWuXing.setText(laoHuangLi.getRiWuXing());
                    binding.shuxing.setText("[" + laoHuangLi.getShuXiang() + "]" + " " + laoHuangLi.getDayOfWeek() + " " + laoHuangLi.getWeekNumber());
                    //月令 吾侯 月相
                    String yuemingStr = showText(getResources().getString(R.string.yueming), laoHuangLi.getYueming());
                    String wuhouStr = showText(getResources().getString(R.string.wuhou), laoHuangLi.getWuhou());
                    String yuexiangStr = showText(getResources().getString(R.string.yuexiang), laoHuangLi.getYuexiang());
                    binding.yueming.setText(Html.fromHtml(yuemingStr + "\t\t" + wuhouStr + "\t\t" + yuexiangStr));
                    //日禄 日禄日
                    String riluStr = showText(getResources().getString(R.string.rilu), laoHuangLi.getRilu());
                    String rulueri = showText(getResources().getString(R.string.rulueri), laoHuangLi.getRulueri());
                    binding.rilu.setText(Html.fromHtml(riluStr + "\t\t" + rulueri));
                    List<HuangLiBean.LaoHuangLi.CurMonthJieQis> curMonthJieQis = laoHuangLi.getCurMonthJieQis();
                    //本月节气
                    if (null != curMonthJieQis && curMonthJieQis.size() > 0) {
                        // Shows at most the first two solar terms of the month; a third or later
                        // entry is not displayed.
                        if (curMonthJieQis.size() == 1) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis curMonthJieQi = curMonthJieQis.get(0);
                            String str = showTextBlack(curMonthJieQi.getName(), curMonthJieQi.getDesc());
                            binding.jieqi1.setText(Html.fromHtml(str));
                        } else if (curMonthJieQis.size() >= 2) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis curMonthJieQi = curMonthJieQis.get(0);
                            HuangLiBean.LaoHuangLi.CurMonthJieQis curMonthJieQi1 = curMonthJieQis.get(1);
                            String str = showTextBlack(curMonthJieQi.getName(), curMonthJieQi.getDesc());
                            binding.jieqi1.setText(Html.fromHtml(str));
                            String str1 = showTextBlack(curMonthJieQi1.getName(), curMonthJieQi1.getDesc());
                            binding.jieqi2.setText(Html.fromHtml(str1));
                        }
                    }
                    //显示当天的节气
                    if (!TextUtils.isEmpty(todayJieQiName)) {
                        binding.jieqiRightRl.setVisibility(View.VISIBLE);
                        binding.jieqiRight.setText(todayJieQiName);
                    } else {
                        binding.jieqiRightRl.setVisibility(View.GONE);
                    }
                    //宜忌
                    yiList.clear();
                    // All four lists and both flow layouts are cleared before refilling, so items
                    // from the previous date do not pile up when the user changes days.
                    jiList.clear();
                    ziweiYiList.clear();
                    ziweiJiList.clear();
                    List<String> todayYis = laoHuangLi.getTodayYis();
                    LayoutInflater layoutInflater=LayoutInflater.from(ZeRiActivity.this);
                    binding.ji.flow.removeAllViews();
                    binding.yi.flow.removeAllViews();
                    // getTodayYis and getTodayJis are looped over without null checks, so the bean
                    // must supply both lists, even if they are empty.
                    for(int i=0;i<todayYis.size();i++){
                        View view = layoutInflater.inflate(R.layout.string_black_layout,null);
                        TextView textView = view.findViewById(R.id.name);
                        textView.setText(todayYis.get(i));
                        // Each tag opens the same yi detail page as the yi panel, using the date
                        // stored in TimeUtils.dataStr at click time.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                                intent.putExtra("types", "mingci");
                                intent.putExtra("url", "http://nginx.app.example/web-zeri/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=yi");
                                startActivity(intent);
                            }
                        });
                        binding.yi.flow.addView(view);
                    }
                    List<String> todayJis = laoHuangLi.getTodayJis();
                    for(int i=0;i<todayJis.size();i++){
                        View view = layoutInflater.inflate(R.layout.string_black_layout,null);
                        TextView textView = view.findViewById(R.id.name);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ZeRiActivity.this, ShopWebActivity.class);
                                intent.putExtra("types", "mingci");
                                intent.putExtra("url", "http://nginx.app.example/web-zeri/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=ji");
                                startActivity(intent);
                            }
                        });
                        textView.setText(todayJis.get(i));
                        binding.ji.flow.addView(view);
                    }
                    List<String> ziweiTodayYis = laoHuangLi.getZiweiTodayYis();
                    List<String> ziweiTodayJis = laoHuangLi.getZiweiTodayJis();
                    // yiList and jiList are refilled here, but no adapter uses them; the tab
                    // adapters show only the ziwei lists below.
                    yiList.addAll(todayYis);
                    jiList.addAll(todayJis);
                    // The ziwei heading text is shown only when the matching list has entries, so
                    // an empty list hides the label as well as the tags.
                    if (ziweiTodayYis != null && ziweiTodayYis.size() > 0) {
                        ziweiYiList.addAll(ziweiTodayYis);
                        binding.yi.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.yi.text.setVisibility(View.GONE);
                    }
                    if (ziweiTodayJis != null && ziweiTodayJis.size() > 0) {
                        ziweiJiList.addAll(ziweiTodayJis);
                        binding.ji.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.ji.text.setVisibility(View.GONE);
                    }
                    if (tabYiAdapter != null) {
                        tabYiAdapter.notifyDataSetChanged();
                    }
                    if (tabJiAdapter != null) {
                        tabJiAdapter.notifyDataSetChanged();
                    }
                    //喜神 福神 财神方位
                    binding.shenPos.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.xishen), laoHuangLi.getXiShenPos())
                            + "\t\t" + showTextBlack(getResources().getString(R.string.fushen), laoHuangLi.getFuShenPos())
                            + "\t\t" + showTextBlack(getResources().getString(R.string.caishen), laoHuangLi.getCaiShenPos())));
                    //表格数据
                    initTable(laoHuangLi);
                    // Cleared even when the new list is null or empty, but the adapter is notified
                    // only in the non-empty branch.
                    shiChenList.clear();
                    List<ShenChenBean> shiChengBasicInfoList = laoHuangLi.getShiChengBasicInfoList();
                    if (shiChengBasicInfoList != null && shiChengBasicInfoList.size() > 0) {
                        shiChenList.addAll(shiChengBasicInfoList);
                        if (shiChenAdapter != null) {
                            shiChenAdapter.notifyDataSetChanged();
                        }
                        // Scrolls the strip to the position TimeUtils derives from the current
                        // clock hour, not from the hour of the selected date.
                        int hour = TimeUtils.getHour(TimeUtils.getHour());
                        binding.tableShenChen.tableRecycler.scrollToPosition(hour);
                    }

                    //六十四卦桂象描述  六十四卦图片
                    ImageLoad.loadImage(ZeRiActivity.this, laoHuangLi.getGuaXiangPic(), binding.guaIv);
                    // The image load runs even when the description is empty, so the picture and
                    // the text can be updated separately.
                    String guaxiangDesc = laoHuangLi.getGuaxiangDesc();
                    if (!TextUtils.isEmpty(guaxiangDesc)) {
                        // Splits at the first full-width "）": the text before it is drawn in
                        // #715CD0, followed by "）" and a line break, then the rest in dark text.
                        // For "A）B" the result is "A）", a break, then "B".
                        if (guaxiangDesc.contains("）")) {
                            // The -1 limit keeps empty trailing parts, so split[1] exists whenever
                            // "）" is present; text after a second "）" is dropped.
                            String[] split = guaxiangDesc.split("）", -1);
                            String guaImgDesc = showTextOrange(split[0]) + "）" + "<br>" + showTextHei(split[1]);
                            binding.guaTv.setText(Html.fromHtml(guaImgDesc));
                        } else {
                            String guaImgDesc = showTextHei(guaxiangDesc);
                            binding.guaTv.setText(Html.fromHtml(guaImgDesc));
                        }
                    }
                    List<String> guaXiang = laoHuangLi.getGuaXiang();
                    // Replaced only when the new list has entries, so a missing list keeps the
                    // previous date's hexagram lines.
                    if (guaXiang != null && guaXiang.size() > 0) {
                        guaList.clear();
                        guaList.addAll(guaXiang);
                        if (guaAdapter != null) {
                            guaAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showJiuGongFeiXing(JiuGongFeiXingBean bean) {
        if (bean != null) {
            try {
                JiuGongFeiXingBean.JiuGongFeiXing jiuGongFeiXing = bean.getJiuGongFeiXing();
                if (jiuGongFeiXing != null) {
                    List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> danGongFeiXingList = jiuGongFeiXing.getDanGongFeiXingList();
                    if (danGongFeiXingList != null && danGongFeiXingList.size() > 0) {
                        jiuGongAdapter.setList(danGongFeiXingList);
                    }
                    binding.yearJg.setText(jiuGongFeiXing.getYearSummary());
                    binding.monthJg.setText(jiuGongFeiXing.getMonthSummary());
                    binding.dayJg.setText(jiuGongFeiXing.getDaySummary());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 左边x 右边 x
     *
     * @param lable
     * @param value
     * @return
     */
    private String showText(String lable, String value) {
        // Returns HTML for Html.fromHtml: the label and a space in #715CD0, then the value in
        // #666666. Both strings are inserted as they are, so any markup inside them is also
        // parsed.
        return "<font color=\"#715CD0\">" + lable + " " + "</font>" + "<font color=\"#666666\">" + value + "</font>";
    }


    /**
     * 左边x 右边 x
     *
     * @param lable
     * @param value
     * @return
     */
    private String showTextBlack(String lable, String value) {
        // Same layout as showText, but the value is drawn in #1C1B1B.
        return "<font color=\"#715CD0\">" + lable + " " + "</font>" + "<font color=\"#1C1B1B\">" + value + "</font>";
    }

    private String showTextHei(String str) {
        // Wraps the whole string in #1C1B1B font tags; used for body text under the table
        // headings.
        return "<font color=\"#1C1B1B\">" + str + "</font>";
    }

    private String showTextOrange(String str) {
        // Wraps the string in #715CD0, the same color showText and showTextBlack use for labels,
        // so headings match the labels.
        return "<font color=\"#715CD0\">" + str + "</font>";
    }

    /**
     * 表格数据
     *
     * @param laoHuangLi
     */
    private void initTable(HuangLiBean.LaoHuangLi laoHuangLi) {
        //五行
        binding.tableLine.wuxing.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.wuxing), laoHuangLi.getRiWuXing())));
        //冲煞
        binding.tableLine.chongsha.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.chongsha), laoHuangLi.getXiangChong())));
        //值神
        binding.tableLine.zhishen.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.zhishen), laoHuangLi.getZhiShen())));
        //十二神
        binding.tableLine.shiershen.setText(laoHuangLi.getShierShen());
        //星宿
        binding.tableLine.xingsu.setText(laoHuangLi.getXingXiu());
        // Builds the auspicious-spirit block: the heading, then each name on its own line through
        // a leading <br>. With a null or empty list the view keeps its earlier text.
        StringBuilder str = new StringBuilder();
        List<String> jishen = laoHuangLi.getJishen();
        //吉神宜趋
        if (jishen != null && jishen.size() > 0) {
            for (String string : jishen) {
                str.append("<br>" + string);
            }
            String jishenStr = showTextOrange(getResources().getString(R.string.jishenyiqu)) + showTextHei(str.toString());
            binding.tableLine.jishenyiqu.setText(Html.fromHtml(jishenStr));
        }
        //今日胎神 喜神方位
        String jinridaishenStr = showTextOrange(getResources().getString(R.string.jinridaishen)) + "<br>" + showTextHei(laoHuangLi.getTaiShenForDay() + "<br>" + showTextHei(laoHuangLi.getXiShenPos()));
        binding.tableLine.jinridaishen.setText(Html.fromHtml(jinridaishenStr));
        StringBuilder str1 = new StringBuilder();
        List<String> xiongshen = laoHuangLi.getXiongshen();
        // A null list still writes the heading alone, unlike the jishen block above, which skips
        // the view.
        if (xiongshen != null) {
            for (String string : xiongshen) {
                str1.append("<br>" + string);
            }
        }
        // The inner strings already begin with <br>, so each name appears on a new line under the
        // heading.
        String xiongshenyijiStr = showTextOrange(getResources().getString(R.string.xiongshenyiji)) + showTextHei(str1.toString());
        binding.tableLine.xiongshenyiji.setText(Html.fromHtml(xiongshenyijiStr));
        String pengzubaojiStr = showTextOrange(getResources().getString(R.string.pengzubaoiji)) + "<br>" + showTextHei(laoHuangLi.getPengzuBaiJi());
        binding.tableLine.pengzubaiji.setText(Html.fromHtml(pengzubaojiStr));
        // Built before the noble-person line so it can be joined below it in jiuxingStr.
        String kongwangsuozhiStr = showTextBlack(getResources().getString(R.string.kongwangsuozhi), laoHuangLi.getKongWangSuoZhi());

        // Each value is split after its third character: the first three become a label and the
        // rest the value, so "ABCDE" shows as label "ABC" with value "DE".
        String yangGuiShen = laoHuangLi.getYangGuiShen();
        String yinGuiShen = laoHuangLi.getYinGuiShen();
        //取前三位为一栏（阳贵人和阴贵人），剩余字符为一栏
        String othtGui = "";
        // Both values must be longer than three characters; otherwise neither is shown and othtGui
        // stays empty.
        if (yangGuiShen.length() > 3 && yinGuiShen.length() > 3) {
            othtGui = showTextBlack(yangGuiShen.substring(0, 3), yangGuiShen.substring(3, yangGuiShen.length()))
                    + "  " + showTextBlack(yinGuiShen.substring(0, 3), yinGuiShen.substring(3, yinGuiShen.length()));
        }
        // When othtGui is empty, the view starts with a blank line before the empty-position line.
        String jiuxingStr = othtGui + "<br>" + kongwangsuozhiStr;
        binding.tableLine.jiuxing.setText(Html.fromHtml(jiuxingStr));
    }

}
