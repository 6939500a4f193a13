/*
 * Shows the DaYun chart by driving a bundled HTML/JavaScript page in a WebView, and fills two more
 * lists from a server request. Script calls wait in a queue and run one at a time. Each call ends
 * when a result arrives with its callback code, either from evaluateJavascript or from the
 * SIhuaJSData bridge, and the next queued call then starts. After the page loads, a settings call
 * and a user-info call run. The user-info result gives a token that starts the chart request,
 * whose JSON fills DaYunPanAdapter; if the intent carries lunarBirthdays, the four pillars are
 * fetched over HTTP, sent back to the script for calibration, and a new chart request follows.
 */
package cn.galvalix.ziweidoushu.activity.bazi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.IService;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.adapter.BaZiZhuAdapter;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.network.MyObserver;
import cn.galvalix.ziweidoushu.network.RetrofitUtil;
import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.Item;
import cn.galvalix.ziweidoushu.network.bean.ZiPanInfoBean;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.FullyLinearLayoutManager;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Script results are re-posted through uiHandler before the queue changes, so the queue is only
 * touched on the thread that created the activity.
 */
public class DaYunPanActivity extends BaseActivity {
    WebView bazi_web;
    private static final int HANDLER_CODE_Data = 1;
    private static final boolean isJSDebug = true;
    private DaYunPanAdapter dayunAdapter;
    /**
     * Each of these lists is replaced by a new one when a result brings a non-empty array, and the
     * new list is then handed to dayunAdapter.
     */
    private List<String> daYunAges = new ArrayList<>();
    private List<String> daYunYears = new ArrayList<>();
    private List<String> daYunZhuXing = new ArrayList<>();
    private List<String> daYunTianGans = new ArrayList<>();
    private List<String> daYunDiZhis = new ArrayList<>();
    private List<String> daYunFuXing = new ArrayList<>();
    private List<String> daYunXingYun = new ArrayList<>();
    private List<String> daYunCangGan = new ArrayList<>();
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();
    /**
     * Taken from the 10031 result with its outer quotes cut. Later BaZi.* script calls splice it
     * in, so they only make sense after 10031 has returned.
     */
    private String userToken;
    private static final int HANDLER_CODE_PAN_BAZI = 12;
    Handler uiHandler = new Handler();
    /**
     * Shared callback for the queued calls whose results matter; it routes each result code to
     * callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int paramInt, String paramString) {
            callbackJS(paramInt, paramString);
        }
    };

    /**
     * Handles queued script results by code; codes not listed here, such as 10035, are ignored.
     * evaluateJavascript returns results as JSON-encoded strings, which is why the outer quote
     * characters are cut off.
     */
    private void callbackJS(int code, String Str) {
        switch (code) {
            case 10031://获取三合信息
                // A result of three characters or fewer is kept as is; a quoted token "abc" (five
                // characters) becomes abc.
                if (Str.length() > 3)
                    Str = Str.substring(1, Str.length() - 1);
                userToken = Str;
                Log.i("FEIXING--token__", Str);
                // Chained call: the chart request needs the token just stored.
                getDaYunBaZiInfoInterface();
                break;
            case 10033: //八字信息回调
                Log.i("getDaYunBaZi:", Str);
                // Cutting the first and last character and deleting every backslash turns a quoted
                // string such as "{\"data\":{}}" into {"data":{}}.
                getData(Str.substring(1,Str.length()-1).replace("\\",""));
                // The four-pillar request is sent only when the intent passes a non-empty
                // lunarBirthdays; getBaZi only logs that value.
                String str1 = getIntent().getStringExtra("lunarBirthdays");
                if (str1 != null && str1.length() > 0)
                    getBaZi(str1);
                break;
            case 10036: //大运
                Log.i("getDaYunBaZi:", Str);
                // Chart result after calibration; it goes through the same parsing, so only lists
                // that come back non-empty are replaced.
                getData(Str.substring(1,Str.length()-1).replace("\\",""));
                break;

        }
    }

