/*
 * Builds one chart (natal, decade, year, month, day, hour or minute, chosen by an intent extra) by
 * sending calls to JavaScript in a hidden WebView and drawing each answer into a SanHeMingPanView.
 * An HTTP request first supplies the four pillars; then the WebView loads a local page, receives
 * settings and birth data, and returns a token. From there each callback code queues the next
 * request: user info, an optional decade lookup, twelve palace calls, twelve star calls, then the
 * XingYao calls. panType picks which MingPanData field collects the results, count tracks the
 * palace index, and canNavigate blocks navigation until showMingPanView draws.
 */
package cn.galvalix.ziweidoushu.activity.famous;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.FullyLinearLayoutManager;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.MingPanAdapter;
import cn.galvalix.ziweidoushu.paipan.MingPanListObject;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SelectDialog;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.data.XingYaoData;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.paipan.JSInterface;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;
import cn.galvalix.ziweidoushu.paipan.util.UITools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the chart view's listener, so palace taps, arrows and date pickers on the chart come
 * back here as selectItem, toNext, toPre, selectDate and selectMainDate.
 */
public class FamousSanHeActivity extends BaseActivity implements SanHeMingPanView.PaipanViewListener {

    private static final int HANDLER_CODE_PAN_BAZI = 2;
    private static final int HANDLER_CODE_PAN_LIST = 1;
    private static final String TAG = "SanHePanActivity";
    public static final String TOKEN_MESSAGE="tokenMessage";
    /**
     * Chart kind currently being built. Every switch in the script pipeline reads it to choose
     * both the JavaScript function name and the MingPanData field that stores the answer, so it
     * must be set before the first getGongWei call of a build.
     */
    private MingPanData.MingPanType panType;
    /**
     * Progress counter shared by the palace and star phases. It goes up once per answer, is reset
     * to 0 after the twelfth, and is used as the index of the next request.
     */
    private int count = 0;
    /**
     * 1-based. Navigation keeps it within 1..10, and the decade dialog maps list position 0 to
     * step 1.
     */
    private int dayunStep = 1;//大运顺序
    /**
     * year, month, day, hour and minute form the navigation cursor for the time-based charts. They
     * start at today's lunar values and are changed in place by toNext, toPre and the dialogs
     * before a rebuild.
     */
    private int year = Tools.getLunchaYear();//当前年
    private int month = Tools.getMonthByLunar();//当前月
    private int day = Tools.getDayByLunar();//当前日期
    private int hour = Tools.getHourByLunar();//当前时辰
    private int minute = Tools.getMinuteByLunar();//当前分
    /**
     * Lowest allowed year. initView first takes it from the stored lunar birthday, and
     * initUserBaZi later overwrites it with the solar birth year. Flow years below _MinYear + 1
     * are clamped up.
     */
    private int _MinYear;
    /**
     * Upper clamp for flow years. initView sets it to _MinYear + 120, and it is not recomputed
     * when initUserBaZi later changes _MinYear.
     */
    private int _MaxYear = 2099;
    /**
     * Starts as the intent's token and is replaced by the value the script returns for code 10028.
     * Every later script call sends it as the first comma-separated field.
     */
    private String mUserToken = null;
    /**
     * The palace tapped last and its name. They are kept so the code 10029 answer, which arrives
     * later, can be drawn onto the same palace.
     */
    private MingPanData selectItemData;
    private String selectItemGongWeiName;
    /**
     * 先天命盘
     */
    private MingPanData mpXianTianMingPan = null;
    /**
     * 流年命盘
     */
    private MingPanData mpLiuNianMingPan = null;
    /**
     * 大运命盘
     */
    private MingPanData mpDaYunMingPan = null;
    /**
     * 流月命盘
     */
    private MingPanData mpLiuYueMingPan = null;
    /**
     * 流日命盘
     */
    private MingPanData mpLiuRiMingPan = null;
    /**
     * 流时命盘
     */
    private MingPanData mpLiuShiMingPan = null;
    /**
     * 流分命盘
     */
    private MingPanData mpLiuFenMingPan = null;
    private String mUserBasicInfo = null;
    String blankText="";
    private String starArrays="";
    public static final String PAIPAN_TYPE="paiPanType";
    public static final String USER_TOKEN="userPaiPanToken";
    /**
     * When true (the default if the extra is missing), the logged-in user's stored birth-info
     * string is sent to the script. When false, the intent's PaiPanJSBirthday string is sent
     * instead.
     */
    private boolean isMinePaiPan=false;
    /**
     * Hidden WebView that runs the charting script. It stays null until initWebViews runs, and
     * handlerRunJS skips loading any call while it is null.
     */
    WebView sihuaWebView;
    private SanHeMingPanView mPaipanView;
    private boolean isShowLiuRi=false;
    /**
     * Raw intent value 0–8 that chooses the chart. Values 7 and 8 also build the natal chart but
     * with fixed titles that ignore types.
     */
    private int mingPanType=0;
    private RelativeLayout rl_eye,rl_share;
    private ImageView iv_eye;
    private TextView tvToolbar;
    private TextView mToolbar;
    /**
     * Palace list shown under the chart. It is visible for natal, year and month charts, and for
     * decade steps 2 to 7 only; it is hidden for day, hour and minute charts.
     */
    private RecyclerView rvPan;
    private String[] daYunDay=new String[]{"第一","第二","第三","第四","第五","第六","第七","第八","第九","第十","第十一","第十二"};
    private String[] liuYueDay=new String[]{"一","二","三","四","五","六","七","八","九","十","十一","十二"};
    private List<MingPanListObject> objects=new ArrayList<>();
    MingPanAdapter mingPanAdapter;
    /**
     * Request code sent with the storage permission request.
     */
    private final int Permissions_WRITE_EXTERNAL_STORAGE=1;
    /**
     * Eye toggle state. It starts true and flips on each tap, but only after a chart has been
     * drawn.
     */
    private boolean isShowUserInfo = true;
    private RelativeLayout rlShare;
    /**
     * Created on the first share and reused afterwards.
     */
    private MKSharePictureDialog sharePictureDialog;
    /**
     * When non-empty, replaces 命 in the chart title; for example, types 身 turns 先天命盘 into 先天身盘.
     */
    private String types;
    /**
     * The header text pieces below are filled by initUserBaZi and initMingJu and passed to
     * setUserInfo on every draw. They stay empty until the script's answers arrive.
     */
    private String mSexDescriptorAndMingJu="";// 阳女
    private String mMingJu="";// 命局
    private String mBazi_Solar = "";
    private String mBazi_Lunar = "";
    private String mBaZi = "";
    private String mBaZi_Animale = "";// 属相
    private String mMingZhu_ShengZhu = "";// 命主 身主
    /**
     * Replaced by a fresh list on each non-empty code 10029 answer.
     */
    private List<ShowSiHuaStarData> siHuaStarData=new ArrayList<>();
    /**
     * 120 labels for the year pickers, built by initData.
     */
    private String[] allYears;//生成年代
    private String[] allDaYuns;//生成大运代
    /**
     * Age mode. Year pickers list ages 1岁..120岁, an age N maps to year _MinYear + N, and the first
     * year chart and the first decade start at the earliest entry instead of the current one.
     */
    private boolean oldPeople;

