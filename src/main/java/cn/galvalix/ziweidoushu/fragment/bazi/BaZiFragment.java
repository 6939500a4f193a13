/*
 * Shows the Bazi chart for the current contact. It switches between a RecyclerView table and a
 * XiPanFragment that is added only when first opened, and it starts the DaYun and LiuNian
 * activities with the lunar birthday. When the asset page loads, the paipan settings and then the
 * contact info are queued into the WebView. The token from that call queues two more calls, whose
 * results fill the adapter's basic info and jieqi list. allCallJsFunction keeps the pending calls,
 * and isRunJS holds back the next one until baziHandler delivers the current result. lastUserInfo
 * keeps what was last sent, so followContact resends only when the contact differs.
 */
package cn.galvalix.ziweidoushu.fragment.bazi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.bazi.DaYunPanActivity;
import cn.galvalix.ziweidoushu.activity.bazi.LiuNianPanActivity;
import cn.galvalix.ziweidoushu.eventBus.XiPanEvent;
import cn.galvalix.ziweidoushu.fragment.BaseFragment;
import cn.galvalix.ziweidoushu.fragment.XiPanFragment;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.js.BaziJsData;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.slideswaphelper.SliderHomeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 八字页：基本排盘表（BaZiPanAdapter）、细盘（XiPanFragment）、大运盘和流年盘入口。
 * The table data and the birth solar terms come from the xiPan page run in a hidden WebView,
 * through a one-at-a-time JS queue like XiPanFragment's.
 */
@SuppressLint("ValidFragment")
public class BaZiFragment extends BaseFragment implements View.OnClickListener {

    private SliderHomeView rightView;
    private CustomDrawerLayout mDrawerLayout;
    private RecyclerView rvBaZi;
    private BaZiPanAdapter baZiPanAdapter;
    private XiPanFragment xiPanFragment;
    private View flXiPan;
    public WebView bazi_web;
    public String userToken;
    /** 最近一次送入JS的人物信息，切回本页时据此判断联系人是否已变 */
    private String lastUserInfo;
    /**
     * Bound to the looper of the thread that constructs the fragment. runJs posts each evaluation
     * and each JS result through it.
     */
    Handler baziHandler = new Handler();

    /**
     * Leaves rightView and mDrawerLayout null. The drawer is then found through the view parents
     * on the first tap.
     */
    public BaZiFragment() {
    }

    /**
     * Registers this fragment on rightView so the drawer can call followContact. A null rightView
     * makes this assignment throw.
     */
    public BaZiFragment(SliderHomeView rightView, CustomDrawerLayout mDrawerLayout) {
        this.rightView = rightView;
        this.mDrawerLayout = mDrawerLayout;
        rightView.baZiFragment = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bazi;
    }