    /**
     * Posts the four-pillar request for the saved contact, and the reply reaches handleResult as
     * HANDLER_CODE_PAN_BAZI, then setBazi. The lunar argument is not among the sent parameters.
     */
    private void getBaZi(String lunar) {
        Log.i("getData__", lunar);
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("type", "1"));
        HttpHandler.httpPost("https://api.chart.example/user/getUserSiZhu", params, handler, HANDLER_CODE_PAN_BAZI);
    }

    /**
     * Queues the chart request under code 10033 with the token and the language text; callbackJS
     * passes its result to getData.
     */
    private void getDaYunBaZiInfoInterface() {
        runBaZiJsFunction(10033,
                "BaZi.getDaYunBaZiInfoInterface(\"" + userToken + "\",\"" + AppData.getPPS_Text() + "\")", jsInterface);
    }

    /**
     * Expects a top-level "data" object; without it, the result is ignored. Each list is replaced
     * only when its array is
     * present and non-empty; otherwise the adapter keeps the previous values.
     */
    private void getData(String lunar) {
        Log.i("getData__", lunar);

        try {
            JSONObject object = new JSONObject(lunar);
            JSONObject data = object.optJSONObject("data");
            if (data == null)
                return;
            // Set even when the key is absent, in which case optString yields an empty string.
            dayunAdapter.setDaYunBeginDesc(data.optString("qiDaYunDesc"));
            JSONArray daYunAges1 = data.optJSONArray("daYunAges");
            if (daYunAges1 != null && daYunAges1.length() > 0) {
                daYunAges = new ArrayList<>();
                for (int i = 0; i < daYunAges1.length(); i++) {
                    daYunAges.add(daYunAges1.optString(i));
                }
                dayunAdapter.setDaYunAges(daYunAges);
            }
            JSONArray daYunYears1 = data.optJSONArray("daYunYears");
            if (daYunYears1 != null && daYunYears1.length() > 0) {
                daYunYears = new ArrayList<>();
                for (int i = 0; i < daYunYears1.length(); i++) {
                    daYunYears.add(daYunYears1.optString(i));
                }
                dayunAdapter.setDaYunYears(daYunYears);
            }
            JSONArray daYunZhuXing1 = data.optJSONArray("daYunZhuXings");
            if (daYunZhuXing1 != null && daYunZhuXing1.length() > 0) {
                daYunZhuXing = new ArrayList<>();
                for (int i = 0; i < daYunZhuXing1.length(); i++) {
                    daYunZhuXing.add(daYunZhuXing1.optString(i));
                }
                dayunAdapter.setDaYunZhuXing(daYunZhuXing);
            }
            JSONArray daYunTianGans1 = data.optJSONArray("daYunTianGans");
            if (daYunTianGans1 != null && daYunTianGans1.length() > 0) {
                daYunTianGans = new ArrayList<>();
                for (int i = 0; i < daYunTianGans1.length(); i++) {
                    daYunTianGans.add(daYunTianGans1.optString(i));
                }
                dayunAdapter.setDaYunTianGans(daYunTianGans);
            }
            JSONArray daYunDiZhis1 = data.optJSONArray("daYunDiZhis");
            if (daYunDiZhis1 != null && daYunDiZhis1.length() > 0) {
                daYunDiZhis = new ArrayList<>();
                for (int i = 0; i < daYunDiZhis1.length(); i++) {
                    daYunDiZhis.add(daYunDiZhis1.optString(i));
                }
                dayunAdapter.setDaYunDiZhis(daYunDiZhis);
            }
            JSONArray daYunFuXing1 = data.optJSONArray("daYunFuXings");
            if (daYunFuXing1 != null && daYunFuXing1.length() > 0) {
                daYunFuXing = new ArrayList<>();
                String daYunFuXingObject = "";
                for (int i = 0; i < daYunFuXing1.length(); i++) {
                    // Each element is an object, and its daYunCangGan string is reshaped into one
                    // line per entry. For example, ["a","b"] loses [" and "] to give a","b, then
                    // "," becomes a newline, leaving a and b on two lines.
                    daYunFuXingObject = daYunFuXing1.optJSONObject(i).optString("daYunCangGan");
                    daYunFuXingObject = daYunFuXingObject.replace("[\"", "");
                    daYunFuXingObject = daYunFuXingObject.replace("\"]", "");
                    daYunFuXingObject = daYunFuXingObject.replace("\",\"", "\n");
                    daYunFuXing.add(daYunFuXingObject);
                }
                dayunAdapter.setDaYunFuXing(daYunFuXing);
            }
            JSONArray daYunXingYun1 = data.optJSONArray("daYunXingYuns");
            if (daYunXingYun1 != null && daYunXingYun1.length() > 0) {
                daYunXingYun = new ArrayList<>();
                for (int i = 0; i < daYunXingYun1.length(); i++) {
                    daYunXingYun.add(daYunXingYun1.optString(i));
                }
                dayunAdapter.setDaYunXingYun(daYunXingYun);
            }
            JSONArray xiaoYuns1 = data.optJSONArray("xiaoYuns");
            if (xiaoYuns1 != null && xiaoYuns1.length() > 0) {
                xiaoYunModels = new ArrayList<>();
                for (int i = 0; i < xiaoYuns1.length(); i++) {
                    xiaoYunModels.add(new XiaoYunModel(xiaoYuns1.optJSONObject(i)));
                }
                // This method calls notifyDataSetChanged only here, so the call runs only when
                // xiaoYuns is non-empty.
                dayunAdapter.setXiaoYunModels(xiaoYunModels);
                dayunAdapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /***************************** JS相关 *****************************/

    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /***
     * 等待执行JS
     * @param callBackCode : JS回调值
     * @param jsFunction : JS函数
     */
    static class JSFunData {
        public JSFunData(int callBackCode, String jsFunction, JSInterface js) {
            mCallBackCode = callBackCode;
            mFun = jsFunction;
            mJS = js;
        }

        /**
         * Code matched against incoming results. The settings call uses 0 with mJS null, so its
         * result only frees the queue.
         */
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;
    }

    /**
     * True while the head call waits for its result; it stops runJs from starting a second call.
     */
    private boolean isRunJS = false;

    /**
     * Starts the head of the queue unless a call is already running. The entry is removed in
     * removeCallBackNew, not here.
     */
    private void runJs() {
        if (isRunJS)
            return;

        isRunJS = true;

        // Empty queue: the flag is cleared so the next added call can start at once.
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }

        final JSFunData data = allCallJsFunction.get(0);
        handlerRunJS(data);
    }

    /**
     * Completes the first queued entry whose code matches: it calls that entry's callback, removes
     * the entry and starts the next. A result whose code matches no entry, such as a second report
     * of a call that already finished, does nothing.
     */
    final void removeCallBackNew(int backCode, String backStr) {
        int count = allCallJsFunction.size();

        for (int i = 0; i < count; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == backCode) {
                // isRunJS is still true while the callback runs, so calls it queues are only
                // appended; they start after this entry is removed.
                if (data.mJS != null)
                    data.mJS.callback(data.mCallBackCode, backStr);

                // The loop returns straight after removal, so the shortened list is never indexed
                // with the old count.
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();
                return;
            }
        }
    }

    /**
     * Appends a call and tries to start the queue; it always returns true.
     */
    private boolean runBaZiJsFunction(int backCode, String jsFunction, JSInterface js) {
        JSFunData data = new JSFunData(backCode, jsFunction, js);
        allCallJsFunction.add(data);
        runJs();

        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Process-wide bridge object, exposed to the page under the name SIhuaJSData; it also
        // relays results to jsBackListener.
        SIhuaJSData siHuaJS = SIhuaJSData.getInstance();

        bazi_web = (WebView) findViewById(R.id.dayun_web);

        final WebSettings webViewSetting = bazi_web.getSettings();
        webViewSetting.setDefaultTextEncodingName("UTF-8");
        webViewSetting.setJavaScriptEnabled(true);  //支持js

        //不使用缓存，只从网络获取数据.
        bazi_web.clearCache(true); //清空缓存
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存.
        bazi_web.addJavascriptInterface(siHuaJS, "SIhuaJSData"); //添加js监听，第2个参数是给JS对象命名。在网页中也由JS对象名来调用。
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // Set before any script call can run, because the queue first gets entries in
        // onPageFinished.
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView paramAnonymousWebView, String paramAnonymousString) {
                super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
                // Settings are queued first and user info second, so the page is configured before
                // the 10031 call that yields the token.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(), null);
                        saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                    }
                });
            }
        });
    }

    /**
     * Results the page reports through the bridge are re-posted to uiHandler, so the queue is
     * changed on uiHandler's thread.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int paramInt, final String paramString) {
            LogUtils.e("TAG", "JS BackCode : " + paramInt + " , Str : " + paramString);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(paramInt, paramString);
                }
            });
        }
    };

    /**
     * Tells the bridge which code the running call uses, then runs the script. From KitKat on, the
     * value returned by evaluateJavascript also completes the call; before that, loadUrl returns
     * nothing, so only the bridge listener can complete it.
     */
    private void handlerRunJS(final JSFunData data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);

                LogUtils.e("TAG", "JS Run : Old : " + data.mFun);

                // The javascript: prefix lets the same string work with loadUrl on older systems.
                final String jsFun = "javascript:" + data.mFun;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bazi_web.evaluateJavascript(jsFun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String s) {
                            LogUtils.e("TAG", "JS BackCode : " + data.mCallBackCode + " , Str : " + s);
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, s);
                                }
                            });
                        }
                    });

                } else {
                    bazi_web.loadUrl(jsFun);

                }
            }
        });
    }

    /**
     * Queues the user-info string as script under 10031 after deleting every 年 character; the
     * 10031 result becomes userToken.
     */
    public void saveInfoToJS(String sUserInfo) {
        Log.i("getUserBasicInfo", sUserInfo);
        runBaZiJsFunction(10031,
                sUserInfo.replace("年", ""), jsInterface);//获取三合信息
    }

    /**
     * HANDLER_CODE_Data goes to setData, whose body is empty. The base class still receives every
     * message after the switch.
     */
    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Data:
                setData(msg.obj.toString());
                break;
            case HANDLER_CODE_PAN_BAZI:
                setBazi(msg.obj.toString());
                break;
        }
        super.handleResult(msg);
    }

    /**
     * On a successful reply, queues calibration (10035) with the four pillars, then a new chart
     * request (10036). The script takes the pillars in year, day, month, hour order. callbackJS
     * has no case for 10035's result, while getData parses 10036's.
     */
    private void setBazi(String data) {
        HttpNewResult result = new HttpNewResult(data);
        // A failed reply queues nothing, so the chart from 10033 stays on screen.
        if (result.isOK) {
            String time = result.JsonBody.optString("shiZhu");
            String day = result.JsonBody.optString("riZhu");
            String mo = result.JsonBody.optString("yueZhu");
            String year = result.JsonBody.optString("nianZhu");
            runBaZiJsFunction(10035,
                    "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\",\"" + year + "\",\"" + day + "\",\"" + mo + "\",\"" + time + "\")", jsInterface);//传递八字信息
            runBaZiJsFunction(10036,
                    "BaZi.getDaYunBaZiInfoInterface(\"" + userToken + "\",\"" + AppData.getPPS_Text() + "\")", jsInterface);
        }
    }
    private void setData(String data) {
    }

    /**
     * Lists handed to the two BaZiZhuAdapter instances; they are cleared and refilled in place,
     * never replaced.
     */
    List<Item> baZiItems = new ArrayList<>();
    List<Item> secondBaZiItems = new ArrayList<>();
    BaZiZhuAdapter liuNianAdapter;
    BaZiZhuAdapter secondBaZiAdapter;

    /**
     * Builds two vertical lists, the first marked as liu-nian; both start empty until baZiPanInfo
     * replies.
     */
    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        liuNianAdapter = new BaZiZhuAdapter(this, baZiItems);
        liuNianAdapter.setLiuNian(true);
        recyclerView.setAdapter(liuNianAdapter);

        RecyclerView recyclerView1 = findViewById(R.id.recyclerView1);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(linearLayoutManager1);
        secondBaZiAdapter = new BaZiZhuAdapter(this, secondBaZiItems);
        recyclerView1.setAdapter(secondBaZiAdapter);
    }

    /**
     * The adapters must exist before baZiPanInfo, because its reply writes into them. The EventBus
     * registration made here is undone in onDestroy.
     */
    private void initView() {
        initRecycler();
        EventBus.getDefault().register(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_dayun);
        rv.setNestedScrollingEnabled(false);
        dayunAdapter = new DaYunPanAdapter(this);
        rv.setLayoutManager(new FullyLinearLayoutManager(this));
        rv.setAdapter(dayunAdapter);
        TextView titletxt = (TextView) findViewById(R.id.tv_toolbar);
        titletxt.setText(getResources().getString(R.string.to_dayun));
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        baZiPanInfo();
    }

    private void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs only when the appFuncHide preference is true, requesting on an io thread and handling
     * the reply on the main thread. With code 0, one item fills the first list. Two items go one
     * to each list, and the second adapter is marked with setIs5(true). Any other count leaves
     * both lists as they were.
     */
    public void baZiPanInfo() {
        if ((Boolean) SharedPreferencesUtils.getParam(getActivity(), "appFuncHide", false)) {
            IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.chart.example/").create(IService.class);
            Map<String, Object> params = new HashMap<>();
            params.put("version", AppData.getVersion());
            params.put("language", AppData.getPPS_Text());
            params.put("client", "A");
            params.put("type", 2);
            params.put("app", "app_ziweidoushu");
            params.put("userId", String.valueOf(MKBaseData.getUserId()));
            params.put("contactId", SPUtils.getString("contactIds"));

            service.baZiPanInfo(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                    new MyObserver<XResponse<ZiPanInfoBean>>(this) {
                        @Override
                        public void onNext(XResponse<ZiPanInfoBean> response) {
                            super.onNext(response);
                            if (response.getCode() == 0) {
                                ZiPanInfoBean body = response.getData();
                                List<Item> items = body.item;
                                if (items != null && items.size() > 0) {
                                    if (items.size() == 1) {
                                        baZiItems.clear();
                                        baZiItems.addAll(items);
                                        liuNianAdapter.setAllAuthority(body.allAuthority);
                                        liuNianAdapter.notifyDataSetChanged();
                                    }
                                    if (items.size() == 2) {
                                        baZiItems.clear();
                                        baZiItems.add(items.get(0));
                                        liuNianAdapter.setAllAuthority(body.allAuthority);
                                        liuNianAdapter.notifyDataSetChanged();

                                        secondBaZiItems.clear();
                                        secondBaZiItems.add(items.get(1));
                                        secondBaZiAdapter.setAllAuthority(body.allAuthority);
                                        secondBaZiAdapter.setIs5(true);
                                        secondBaZiAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * A purchase event reloads the lists so both adapters get the new allAuthority value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss suecss){
        if (suecss.getBuyVip()) {
            baZiPanInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_yun_pan);
        initView();
        initListener();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The listener is cleared only if it is still this activity's, so a listener set later by
        // other code is kept.
        if (SIhuaJSData.getInstance().getJSDataCallBackListener() == jsBackListener) {
            SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        }
    }
}
