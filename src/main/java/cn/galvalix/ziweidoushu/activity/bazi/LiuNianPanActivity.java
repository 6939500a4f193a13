/*
 * Shows a yearly chart screen built from two sources: pillar items fetched with Retrofit into
 * baZiAdapter, and XiaoYunModel rows returned by script functions of a local HTML page in
 * bazi_web. Script calls pass through a one-at-a-time queue: runBaZiJsFunction appends a
 * JSFunData, runJs starts the head, and removeCallBackNew matches the returned code, hands the
 * value to the entry's handler and starts the next. After the page loads, user info (10031) yields
 * a token and the token drives the yearly-data call (10034). An optional four-pillar server lookup
 * then leads to a calibration call (10035) and a refreshed call (10036).
 */
package cn.galvalix.ziweidoushu.activity.bazi;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class LiuNianPanActivity extends BaseActivity {
    WebView bazi_web;
    /**
     * When true, each script call and its returned value are written to the log.
     */
    private static final boolean isJSDebug = true;//JS网页是否是调试模式
    /**
     * Token returned by the 10031 call, with its quotes removed; it is the first argument of every
     * later BaZi script call, so those calls can only be queued after 10031 has completed.
     */
    private String userToken;
    /**
     * Created on the thread that builds the activity; posting through it moves script results,
     * which can arrive on other threads, back onto that thread before the queue or the views are
     * touched.
     */
    Handler uiHandler = new Handler();



    /**
     * Shared result handler for the queued calls that carry it; it forwards every code to
     * callbackJS, which ignores codes it has no case for, such as 10035.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int iCode, String strInfo) {
            LiuNianPanActivity.this.callbackJS(iCode,strInfo);


        }
    };

    /**
     * Reacts to the value a finished script call returns. The value arrives as a JSON-encoded
     * string, so the surrounding quotes are cut off: a five-character value "abc" becomes abc. For
     * 10031 this happens only when the value is longer than three characters.
     */
    private void callbackJS(int iCode, String strInfo) {
        switch (iCode) {
            case 10031:
                if (strInfo.length() > 3) {
                    strInfo = strInfo.substring(1, strInfo.length() - 1);//去除双引号
                }
                userToken = strInfo;
                Log.i("FEIXING--token__", strInfo);
                // The token is known now, so the yearly-data request can be queued.
                getLiuNianBaZiInfoInterface();
                break;
            case 10034:
                Log.i("getLiuNianBaZi:", strInfo);
                strInfo = strInfo.substring(1, strInfo.length() - 1);//去除双引号
                // Removing every backslash undoes the escaping of the inner quotes, turning the
                // JSON text embedded in the string back into an array that getData can parse.
                strInfo = strInfo.replace("\\", "");
                getData(strInfo);
                // The server lookup of the four pillars runs only when the caller passed a
                // non-empty lunarBirthdays extra; its reply comes back through handleResult to
                // setBazi.
                Intent intent = getIntent();
                String  lunarBirthdays = intent.getStringExtra("lunarBirthdays");
                if(lunarBirthdays != null && lunarBirthdays.length() > 0){
                    getBaZi(lunarBirthdays);
                }
                break;
            // Second yearly-data result, queued by setBazi after calibration; it only refreshes
            // the list and does not call getBaZi, so the lookup, calibrate and refresh round
            // happens once.
            case 10036:
                Log.i("getLiuNianBaZi:", strInfo);
                strInfo = strInfo.substring(1, strInfo.length() - 1);//去除双引号
                strInfo = strInfo.replace("\\", "");
                getData(strInfo);
                break;
        }

    }

    /**
     * Queues the yearly-data script with the current token and the language text from AppData; its
     * result comes back under code 10034.
     */
    private void getLiuNianBaZiInfoInterface() {
        runBaZiJsFunction(10034,
                "BaZi.getLiuNianBaZiInfoInterface(\"" + userToken + "\",\"" + AppData.getPPS_Text() + "\")",
                jsInterface);
    }

    /**
     * Pending script calls in order; the head is the call in flight. It is read and changed from
     * runnables posted on uiHandler.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    /**
     * True while a call is in flight; runJs starts nothing new until removeCallBackNew clears it.
     */
    private boolean isRunJS = false;
    /**
     * Receives results that the page reports through the SIhuaJSData bridge object, the only way a
     * result returns when the script was run with loadUrl.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int iCode, final String strInfo) {
            if (isJSDebug) {
                LogUtils.e("TAG", "JS BackCode : " + iCode + " , Str : " + strInfo);
            }


            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(iCode, strInfo);
                }
            });
        }
    };

    /**
     * Completes the first queued call whose code matches: it calls that entry's handler if one is
     * set, removes the entry, clears the busy flag and starts the next call. A code with no queued
     * entry is ignored and leaves the queue as it was, so a second report for a code already
     * removed does nothing.
     */
    final void removeCallBackNew(int iCode, String strInfo) {
        int icount = allCallJsFunction.size();
        for (int i = 0; i < icount; i++) {
            JSFunData temp = allCallJsFunction.get(i);
            if (temp.mCallBackCode == iCode) {
                if (temp.mJS != null) {
                    temp.mJS.callback(iCode, strInfo);
                }
                allCallJsFunction.remove(temp);
                isRunJS = false;
                runJs();
                // The list has just been changed, so the loop must stop here rather than keep
                // indexing with the old size.
                break;
            }
        }
    }


    /**
     * Starts the head of the queue unless a call is already running. The flag is set before the
     * empty check and cleared again when the queue is empty, so the next runBaZiJsFunction can
     * start the queue.
     */
    private void runJs() {//依次执行队列中的JS调用
        if (isRunJS) {
            return;
        }
        isRunJS = true;

        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }

        // The head stays in the list until its result arrives, so that removeCallBackNew can find
        // it by code.
        handlerRunJS(allCallJsFunction.get(0));


    }

    /**
     * Runs one queued call on the uiHandler thread, first telling the SIhuaJSData singleton which
     * code to report back with. SDK 19 and above use evaluateJavascript and route the returned
     * value into removeCallBackNew. Older versions fall back to loadUrl with a javascript: URL,
     * which returns nothing, so completion then depends on the page reporting through the bridge.
     */
    private void handlerRunJS(final JSFunData temp) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {


                SIhuaJSData.getInstance().setBackCode(temp.mCallBackCode);
                if (isJSDebug) {
                    LogUtils.e("TAG", "JS Run : Old : " + temp.mFun);
                }
                String strScript = "javascript:" + temp.mFun;
                if (Build.VERSION.SDK_INT >= 19) {
                    bazi_web.evaluateJavascript(strScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                            if (isJSDebug) {
                                LogUtils.e("TAG", "JS BackCode : " + temp.mCallBackCode + " , Str : " + value);
                            }
                            final String strmValue = value;
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(temp.mCallBackCode, strmValue);
                                }
                            });
                        }
                    });
                } else {
                    bazi_web.loadUrl(strScript);
                }


            }
        });
    }


    /**
     * Adds a call to the queue and tries to start it; the call waits if another one is in flight.
     * Always returns true. With a null js the value is dropped, but the entry still has to
     * complete before later calls can run.
     */
    private boolean runBaZiJsFunction(int iCallBackCode, String strfun, JSInterface js) {
        JSFunData temp = new JSFunData(iCallBackCode, strfun, js);
        allCallJsFunction.add(temp);
        runJs();
        return true;
    }

    /**
     * Message codes for handleResult; HANDLER_CODE_PAN_BAZI tags the reply of getBaZi.
     */
    private static final int HANDLER_CODE_Data = 1;
    private static final int HANDLER_CODE_PAN_BAZI = 12;
    private XiaoYunPanAdapter xiaoYunAdapter;
    /**
     * Rows of the yearly list; getData replaces this list and hands the new one to the adapter.
     */
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();

    /**
     * 数据接收
     */
    @Override
    protected void handleResult(Message msg) {
        // Routes server replies by message code before the base class sees the message.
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
     * When the getBaZi reply is marked OK, queues a calibration with the token followed by the
     * year, day, month and hour pillars, in that order, then a fresh yearly-data request (10036).
     * The queue is ordered, so the refresh runs only after the calibration call has completed.
     */
    private void setBazi(String obj) {
        HttpNewResult job = new HttpNewResult(obj);
        if (job.isOK) {
            // optString gives an empty string for a missing key, so a missing pillar is sent as an
            // empty quoted argument.
            String shiZhu = job.JsonBody.optString("shiZhu");
            String riZhu = job.JsonBody.optString("riZhu");
            String yueZhu = job.JsonBody.optString("yueZhu");
            String nianZhu = job.JsonBody.optString("nianZhu");
            runBaZiJsFunction(10035,
                    "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\",\"" + nianZhu + "\",\"" + riZhu + "\",\"" + yueZhu + "\",\"" + shiZhu + "\")",
                    jsInterface);
            runBaZiJsFunction(10036,
                    "BaZi.getLiuNianBaZiInfoInterface(\"" + userToken + "\",\"" + AppData.getPPS_Text() + "\")",
                    jsInterface);
        }
    }


    /**
     * 解析小运数据
     */
    private void getData(String obj) {
        // Only a non-empty array replaces the list; an empty array or bad JSON, whose exception is
        // only printed, leaves the rows already shown. Each element becomes one XiaoYunModel.
        Log.i("getData__",obj);
        try {
            JSONArray jsonArray = new JSONArray(obj);
            if(jsonArray.length()>0){
                xiaoYunModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    xiaoYunModels.add(new XiaoYunModel(jsonArray.optJSONObject(i)));
                }
                xiaoYunAdapter.setXiaoYunModels(xiaoYunModels);
                xiaoYunAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setData(String obj) {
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
     * initRecycler runs first because baZiPanInfo, called at the end, fills baZiAdapter; the
     * yearly list also gets its adapter here, before any script result can reach getData.
     */
    private void initView() {
        initRecycler();
        //注册
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getResources().getString(R.string.to_liunian));
        // 8 is View.GONE, so the share button is hidden and takes no space.
        findViewById(R.id.rl_share).setVisibility(8);
        RecyclerView recyclerView = findViewById(R.id.rv_xiaoyun);
        recyclerView.setNestedScrollingEnabled(false);
        xiaoYunAdapter = new XiaoYunPanAdapter(this);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setAdapter(xiaoYunAdapter);
        baZiPanInfo();
    }


    /**
     * Loads the local chart page with JavaScript on and caching off, exposes the SIhuaJSData
     * singleton to it under that name and registers jsBackListener for its reports. Script calls
     * are queued only in onPageFinished, so the first call runs against the loaded page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        SIhuaJSData jsData = SIhuaJSData.getInstance();

        bazi_web = (WebView) findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        bazi_web.addJavascriptInterface(jsData, "SIhuaJSData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");//加载本地定义好的静态HTML

        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 with no handler sends the settings script first; its completion
                        // lets the 10031 user-info call that follows run.
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigBenYue(), null);
                        saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                    }
                });
            }
        });
    }

    /**
     * Queues the given script under code 10031; its returned value is the token that callbackJS
     * stores.
     */
    public void saveInfoToJS(String strPostData) {
        Log.i("getUserBasicInfo", strPostData);
        runBaZiJsFunction(10031, strPostData, jsInterface);
    }

    /**
     * Posts the user id, the contactIds preference and fixed client, version and app fields to the
     * four-pillar endpoint; the reply is delivered as a message tagged HANDLER_CODE_PAN_BAZI,
     * which handleResult passes to setBazi.
     */
    private void getBaZi(String strMingTime) {
        Log.i("getData__",strMingTime);
        List<BasicNameValuePair> postParams = HttpHandler.getDefultParams();
        postParams.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        postParams.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        postParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        postParams.add(new BasicNameValuePair("version", AppData.getVersion()));
        postParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        HttpHandler.httpPost("https://api.horoscope.example/user/getUserSiZhu",
                postParams, handler, HANDLER_CODE_PAN_BAZI);
    }

    /**
     * One queued script call: the code its result is reported under, the script text without the
     * javascript: prefix, and the optional handler for the result.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int iCallBackCode, String strfun, JSInterface js) {
            mCallBackCode = iCallBackCode;
            mFun = strfun;
            mJS = js;
        }
    }

    /**
     * initView runs before initWebView, so both adapters exist before any script result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_nian_pan);
        initView();
        initListener();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
        // The listener lives on a singleton, so it is cleared only while it still belongs to this
        // activity; a newer instance that has registered its own listener keeps it.
        if (SIhuaJSData.getInstance().getJSDataCallBackListener() == jsBackListener) {
            SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        }
    }

    BaZiZhuAdapter baZiAdapter;

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        baZiAdapter = new BaZiZhuAdapter(this, items);
        baZiAdapter.setLiuNian(true);
        recyclerView.setAdapter(baZiAdapter);
    }

    List<Item> items = new ArrayList<>();

    /**
     * 获取八字盘信息并刷新列表
     */
    public void baZiPanInfo() {
        // Runs only when the appFuncHide preference is true; otherwise nothing is fetched. The
        // request runs on an io thread and its result is observed on the main thread, where a
        // code-0 reply with at least one item replaces the shown items and sets the adapter's
        // allAuthority.
        if ((Boolean) SharedPreferencesUtils.getParam(getActivity(), "appFuncHide", false)) {
            IService apiService = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.horoscope.example/").create(IService.class);
            Map<String, Object> map = new HashMap<>();
            map.put("version", AppData.getVersion());
            map.put("language", AppData.getPPS_Text());
            map.put("client", "A");
            map.put("type", 3);
            map.put("app", "app_ziweidoushu_bazi");
            map.put("userId", String.valueOf(MKBaseData.getUserId()));
            map.put("contactId", SPUtils.getString("contactIds"));
            apiService.baZiPanInfo(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<XResponse<ZiPanInfoBean>>(this) {
                        @Override
                        public void onNext(XResponse<ZiPanInfoBean> info) {
                            super.onNext(info);
                            if (info.getCode() == 0) {
                                ZiPanInfoBean ziPanInfoBean = info.getData();
                                List<Item> item = ziPanInfoBean.item;
                                if (item != null && item.size() > 0) {
                                    // items is cleared and refilled rather than reassigned, so it
                                    // stays the same list object that initRecycler handed to
                                    // baZiAdapter.
                                    items.clear();
                                    items.addAll(item);
                                    baZiAdapter.setAllAuthority(ziPanInfoBean.allAuthority);
                                    baZiAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }

    }

    //订阅结果观察事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss eventbusSuecss) {
        // Runs on the main thread; the items are fetched again only when the event's getBuyVip is
        // true.
        if (eventbusSuecss.getBuyVip()) {
            baZiPanInfo();
        }

    }

}
