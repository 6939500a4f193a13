/*
 * Shows a list of chart entries whose data comes from a JavaScript page loaded in a hidden
 * WebView, and opens detail screens for them. Script calls are queued in allCallJsFunction and run
 * one at a time, with isRunJS as the busy flag, and each result is routed back by its callback
 * code. When the page finishes loading, the chain runs: the birth info is sent with code 10028,
 * the returned token is stored, getEnergy runs with code 10007, and its JSON array is parsed into
 * models for the adapter. The queue, the flag and the WebView are only touched from runnables
 * posted to refreshHandler.
 */
package cn.galvalix.ziweidoushu.activity.famous;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.view.mrecyclerview.MRecyclerView;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.FeiXingPanActivity;
import cn.galvalix.ziweidoushu.activity.SiHuaPanActivity;
import cn.galvalix.ziweidoushu.activity.dipan.MingRenDiPanActivity;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.SanhePanListModel;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity that drives the page script and hands the token, contact ID and birthday script through
 * to the chart activities it opens.
 */
public class ShowFamousActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSiHua;
    private TextView tvFeiXing;

    private MRecyclerView rvSanHe;
    private SanHePanAdapter sanHePanAdapter;
    /**
     * Token returned by the page for code 10028; it stays null until that result arrives, and is
     * passed on to every chart activity opened from here.
     */
    private String mUserToken = null;
    private List<SanhePanListModel> models = new ArrayList<>();
    private TextView tvToolbar;
    private LinearLayout ll_open_back;
    private static final boolean isJSDebug = true;
    /**
     * True while the head of the queue has been sent to the WebView and its result has not come
     * back yet.
     */
    private boolean isRunJS = false;
    /**
     * FIFO of pending script calls; index 0 is the one running or about to run.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    private boolean isMinePaiPan = true;    //是否是自己排盘

    private String _ContactID;
    private String _jsFun;
    private int famousType = 0;

    /**
     * Shared handler for every queued call, which forwards results to callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int callBackCode, String result) {
            callbackJS(callBackCode, result);
        }
    };
    private String packName = "cn.galvalix.ziwei";
    /**
     * Receives results that the page reports through the injected SiHuaJSData object, and hops
     * back onto refreshHandler before it touches the queue.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int callBackCode, final String result) {
            LogUtils.e("TAG", "JS BackCode : " + callBackCode + " , Str : " + result);
            refreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(callBackCode, result);
                }
            });
        }
    };
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     * handleMessage ignores msg.what and only ends a pull-to-refresh.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sanHePanAdapter.notifyDataSetChanged();
            rvSanHe.refreshComplete();
        }
    };

    /**
     * One queued script call: the code used to match its result, the script text, and the handler
     * that receives the result.
     */
    static class JSFunData {

        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int CallBackData, String Fun, JSInterface js) {
            mCallBackCode = CallBackData;
            mFun = Fun;
            mJS = js;
        }
    }



    /**
     * Chains the next step from each result. Codes 3001 and 3002 queue getRiZhuAndMingGongInfo
     * under code 1009, which reaches the default branch here.
     */
    private void callbackJS(int callBackCode, String result) {
        switch (callBackCode) {
            case 3001:
                getRiZhuAndMingGongInfo();
                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                return;
            case 3002:
                getRiZhuAndMingGongInfo();

                return;
            // The page returns the token wrapped in quotes, for example "\"abc\"" becomes abc.
            // Results of three characters or fewer are kept as they are.
            case 10028:
                if (result.length() > 3) {
                    result = result.substring(1, result.length() - 1);
                }
                mUserToken = result;
                getEnergy();
                return;
            // Drops the outer quotes and every backslash, so "\"[{\\\"a\\\":1}]\"" becomes
            // [{"a":1}]. The progress shown by getData is dismissed here.
            case 10007:
                getData(result.substring(1, result.length() - 1).replace("\\", ""));
                dismissProgress();
                return;
            default:
        }
    }

    /**
     * Completes the first queued entry whose code matches; unknown codes are ignored. The handler
     * runs while isRunJS is still true, so calls it queues only append. The entry is then removed
     * and runJs starts the new head.
     */
    final void removeCallBackNew(int callBackCode, String result) {
        int arySize = allCallJsFunction.size();
        int i = 0;
        while (i < arySize) {
            JSFunData jsData = allCallJsFunction.get(i);
            if (jsData.mCallBackCode == callBackCode) {
                JSInterface mjs = jsData.mJS;
                if (mjs != null) {
                    mjs.callback(callBackCode, result);
                }
                allCallJsFunction.remove(jsData);
                isRunJS = false;
                runJs();
                return;
            }
            i++;
        }
    }

    /**
     * Starts the queue head unless a call is already in flight. With an empty queue the flag is
     * reset, so the next added call starts at once.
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
        handlerRunJS(allCallJsFunction.get(0));
    }

    /**
     * Queues the call and starts it if nothing else is running; it returns true every time.
     */
    private boolean runSanHeJsFunction(int callBackCode, String function, JSInterface jsinterface) {
        allCallJsFunction.add(new JSFunData(callBackCode, function, jsinterface));
        runJs();
        return true;
    }

    /**
     * Queues the user info JSON with code 3002 only when isJSDebug is set.
     */
    private void saveTestUserInfo() {
        if (isJSDebug) {
            runSanHeJsFunction(3002, UserInfo.getInstance().getUserInfoJson(), jsInterface);
        }
    }

    private void saveUserInfo() {
        runSanHeJsFunction(3001, UserInfo.getInstance().getUserInfoJson(), jsInterface);
    }

    public void saveInfoToJS(String jsonData) {
        runSanHeJsFunction(10028, jsonData, jsInterface);
    }

    WebView sihuaWebView;

    /**
     * Runs from onResume and onNewIntent, so the adapter from initView already exists. It reads
     * the type and oldPeople extras, and for type 99 also the sex and the toolbar name.
     */
    private void famousData() {
        showProgress();
        findViewById(R.id.scrollView).scrollTo(0, 0);
        famousType = getIntent().getIntExtra("type", 0);
        oldPeople = getIntent().getBooleanExtra("oldPeople", false);
        sanHePanAdapter.setOldPerson(oldPeople);
        LogUtils.d("famousType", famousType + "");
        // Only type 99 reads the sex extra, and it must then be present. "男" and "女" are kept, "F"
        // maps to "女" and any other value to "女".
        if (famousType == 99) {
            getIntent().getStringExtra("lunar");
            famousSex = getIntent().getStringExtra("sex");
            if ("男".equals(famousSex)) famousSex = "男";
            else if ("女".equals(famousSex)) famousSex = "女";
            else if (famousSex.equals("F")) famousSex = "女";
            else famousSex = "女";
            LogUtils.d("famousSex", famousSex);
            String name = getIntent().getStringExtra("name");
            tvToolbar.setText(name);
        }
        dismissProgress();
    }

    /**
     * Replaces the adapter's models only when the array is non-empty; an empty array keeps the
     * previous list. A JSONException is only printed.
     */
    private void getData(String data) {
        showProgress();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                int size = jsonArray.length();
                models = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    SanhePanListModel listModel = new SanhePanListModel(jsonArray.optJSONObject(i));
                    models.add(listModel);
                }
                sanHePanAdapter.setSanhePanListModels(models);
                sanHePanAdapter.notifyDataSetChanged();
                findViewById(R.id.scrollView).scrollTo(0, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void getEnergy() {
        // Passes the token and the current minute as one comma-joined string argument, for example
        // getEnergy("abc,yyyy-MM-dd-HH-mm") with real values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String date = sdf.format(new Date());
        String fun = "getEnergy(\"" + mUserToken + "," + date + "\")";
        Log.i("js-->", fun);
        runSanHeJsFunction(10007, fun, jsInterface);
    }

    private void getRiZhuAndMingGongInfo() {
        String fun = "getRiZhuAndMingGongInfo()";
        Log.i("js-->", fun);
        runSanHeJsFunction(1009, fun, jsInterface);
    }

    /**
     * Sets the back code on the SiHuaJSData singleton before the script runs, so results reported
     * through the interface carry the right code.
     */
    private void handlerRunJS(final JSFunData jsData) {
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(jsData.mCallBackCode);
                LogUtils.e("TAG", "JS Run : Old : " + jsData.mFun);
                String script = "javascript:" + jsData.mFun;
                // On API 19 and above evaluateJavascript is used. Below that, loadUrl runs the
                // script, and the result can only arrive through jsBackListener.
                if (Build.VERSION.SDK_INT >= 19) {
                    // the result comes back through the ValueCallback
                    sihuaWebView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            LogUtils.e("TAG", "JS BackCode : " + jsData.mCallBackCode + " , Str : " + value);
                            refreshHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A result may already have come through jsBackListener, which
                                    // completed the entry; the check keeps the same result from
                                    // completing a later entry that has the same code.
                                    if (allCallJsFunction.contains(jsData)) {
                                        removeCallBackNew(jsData.mCallBackCode, value);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    sihuaWebView.loadUrl(script);
                }
            }
        });
    }

    private void initListener() {
        ll_open_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sanHePanAdapter.setClickListener(new SanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, SanhePanListModel model, String name) {
                Intent intent;
                // Positions 7 and 8 open the same screen and differ only in the birthday extra,
                // the earth-chart one for 7 and the person-chart one for 8. Every other position
                // opens FamousSanHeActivity with the position as the chart type.
                if (pos == 7) {
                    intent = new Intent(ShowFamousActivity.this, MingRenDiPanActivity.class);
                    intent.putExtra("model", model.getJsonObject() + "");
                    intent.putExtra("title", model.getMingPanType());
                    intent.putExtra("userName", name);
                    intent.putExtra("famousType", famousSex);
                    intent.putExtra("_ContactID", _ContactID);
                    intent.putExtra("mUserToken", mUserToken);
                    intent.putExtra("jsFun", _jsFun);
                    intent.putExtra("isMinePaiPan", isMinePaiPan);
                    intent.putExtra("oldPeople", oldPeople);
                    intent.putExtra("position", pos);
                    intent.putExtra("diPanLunarBirthday", model.getDiPanLunarBirthday());
                    startActivity(intent);
                } else if (pos == 8) {
                    intent = new Intent(ShowFamousActivity.this, MingRenDiPanActivity.class);
                    intent.putExtra("model", model.getJsonObject() + "");
                    intent.putExtra("title", model.getMingPanType());
                    intent.putExtra("userName", name);
                    intent.putExtra("famousType", famousSex);
                    intent.putExtra("_ContactID", _ContactID);
                    intent.putExtra("mUserToken", mUserToken);
                    intent.putExtra("jsFun", _jsFun);
                    intent.putExtra("isMinePaiPan", isMinePaiPan);
                    intent.putExtra("oldPeople", oldPeople);
                    intent.putExtra("position", pos);
                    intent.putExtra("renPanLunarBirthday", model.getRenPanLunarBirthday());
                    startActivity(intent);
                } else {
                    intent = new Intent(ShowFamousActivity.this, FamousSanHeActivity.class);
                    intent.putExtra("oldPeople", oldPeople);
                    intent.putExtra("PaiPanContactID", _ContactID);
                    intent.putExtra("paiPanType", pos);
                    intent.putExtra("userPaiPanToken", mUserToken);
                    intent.putExtra("PaiPanIsMine", isMinePaiPan);
                    // The same birthday script is sent under both birthday keys.
                    intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                    intent.putExtra("PaiPanJSBirthday", _jsFun);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_ziweidashi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app by its launch intent when it is installed, otherwise goes to its
                // download page.
                if (isPkgInstalled(packName)) {
                    PackageManager pm = getPackageManager();
                    Intent intent = new Intent();
                    intent = pm.getLaunchIntentForPackage(packName);
                    startActivity(intent);
                } else HomeTools.toZiweidashiDownload(ShowFamousActivity.this,packName);
            }
        });
    }

    private void initView() {
        tvSiHua = findViewById(R.id.sihua);
        tvFeiXing = findViewById(R.id.feixing);
        tvToolbar = findViewById(R.id.tv_toolbar);
        ll_open_back = findViewById(R.id.ll_open_back);
        rvSanHe = findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(this));
        sanHePanAdapter = new SanHePanAdapter(this);
        sanHePanAdapter.userName = getIntent().getStringExtra("name");
        rvSanHe.setAdapter(sanHePanAdapter);
        // Reads the extras that initWebView's page-finished handler and every launched screen
        // depend on, so it must run before initWebView.
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        _ContactID = getIntent().getStringExtra("PaiPanContactID");
        _jsFun = getIntent().getStringExtra("PaiPanJSJianBirthday");
        initWebView();
        rvSanHe.setOnRefreshListener(new MRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh indicator after one second; the list data is not reloaded.
                refreshHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        tvSiHua.setOnClickListener(this);
        tvFeiXing.setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        boolean bFirstLoad;
        SIhuaJSData js = SIhuaJSData.getInstance();
        bFirstLoad = true;
        sihuaWebView = findViewById(R.id.san_he_list_wv);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(bFirstLoad);
        sihuaWebView.clearCache(bFirstLoad);
        // 2 is WebSettings.LOAD_NO_CACHE, so the asset page is never served from cache.
        sihuaWebView.getSettings().setCacheMode(2);
        // Exposes the singleton to the page as SiHuaJSData; the page reports results through it.
        sihuaWebView.addJavascriptInterface(js, "SiHuaJSData");
        sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        sihuaWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Starts the call chain once the page can run scripts: your own chart sends the
                // stored basic info, a contact's chart sends the birthday script from the intent.
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isMinePaiPan) {
                            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                        } else {
                            saveInfoToJS(_jsFun);
                        }

                    }
                });
            }
        });
    }

    private String famousSex;
    boolean oldPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_famous);
        initView();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent first, so famousData reads its extras rather than the old ones.
        setIntent(intent);
        famousData();
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        famousData();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener on the singleton, so script results no longer reach this destroyed
        // activity.
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        super.onDestroy();
    }

    /**
     * Returns whether the package manager finds the package; NameNotFoundException leaves
     * packageInfo null, giving false.
     */
    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 抛出找不到的异常，说明该程序未安装
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The four-pillar and flying-star buttons pass the same extras, each marked as a
        // famous-person chart.
        switch (v.getId()) {
            case R.id.feixing:
                intent = new Intent(ShowFamousActivity.this, FeiXingPanActivity.class);
                intent.putExtra("oldPeople", oldPeople);
                intent.putExtra("famousePeople", true);
                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                intent.putExtra("PaiPanContactID", _ContactID);
                intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                intent.putExtra("PaiPanJSBirthday", _jsFun);
                intent.putExtra("userPaiPanToken", mUserToken);
                intent.putExtra("mingren", "mingren");
                startActivity(intent);
                return;
            case R.id.sihua:
                intent = new Intent(ShowFamousActivity.this, SiHuaPanActivity.class);
                intent.putExtra("oldPeople", oldPeople);
                intent.putExtra("famousePeople", true);
                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                intent.putExtra("PaiPanContactID", _ContactID);
                intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                intent.putExtra("PaiPanJSBirthday", _jsFun);
                intent.putExtra("userPaiPanToken", mUserToken);
                intent.putExtra("mingren", "mingren");
                startActivity(intent);
                return;
            default:
                return;
        }

    }

}
