/*
 * Builds a chart screen by driving a bundled HTML/JavaScript page in a hidden WebView, then
 * drawing the results in SihuaPanView. Every script call goes into one FIFO queue with a reply
 * code, and only one call runs at a time. A reply arrives either from evaluateJavascript or from
 * the SIhuaJSData bridge; either way it reaches removeCallBackNew, which hands it to callbackJS
 * and starts the next call. callbackJS chains the requests: token, user info, period list, twelve
 * palace calls, twelve star calls, then ages, then drawing. A palace tap, a period radio button,
 * the presenter-fed list, the eye toggle and the share dialog work on top of that chart.
 */
package cn.galvalix.ziweidoushu.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.network.adapter.FeiXingSiHuaAdapter;
import cn.galvalix.ziweidoushu.network.bean.FeiXingSiHuaBean;
import cn.galvalix.ziweidoushu.network.mvp.presenter.FeiXingSiHuaPresenter;
import cn.galvalix.ziweidoushu.network.mvp.view.FeiXingSiHuaView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.DayunAgeObject;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SihuaPanView;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.data.AgeIndexModel;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.paipan.JSInterface;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives palace taps from SihuaPanView through selectItem, and list data from
 * FeiXingSiHuaPresenter through showFeiXingSiHua.
 */
public class SiHuaPanActivity extends BaseActivity implements SihuaPanView.PaipanViewListener, FeiXingSiHuaView {

    public static final String ARGUMENT = "ARGUMENT";
    private static final String TAG = "SiHuaPanFragment";

    private static final boolean isJSDebug = true;

    private SihuaPanView sihuaPanView;
    WebView sihuaWebView;
    private boolean isMinePaiPan = false;
    private String _jsFun;// 输入排盘

    private String dizhi;
    private String contactId;

    private RadioGroup rg_dayun;
    private RadioButton sihua_rb1, sihua_rb2, sihua_rb3, sihua_rb4, sihua_rb5, sihua_rb6, sihua_rb7, sihua_rb8, sihua_rb9, sihua_rb10, sihua_rb11, sihua_rb12;
    /**
     * The initializer copies the named fields while they are still null, so the array starts with
     * null slots. initView stores the real buttons into this array, and the twelve named fields
     * are never assigned.
     */
    private RadioButton[] rb = {sihua_rb1, sihua_rb2, sihua_rb3, sihua_rb4, sihua_rb5, sihua_rb6, sihua_rb7, sihua_rb8, sihua_rb9, sihua_rb10, sihua_rb11, sihua_rb12};
    /**
     * Parallel to rb. The checked-change listener turns position i into period number i + 1.
     */
    private int[] rb_ids = {R.id.sihua_rb1, R.id.sihua_rb2, R.id.sihua_rb3, R.id.sihua_rb4, R.id.sihua_rb5, R.id.sihua_rb6, R.id.sihua_rb7, R.id.sihua_rb8, R.id.sihua_rb9, R.id.sihua_rb10, R.id.sihua_rb11, R.id.sihua_rb12};

    /**
     * Filled one palace at a time by replies 10014 and 10015. It is replaced by a new instance
     * each time a 10013 reply arrives.
     */
    private MingPanData mpSiHuaMingPan = null;
    DayunAgeObject dayunAgeObject;

    private MKSharePictureDialog sharePictureDialog;

    private boolean oldPeople;
    private FeiXingSiHuaAdapter xingSiHuaAdapter;
    List<FeiXingSiHuaBean.GongSiHua> feiXingSiHuaList = new ArrayList<>();

    private FeiXingSiHuaPresenter presenter;
    private TextView tvToolbar;
    private String mingren;
    private boolean famousePeople = false;
    private RelativeLayout rl_share;
    private RelativeLayout rl_eye;
    private ImageView iv_eye;

    /**
     * True while the user details are shown; each eye tap flips it and passes it to SihuaPanView.
     */
    private boolean isShowUserInfo = true;

    private long lastClickTime = 0;
    /**
     * Set only around the programmatic check in initDaYunagePeriod, so the radio listener ignores
     * that check and does not queue a second palace fetch.
     */
    private boolean isInitDaYunCheck = false;
    /**
     * Milliseconds a period change must wait after the last accepted one.
     */
    private final int FAST_CLICK_DELAY_TIME = 1000;
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;