    /**
     * On API 23 and up, opens the share dialog only if storage write permission is already
     * granted. Otherwise it shows the rationale toast when the system asks for one and requests
     * the permission, without opening the dialog. Below API 23 the dialog opens directly.
     */
    private void checkPermission(){
        if ((Build.VERSION.SDK_INT >= 23)){// 自Android 6.0开始需要打开存储权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    UITools.showToast("自Android 6.0开始需要打开存储权限");
                }
                // request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permissions_WRITE_EXTERNAL_STORAGE);
            }else{
                showShareDialog();
            }
        }else{
            showShareDialog();
        }
    }

    /**
     * Navigation lock. It is false while a chart build is in flight and set true only by
     * showMingPanView or by a boundary toast that stops a move. Each toNext, toPre and dialog pick
     * clears it before starting a build, so a second tap during a build is ignored.
     */
    boolean canNavigate = false;// 是否可以进行 切换
    private String toastString = "到头了，不能点击了！";
    /**
     * Asks the server for the four pillars of the lunar birthday stored under the key lunar. The
     * reply reaches handleResult with what 2, and that is what starts the WebView and the whole
     * script pipeline.
     */
    private void getBaZi() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("lunarBirthday",SPUtils.getString("lunar")));
        params.add(new BasicNameValuePair("famousePerson","Y"));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app","app_ziweidoushu"));
        HttpHandler.httpPost("https://api.service.example/user/getUserSiZhu", params, handler, 2);
    }

    /**
     * Checked by selectItem. It starts true and nothing in this class changes it, so natal taps
     * send starArray whenever that array is non-empty.
     */
    private boolean isFaomuse=true;
    /**
     * The single character just before the first 时 in the birth-info string.
     * LunarCalendar.getHourTime turns it into birthdayHour.
     */
    private String birHours="";//出生小时
    /**
     * True while a queued script call is waiting for its answer. runJs starts nothing new until
     * removeCallBackNew clears it.
     */
    private boolean isRunJS = false;//是否在运行JS

    /**
     * Order matters here. getIntentData sets panType, the token and the list view that later steps
     * read. initView then fires the HTTP request that eventually starts the script pipeline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_san_he_pan);

        getIntentData();
        initView();
        initListener();
    }

    /**
     * Reads the extras and prepares the list view. The palace and star JSON arrays are optional; a
     * malformed one is logged and left null, which makes the natal builders use their plain
     * overloads.
     */
    private void getIntentData(){

        tvToolbar= (TextView) findViewById(R.id.tv_toolbar);
        mToolbar= (TextView) findViewById(R.id.about_toolbar);
        isMinePaiPan= getIntent().getBooleanExtra("PaiPanIsMine",true);
        String array=getIntent().getStringExtra("paiGongWei");
        if(array!=null&&array.length()>0){
            LogUtils.i("gongwei-->",array);
            try {
                gongWeiArray=new JSONArray(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //star
         starArrays=getIntent().getStringExtra("startArray");
        if(starArrays!=null&&starArrays.length()>0){
            LogUtils.i("starArrays-->",starArrays);
            try {
                starArray=new JSONArray(starArrays);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
         _jsFun=getIntent().getStringExtra("PaiPanJSBirthday");
        oldPeople=getIntent().getBooleanExtra("oldPeople",false);
        contactId=getIntent().getStringExtra("PaiPanContactID");
        mUserToken=getIntent().getStringExtra(USER_TOKEN);
      types=getIntent().getStringExtra("types");
        rvPan= (RecyclerView) findViewById(R.id.rv_pan);
        rvPan.setLayoutManager(new FullyLinearLayoutManager(this));
        mingPanAdapter=new MingPanAdapter(this);
        rvPan.setAdapter(mingPanAdapter);
        rvPan.setHasFixedSize(true);
        rvPan.setNestedScrollingEnabled(false);
        mingPanType=getIntent().getIntExtra(PAIPAN_TYPE,0);
        // Maps the 0–8 type to a title and a chart kind; cases 4–6 hide the palace list. Any other
        // value leaves panType null and the title unset.
        switch (mingPanType){
            case 0:
                tvToolbar.setText("先天命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("先天命盘".replace("命",types));
                }
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;

                break;
            case 1:
                tvToolbar.setText("大运命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("大运命盘".replace("命",types));
                }
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_DaYun;

                break;

            case 2:
                tvToolbar.setText("流年命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("流年命盘".replace("命",types));
                }
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_LiuNian;
                break;
            case 3:
                tvToolbar.setText("流月命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("流月命盘".replace("命",types));
                }
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_LiuYue;
                break;
            case 4:
                tvToolbar.setText("流日命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("流日命盘".replace("命",types));
                }
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuRi;
                break;
            case 5:
                tvToolbar.setText("流时命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("流时命盘".replace("命",types));
                }
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuShi;
                break;
            case 6:
                tvToolbar.setText("流分命盘");
                if(!TextUtils.isEmpty(types)){
                    tvToolbar.setText("流分命盘".replace("命",types));
                }
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuFen;
                break;
            case 7:
                tvToolbar.setText("中州地盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
                break;
            case 8:
                tvToolbar.setText("中州人盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
                break;
        }


    }

    private void initView(){
        rl_share= (RelativeLayout) findViewById(R.id.rl_share);
        rl_eye=(RelativeLayout)findViewById(R.id.rl_eye);
        rl_eye.setVisibility(View.VISIBLE);
        iv_eye=(ImageView) findViewById(R.id.iv_eye);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels; // In pixels
        int height = dm.heightPixels;
        mPaipanView=(SanHeMingPanView)findViewById(R.id.san_pan_view);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mPaipanView.getLayoutParams();
        Log.i("height--->",height+"");
        RelativeLayout t= (RelativeLayout) findViewById(R.id.title);
        // measure(0,0) passes an unspecified spec, so the title bar reports its natural height
        // before layout. The chart is then sized to screen height minus status bar minus that
        // height. The cast requires the chart's parent to be a LinearLayout.
        t.measure(0,0);
        int w=t.getMeasuredWidth();
        int h=t.getMeasuredHeight();
        lp.height=height-BaseActivity.getStatusBarHeight(this)-h;
        mPaipanView.setLayoutParams(lp);
        mPaipanView.setPaipanViewListener(this);
        initListener();

        // The stored lunar string must start with a four-digit year, or parseInt throws here. For
        // example, a value starting with 1990 gives _MinYear 1990 and _MaxYear 2110.
        String sTime = SPUtils.getString("lunar");
        _MinYear = Integer.parseInt(sTime.substring(0, 4));
        _MaxYear = _MinYear + 120;

        // This HTTP call is the only trigger for the pipeline; nothing is drawn until its reply
        // reaches handleResult.
        getBaZi();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListener(){

        rl_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a chart exists, so the icon and the view's info flag stay
                // in step.
                if(mPaipanView.mMingPanData == null) return;
                if(isShowUserInfo){
                    iv_eye.setImageResource(R.mipmap.icon_eye_open);
                    isShowUserInfo=false;
                }else{
                    iv_eye.setImageResource(R.mipmap.icon_eye_close);
                    isShowUserInfo=true;
                }
                mPaipanView.setShowUserBaseInfo(isShowUserInfo);

            }
        });
        // INVISIBLE keeps the share button's space in the toolbar while hiding it.
        if(AppData.isGooglePlay()){
            rl_share.setVisibility(View.INVISIBLE);
        }
        rl_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

    }


    /**
     * Builds the share dialog around the chart view once and shows the same instance every time
     * after that.
     */
    private void showShareDialog(){
        if(sharePictureDialog==null){
            sharePictureDialog=new MKSharePictureDialog(this, mPaipanView);
        }
        sharePictureDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The back arrow finishes the activity, and every item is reported as handled by returning
        // true.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Detaches from the shared SIhuaJSData singleton, so late script answers no longer reach
        // this activity's queue after it is destroyed.
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        super.onDestroy();
    }
    /**
     * Optional per-palace strings from the intent. Entry i-1 is stored with natal palace i.
     */
    JSONArray gongWeiArray;
    /**
     * Birth-info call used when the chart is not the user's own. It is passed unchanged to
     * getJsFun, so it must already have the form name(args).
     */
    private String _jsFun;
    private String contactId;
    /**
     * Natal hour index, kept within 0..11 by navigation. It is set from birHours when the page
     * loads and stepped by toNext and toPre.
     */
    private int birthdayHour;//天工宫用的变量

    /**
     * Starts a natal build: a fresh MingPanData for the given hour, then a request for palace 0.
     * Everything after that is driven by callbacks.
     */
    private void getXianTianBegin(int bHour) {
        panType = MingPanData.MingPanType.MingPan_XianTian;
        mpXianTianMingPan = new MingPanData(bHour, blankText);
        getGongWei(0);
    }
    /**
     * Asks the script which decade contains the current lunar year. The answer, code 10008,
     * selects dayunStep. Token and year travel as one comma-joined string.
     */
    private void getDaYunagePeriod() {
        String fun = "getDaYunagePeriod(\"" + mUserToken + ","+Tools.getLunchaYear()+"\")";
        runSanHeJsFunction(10008, fun, jsInterface);
    }
    // 流年命盘
    private void getLiuNianBegin(int liu) {
        // Clamps the year to _MinYear + 1 .. _MaxYear. For example, with _MinYear 1990 and
        // _MaxYear 2110, a request for 1985 becomes 1991 and 2200 becomes 2110. year always ends
        // equal to the clamped value.
        if (liu < _MinYear + 1) {
            liu = _MinYear + 1;
            year = liu;
        }
        if (liu >= _MaxYear) {
            liu = _MaxYear;
            year = liu;
        }
        year = liu;
        panType = MingPanData.MingPanType.MingPan_LiuNian;
        mpLiuNianMingPan = new MingPanData(liu);
        getGongWei(0);
    }

    /**
     * Rebuilds the decade chart for step dayun (1-based). year is then taken from the new
     * MingPanData, so later year-based requests continue from that decade.
     */
    private void getDayYunBegin(int dayun) {
        dayunStep = dayun;
        Log.i("getDayYunBegin-->dayun1",dayunStep+"");
        // The palace list is shown only for steps 2 to 7.
        if(dayunStep>1&&dayunStep<8){
            Log.i("getDayif->dayun1",dayunStep+"true");
            rvPan.setVisibility(View.VISIBLE);
        }else{
            Log.i("getDayif->dayun1",dayunStep+"false");
            rvPan.setVisibility(View.GONE);
        }

        panType = MingPanData.MingPanType.MingPan_DaYun;
        mpDaYunMingPan = new MingPanData(MingPanData.MingPanType.MingPan_DaYun, dayunStep);
        year = mpDaYunMingPan.getYear();
        getGongWei(0);
    }

    /**
     * bLeapMonth is not read. The month name sent to the script comes from the new MingPanData
     * through getPaiPanMonthName.
     */
    private void getLiuYueBegin(int liu, int month,
                                String bLeapMonth) {
        year = liu;
        this.month = month;
        panType = MingPanData.MingPanType.MingPan_LiuYue;
        mpLiuYueMingPan = new MingPanData(liu, month);
        getGongWei(0);
    }

    /**
     * Stores the cursor before the build because getGongWei reads year from the field, not from
     * the argument.
     */
    private void getLiuRiBegin(int liu, int month, int day) {
        this.year = liu;
        this.month = month;
        this.day = day;
        panType = MingPanData.MingPanType.MingPan_LiuRi;
        mpLiuRiMingPan = new MingPanData(liu, month, day);
        getGongWei(0);

    }

    /**
     * hour must be stored first: getGongWei converts this.hour with LunarCalendar.getTime when it
     * builds the request.
     */
    private void getLiuShiBegin(int liu, int month, int day,
                                int hour) {
        this.year = liu;
        this.month = month;
        this.day = day;
        this.hour = hour;

        panType = MingPanData.MingPanType.MingPan_LiuShi;
        mpLiuShiMingPan = new MingPanData(liu, month, day, hour);
        getGongWei(0);
    }

    /**
     * getGongWei reads minute and hour from the fields, so both are assigned before the build
     * starts.
     */
    private void getLiuFenBegin(int liu, int month, int day,
                                int hour, int minute) {
        this.year = liu;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;

        panType = MingPanData.MingPanType.MingPan_LiuFen;
        mpLiuFenMingPan = new MingPanData(liu, month, day, hour,
                minute);
        getGongWei(0);
    }

    // 查找文字在数组中的位置，找不到时为 0
    private int getPosition(String text, String[] texts) {
        Log.i("getPosition", text + "----");
        int position = 0;
        for (int i = 0; i < texts.length; i++) {
            Log.i("getPosition", "---------" + texts[i] + "----");
            if (texts[i].equals(text)) {
                Log.i("getPosition", i + "--||--");
                position = i;
            }
        }
        return position;
    }


    /**
     * 生成宫位
     *
     * @param tempIndex
     */
    private void getGongWei(int tempIndex) {
        String fun = null;
        switch (panType) {
            case MingPan_XianTian:
                fun = "getXianTianMingPanSection" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_DaYun:
                fun = "getDaYunMingPanSection" + "(\"" + mUserToken+","
                        + dayunStep + ","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuNian:
                fun = "getLiuNianMingPanSection" + "(\"" + mUserToken+","
                        + year + ","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuYue:
                fun = "getLiuYueMingPanSection" + "(\"" + mUserToken+","
                        + year + "," + mpLiuYueMingPan.getPaiPanMonthName()
                        + "," + tempIndex + "\")";
                break;
            case MingPan_LiuRi:
                fun = "getLiuRiMingPanSection" + "(\"" + mUserToken+","
                        + year + "," + mpLiuRiMingPan.getPaiPanMonthName()
                        + "," + mpLiuRiMingPan.getLunarCalendar().getDayName()
                        + "," + tempIndex + "\")";
                break;
            case MingPan_LiuShi:
                fun = "getLiuShiMingPanSection" + "(\"" + mUserToken+","
                        + year + ","
                        + mpLiuShiMingPan.getPaiPanMonthName() + ","
                        + mpLiuShiMingPan.getLunarCalendar().getDayName() + ","
                        + LunarCalendar.getTime(hour) + "," + tempIndex
                        + "\")";
                break;
            case MingPan_LiuFen:
                fun = "getLiuFenMingPanSection" + "(\"" + mUserToken+","
                        + year + ","
                        + mpLiuFenMingPan.getPaiPanMonthName() + ","
                        + mpLiuFenMingPan.getLunarCalendar().getDayName() + ","
                        + LunarCalendar.getTime(hour) + "," + minute + ","
                        + tempIndex + "\")";
                break;
        }
        Log.i("MingPanSection-->",fun);
        runSanHeJsFunction(10003, fun, jsInterface);
    }
    /**
     * 生成星星
     *
     * @param tempIndex
     */
    private void getXingXing(int tempIndex) {
        String fun = null;
        switch (panType) {
            case MingPan_XianTian:
                fun = "getXianTianMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_DaYun:
                fun = "getDaYunMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuNian:
                fun = "getLiuNianMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuYue:
                fun = "getLiuYueMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuRi:
                fun = "getLiuRiMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuShi:
                fun = "getLiuShiMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            case MingPan_LiuFen:
                fun = "getLiuShiMingPanSectionStars" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
            default:
                fun = "null" + "(\"" + mUserToken+","
                        + tempIndex + "\")";
                break;
        }
        Log.i("LiuShiSectionStars-->",fun);
        runSanHeJsFunction(10004, fun, jsInterface);
    }


    /**
     * 生成星耀/运耀
     *
     * @param
     */
    private void getXingYao_LiuYao(int index) {
        String fun = "";
        switch (panType) {
            case MingPan_XianTian:
                showMingPanView();
                break;
            case MingPan_DaYun:
                showMingPanView();
                break;
            case MingPan_LiuNian:
                fun = "getLiuNianMingPanSectionXingYao" + "(\"" + mUserToken+",0"+ "\")";
                runSanHeJsFunction(10005, fun, jsInterface);
                break;
            case MingPan_LiuYue:
                fun = "getLiuYueMingPanSectionXingYao" + "(\"" + mUserToken+",0"+ "\")";
                runSanHeJsFunction(10005, fun, jsInterface);
                break;
            case MingPan_LiuRi:
                fun = "getLiuRiMingPanSectionXingYao" + "(\"" + mUserToken+",0"+ "\")";
                runSanHeJsFunction(10005, fun, jsInterface);
                break;
            case MingPan_LiuShi:
                fun = "getLiuShiMingPanSectionXingYao" + "(\"" + mUserToken+",0"+ "\")";
                runSanHeJsFunction(10005, fun, jsInterface);
                break;
            case MingPan_LiuFen:
                fun = "getLiuShiMingPanSectionXingYao" + "(\"" + mUserToken+",0"+ "\")";
                runSanHeJsFunction(10005, fun, jsInterface);
                break;
            default:
                runSanHeJsFunction(10005, fun, jsInterface);
                break;
        }
    }

    /**
     * 生成星耀/运耀
     *
     * @param
     */
    private void getXingYao_YunYao(int index) {
        String fun = "";
        switch (panType) {
            case MingPan_XianTian:
                showMingPanView();
                break;
            case MingPan_DaYun:
                fun = "getDaYunMingPanSectionXingYao" + "(\"" + mUserToken+",1"+ "\")";
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
            case MingPan_LiuNian:
                fun = "getLiuNianMingPanSectionXingYao" + "(\"" + mUserToken+",1"+ "\")";
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
            case MingPan_LiuYue:
                fun = "getLiuYueMingPanSectionXingYao" + "(\"" + mUserToken+",1"+ "\")";
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
            case MingPan_LiuRi:
                fun = "getLiuRiMingPanSectionXingYao" + "(\"" + mUserToken+",1"+ "\")";
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
            case MingPan_LiuShi:
                fun = "getLiuShiMingPanSectionXingYao" + "(\"" + mUserToken+",1"+ "\")";
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
            case MingPan_LiuFen:
                fun = "getLiuShiMingPanSectionXingYao" + "(\"" + mUserToken+",1"+ "\")";
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
            default:
                runSanHeJsFunction(10006, fun, jsInterface);
                break;
        }

    }

    /**
     * Asks the script for the person's data. The code 10002 answer fills the header fields and
     * starts the build that matches panType.
     */
    private void getJSUserInfo() {
        String fun = "getUserInfo(\"" + mUserToken + "\")";
        runSanHeJsFunction(10002, fun, jsInterface);
    }

    /**
     * js 异步回调函数
     *
     * @param method
     * @param ret
     */
    private void callbackJS(int method, String ret) {
        switch (method) {
            case 10002: {// 全局信息
                Log.i("JS_CALLBACK_GetInfo", ret);
                initUserBaZi(ret);
                switch (panType) {
                    case MingPan_XianTian:
                        getXianTianBegin(birthdayHour);
                        break;
                    case MingPan_DaYun:
                        getDaYunagePeriod();
                        break;
                    case MingPan_LiuNian:
                        // initUserBaZi has just reset year to the current lunar year through
                        // initData. Age mode instead starts at the earliest allowed year.
                        if(oldPeople){
                            year = _MinYear + 1;
                        }
                        getLiuNianBegin(year);
                        break;
                    case MingPan_LiuYue:
                        getLiuYueBegin(year, month, null);
                        break;
                    case MingPan_LiuRi:
                        getLiuRiBegin(year, month,day);
                        break;
                    case MingPan_LiuShi:
                        getLiuShiBegin(year, month,day,hour);

                        break;
                    case MingPan_LiuFen:
                        getLiuFenBegin(year, month,day,hour,minute);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 10003: {// 宫位
                Log.i("str", ret);
                // An answer may arrive as a JSON string literal. Removing the outer quotes and
                // every backslash turns it back into object text; for example, "{\"x\":1}" becomes
                // {"x":1}.
                if (ret.substring(0, 1).equals("\"")) {
                    ret = ret.substring(1, ret.length() - 1).replace("\\", "");
                }
                // count becomes the 1-based palace just answered. If storing it throws, the
                // decrement makes the next request ask for the same index again.
                count++;
                try{
                    initGongWei(ret,count);
                }catch (Exception e){
                    e.printStackTrace();
                    count--;
                }
                initMingJu(ret);
                // After twelve palaces the counter is reset and reused for the star phase,
                // starting at index 0.
                if (count == 12) {
                    count = 0;
                    getXingXing(count);
                } else {
                    getGongWei(count);
                }
                break;
            }
            case 10004:// 星星
                // Same pattern for stars: the pre-increment gives 1-based storage, and the twelfth
                // answer moves on to the XingYao calls.
                initXingXing(ret,++count);
                if (count == 12) {
                    count = 0;
                    getXingYao_YunYao(count);
                } else {
                    getXingXing(count);

                }

                break;
            case 10005:// 星耀
                // The LiuYao answer is the last step and ends the build by drawing.
                initXingYao(ret, XingYaoData.XingYaoType.XingYao_LiuYao);
                showMingPanView();
                break;
            case 10006:// 运耀
                // YunYao is stored first, then LiuYao is requested.
                initXingYao(ret, XingYaoData.XingYaoType.XingYao_YunYao);
                getXingYao_LiuYao(0);
                break;
            case 10008://获取大运那一年
                // Strips the outer quotes and backslashes before currentDaYun is parsed.
                Log.i("GET_DaYunPeriod--->",ret.substring(1,ret.length()-1).replace("\\","").toString());
                initDaYunYear(ret.substring(1,ret.length()-1).replace("\\",""));
                break;
            case 10029://抓的四化
                Log.i("SiHuaDeatil-->",ret);
                try {
                    // An empty or unparsable array leaves the chart as it was drawn.
                    JSONArray array=new JSONArray(ret);
                    if(array.length()>0){
                        siHuaStarData=new ArrayList<>();
                        for (int i=0;i<array.length();i++){
                            siHuaStarData.add(new ShowSiHuaStarData(array.optJSONObject(i)));
                        }
                        mPaipanView.draw(selectItemData,selectItemGongWeiName,siHuaStarData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10028:// 存储信息
                // The token arrives quoted, so its first and last characters are dropped.
                mUserToken = ret.substring(1, ret.length() - 1);
               Log.i("paipanjstoken__",mUserToken);
                getJSUserInfo();
                break;
        }
    }

    JSONArray starArray;
    /**
     * Passes each answered queue entry into callbackJS. Entries queued with a null interface, such
     * as the settings call, are removed without any follow-up.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(final int method, final String ret) {
            callbackJS(method, ret);
        }
    };

    /**
     * The argument is run as the script call itself, so it must be a complete name(args) string.
     * The code 10028 answer carries the token.
     */
    public void saveInfoToJS(String userInfo) {
        Log.i("saveInfoToJS--->",userInfo);
        runSanHeJsFunction(10028, userInfo, jsInterface);
    }
    /**
     * 把获取到的用户信息解析
     *
     * @param info
     */
    private void initUserBaZi(String info) {
        JSONObject json;
        try {
            json = new JSONObject(info);
            String mSex = json.getString("gender");// 性别
            mSexDescriptorAndMingJu = json// 阳男
                    .getString("genderDescriptor") + mSex;
            LogUtils.d("ssssbbb"+mBaZi);
            // The server's siZhu, stored by setbaZi, is kept when present; the script's bazi is
            // only a fallback.
            if(mBaZi==null||mBaZi.length()<=0){
                mBaZi = json.getString("bazi");// 八字
                LogUtils.d("baziziiz"+mBaZi);
            }
            String bir = json.getString("birthday");
            // birthday must have four dash-separated parts. For example, 1990-5-12-3 gives
            // 阳历:1990年5月12日3时 and _MinYear 1990. Fewer parts make toStr[3] throw
            // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
            if (bir != null && bir.length() > 0) {
                String[] toStr = bir.split("-");
                mBazi_Solar = "阳历:" + toStr[0] + "年" + toStr[1] + "月" + toStr[2] + "日" + toStr[3] + "时";
                _MinYear = Integer.parseInt(toStr[0]) ;
            }
            bir = json.getString("lunarBirthday");
            String[] toStr2 = bir.split("-");
            mBazi_Lunar = "阴历:" + toStr2[0] + "年" + toStr2[1] + "月" + toStr2[2] + "日" + toStr2[3] + "时";
            mBaZi_Animale = json.getString("zodiac");
            // initData runs after _MinYear is updated, so the year list starts at the solar birth
            // year.
            initData();
            // mingJu is optional. Only its first three characters are shown, followed by the
            // zodiac.
            String mingJu = json.optString("mingJu",null);
            if(mingJu!=null){
                mMingJu = "命局:" + mingJu.substring(0,3) +" "+ mBaZi_Animale;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到命主 身主
     * @param str
     */
    private void initMingJu(String str){
        String mingzhu = null;
        String shengzhu = null;
        JSONObject json;
        try {
            json = new JSONObject(str);
            mingzhu = json.optString("mingZhu",null);
            shengzhu = json.optString("shenZhu",null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if((mingzhu!=null)&&(shengzhu!=null)){
            mMingZhu_ShengZhu = "命主:" + mingzhu + " 身主:"+shengzhu;
        }
    }

    /**
     * 把宫位信息存入当前命盘
     */
    private void initGongWei(String info, int index) {
        switch (panType) {
            case MingPan_XianTian:
                if (gongWeiArray != null && gongWeiArray.length() > 0) {
                    mpXianTianMingPan.initGongWei(index, info, gongWeiArray.optString(index - 1));
                } else {
                    mpXianTianMingPan.initGongWei(index, info);
                }
                break;
            case MingPan_DaYun:
                mpDaYunMingPan.initGongWei(index, info);
                break;
            case MingPan_LiuNian:
                mpLiuNianMingPan.initGongWei(index, info);
                break;
            case MingPan_LiuYue:
                mpLiuYueMingPan.initGongWei(index, info);
                break;
            case MingPan_LiuRi:
                mpLiuRiMingPan.initGongWei(index, info);
                break;
            case MingPan_LiuShi:
                mpLiuShiMingPan.initGongWei(index, info);
                break;
            case MingPan_LiuFen:
                mpLiuFenMingPan.initGongWei(index, info);
                break;
            default:
                break;
        }
    }

    /**
     * 把星星信息存入当前命盘
     */
    private void initXingXing(String info, int index) {
        switch (panType) {
            case MingPan_XianTian:
                if (starArray != null && starArray.length() > 0) {
                    mpXianTianMingPan.initXingXing(index, info, starArray.optJSONArray(index - 1));
                } else {
                    mpXianTianMingPan.initXingXing(index, info);
                }
                break;
            case MingPan_DaYun:
                mpDaYunMingPan.initXingXing(index, info);
                break;
            case MingPan_LiuNian:
                mpLiuNianMingPan.initXingXing(index, info);
                break;
            case MingPan_LiuYue:
                mpLiuYueMingPan.initXingXing(index, info);
                break;
            case MingPan_LiuRi:
                mpLiuRiMingPan.initXingXing(index, info);
                break;
            case MingPan_LiuShi:
                mpLiuShiMingPan.initXingXing(index, info);
                break;
            case MingPan_LiuFen:
                mpLiuFenMingPan.initXingXing(index, info);
                break;
            default:
                break;
        }
    }

    /**
     * 把星耀/运耀信息存入当前命盘
     */
    private void initXingYao(String info, XingYaoData.XingYaoType type) {
        switch (panType) {
            case MingPan_XianTian:
                mpXianTianMingPan.initXingYao(type, info);
                break;
            case MingPan_DaYun:
                mpDaYunMingPan.initXingYao(type, info);
                break;
            case MingPan_LiuNian:
                mpLiuNianMingPan.initXingYao(type, info);
                break;
            case MingPan_LiuYue:
                mpLiuYueMingPan.initXingYao(type, info);
                break;
            case MingPan_LiuRi:
                mpLiuRiMingPan.initXingYao(type, info);
                break;
            case MingPan_LiuShi:
                mpLiuShiMingPan.initXingYao(type, info);
                break;
            case MingPan_LiuFen:
                mpLiuFenMingPan.initXingYao(type, info);
                break;
            default:
                break;
        }
    }

    /**
     * Resets year to the current lunar year and rebuilds the 120-entry year list from _MinYear.
     * For example, _MinYear 1990 gives 1990..2109, or 1岁..120岁 in age mode.
     */
    private void initData(){

        year=Tools.getLunchaYear();
        int min=_MinYear;
        allYears=new String[120];
        for(int i=0;i<allYears.length;i++){
            if(oldPeople){
                allYears[i]=(i+1)+"岁";
            }else{
                allYears[i]=""+(min+i);
            }
        }
        allDaYuns=getActivity().getResources().getStringArray(R.array.dayuan);
    }

    /**
     * Uses decade 1 when currentDaYun is missing, and always 1 in age mode. A parse failure starts
     * no build, so canNavigate stays false.
     */
    private void initDaYunYear(String year){

        try {
            JSONObject object=new JSONObject(year);
            dayunStep=object.optInt("currentDaYun",1);
            if(this.oldPeople){
                dayunStep=1;
            }
            getDayYunBegin(dayunStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static final boolean isJSDebug = true;

    private ArrayList<JSFunData> allCallJsFunction=new ArrayList<>();

    // 获得JS函数名 及 参数
    private String getJsFun(String inFun) {
        // When the call ends with ;, every ; in it is removed, not only the last one.
        if (inFun.endsWith(";")) {
            inFun = inFun.replace(";", "");
        }
        String fun = null;
        if (inFun.endsWith("()") || inFun.endsWith("();")) {
            fun = "\"" + inFun.replace("()", "").replace(";", "") + "\"";
        } else {
            int mIndex = inFun.indexOf("(");
            int mLen = inFun.length();
            fun = "\"" + inFun.substring(0, mIndex) + "\"," + inFun.substring(mIndex + 1, mLen - 1);
        }
        String jsFun = "javascript:" + "AndroidFacade.invoke(" + fun + ")";

        return jsFun;
    }

    // 传递过来函数  紧接着处理
    private boolean runSanHeJsFunction(int mCallBackCode, String runFun, JSInterface jsInterface) {
        JSFunData SI_JSData = new JSFunData(mCallBackCode, runFun, jsInterface);
        allCallJsFunction.add(SI_JSData); // 统一处理  JS
        runJs();

        return true;
    }

    /**
     * Queue entry holding the code the script answers with, the call text, and the listener that
     * receives the answer, which may be null.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int mCallBackCode, String mFun, JSInterface mJS) {
            this.mCallBackCode = mCallBackCode;
            this.mFun = mFun;
            this.mJS = mJS;
        }
    }

    // 维护  异步  JS
    private void runJs() {
        if (isRunJS == true) {
            return;
        }
        isRunJS = true;
        int size = allCallJsFunction.size();
        // With an empty queue the flag is cleared, so the next enqueue starts immediately.
        if (size == 0) {
            isRunJS = false;
            return;
        }
        handlerRunJS(allCallJsFunction.get(0));

    }

    /**
     * Posts to the handler so the WebView is driven from the handler's thread. The call text is
     * converted only when the posted task runs.
     */
    private void handlerRunJS(final JSFunData js) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String jsFun = getJsFun(js.mFun);
                if(sihuaWebView!=null) {
                    sihuaWebView.loadUrl(jsFun);
                }
            }
        });

    }

    /**
     * 处理 JS 回调，移除对应任务并执行队列中的下一个
     */
    final void removeCallBackNew(int mCallBackCode, String result) {
        int len = allCallJsFunction.size();
        for (int i = 0; i < len; i++) {
            JSFunData SI_JSDataFind = allCallJsFunction.get(i);
            if (SI_JSDataFind.mCallBackCode == mCallBackCode) {
                JSInterface mJS = SI_JSDataFind.mJS;
                if (mJS != null) {
                    mJS.callback(mCallBackCode, result);
                }
                allCallJsFunction.remove(SI_JSDataFind);
                isRunJS = false;
                runJs();
                break;
            }

        }
    }

    // 存入 session
    private void saveMySession() {
        Solar solar = new Solar();
        String strDate = solar.toSpitString(",");
        String fun = "saveSession('" + strDate + "')";
        runSanHeJsFunction(10009, fun, null);
    }

    private void setTempNoData(){
        String backinfo="";
        switch (mingPanType){
            case 0://先天
                backinfo= "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之命宫\",\"title\":\"命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之事业宫\",\"title\":\"事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之财帛宫\",\"title\":\"财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之迁移宫\",\"title\":\"迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之夫妻宫\",\"title\":\"夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之福德宫\",\"title\":\"福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之疾厄宫\",\"title\":\"疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之田宅宫\",\"title\":\"田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之子女宫\",\"title\":\"子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之父母宫\",\"title\":\"父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之兄弟宫\",\"title\":\"兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之交友宫\",\"title\":\"交友宫\"}]},\"message\":\"ok\"}";
                break;
            case 1://大运
                backinfo= "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之命宫\",\"title\":\"第三大运命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之事业宫\",\"title\":\"第三大运事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之财帛宫\",\"title\":\"第三大运财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之迁移宫\",\"title\":\"第三大运迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之夫妻宫\",\"title\":\"第三大运夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之福德宫\",\"title\":\"第三大运福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之疾厄宫\",\"title\":\"第三大运疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之田宅宫\",\"title\":\"第三大运田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之子女宫\",\"title\":\"第三大运子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之父母宫\",\"title\":\"第三大运父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之兄弟宫\",\"title\":\"第三大运兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之交友宫\",\"title\":\"第三大运交友宫\"}]},\"message\":\"ok\"}";
                backinfo=backinfo.replace("第三", daYunDay[dayunStep-1]);
                break;
            case 2://流年
                backinfo= "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之命宫\",\"title\":\"命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之事业宫\",\"title\":\"事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之财帛宫\",\"title\":\"财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之迁移宫\",\"title\":\"迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之夫妻宫\",\"title\":\"夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之福德宫\",\"title\":\"福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之疾厄宫\",\"title\":\"疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之田宅宫\",\"title\":\"田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之子女宫\",\"title\":\"子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之父母宫\",\"title\":\"父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之兄弟宫\",\"title\":\"兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之交友宫\",\"title\":\"交友宫\"}]},\"message\":\"ok\"}";
                backinfo=backinfo.replace("2018",year+"");
                break;
            case 3://流月
                backinfo= "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之命宫\",\"title\":\"2018流月之命宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之事业宫\",\"title\":\"2018流月之事业宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之财帛宫\",\"title\":\"2018流月之财帛宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之迁移宫\",\"title\":\"2018流月之迁移宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之夫妻宫\",\"title\":\"2018流月之夫妻宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之福德宫\",\"title\":\"2018流月之福德宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之疾厄宫\",\"title\":\"2018流月之疾厄宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之田宅宫\",\"title\":\"2018流月之田宅宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之子女宫\",\"title\":\"2018流月之子女宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之父母宫\",\"title\":\"2018流月之父母宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之兄弟宫\",\"title\":\"2018流月之兄弟宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之交友宫\",\"title\":\"2018流月之交友宫\"}]},\"message\":\"ok\"}";
                backinfo=backinfo.replace("七月",liuYueDay[month-1]+"月");
                break;
        }
        if(backinfo.length()>0){
            setPanList(backinfo);
        }
    }

    private void setPanList(String info){
        HttpNewResult result=new HttpNewResult(info);
        if(result.isOK){
            JSONArray infoArray=result.JsonBody.optJSONArray("mingPanList");
            if(infoArray!=null&&infoArray.length()>0){
                int size=infoArray.length();
                objects=new ArrayList<>();
                for (int i=0;i<size;i++){
                    objects.add(new MingPanListObject(infoArray.optJSONObject(i)));
                }
                mingPanAdapter.setMingPanListObjects(objects);
                mingPanAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Stores siZhu when the reply is OK, then starts the WebView either way, so a failed request
     * still produces a chart using the script's own bazi.
     */
    private void setbaZi(String info){
        HttpNewResult result=new HttpNewResult(info);
        if(result.isOK){
            LogUtils.d("dasdsa"+result.JsonBody.optString("siZhu"));
            mBaZi = result.JsonBody.optString("siZhu");
        }
        initWebViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews(){//初始化webview，加载JS文件
        if(sihuaWebView!=null){
            return;
        }
        SIhuaJSData sIhuaJSData=SIhuaJSData.getInstance();
        sihuaWebView=(WebView)findViewById(R.id.san_he_list_wv);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        // Cache is cleared and disabled so the local page and its script load fresh.
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        sihuaWebView.addJavascriptInterface(sIhuaJSData,"SiHuaJSData");

        sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");//加载本地
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //全局设置文件
                        runSanHeJsFunction(0,PaiPanSettingActivity.getPaiPanSettingConfig(),null);
                        if(isMinePaiPan){
                            // The character before the first 时 is the birth hour; getHourTime
                            // converts it into birthdayHour for natal navigation.
                            birHours=UserInfo.getInstance().getUserBasicInfoForJS().substring(UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时")-1,UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时"));
                            birthdayHour=LunarCalendar.getHourTime(birHours);

                            LogUtils.i(TAG,UserInfo.getInstance().getUserBasicInfoForJS());
                            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoForJS());
                        }else{
                            birHours=_jsFun.substring(_jsFun.indexOf("时")-1,_jsFun.indexOf("时"));
                            birthdayHour=LunarCalendar.getHourTime(birHours);
                            saveInfoToJS(_jsFun);
                        }
                    }
                });

            }
        });
    }

    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(int method, String sData) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(method, sData);
                }
            });
        }
    };
    @Override
    public void selectItem(MingPanData info,String gongWeiName,int section) {
        selectItemData=info;
        selectItemGongWeiName=gongWeiName;
        switch (info.getMingPanType()) {
            case MingPan_DaYun:
                getGongWeiSiHuaDeatil(section);
                break;
            case MingPan_LiuNian:
                getGongWeiSiHuaDeatil(section);
                break;
            case MingPan_LiuYue:
                getGongWeiSiHuaDeatil(section);
                break;
            case MingPan_LiuRi:
                getGongWeiSiHuaDeatil(section);
                break;
            case MingPan_LiuShi:
                getGongWeiSiHuaDeatil(section);
                break;
            case MingPan_LiuFen:
                getGongWeiSiHuaDeatil(section);
                break;
            case MingPan_XianTian:
                if(isFaomuse){
                    if(starArray!=null&&starArray.length()>0){
                        getGongWeiSiHuaDeatil(section,starArray);
                    }else{
                        getGongWeiSiHuaDeatil(section);
                    }
                }else{
                    getGongWeiSiHuaDeatil(section);
                }
                break;
        }
    }

    @Override
    public void toNext(MingPanData.MingPanType type) {
        if (canNavigate == false) {
            return;
        }
        canNavigate = false;
        switch (type) {
            case MingPan_XianTian:
                if(this.birthdayHour>=11){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    changeXiantian(++birthdayHour);
                }
                break;
            case MingPan_DaYun:
                if(dayunStep>=10){
                    UITools.showToast(toastString);
                    canNavigate = true;
                }else{
                    getDayYunBegin(++dayunStep);
                }
                break;
            case MingPan_LiuNian:
                // year is incremented before clamping, so at _MaxYear it stays _MaxYear.
                int nextYear = ++year;
                this.month = 1;
                this.day = 1;
                getLiuNianBegin(nextYear);
                break;
            case MingPan_LiuYue:
                // day is reset to 1 even when the boundary stops the move.
                this.day = 1;//切换月 日 初始化
                int monthNumber = LunarCalendar.getMonthNumber(year);
                if(monthNumber<=this.month){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else {
                    int nextMonth = ++this.month;
                    getLiuYueBegin(year, nextMonth, "正月");
                }
                break;
            case MingPan_LiuRi:
                // The upper bound is the number of days in the day chart's month; with 30 days,
                // moving forward stops at day 30.
                int numbers = mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth().size();
                if(numbers <= this.day){
                    UITools.showToast(toastString);
                    canNavigate = true;
                }else{
                    int nextDay = ++this.day;
                    getLiuRiBegin(year, this.month, nextDay);
                }
                break;
            case MingPan_LiuShi:
                if(this.hour>=11){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    int nextHour = ++this.hour;
                    getLiuShiBegin(year, this.month,this.day,nextHour);
                }
                break;
            case MingPan_LiuFen:
                // Minutes move in steps of 10. Starting from 1, the values are 1, 11, …, 101, 111;
                // at 111 the 109 limit stops further steps.
                if(this.minute>=109){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else {
                    int nextMinute = this.minute + 10;
                    this.minute += 10;
                    getLiuFenBegin(year, this.month, this.day, this.hour, nextMinute);
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void toPre(MingPanData.MingPanType type) {
        if (canNavigate == false) {
            return;
        }
        canNavigate = false;
        switch (type) {
            case MingPan_XianTian:
                if(this.birthdayHour<1){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    changeXiantian(--birthdayHour);
                }
                break;
            case MingPan_DaYun:
                if(dayunStep<=1){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    getDayYunBegin(--dayunStep);
                }

                break;
            case MingPan_LiuNian:
                int nextYear =  --year;
                this.month=1;
                this.day=1;
                getLiuNianBegin(nextYear);
                break;
            case MingPan_LiuYue:
                if(this.month==1){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    int nextMonth = --this.month;
                    getLiuYueBegin(year, nextMonth, "正月");
                }
                break;
            case MingPan_LiuRi:
                if(this.day==1){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    int nextDay = --this.day;
                    getLiuRiBegin(year, this.month, nextDay);
                }

                break;
            case MingPan_LiuShi:
                if(this.hour<1){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else{
                    int nextHour = --this.hour;
                    getLiuShiBegin(year, this.month,this.day,nextHour);
                }

                break;
            case MingPan_LiuFen:
                if(this.minute<=10){
                    canNavigate = true;
                    UITools.showToast(toastString);
                }else {
                    int nextMinute = this.minute - 10;
                    this.minute -= 10;
                    getLiuFenBegin(year, this.month, this.day, this.hour, nextMinute);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the natal chart for another hour by editing the birth-info call text and sending it
     * again, which reruns the token, info and palace chain. The character before the first 时 is
     * swapped for getTime's text without 时. String.replace swaps every occurrence of that
     * character.
     */
    private void changeXiantian(int nextTime){
        String time= LunarCalendar.getTime(nextTime).replace("时","");
        String jsUserInfo=null;
        if(isMinePaiPan){
            jsUserInfo=UserInfo.getInstance().getUserBasicInfoForJS();
        }else{
            jsUserInfo=_jsFun;
        }
        String temp=jsUserInfo.substring(jsUserInfo.indexOf("时")-1,jsUserInfo.indexOf("时"));
        jsUserInfo=jsUserInfo.replace(temp,time);
        saveInfoToJS(jsUserInfo);
    }

    @Override
    public void selectDate(MingPanData.MingPanType type) {
        // Opens a dialog only while no build runs; the lock is taken when an entry is picked.
        if (canNavigate == false) {
            return;
        }
        // Natal and minute charts have no picker on this path.
        switch (type) {

            case MingPan_DaYun:
                showDaYunDialog();
                break;
            case MingPan_LiuNian:
                showLiuNianDialog();
                break;
            case MingPan_LiuYue:
                showLiuYueDialog();
                break;
            case MingPan_LiuRi:
                showLiuRiDialog();
                break;
            case MingPan_LiuShi:
                showLiuShiDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void jixiClick(MingPanData.MingPanType type,String title) {
        switch (type) {

            case MingPan_XianTian:
                break;
            case MingPan_DaYun:
                break;
            case MingPan_LiuNian:
                break;
            case MingPan_LiuYue:
                break;
            case MingPan_LiuRi:
                break;
            case MingPan_LiuShi:
                break;
            default:
                break;
        }
    }



    @Override
    public void selectMainDate(MingPanData.MingPanType type) {
        switch (type) {
            case MingPan_XianTian:
                showDaYunDialog();
                break;
            case MingPan_DaYun:
                showDaYunDialog();
                break;
            case MingPan_LiuNian:
                showDaYunDialog();
                break;
            case MingPan_LiuYue:
                showMingLiuYue_Year_Dialog();
                break;
            case MingPan_LiuRi:
                showMain_LiuRi_Yue_Dialog();
                break;
            case MingPan_LiuShi:
                showMian_LiuShi_Ri_Dialog();
                break;
            default:
                break;
        }

    }
    /**
     * Takes the lock if it is free and reports whether it did, so a dialog pick made during a
     * build does nothing.
     */
    private boolean startNavigate() {
        if (!canNavigate) {
            return false;
        }
        canNavigate = false;
        return true;
    }
    private void showLiuNianDialog(){
        String title=oldPeople?"选择岁数":"选择流年";
        new SelectDialog().create(getActivity(), title, allYears, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                if(!startNavigate()) return;
                if(oldPeople){
                    // Age text drops its last character; for example, 5岁 gives 5 and year _MinYear
                    // + 5. 1岁 maps to _MinYear + 1, the lowest year getLiuNianBegin accepts.
                    String age=text.substring(0,text.length()-1);
                    Log.i("year",Integer.parseInt(age)+"");
                    year=_MinYear+Integer.parseInt(age);
                }else{
                    year=Integer.parseInt(text);
                }
                FamousSanHeActivity.this.month = 1;
                FamousSanHeActivity.this.day = 1;
                getLiuNianBegin(year);}
        }).show();
    }
    private void showDaYunDialog(){
        new SelectDialog().create(getActivity(), "选择大运", allDaYuns, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int postion, String text) {if(startNavigate()) getDayYunBegin(postion+1);}
        }).show();
    }
    /**
     * The month list comes from the current month chart, so that chart must already exist.
     * Position p selects month p+1 and resets day to 1.
     */
    private void showLiuYueDialog() {
        new SelectDialog().create(getActivity(), "选择月份", mpLiuYueMingPan.getLunarCalendar().getAllMonthInThisYear(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                if(!startNavigate()) return;
                FamousSanHeActivity.this.month=position+1;
                FamousSanHeActivity.this.day = 1;//切换月 日 初始化
                getLiuYueBegin(year, month, text);}
        }).show();

    }

    /**
     * The day list comes from the current day chart's month; position p is day p+1.
     */
    private void showLiuRiDialog(){
        new SelectDialog().create(getActivity(), "选择日期", mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                if(!startNavigate()) return;
                FamousSanHeActivity.this.day = position+1;
                getLiuRiBegin(year,month,day);
            }
        }).show();

    }

    /**
     * List positions are used directly as 0-based hour indexes, and minute restarts at 1.
     */
    private void showLiuShiDialog(){
        new SelectDialog().create(getActivity(), "选择时辰",LunarCalendar.getAllTime(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                if(!startNavigate()) return;
                hour=position;
                FamousSanHeActivity.this.minute = 1;
                getLiuShiBegin(year,month,day,hour);
            }
        }).show();
    }

    /***
     * 弹出 年份 页面
     */
    private void showMingLiuYue_Year_Dialog() {
        new SelectDialog().create(getActivity(), "选择年份", allYears, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                // Years from 2050 onward are refused with a toast before the lock is taken, so the
                // chart stays navigable.
                int selectYear=oldPeople?_MinYear+Integer.parseInt(text.substring(0,text.length()-1)):Integer.parseInt(text);
                if(selectYear >= 2050){
                    UITools.showToast("请选择2050年前");
                }else{
                    if(!startNavigate()) return;
                    FamousSanHeActivity.this.year = selectYear;
                    FamousSanHeActivity.this.month = 1;//初始化 流月 日 信息
                    FamousSanHeActivity.this.day = 1;//初始化 流月 日 信息
                    getLiuYueBegin(year, month,"正月");
                }
            }
        }).show();
    }

    /**
     * The day list uses the hour chart's month. A pick resets hour to 0 and minute to 1.
     */
    private void showMian_LiuShi_Ri_Dialog(){
        new SelectDialog().create(getActivity(), "选择日期",mpLiuShiMingPan.getLunarCalendar().getAllDayInThisMonth(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                if(!startNavigate()) return;
                FamousSanHeActivity.this.day=position+1;
                FamousSanHeActivity.this.hour = 0;
                FamousSanHeActivity.this.minute = 1;
                getLiuShiBegin(year,month,day,hour);
            }
        }).show();
    }

    /**
     * 流日切换 日子 入口
     */
    private void showMain_LiuRi_Yue_Dialog() {
        // Keeps the current day when the month changes.
        new SelectDialog().create(getActivity(), "选择月份", mpLiuRiMingPan.getLunarCalendar().getAllMonthInThisYear(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int position, String text) {
                if(!startNavigate()) return;
                FamousSanHeActivity.this.month=position+1;
                getLiuRiBegin(year, month,day);
            }
        }).show();
    }


    /**
     * Ends every build: releases the lock, pushes the header text, and draws the MingPanData for
     * panType. The life-palace name is written in simplified or traditional characters depending
     * on the PPS text setting.
     */
    private void showMingPanView() {
        canNavigate = true;
        mPaipanView.setUserInfo(mSexDescriptorAndMingJu +" "+mMingJu,mBazi_Solar,mBazi_Lunar,mMingZhu_ShengZhu,mBaZi,isMinePaiPan,oldPeople,_MinYear,true,true);
        String panName;
        if(AppData.getPPS_Text().equals("0")){//简体
            panName="命宫";
        }else{//繁体
            panName="命宮";
        }
        // 先天，大运，流年，流月，流日，流时，流分
        switch (panType) {
            case MingPan_XianTian:
                // When isShowLiuRi is set, the flag is cleared and a day-chart build starts
                // instead of drawing the natal chart.
                if(isShowLiuRi){
                    isShowLiuRi = false;
                    getLiuRiBegin(year,month,day);
                }else{
                    mPaipanView.draw(mpXianTianMingPan,panName);
                }

                break;
            case MingPan_DaYun:
                mPaipanView.draw(mpDaYunMingPan,panName);
                break;
            case MingPan_LiuNian:
                mPaipanView.draw(mpLiuNianMingPan,panName);
                break;
            case MingPan_LiuYue:
                mPaipanView.draw(mpLiuYueMingPan,panName);
                break;
            case MingPan_LiuRi:
                mPaipanView.draw(mpLiuRiMingPan,panName);
                break;
            case MingPan_LiuShi:
                mPaipanView.draw(mpLiuShiMingPan,panName);
                break;
            case MingPan_LiuFen:
                mPaipanView.draw(mpLiuFenMingPan,panName);
                break;
        }
    }

    // 得到宫位 四化详情
    public void getGongWeiSiHuaDeatil(int tempIndex,JSONArray array) {
        String jsonGW="getGongWeiSiHuaDeatil(\"" + mUserToken+","
                + tempIndex + ",true"+"\","+array+")";
        runSanHeJsFunction(10029,jsonGW,jsInterface);
    }


    /**
     * Same request without star data. The answer also returns as code 10029.
     */
    public void getGongWeiSiHuaDeatil(int tempIndex){
        String jsonGW="getGongWeiSiHuaDeatil(\"" + mUserToken+","
                + tempIndex + ""+"\")";
        runSanHeJsFunction(10029,jsonGW,jsInterface);
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case 2:
                setbaZi(msg.obj.toString());
                initWebViews();
                break;

            default:
                break;
        }
        switch (msg.what) {
            case Integer.MIN_VALUE:
                initWebViews();
                break;
        }
        super.handleResult(msg);
    }
}