    @Override
    protected void initViews() {
        rvBaZi = (RecyclerView) findViewById(R.id.rv_bazi);
        rvBaZi.setLayoutManager(new LinearLayoutManager(getActivity()));
        baZiPanAdapter = new BaZiPanAdapter(getActivity());
        rvBaZi.setAdapter(baZiPanAdapter);
        flXiPan = findViewById(R.id.fl_xipan);
        // The adapter is created before the page load starts, so it exists when results reach
        // callbackJS.
        initWebView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_open_draw).setOnClickListener(this);
        findViewById(R.id.tv_base_pan).setOnClickListener(this);
        findViewById(R.id.tv_xi_pan).setOnClickListener(this);
        findViewById(R.id.tv_dayun_pan).setOnClickListener(this);
        findViewById(R.id.tv_liunian_pan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_open_draw:
                // With the no-argument constructor the drawer is unknown, so it is looked up once
                // and cached.
                if (mDrawerLayout == null) {
                    mDrawerLayout = findDrawerLayout();
                }
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.tv_base_pan:
                rvBaZi.setVisibility(View.VISIBLE);
                flXiPan.setVisibility(View.GONE);
                break;
            case R.id.tv_xi_pan:
                // 细盘第一次打开时才加入，之后随联系人变化由XiPanEvent刷新
                if (xiPanFragment == null) {
                    xiPanFragment = new XiPanFragment();
                    getChildFragmentManager().beginTransaction().add(R.id.fl_xipan, xiPanFragment).commit();
                }
                rvBaZi.setVisibility(View.GONE);
                flXiPan.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dayun_pan:
                toPan(DaYunPanActivity.class);
                break;
            case R.id.tv_liunian_pan:
                toPan(LiuNianPanActivity.class);
                break;
        }
    }

    /**
     * Walks up from the fragment's root view. It returns null if the view is not created yet or no
     * ancestor is a CustomDrawerLayout.
     */
    private CustomDrawerLayout findDrawerLayout() {
        ViewParent parent = getView() == null ? null : getView().getParent();
        while (parent != null && !(parent instanceof CustomDrawerLayout)) {
            parent = parent.getParent();
        }
        return (CustomDrawerLayout) parent;
    }

    /**
     * 大运盘、流年盘：带上去掉"时"的农历生日，与XiPanFragment校准四柱时所用相同。
     */
    private void toPan(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // Removes every occurrence of both the simplified and the traditional hour character,
        // wherever it appears in the string.
        intent.putExtra("lunarBirthdays", UserInfo.getInstance().getLunarBirthdayForBazi().replace("时", "").replace("時", ""));
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the check. Hiding does nothing.
        if (!hidden) {
            followContact();
        }
    }

    /**
     * 页面已排过盘而当前联系人已变时重新排盘：切回本页时，以及在本页上从抽屉切换联系人时（SliderHomeView）。
     */
    public void followContact() {
        // lastUserInfo stays null until saveInfoToJS first runs after the page load. Before that
        // nothing is queued here, and the onPageFinished path sends the first contact.
        if (lastUserInfo != null && !UserInfo.getInstance().getUserBasicInfoSanHeForJS().equals(lastUserInfo)) {
            saveInfoToJS();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        bazi_web = (WebView) findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        // The cache is cleared and disabled, so each load reads the asset page anew.
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page sees this object under the name BaziJsData. runJs sets its back code before
        // each evaluation.
        bazi_web.addJavascriptInterface(BaziJsData.getInstance(), "BaziJsData");
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 先送排盘设置（code 0），再送人物信息（10031）
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 has no JSInterface, so its result is only removed from the queue.
                        // The 10031 call waits behind it.
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        saveInfoToJS();
                    }
                });
            }
        });
        bazi_web.loadUrl("file:///android_asset/xiPan/feiXinginterface.html");
    }

    /**
     * 把当前联系人送入JS（回调10031得到token后取八字基本信息），并通知细盘刷新。
     */
    public void saveInfoToJS() {
        // Stored before queuing, so followContact compares against this contact even while the
        // token call is still pending.
        lastUserInfo = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
        runBaZiJsFunction(10031, lastUserInfo, jsInterface);
        // Posted when the call is queued, before the JS has returned anything.
        EventBus.getDefault().post(new XiPanEvent());
    }

    private void callbackJS(int code, String result) {
        switch (code) {
            case 10031:
                // Removes the first and last characters of results longer than 3, for example
                // "\"ab12\"" becomes ab12. Shorter results are kept whole, including any quotes.
                userToken = result.length() > 3 ? result.substring(1, result.length() - 1) : result;
                // removeCallBackNew cleared isRunJS before calling this, so the first enqueue
                // starts 100321 at once and 100322 waits behind it. The runJs that follows in
                // removeCallBackNew then finds the queue busy.
                runBaZiJsFunction(100321, "BaZi.getBaZiBasicInfoAndroid(\"" + userToken + "\"," + AppData.getPPS_Text() + ")", jsInterface);
                runBaZiJsFunction(100322, "BaZi.getJieQiBaZiInfoInterface(\"" + userToken + "\")", jsInterface);
                break;
            case 100321:
                // Drops the outer quote characters and every backslash. A JS null arrives as null,
                // which trims to ul, and then the table is left unchanged.
                String returnStr = result.substring(1, result.length() - 1).replace("\\", "");
                if (returnStr.equals("ul")) return;
                // The display name comes from saved preferences, not from the JS result.
                baZiPanAdapter.setName(SPUtils.getString("userName"));
                baZiPanAdapter.setBaziInfo(new BaZiBasicInfo(returnStr));
                baZiPanAdapter.notifyDataSetChanged();
                break;
            case 100322:
                // 出生前后的节（页面按出生时间算出），与服务器的联系人八字信息同样的 jieQis
                try {
                    // The result is unwrapped the same way before parsing. If the JSON is bad, the
                    // error is printed and the earlier jieqi list stays.
                    baZiPanAdapter.setJieQis(new BaziBaseInfoModel(new JSONObject(result.substring(1, result.length() - 1).replace("\\", ""))).getJieQis());
                    baZiPanAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    /**
     * One queued call: a code that is both BaziJsData's back code and the key for matching its
     * result, the JS text, and an optional handler.
     */
    static class JSFunData {
        public int mCallBackCode;
        public String mFun;
        public JSInterface mJS;

        public JSFunData(int code, String fun, JSInterface js) {
            mCallBackCode = code;
            mFun = fun;
            mJS = js;
        }
    }

    /**
     * True from the moment the head call is posted until its result is matched, so only one
     * evaluation is in flight at a time.
     */
    private boolean isRunJS = false;
    /**
     * FIFO of pending calls. The running head stays in the list and is removed only when its
     * result arrives.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int code, String str) {
            callbackJS(code, str);
        }
    };

    /**
     * 将JS调用加入队列，依次执行
     *
     * @param code 回调码
     * @param str  要执行的JS语句
     * @return 总是返回 true
     */
    public boolean runBaZiJsFunction(int code, String str, JSInterface js) {
        // Enqueues the call, then tries to start it. If another call is running, this one waits
        // until removeCallBackNew starts the next.
        allCallJsFunction.add(new JSFunData(code, str, js));
        runJs();
        return true;
    }

    private void runJs() {
        // Does not start anything while a call is in flight, the queue is empty or the WebView
        // does not exist yet. Waiting calls run on the next enqueue or result.
        if (isRunJS || allCallJsFunction.size() == 0 || bazi_web == null) {
            return;
        }
        isRunJS = true;
        final JSFunData data = allCallJsFunction.get(0);
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set just before evaluating, so BaziJsData holds the code of the call now
                // running.
                BaziJsData.getInstance().setBackCode(data.mCallBackCode);
                bazi_web.evaluateJavascript("javascript:" + data.mFun, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String returnStr) {
                        // evaluateJavascript delivers its value on the UI thread, and reposting
                        // moves queue handling until after this callback returns.
                        baziHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                removeCallBackNew(data.mCallBackCode, returnStr);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 取出第一个回调码相同的调用，交给它的JSInterface，再执行下一个。
     */
    final void removeCallBackNew(int code, String str) {
        // Searches from the head, so the running entry, which carries this code, is taken before
        // any later entry with the same code.
        for (int i = 0; i < allCallJsFunction.size(); i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == code) {
                allCallJsFunction.remove(i);
                isRunJS = false;
                // Entries without a handler, such as code 0, have their result dropped, and the
                // queue moves on.
                if (data.mJS != null) {
                    data.mJS.callback(code, str);
                }
                // Starts the next head. If the handler above already started one, this returns at
                // once.
                runJs();
                return;
            }
        }
    }
}