    private String userToken = "";

    /**
     * Replaced as a whole by each non-empty 10029 reply.
     */
    private  List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();
    String userInfoText = "";
    /**
     * Shared step counter for both twelve-call rounds. It is also sent as the palace argument, so
     * requests go out with 0 to 11, and it returns to 0 when a round ends.
     */
    private int count = 0 ;
    /**
     * Period number sent to the script, set from the reply or as button position + 1.
     */
    int  daYunIndex = 1;


    /**
     * Every chart request except the settings call registers this, so its reply is routed into
     * callbackJS.
     */
    private JSInterface jsInterface  = new JSInterface() {
        @Override
        public void callback(int callbackCode, String jsonData) {
            callbackJS(callbackCode, jsonData );
        }
    };


    /**
     * Each case stores its reply and queues the next request. It runs before the finished entry
     * leaves the queue, so anything it queues waits behind the entries already there.
     */
    private void callbackJS(int callbackCode, String jsonData ){

        switch(callbackCode){
            case 10011:// token

                // evaluateJavascript hands back a string as a quoted JSON literal, so the first
                // and last characters are dropped. For example, a 6-character reply "abcd" with
                // its quotes becomes abcd. A value of 3 characters or fewer is kept as it is.
                if( jsonData.length() > 3 ) {
                    userToken = jsonData.substring( 1, jsonData.length() - 1 );
                }else {
                    userToken = jsonData;
                }
                getUserInfo();

                break;

            case 10012:// 获取 用户数据

                 initUserInfo( jsonData );
                 getDaYunagePeriod();

                break;

            case 10013:// 大运年龄段

                initDaYunagePeriod(jsonData);

                // A fresh model is created before the twelve palace requests, and count restarts
                // at 0 for them.
                mpSiHuaMingPan = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);

                count = 0;
                getDaYunMingPanSection();
                break;

            case 10014:// 获取 大运宫
                // All backslashes are removed, then the outer quotes. For example, "{\"index\":3}"
                // wrapped in quotes becomes {"index":3}. This also removes any backslash inside
                // the values.
                jsonData   = jsonData.replace( "\\" , "") ;
                jsonData = jsonData.substring( 1, jsonData.length() -1 );
                Log.i( "Sihua--stars__" , jsonData  );

                count ++;
                try {
                    JSONObject gongObject = new JSONObject(  jsonData  );
                    // If the reply has no index, -1 is passed to initGongWei unchanged.
                    int index = gongObject.optInt("index", -1);
                    mpSiHuaMingPan.initGongWei( jsonData, index );
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // After the twelfth reply (palaces 0 to 11), the star round starts from 0.
                if( count == 12 ){

                    count = 0;
                    getSiHuaPanSectionStars();
                }else {

                    getDaYunMingPanSection();
                }
                break;

            case 10015:// 获取 12宫四化星

                count ++;
                Log.i( "Sihua--SectionStars" , jsonData );
                // count is incremented first, so initSihuaStar receives 1 to 12 while the requests
                // were sent with 0 to 11.
                mpSiHuaMingPan.initSihuaStar( count, jsonData ) ;

                if( count == 12 ){

                    count = 0;
                    // For oldPeople the chart is drawn at once; otherwise drawing waits for the
                    // 10016 reply in setAgeIndex.
                    if( !oldPeople ) {
                        getAgeIndex();
                    }else {

                        sihuaPanView.draw( mpSiHuaMingPan );
                    }
                }else {

                    getSiHuaPanSectionStars();
                }
                break;

            case 10016:// 获取 流年 流月
                setAgeIndex( jsonData );

                break;

            case 10029:// 宫位四化详解
                Log.i( "WeiSiHuaDeatil-->" , jsonData   );

                try {
                    JSONArray starsArray = new JSONArray( jsonData );
                    // An empty array leaves the previous star data and drawing as they were. dizhi
                    // comes from the most recent selectItem.
                    if( starsArray.length() > 0 ) {
                        siHuaStarData = new ArrayList<>();
                        ShowSiHuaStarData data = null;
                        for (int i = 0; i < starsArray.length(); i++) {
                            data = new ShowSiHuaStarData( starsArray.optJSONObject( i) );
                            siHuaStarData.add( data );
                        }
                        sihuaPanView.reDraw( siHuaStarData, dizhi );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    // 获取用户 传入js 中的 数据
    private void getUserInfo(){

        // The token is passed as one quoted string argument to the page function.
        runSihuaJsFunction( 10012,
                "getUserInfo(\""+userToken +"\")", jsInterface );
    }


    // 获取大运信息 和 年龄段
    private void getDaYunagePeriod(){

        // Token and year are joined with a comma into a single string argument, for example
        // getDaYunagePeriod("<token>,<year>").
        runSihuaJsFunction( 10013,
                "getDaYunagePeriod(\""+userToken +","+ Tools.getLunchaYear() +"\")", jsInterface );
    }

    // 初始化 用户数据
    private void initUserInfo(String userInfo) {

        String siHuaLunarYearGanZhi ;
        String  lunarMonth ;
        String lunarDay;
        String  lunarBirthday   ;

        JSONObject jObj = null;
        try {
            jObj = new JSONObject(userInfo);

            siHuaLunarYearGanZhi = jObj.optString("siHuaLunarYearGanZhi");
            lunarMonth = jObj.optString("lunarMonth");
            lunarDay = jObj.optString("lunarDay");
            lunarBirthday   = jObj.optString("lunarBirthday") ;
                 // Expects lunarBirthday to be non-empty, because only its final character is
                 // used. The label becomes "农历:" + year ganzhi + "年" + month + day + two spaces +
                 // that character + "时".
                 Log.i( TAG , "lunarBirthday" + lunarBirthday.substring(  lunarBirthday.length()-1, lunarBirthday.length() ) );

              userInfoText = "农历:"+siHuaLunarYearGanZhi+"年"+lunarMonth+lunarDay + "  "+ lunarBirthday.substring(  lunarBirthday.length()-1, lunarBirthday.length() ) +"时";
              sihuaPanView.setUserInfo( userInfoText, oldPeople, famousePeople );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("SetTextI18n")
    private void initDaYunagePeriod( String daYunAgeInfo ){

        try {
            JSONObject object = new JSONObject( daYunAgeInfo );

            dayunAgeObject = new DayunAgeObject( object );
            DayunAgeObject.DaYunPeriodObeject daYunPeriodObeject = null;

            // daYunIndex takes getCurrentDaYun, while the button to check is found by
            // getCurrentDaYunIndex as an array position.
            daYunIndex = dayunAgeObject.getCurrentDaYun();

            for( int i = 0 ; i < dayunAgeObject.getDaYunAgePeriod().size() ; i++ ){

                daYunPeriodObeject = dayunAgeObject.getDaYunAgePeriod().get( i );
                // Labels at most as many buttons as there are periods. Each label reads begin-end,
                // a line break, then gan + zhi + "限", for example "6-15\n甲子限".
                rb[i].setText( daYunPeriodObeject.agePeriod_begin
                        + "-" + daYunPeriodObeject.agePeriod_end +"\n"
                        + daYunPeriodObeject.tianGan + daYunPeriodObeject.diZhi +"限");
            }

            // 当前 大运
             isInitDaYunCheck = true;
             rb[dayunAgeObject.getCurrentDaYunIndex()].setChecked( true );
             isInitDaYunCheck = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getDaYunMingPanSection(){

        // Sends token, period number and palace step as one string, for example "<token>,3,0".
        runSihuaJsFunction( 10014,
                "getDaYunMingPanSection(\""+ userToken  +"," + daYunIndex + "," + count + "\")", jsInterface );
    }

    // 获取 12宫四化星
    private void getSiHuaPanSectionStars(){

        runSihuaJsFunction( 10015,
                "getSiHuaPanSectionStars(\""+ userToken +"," + count + "\")", jsInterface );
    }

    // 获取 流年 流月
    private void getAgeIndex(){

        runSihuaJsFunction( 10016,
                "getAgeIndex(\""+ userToken +"," + daYunIndex + "\")", jsInterface );
    }

    // 宫位四化详解
    public void getGongWeiSiHuaDeatil(int index ){
        // index comes from the palace tapped in SihuaPanView, and the reply is handled by case
        // 10029.
        runSihuaJsFunction( 10029,
                "getGongWeiSiHuaDeatil(\""+ userToken +"," + index + "\")", jsInterface );

    }



    /*
     * 初始化界面
     */
    private void initView() {
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeightPix = dm.heightPixels;

        ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
        // Leaves 140 dp for the other views. For example, at density 3.0 and 2400 px height: 2400
        // - 420 = 1980 px.
        layoutParams.height = screenHeightPix - dip2px(this, 140);
        rl_content.setLayoutParams(layoutParams);

        // 是否 老人 排盘
        oldPeople = getIntent().getBooleanExtra("oldPeople", false);
        famousePeople = getIntent().getBooleanExtra("famousePeople", false);
        // Defaults to true, which takes the user's own details from UserInfo once the page has
        // loaded.
        isMinePaiPan = this.getIntent().getBooleanExtra("PaiPanIsMine", true);
        _jsFun = this.getIntent().getStringExtra("PaiPanJSBirthday");
        contactId = this.getIntent().getStringExtra("PaiPanContactID");

        sihuaPanView = (SihuaPanView) findViewById(R.id.sihuaPanView);

        sihuaPanView.setPaipanViewListener(this);
        // Starts with an empty model so the view has an object before any reply arrives.
        mpSiHuaMingPan = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);

        /** 添加四化飞星js */
        initWebView();// 四化 js 加载

        rg_dayun = (RadioGroup) findViewById(R.id.rg_dayun);

        // Fills rb from rb_ids; this must finish before initDaYunagePeriod sets labels.
        for (int i = 0; i < rb.length; i++)
            rb[i] = (RadioButton) findViewById(rb_ids[i]);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        SIhuaJSData jsListener = SIhuaJSData.getInstance();

        sihuaWebView = (WebView)findViewById(R.id.sihua_web);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled( true);
        // Clearing the cache and disabling it makes the bundled page load fresh each time the
        // activity starts.
        sihuaWebView.clearCache( true );
        sihuaWebView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
        // Exposes the SIhuaJSData singleton to page scripts under the name SiHuaJSData.
        sihuaWebView.addJavascriptInterface( jsListener, "SiHuaJSData");

        sihuaWebView.loadUrl( "file:///android_asset/siHuaPan/siHuainterface.html");

        // Registers on the shared singleton; onDestroy clears it only if it is still this
        // listener.
        SIhuaJSData.getInstance().setJSDataCallBackListener( jsBackListener );// 用于回调

        sihuaWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Settings call with code 0 and no handler, so its reply is only removed
                        // from the queue. Because the queue is FIFO it runs before the token call
                        // below.
                        runSihuaJsFunction( 0, PaiPanSettingActivity.getPaiPanSettingConfig(), null );

                        if (isMinePaiPan) {
                            // saveInfoToJS queues the 10011 call whose reply is the token that
                            // starts the chain.
                            saveInfoToJS( UserInfo.getInstance().getUserBasicInfoForJS() );
                        }else {
                            saveInfoToJS( _jsFun );
                        }

                    }
                });
            }
        });
    }


    // 记录要执行的JS方法， 队列
    private  ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    /**
     * True while a call is in flight; cleared only in runJs on an empty queue or in
     * removeCallBackNew.
     */
    private  boolean isRunJS = false;

    /**
     * Always returns true. It appends the call and starts it only if nothing is in flight.
     */
    private boolean runSihuaJsFunction( int callbackCode, String function, JSInterface jsinterface ){

        JSFunData jsFunData = new JSFunData( callbackCode, function, jsinterface );
        allCallJsFunction.add( jsFunData );

        runJs();
        return true;
    }
    private void runJs(){
        if( isRunJS ){
            return;
        }
        isRunJS = true;

        if( allCallJsFunction.size() == 0 ){
            isRunJS = false;
            return;
        }

        // The head is not removed here; removeCallBackNew removes it once its reply arrives.
        handlerRunJS( allCallJsFunction.get(0) );
    }

    /**
     * Matches the first entry with the reply's code. A code that matches no entry is ignored and
     * the queue is left unchanged.
     */
    final void  removeCallBackNew(int code, String jsonString){

        int  size = allCallJsFunction.size();
        JSFunData  data = null;
        for( int i = 0 ; i < size ; i++ ){
            data = allCallJsFunction.get( i );

            if(  data.mCallBackCode == code ){

                if( data.mJS != null ) {
                    // The handler runs while isRunJS is still true, so calls it queues are
                    // appended and not started early.
                    data.mJS.callback(data.mCallBackCode, jsonString);
                }
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();

                // Stops after the match, because the list has changed and size is stale.
                break;
            }
        }
    }

    private void handlerRunJS( final JSFunData jsFunData ){
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Tags the bridge with this call's code so a reply sent through the bridge carries
                // it.
                SIhuaJSData.getInstance().setBackCode( jsFunData.mCallBackCode );
                String js = "javascript:"+jsFunData.mFun;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and above the result can arrive both here and through the bridge.
                    // Whichever arrives first consumes the entry. An evaluate result whose entry
                    // is no longer at the head of the queue is dropped.
                    sihuaWebView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String jsonStr) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!allCallJsFunction.isEmpty() && allCallJsFunction.get(0) == jsFunData) {
                                        removeCallBackNew(jsFunData.mCallBackCode, jsonStr);
                                    }
                                }
                            });
                        }
                    });
                }else{
                    // Below KitKat there is no return value, so the reply can come only through
                    // the bridge listener.
                    sihuaWebView.loadUrl( js );
                }
            }
        });
    }

    /**
     * One queued call: reply code, script text without the javascript: prefix, and an optional
     * reply handler.
     */
    static class JSFunData{
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData( int code, String fun, JSInterface jsInterface ){
            mCallBackCode = code;
            mFun = fun;
            mJS = jsInterface;
        }
    }


    /**
     * set  流年 流月 description :
     */
    private void setAgeIndex(String indexData) {
        try {
            JSONArray indexJsons = new JSONArray(indexData);
            if( indexJsons.length() > 0 ) {
                final int length = indexJsons.length();
                // Ages are replaced only for a non-empty array; an empty one keeps the old ages
                // and skips drawing.
                sihuaPanView.ages = new ArrayList<AgeIndexModel>();
                for (int i = 0; i < length; i++) {
                    AgeIndexModel model = new AgeIndexModel( indexJsons.optJSONObject( i ) );
                    sihuaPanView.ages.add(model);
                }

                sihuaPanView.draw( mpSiHuaMingPan );
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem( int index, String dizhi ) {
        this.dizhi = dizhi;
        getGongWeiSiHuaDeatil( index );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.fragment_si_hua_pan);
        // The presenter is created before any onResume, so the first resume can load the list.
        presenter = new FeiXingSiHuaPresenter(this, this);
        mingren = getIntent().getStringExtra("mingren");
        initRecyclerView();
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_eye = (RelativeLayout) findViewById(R.id.rl_eye);
        rl_eye.setVisibility(View.VISIBLE);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.to_sihua));

        // Runs after setContentView so its findViewById calls succeed, and before initListener,
        // which needs rg_dayun.
        initView();//初始化
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initListener();
    }

    private void initListener() {
        rl_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 这里点击眼睛哦
                // Taps are ignored until the view has been drawn with chart data.
                if (sihuaPanView.mMingPanData == null) {
                    return;
                }
                if (isShowUserInfo) {
                    // The open-eye icon is shown while the details are hidden, and the closed-eye
                    // icon while they are shown.
                    iv_eye.setImageResource(R.mipmap.icon_eye_open);
                    isShowUserInfo = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.icon_eye_close);
                    isShowUserInfo = true;
                }
                sihuaPanView.setShowUserBaseInfo(isShowUserInfo);
            }
        });
        rg_dayun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                if (isInitDaYunCheck) {
                    return;
                }

                // Changes within 1000 ms of the last accepted one are dropped. For example, a
                // change at 5400 after one at 5000 does nothing, and lastClickTime stays at 5000.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                for( int i = 0; i < rb_ids.length; i++ ){
                    if( checkedId == rb_ids[i] ){
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);// 震动
                        vibrator.vibrate( 20 );
                        // Position i becomes period i + 1, for example the third button gives 3.
                        // The palace round restarts from the current count, which is 0 after a
                        // finished round.
                        daYunIndex = i+1;
                        getDaYunMingPanSection();
                    }
                }
            }
        });

        if( AppData.isGooglePlay() ) {
            // INVISIBLE keeps the layout space, and an invisible view receives no clicks.
            rl_share.setVisibility(View.INVISIBLE);
        }

        rl_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//分享的写那里
                checkPermission();
            }
        });
    }
    /**
     * 权限
     */
    private void checkPermission() {
        // From API 23 the storage permission is checked at run time before sharing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 不具有获取权限，需要进行权限申请
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast(getResources().getString(R.string.tip_permission_write_external_storage));
                }
                // Only requests the permission; the dialog is not opened in this branch.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }
    private void showShareDialog() {
        // Created once with the chart view and reused on later taps.
        if (sharePictureDialog == null) {
            sharePictureDialog = new MKSharePictureDialog(this, sihuaPanView);
        }
        sharePictureDialog.show();
    }

    private void initRecyclerView() {
        RecyclerView feixingRecycler = (RecyclerView) findViewById(R.id.feixingRecycler);
        feixingRecycler.setLayoutManager(new LinearLayoutManager(this));
        feixingRecycler.setNestedScrollingEnabled(false);
        xingSiHuaAdapter = new FeiXingSiHuaAdapter(this, feiXingSiHuaList);
        feixingRecycler.setAdapter(xingSiHuaAdapter);
        xingSiHuaAdapter.setFeiXingSiHuaListening( new FeiXingSiHuaAdapter.FeiXingSiHuaListening() {
            @Override
            public void onClick(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                // Flips the tapped item's flag and redraws the whole list.
                if (gongSiHua.isTypes()) {
                    gongSiHua.setTypes(false);
                } else {
                    gongSiHua.setTypes(true);
                }
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        });
    }


    //当前Activity 的回调，用来于JS 交互
    private SIhuaJSData.SihuaJSDataCallBackListener  jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback( final int bcode, final String jsonStr ) {

            // Posts through handler so each queue change runs in order with the script runs, which
            // are posted the same way.
            handler.post(new Runnable() {
                @Override
                public void run() {
                        removeCallBackNew(bcode, jsonStr);
                    }
            });
        }
    };

    //存储用户基本信息若是自己的则存UserInfo 对象的否则存入jsFun指定值
    public void saveInfoToJS( String saveinfo){

        // saveinfo is the complete script statement; its 10011 reply is the token.
        runSihuaJsFunction( 10011,  saveinfo, jsInterface);
    }

    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume unless the mingren extra equals "mingren".
        if (!"mingren".equals(mingren)) {
            if (presenter != null) {
                presenter.loadFeiXingSiHua("x");
            }
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Returns true for every item, including those other than home.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (xingSiHuaAdapter != null) {
            xingSiHuaAdapter.onDisMiss();
        }
        // The bridge is a shared singleton, so the listener is cleared only while it still points
        // to this activity.
        if (SIhuaJSData.getInstance().getJSDataCallBackListener() == jsBackListener) {
            SIhuaJSData.getInstance().setJSDataCallBackListener( null );
        }
        if (sihuaWebView != null) {
            // Releases the WebView and its page; later posted script runs would find it destroyed.
            sihuaWebView.destroy();
        }
    }

    @Override
    public void showFeiXingSiHua(FeiXingSiHuaBean feiXingSiHuaBean) {
        if (feiXingSiHuaBean != null) {
            boolean diamond = feiXingSiHuaBean.isDiamond();
            List<FeiXingSiHuaBean.GongSiHua> gongSiHua = feiXingSiHuaBean.getGongSiHua();
            // Cleared even when the reply has no entries. The VIP flag is applied only when
            // appFuncHide is true.
            feiXingSiHuaList.clear();
            if (gongSiHua != null && gongSiHua.size() > 0) {
                feiXingSiHuaList.addAll(gongSiHua);
            }
            if ((boolean) (SharedPreferencesUtils.getParam(this, "appFuncHide", false))) {
                if (xingSiHuaAdapter != null) {
                    xingSiHuaAdapter.setVip(diamond);
                }
            }
            if (xingSiHuaAdapter != null) {
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        }
    }



    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 140
        // × 2.625 = 367.5, then + 0.5 = 368.
        return (int) (dpValue * scale + 0.5f);
    }

}
