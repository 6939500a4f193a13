/*
 * Builds a flying-star chart screen by sending scripts to a local HTML page in a WebView and
 * assembling the page's answers into FeiXingPanView. Start-up first posts an HTTP request for the
 * siZhu value, then loads the page. When the page finishes, a settings script and the person's
 * data are sent. The returned token starts a chain of calls for user info, decade periods, twelve
 * palace sections, twelve palace star sets and age indexes, and each reply picks the next call
 * inside callbackJS. Every script goes through one list in which only the head entry runs at a
 * time, and each reply dispatches by callback code and starts the next entry. A presenter
 * separately fills the four-transformation list shown under the chart.
 */
package cn.galvalix.ziweidoushu.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.network.GsonUtils;
import cn.galvalix.ziweidoushu.network.adapter.FeiXingSiHuaAdapter;
import cn.galvalix.ziweidoushu.network.bean.FeiXingAgeBean;
import cn.galvalix.ziweidoushu.network.bean.FeiXingSiHuaBean;
import cn.galvalix.ziweidoushu.network.mvp.presenter.FeiXingSiHuaPresenter;
import cn.galvalix.ziweidoushu.network.mvp.view.FeiXingSiHuaView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.AutoAdaptGridView;
import cn.galvalix.ziweidoushu.paipan.DayunAgeObject;
import cn.galvalix.ziweidoushu.paipan.FeixingBaZiDaYunView;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.UserBaZi;
import cn.galvalix.ziweidoushu.paipan.data.AgeIndexModel;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.paipan.FeiXingPanView;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeiXingPanActivity extends BaseActivity implements FeiXingPanView.PaipanViewListener, FeiXingSiHuaView {
    public static final String ARGUMENT = "ARGUMENT";
    private static final String TAG = "FeiXingFragment";
    /**
     * Message what value under which handleResult expects the reply to the siZhu HTTP request made
     * in getBaZi.
     */
    private static final int HANDLER_CODE_PAN_BAZI = 12;
    private static final boolean isJSDebug = true;

    private RelativeLayout rl_eye, rl_back, rl_share;
    private TextView tvToolbar, mToolbar;
    private ImageView iv_eye;
    private boolean isMinePaiPan = false;
    /**
     * Created while the activity is constructed, so it posts to the main looper. Every script run
     * and every page reply is funnelled through it, which keeps allCallJsFunction and isRunJS
     * touched from one thread only.
     */
    Handler uiHandler = new Handler();

    private RadioButton sihua_rb1, sihua_rb2, sihua_rb3, sihua_rb4, sihua_rb5, sihua_rb6,
            sihua_rb7, sihua_rb8, sihua_rb9, sihua_rb10, sihua_rb11, sihua_rb12;
    /**
     * Built while the sihua_rbN fields are still null, so every slot starts null. initView fills
     * the slots from rb_ids in the same order, and they must be filled before initDaYunagePeriod
     * labels them.
     */
    private RadioButton[] sihuaRadioButtons = new RadioButton[]{sihua_rb1, sihua_rb2, sihua_rb3, sihua_rb4,
            sihua_rb5, sihua_rb6, sihua_rb7, sihua_rb8,
            sihua_rb9, sihua_rb10, sihua_rb11, sihua_rb12};

    /**
     * Position i in this array corresponds to decade index i + 1 in the rg_dayun listener. For
     * example, R.id.sihua_rb3 gives dayunIndex 3.
     */
    private int[] rb_ids = new int[]{R.id.sihua_rb1, R.id.sihua_rb2, R.id.sihua_rb3, R.id.sihua_rb4,
            R.id.sihua_rb5, R.id.sihua_rb6, R.id.sihua_rb7, R.id.sihua_rb8, R.id.sihua_rb9, R.id.sihua_rb10,
            R.id.sihua_rb11, R.id.sihua_rb12,};

    private RadioGroup rg_dayun;
    private FeiXingSiHuaAdapter xingSiHuaAdapter;
    private FeiXingSiHuaPresenter presenter;
    /**
     * Intent extra. When it equals "mingren", onResume does not ask the presenter for the list.
     */
    private String mingren;

    /**
     * Parses the HTTP reply and, only when it reports success, keeps its siZhu field in mBaZi. It
     * loads the web view either way, so the page chain starts even when the request failed.
     */
    private void setbaZi(String result) {
        HttpNewResult mHttpResult = new HttpNewResult(result);
        if (mHttpResult.isOK) {
            LogUtils.d("dasdsa" + mHttpResult.JsonBody.optString("siZhu"));
            mBaZi = mHttpResult.JsonBody.optString("siZhu");
        }
        initWebView();
    }

    /**
     * Looked up from R.id.ll_baizi, the same id as ll_baizi1, so both fields change one view.
     */
    LinearLayout baziLayout;
    private LinearLayout ll_baizi1;
    AutoAdaptGridView baziGrid;
    FeixingBaZiDaYunView dayunView;
    private FeiXingPanView feiXingPanView;
    WebView feixing_web;
    /**
     * The adapter is constructed with this list instance, and showFeiXingSiHua clears and refills
     * it in place rather than assigning a new list.
     */
    List<FeiXingSiHuaBean.GongSiHua> gongSiHuaList = new ArrayList<FeiXingSiHuaBean.GongSiHua>();
    /**
     * These display strings are filled by initUserBaZi (and mBaZi also by setbaZi), then handed to
     * feiXingPanView.setUserInfo just before each draw.
     */
    private String mSexDescriptorAndMingJu = "";
    private String mMingJu = "";
    private String mBazi_Solar = "";
    private String mBazi_Lunar = "";
    private String mBaZi = "";
    private String mBaZi_Animale = "";
    private String mMingZhu_ShengZhu = "";
    private boolean oldPeople;
    private boolean famousePeople = false;
    /**
     * Replaced by a fresh list on each accepted 100250 reply, then passed to the chart view.
     */
    List<FeiXingAgeBean> ageList = new ArrayList<FeiXingAgeBean>();
    private String contactId;
    private String dizhi;
    /**
     * Filled palace by palace by the 10025 and 10026 replies. It is recreated on each 10024 and
     * 10013 reply so that a new chain does not mix with old data.
     */
    private MingPanData mpFeiXingMingPan = null;
    private String userToken = "";
    /**
     * Counts 10027 replies since the last decade change. The third one re-requests the section
     * chain.
     */
    private int ageLoadCount = 0;
    /**
     * Rebuilt from each non-empty 10029 reply and passed to reDraw.
     */
    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<ShowSiHuaStarData>();
    /**
     * Script from the PaiPanJSBirthday extra. It is sent as the 10023 call when the chart is not
     * the user's own.
     */
    private String _jsFun;

    /**
     * One queued script call. It holds the code that routes its reply, the script text, and the
     * target that receives the reply. A null target means the reply is dropped. Entries are
     * compared by identity in handlerRunJS.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String fun, JSInterface jsInterface) {
            this.mCallBackCode = callBackCode;
            this.mFun = fun;
            this.mJS = jsInterface;
        }
    }

    private MKSharePictureDialog sharePictureDialog;

    /**
     * Routes every reply for calls queued with it back into callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int callBack, String data) {
            callbackJS(callBack, data);
        }
    };

    /**
     * Central reply dispatcher. The code a call was queued with selects the branch, and most
     * branches queue the next step, so this switch defines the order of the whole page
     * conversation.
     */
    private void callbackJS(int callback, String data) {
        switch (callback) {
            case 10023: // 保存用户信息后返回 token
                // Drops the first and last character, such as the quotes around a JSON string
                // value. For example, "abc" (5 characters with quotes) becomes abc, while a value
                // of 3 characters or fewer is kept whole.
                if (data.length() > 3) {
                    data = data.substring(1, data.length() - 1);
                }
                userToken = data;
                Log.i("FEIXING--token__", data);
                // Both calls are only queued here. The queue runs them one after the other, 10024
                // first, then 10013.
                this.getUserInfo();
                this.getDaYunagePeriod();
                break;
            case 10024: // 用户信息
                Log.i("FEIXING--info__", data);
                initUserBaZi(data);
                if (!oldPeople) {
                    // The grid is skipped for old-style charts, whose bazi layout initView also
                    // hides.
                    initGrid(data);
                }
                mpFeiXingMingPan = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
                break;
            case 10013: // 大运年龄段
                initDaYunagePeriod(data);
                mpFeiXingMingPan = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
                // Restarts the section count, so the first request asks for section 0.
                sectionIndex = 0;
                this.getFeiXingMingPanSection();
                this.getFeiXingMingPanSectionnew();
                break;
            case 10029: // 宫位四化详情
                Log.i("feixingDeatil-->", data);
                try {
                    JSONArray array = new JSONArray(data);
                    // An empty array leaves the current drawing unchanged.
                    if (array.length() > 0) {
                        siHuaStarData = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            ShowSiHuaStarData siHua = new ShowSiHuaStarData(array.optJSONObject(i));
                            siHuaStarData.add(siHua);
                        }
                        // dizhi is the branch name passed in by selectItem just before this
                        // request was queued.
                        feiXingPanView.reDraw(siHuaStarData, dizhi);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 10027: // 流年年龄
                Log.i("FEIXING--AgeIndex__", data);
                this.setAgeIndex(data);
                // Only the third reply triggers a re-run, and isOneClick is set again so that the
                // next 100250 list is accepted.
                ageLoadCount++;
                if (ageLoadCount == 3) {
                    isOneClick = true;
                    getFeiXingMingPanSection();
                    getFeiXingMingPanSectionnew();
                }

                break;
            case 10025: // 逐个宫位数据，共 12 个
                // Besides dropping the surrounding quotes, every backslash is removed, so an
                // escaped JSON string such as {\"a\":1} becomes parseable.
                if (data.length() > 3) {
                    data = data.substring(1, data.length() - 1);
                    data = data.replace("\\", "");
                }
                Log.i("FEIXING--Section__", data);
                // Incremented before storing. The request sent with sectionIndex 0 is therefore
                // stored as palace 1, and the one sent with 11 is stored as palace 12.
                ++sectionIndex;
                try {
                    JSONObject obj = new JSONObject(data);
                    int index = obj.optInt("index", -1);
                    mpFeiXingMingPan.initGongWei(sectionIndex, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the twelfth palace, the counter is reset and reused for the star chain,
                // which also sends 0 to 11 and stores 1 to 12.
                if (sectionIndex == 12) {
                    sectionIndex = 0;
                    this.getFeiXingPanSectionStars();

                } else {
                    this.getFeiXingMingPanSection();
                    this.getFeiXingMingPanSectionnew();
                }

                break;
            case 10026: // 逐个宫位星曜，共 12 个
                if (data.length() > 3) {
                    data = data.substring(1, data.length() - 1);
                    data = data.replace("\\", "");
                }
                Log.i("FEIXING--stars__", data);
                ++sectionIndex;
                mpFeiXingMingPan.initXingXing(sectionIndex, data);
                if (sectionIndex == 12) {
                    sectionIndex = 0;
                    // Old-style charts draw here. Other charts first ask for age indexes, and
                    // setAgeIndex draws when that reply arrives.
                    if (!oldPeople){
                        this.getAgeIndex();
                    }else {
                        this.feiXingPanView.setUserInfo(mSexDescriptorAndMingJu + "  " + mMingJu, mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu, mBaZi,
                                isMinePaiPan, oldPeople, famousePeople);
                        this.feiXingPanView.draw(mpFeiXingMingPan, this.feiXingPanView.lineGongWeiName);
                    }
                } else {
                    this.getFeiXingPanSectionStars();
                }
                break;
            case 100250: // 流年列表
                // Each section request also queues a 100250 call, but only the first reply after
                // isOneClick is set is applied. Later replies are ignored until a decade change,
                // the delayed start, or the third age reply sets the flag again.
                if (isOneClick) {
                    isOneClick = false;
                    Log.i("FEIXING--SectionNew__", data);
                    try {
                        if (!TextUtils.isEmpty(data) && ageList != null) {
                            // The view is only updated when the parsed list is non-empty. A JSON
                            // syntax error is logged and leaves the previous list in the view.
                            ageList = new ArrayList<FeiXingAgeBean>();
                            ageList.clear();
                            Type type = new TypeToken<List<FeiXingAgeBean>>() {
                            }.getType();
                            List<FeiXingAgeBean> ages = GsonUtils.getGson().fromJson(data, type);
                            if (ages != null && ages.size() > 0) {
                                ageList.addAll(ages);
                                feiXingPanView.setAgeList(ageList);
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * On API 23 and above, without write-storage permission, this may show a rationale toast and
     * then requests the permission. The share dialog is not opened from this path in that case,
     * only when the permission is already granted or on older APIs.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String message = this.getResources()
                            .getString(R.string.denied_permission_write_external_storage);
                    UITools.showToast(message);
                }
                String permissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                this.requestPermissions(permissions, Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                this.showShareDialog();
            }

        } else {
            this.showShareDialog();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 3.0, 140 dp gives
     * 420.5, which becomes 420.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void getAgeIndex() {
        // The page receives a single string argument whose parts are joined by commas, for example
        // getAgeIndex("abc,Y") for token abc and year value Y.
        String js = "getAgeIndex(\"" + userToken + ","
                + Tools.getLunchaYear() + "\")";
        this.runSihuaJsFunction(10027, js, this.jsInterface);
    }

    /**
     * Famous-person charts are requested by lunar birthday with the flag Y. Other charts are
     * requested by stored contact and user ids.
     */
    private void getBaZi() {
        List<BasicNameValuePair> nameValuePairs = HttpHandler.getDefultParams();
        if (famousePeople) {
            nameValuePairs.add(new BasicNameValuePair("lunarBirthday", SPUtils.getString("lunar")));
            nameValuePairs.add(new BasicNameValuePair("famousePerson", "Y"));
        } else {
            nameValuePairs.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
            nameValuePairs.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        }
        nameValuePairs.add(new BasicNameValuePair("client", "dshuAndroid"));
        nameValuePairs.add(new BasicNameValuePair("version", AppData.getVersion()));
        nameValuePairs.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // The reply is expected back in handleResult under HANDLER_CODE_PAN_BAZI.
        HttpHandler.httpPost("https://api.example/user/getUserSiZhu", nameValuePairs, handler, HANDLER_CODE_PAN_BAZI);
    }

    private void getDaYunagePeriod() {
        String js = "getDaYunagePeriod(\"" + userToken + "," + Tools.getLunchaYear() + "\")";
        this.runSihuaJsFunction(10013, js, this.jsInterface);
    }

    /**
     * Shared by the 10025 and 10026 chains, which run one after the other and reset it to 0 when
     * they finish.
     */
    private int sectionIndex = 0;
    /**
     * Decade index, 1 to 12. It is set from the page's current decade and from the selected radio
     * button.
     */
    private int dayunIndex = 1;

    private void getFeiXingMingPanSection() {
        // For example, token abc, decade 3 and section 0 produce
        // getFeiXingMingPanSection2("abc,3,0").
        String js = "getFeiXingMingPanSection2(\"" + userToken + "," + dayunIndex + "," + sectionIndex + "\")";
        this.runSihuaJsFunction(10025, js, this.jsInterface);
    }

    private void getFeiXingMingPanSectionnew() {
        // Same argument string as the section request, but queued with code 100250 so that its
        // reply feeds the age list.
        String js2 = "getAgeIndex2(\"" + userToken + "," + dayunIndex + "," + sectionIndex + "\")";
        this.runSihuaJsFunction(100250, js2, this.jsInterface);
    }

    private void getFeiXingPanSectionStars() {
        // Star requests carry no decade index, only the token and the section.
        String js = "getFeiXingPanSectionStars(\"" + userToken + "," + sectionIndex + "\")";
        this.runSihuaJsFunction(10026, js, this.jsInterface);
    }

    /**
     * Wraps a call so that it goes through AndroidFacade.invoke with the function name quoted as
     * the first argument. For example, foo("x") becomes
     * javascript:AndroidFacade.invoke("foo","x"), and bar() becomes
     * javascript:AndroidFacade.invoke("bar").
     */
    private String getJsFun(String fun) {
        if (fun.endsWith(";")) {
            // replace removes every semicolon, including ones inside the arguments, not just the
            // trailing one.
            fun = fun.replace(";", "");
        }
        String jsParam = fun;

        if (fun.endsWith("()") || fun.endsWith("();")) {
            jsParam = "\"" + fun.replace("()", "").replace(";", "") + "\"";
        } else {
            // A call with arguments must contain "(". The last character, expected to be ")", is
            // cut off by end - 1.
            int pos = fun.indexOf("(");
            int end = fun.length();
            jsParam = "\"" + fun.substring(0, pos) + "\"," + fun.substring(pos + 1, end - 1);
        }

        String jsFun = "javascript:AndroidFacade.invoke(" + jsParam + ")";

        return jsFun;
    }

    private void getUserInfo() {
        String js = "getUserInfo(\"" + userToken + "," + Tools.getLunchaYear() + "\")";
        this.runSihuaJsFunction(10024, js, this.jsInterface);
    }

    /**
     * Runs the given queue entry on the main thread. On API 19 and above, the value returned by
     * evaluateJavascript can complete the entry. Otherwise, only a reply through jsBackListener
     * can complete it.
     */
    private void handlerRunJS(final JSFunData jsFunData) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stores this entry's callback code on the SIhuaJSData singleton, which the page
                // reaches as FeiXingJSData, before the script runs.
                SIhuaJSData.getInstance().setBackCode(jsFunData.mCallBackCode);
                String callString = "javascript:" + jsFunData.mFun;
                if (Build.VERSION.SDK_INT >= 19) {
                    if (feixing_web != null) {
                        feixing_web.evaluateJavascript(callString, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The entry is only completed if it is still the head of
                                        // the queue. If a reply through jsBackListener already
                                        // removed it, this later return value is dropped instead
                                        // of being applied to another entry.
                                        if (!allCallJsFunction.isEmpty() && allCallJsFunction.get(0) == jsFunData) {
                                            removeCallBackNew(jsFunData.mCallBackCode, value);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    if (feixing_web != null) {
                        // loadUrl returns no value, so on these API levels the queue only advances
                        // when the page replies through FeiXingJSData.
                        feixing_web.loadUrl(callString);
                    }
                }
            }
        });
    }

    /**
     * Fills the grid with the getAllXiShen strings and gives the decade years and pillars to the
     * decade view.
     */
    private void initBaZiGrid(UserBaZi bazi) {
        BaseAdapter adapterJia = new JiaChiAdapter(bazi.getAllXiShen(), this);
        baziGrid.setAdapter(adapterJia);
        dayunView.setYears(bazi.getDaYunYears());
        dayunView.setBaZi(bazi.getDaYunBaZi());
    }

    @SuppressLint("SetTextI18n")
    private void initDaYunagePeriod(String userInfo) {
        try {
            JSONObject json = new JSONObject(userInfo);
            DayunAgeObject dayunAgeObject = new DayunAgeObject(json);
            dayunIndex = dayunAgeObject.getCurrentDaYun();
            for (int i = 0; i < dayunAgeObject.getDaYunAgePeriod().size(); i++) {
                DayunAgeObject.DaYunPeriodObeject obeject = (DayunAgeObject.DaYunPeriodObeject) dayunAgeObject.getDaYunAgePeriod().get(i);
                sihuaRadioButtons[i].setText(obeject.agePeriod_begin + "-" + obeject.agePeriod_end +
                        "\n" + obeject.tianGan + obeject.diZhi + "限");
            }
            // Checking a child button notifies rg_dayun's listener, which may also set dayunIndex
            // and request a section, unless it falls inside the one-second click window.
            sihuaRadioButtons[dayunAgeObject.getCurrentDaYunIndex()].setChecked(true);
            // After 500 ms, this sets both flags and requests a section again on the main thread.
            // The isFinishing check stops it from running on a closing screen, because uiHandler's
            // pending posts are cleared in onDestroy but this thread may still post after that.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!FeiXingPanActivity.this.isFinishing()) {
                                    isOneClick = true;
                                    isOneClick1 = true;
                                    getFeiXingMingPanSection();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initGrid(String userInfo) {
        // By the time 10024 arrives, mBaZi holds either the siZhu value from HTTP or the bazi
        // fallback from initUserBaZi, which runs just before this.
        UserBaZi bazi = new UserBaZi(userInfo, 2, mBaZi);
        initBaZiGrid(bazi);
    }

    /**
     * Wires the show/hide toggle, the share button and decade selection. Each decade change
     * restarts the section chain for the chosen decade.
     */
    private void initListener() {
        rl_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the chart view holds chart data.
                if (feiXingPanView.mMingPanData == null) {
                    return;}
                if (isShowUserInfo) {
                    iv_eye.setImageResource(R.mipmap.icon_eye_open);
                    isShowUserInfo = false;
                    baziLayout.setVisibility(View.GONE);
                    // The ISGU check runs last and, starting from GONE or VISIBLE, leaves the
                    // shared bazi view GONE when ISGU is "Y" and VISIBLE otherwise, whatever was
                    // set just above.
                    if ("Y".equals(MKConstants.ISGU)) {
                        if (ll_baizi1.getVisibility()== View.VISIBLE){
                            ll_baizi1.setVisibility(View.GONE);
                        }
                    }else {
                        if (ll_baizi1.getVisibility()== View.GONE){
                            ll_baizi1.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    iv_eye.setImageResource(R.mipmap.icon_eye_close);
                    isShowUserInfo = true;
                    // Old-style charts never show the bazi layout.
                    if (oldPeople)
                        baziLayout.setVisibility(View.GONE);
                    else
                        baziLayout.setVisibility(View.VISIBLE);
                    if ("Y".equals(MKConstants.ISGU)) {
                        if (ll_baizi1.getVisibility()== View.VISIBLE){
                            ll_baizi1.setVisibility(View.GONE);
                        }
                    }else {
                        if (ll_baizi1.getVisibility()== View.GONE){
                            ll_baizi1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                feiXingPanView.setShowUserBaseInfo(isShowUserInfo);
            }
        });

        // Google Play builds hide the share button but still keep its click listener.
        if (AppData.isGooglePlay()) {
            rl_share.setVisibility(View.INVISIBLE);
        }
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        rg_dayun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A change within 1000 ms of the last accepted one is ignored. This includes the
                // programmatic setChecked in initDaYunagePeriod.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Restarts the three-reply count used by the 10027 branch.
                ageLoadCount = 0;

                for (int i = 0; i < rb_ids.length; i++) {
                    if (checkedId == rb_ids[i]) {
                        try {
                            isOneClick = true;
                            isOneClick1 = true;
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(20);
                            dayunIndex = i + 1;//大运指数   1~12
                            getFeiXingMingPanSection();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Nested scrolling is turned off so the list scrolls with its parent. Tapping a row flips its
     * types flag and refreshes the whole list.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.feixingRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        xingSiHuaAdapter = new FeiXingSiHuaAdapter(this, gongSiHuaList);
        recyclerView.setAdapter(xingSiHuaAdapter);
        xingSiHuaAdapter.setFeiXingSiHuaListening(new FeiXingSiHuaAdapter.FeiXingSiHuaListening() {
            @Override
            public void onClick(FeiXingSiHuaBean.GongSiHua siHua) {
                if (siHua.isTypes()) {
                    siHua.setTypes(false);
                } else {
                    siHua.setTypes(true);
                }
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Extracts the display strings from the user info JSON. Any missing required key throws
     * JSONException, which is logged and leaves the later fields unchanged.
     */
    private void initUserBaZi(String userInfo) {
        try {
            JSONObject json = new JSONObject(userInfo);
            String sex = json.getString("gender");
            String sexDescriptor = json.getString("genderDescriptor");
            String descriptor_gender = sexDescriptor + sex;
            this.mSexDescriptorAndMingJu = descriptor_gender;
            // The page's bazi is only used when HTTP gave no siZhu value.
            if (this.mBaZi == null || mBaZi.length() <= 0) {
                this.mBaZi = json.getString("bazi");
            }
            String solar = json.getString("birthday");
            if (!oldPeople){
                // Expects four dash-separated parts. For example, 1990-5-12-8 becomes
                // 阳历:1990年5月12日8时. Fewer parts throw an index error, which the JSONException catch
                // does not cover.
                String solarDate[] = solar.split("-");
                String bazi_solar = "阳历:" + solarDate[0] + "年" + solarDate[1] + "月" + solarDate[2] + "日" + solarDate[3] + "时";
                this.mBazi_Solar = bazi_solar;
            }
            String lunar = json.getString("lunarBirthday");
            String lunarDate[] = lunar.split("-");
            String bazi_lunar = "阴历:" + lunarDate[0] + "年" + lunarDate[1] + "月" + lunarDate[2] + "日" + lunarDate[3] + "时";
            this.mBazi_Lunar = bazi_lunar;

            this.mBaZi_Animale = json.getString("zodiac");
            String strMingju = json.optString("mingJu", null);
            String minzhu = json.optString("mingZhu", null);
            String shenzhu = json.optString("shenZhu", null);

            // The chart-structure and ming-zhu lines are only set when both mingJu and mingZhu are
            // present.
            if (strMingju != null && minzhu != null) {
                this.mMingJu = "命局:" + strMingju + "  " + mBaZi_Animale;
                this.mMingZhu_ShengZhu = "命主:" + minzhu + "  身主:" + shenzhu;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        SIhuaJSData jsData = SIhuaJSData.getInstance();

        feixing_web = (WebView) findViewById(R.id.feixing_web);
        feixing_web.getSettings().setDefaultTextEncodingName("UTF-8");
        feixing_web.getSettings().setJavaScriptEnabled(true);
        feixing_web.clearCache(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE.
        feixing_web.getSettings().setCacheMode(2);
        feixing_web.addJavascriptInterface(jsData, "FeiXingJSData");

        feixing_web.loadUrl("file:///android_asset/feiXingPan/feiXinginterface.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        feixing_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The settings script is queued first, with no reply target, so its reply
                        // only advances the queue. The person's data is queued next.
                        runSihuaJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);

                        // The user's own chart sends the logged-in user's info. Any other chart
                        // sends the birthday script from the intent.
                        if (isMinePaiPan) {
                            String jsLogin = UserInfo.getInstance().getUserBasicInfoForJS();
                            saveFeiXingInfoToJS(jsLogin);
                        } else {
                            saveFeiXingInfoToJS(_jsFun);
                        }
                    }
                });
            }
        });
    }

    /**
     * Minimum gap, in milliseconds, between accepted decade changes.
     */
    private final int FAST_CLICK_DELAY_TIME = 1000;
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
    private boolean isShowUserInfo = true;
    private long lastClickTime = 0;

    /**
     * Completes a queued call. It finds the first entry with the matching code, hands it the
     * result, removes it, and runs the next entry. A code that matches no entry is ignored, and
     * the queue stays blocked until a matching reply arrives.
     */
    final void removeCallBackNew(int jsCallBack, String result) {
        JSFunData findData = null;
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData jsFunData = allCallJsFunction.get(i);
            // Matching is by code, so it finds the earliest queued entry with that code, which
            // need not be the head.
            if (jsFunData.mCallBackCode == jsCallBack) {
                findData = jsFunData;
                break;
            }
        }

        if (findData != null) {
            if (findData.mJS != null) {
                // Entries queued with a null target, such as the settings call with code 0, are
                // removed without any callback.
                findData.mJS.callback(findData.mCallBackCode, result);
            }
            allCallJsFunction.remove(findData);

            // The running flag must be cleared before runJs, otherwise runJs would return early
            // and the queue would stall.
            isRunJS = false;
            runJs();
        }
    }

    /**
     * Starts the head entry unless one is already running. With an empty queue, it resets the flag
     * and returns.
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
        JSFunData data = allCallJsFunction.get(0);
        handlerRunJS(data);
    }

    /**
     * Appends the call to the end of the queue and starts it straight away if nothing is running.
     * It always returns true.
     */
    private boolean runSihuaJsFunction(int jsCallBack, String fun, JSInterface jsInterface) {
        JSFunData data = new JSFunData(jsCallBack, fun, jsInterface);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }

    /**
     * The given string is run as a script exactly as it is. Its reply is routed as 10023, which
     * carries the token.
     */
    private void saveFeiXingInfoToJS(String jsData) {
        this.runSihuaJsFunction(10023, jsData, this.jsInterface);
    }

    /**
     * Rebuilds the view's age models from the array and then draws the full chart with the current
     * user strings. An empty array or a parse error leaves the chart undrawn.
     */
    private void setAgeIndex(String paramString) {
        try {
            JSONArray array = new JSONArray(paramString);
            if (array.length() > 0) {
                int size = array.length();
                feiXingPanView.ages = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    feiXingPanView.ages.add(new AgeIndexModel(array.optJSONObject(i)));
                }

                this.feiXingPanView.setUserInfo(mSexDescriptorAndMingJu + "  " + mMingJu, mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu, mBaZi,
                        isMinePaiPan, oldPeople, famousePeople);
                this.feiXingPanView.draw(mpFeiXingMingPan, this.feiXingPanView.lineGongWeiName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pending script calls in request order. Index 0 is the one in flight while isRunJS is true.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();
    /**
     * True while the head entry awaits its reply. It is cleared by removeCallBackNew or when the
     * queue is empty.
     */
    private boolean isRunJS = false;

    /**
     * Receives replies the page sends through the SIhuaJSData singleton and moves them onto the
     * main thread before completing the matching queue entry.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int callBack, final String data) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(callBack, data);
                }
            });
        }
    };


    /**
     * Created on first use with the chart container, then reused for later shares.
     */
    private void showShareDialog() {
        if (sharePictureDialog == null) {
            sharePictureDialog = new MKSharePictureDialog(this, findViewById(R.id.rl_content));
        }
        sharePictureDialog.show();
    }

    /**
     * Called through selectItem when a palace is chosen. The reply, code 10029, redraws the chart
     * with that palace's four-transformation details.
     */
    public void getGongWeiSiHuaDeatil(int index) {
        String js = "getGongWeiSiHuaDeatil(\"" + userToken + "," + index + "\")";
        this.runSihuaJsFunction(10029, js, this.jsInterface);
    }

    /**
     * Sizes the containers from the screen metrics, reads the intent extras that choose the chart
     * kind, starts the siZhu request, and resolves the decade radio buttons.
     */
    protected void initView() {
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams lp = rl_content.getLayoutParams();
        // The content area is the screen height minus 140 dp. For example, 1920 px at density 3.0
        // gives 1500 px.
        lp.height = screenHeight - dip2px(this, 140);
        rl_content.setLayoutParams(lp);
        this.rl_share = findViewById(R.id.rl_share);
        this.rl_eye = findViewById(R.id.rl_eye);
        rl_eye.setVisibility(View.VISIBLE);
        this.iv_eye = findViewById(R.id.iv_eye);
        this.mToolbar = findViewById(R.id.about_toolbar);
        this.tvToolbar = findViewById(R.id.tv_toolbar);

        // Defaults: not old-style, not a famous person, and the user's own chart.
        oldPeople = getIntent().getBooleanExtra("oldPeople", false);
        famousePeople = getIntent().getBooleanExtra("famousePeople", false);
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        _jsFun = getIntent().getStringExtra("PaiPanJSBirthday");
        contactId = getIntent().getStringExtra("PaiPanContactID");


        feiXingPanView = findViewById(R.id.feiXingPanView);
        feiXingPanView.setPaipanViewListener(this);
        mpFeiXingMingPan = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);

        baziLayout = findViewById(R.id.ll_baizi);
        if (oldPeople) {
            baziLayout.setVisibility(View.GONE);
        }
        baziGrid = findViewById(R.id.bazi_grid);
        dayunView = findViewById(R.id.bazi_dayun);

        RelativeLayout.LayoutParams baziPt = (RelativeLayout.LayoutParams) baziLayout.getLayoutParams();
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        float density = dm1.density;
        int screenWidth = dm1.widthPixels;
        int screenHeight1 = dm1.heightPixels;
        // Integer arithmetic: a 1920 by 1080 px screen gives a bazi box 523 px high (23040 / 44)
        // and 450 px wide (5400 / 12).
        int height = (int) ((screenHeight1 * 12) / 44);
        int width = (int) ((screenWidth * 5) / 12);
        baziPt.height = height;
        baziPt.width = width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feiXingPanView.getLayoutParams();
        RelativeLayout rlTitle = findViewById(R.id.title);
        // Measuring with 0, which is an unspecified spec, gives the title's natural height. That
        // height is used below because the title has not been laid out yet.
        rlTitle.measure(0, 0);
        int w = rlTitle.getMeasuredWidth();
        int h = rlTitle.getMeasuredHeight();
        // The chart fills the screen height left after the status bar and the title.
        layoutParams.height = screenHeight1 - getStatusBarHeight(this) - h;
        feiXingPanView.setLayoutParams(layoutParams);
        tvToolbar.setText(getResources().getString(R.string.to_feixing));

        this.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 重点：初始化webview 前一定要获取八字盘的八字
        getBaZi();
        rg_dayun = findViewById(R.id.rg_dayun);
        // Resolves the buttons in rb_ids order, so slot i matches dayunIndex i + 1.
        for (int i = 0; i < sihuaRadioButtons.length; i++) {
            sihuaRadioButtons[i] = (RadioButton) (findViewById(rb_ids[i]));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The recycler view is set up before initView so that the adapter exists before any
        // presenter result arrives in onResume. initListener comes last because it uses views that
        // initView resolves.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feixing_pan);
        ll_baizi1 = findViewById(R.id.ll_baizi);
        // Same ISGU rule as the eye toggle: the bazi view starts GONE when ISGU is "Y" and VISIBLE
        // otherwise.
        if ("Y".equals(MKConstants.ISGU)) {
            if (ll_baizi1.getVisibility()== View.VISIBLE){
                ll_baizi1.setVisibility(View.GONE);
            }
        }else {
            if (ll_baizi1.getVisibility()== View.GONE){
                ll_baizi1.setVisibility(View.VISIBLE);
            }
        }
        mingren = getIntent().getStringExtra("mingren");
        presenter = new FeiXingSiHuaPresenter(this, this);
        initRecyclerView();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The singleton listener is only detached if it is still this screen's, so a listener set
        // by another screen is kept. Pending posts are dropped, and the web view is destroyed and
        // nulled, which handlerRunJS checks for.
        super.onDestroy();
        if (xingSiHuaAdapter != null) {
            xingSiHuaAdapter.onDisMiss();
        }
        if (SIhuaJSData.getInstance().getJSDataCallBackListener() == jsBackListener) {
            SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (feixing_web != null) {
            feixing_web.destroy();
            feixing_web = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, and only home closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        // Reloads the four-transformation list on every resume unless the screen was opened with
        // the "mingren" extra.
        super.onResume();
        if (!"mingren".equals(mingren)) {
            if (presenter != null) {
                presenter.loadFeiXingSiHua("");
            }
        }
    }

    /**
     * Gate for applying a 100250 age-list reply. It is cleared by the first reply it lets through.
     */
    private boolean isOneClick = true;
    private boolean isOneClick1 = true;

    @Override
    public void selectItem(int gongWeiIndex, String diZhi) {
        this.dizhi = diZhi;
        this.getGongWeiSiHuaDeatil(gongWeiIndex);
    }


    @Override
    public void showFeiXingSiHua(FeiXingSiHuaBean bean) {
        if (bean != null) {
            boolean isVip = bean.isDiamond();
            List<FeiXingSiHuaBean.GongSiHua> gongshihuaList = bean.getGongSiHua();
            // The list is always cleared. The VIP flag is applied only when the appFuncHide
            // preference is true.
            gongSiHuaList.clear();
            if (gongshihuaList != null && gongshihuaList.size() > 0) {
                gongSiHuaList.addAll(gongshihuaList);
            }
            boolean showHomeFunction = (boolean) SharedPreferencesUtils.getParam(this, "appFuncHide", false);
            if (showHomeFunction) {
                if (xingSiHuaAdapter != null) {
                    xingSiHuaAdapter.setVip(isVip);
                }
            }
            if (xingSiHuaAdapter != null) {
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void handleResult(Message result) {
        switch (result.what) {

            case Integer.MIN_VALUE:
                initWebView();
                break;
            default:
                switch (result.what) {
                    case HANDLER_CODE_PAN_BAZI:
                        if (SPUtils.getInt("userId") > 0) {
                            setbaZi(result.obj.toString());
                        } else {
                            initWebView();
                        }
                        break;
                    default:
                        initWebView();
                        break;
                }

        }
        super.handleResult(result);
    }

    /**
     * Grid adapter that shows one string per cell. Items have no objects and no stable ids.
     */
    private class JiaChiAdapter extends BaseAdapter {
        private ArrayList<String> baziStr;
        private Activity mActivity;

        private JiaChiAdapter(ArrayList<String> bazi, Activity activity) {
            baziStr = bazi;
            mActivity = activity;
        }

        @Override
        public int getCount() {
            return baziStr.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            // Reuses the recycled cell when one is given and inflates a new one without a parent
            // otherwise.
            if (v == null) {
                v = LayoutInflater.from(mActivity).inflate(R.layout.com_feixing, null);
            }
            TextView tv = v.findViewById(R.id.text);
            tv.setText(baziStr.get(i));
            return v;
        }
    }
}
