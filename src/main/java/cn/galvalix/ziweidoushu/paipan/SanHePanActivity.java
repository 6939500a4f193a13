/*
 * Builds and shows one person's twelve-palace chart in the kind chosen by the PAIPAN_TYPE extra,
 * and lets the user move through its DaYun steps, years, month slots, days, hours and ten-minute
 * slots. Chart data comes from JavaScript in a hidden WebView. Calls wait in allCallJsFunction and
 * go out one at a time, and each reply, matched by its callback code, queues the next call: token,
 * user info, twelve palace texts, twelve star sets, then showMingPanView. HTTP replies reach
 * handleResult, which loads the WebView, fills the reading list under the chart and adds energy
 * text. Tapping a reading opens its analysis or a purchase dialog.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.BatchYearActivity;
import cn.galvalix.ziweidoushu.activity.MustKnowActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.network.ToastUtils;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShareBitmapUtils;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.data.XingYaoData;
import cn.galvalix.ziweidoushu.paipan.dialog.DaYunSelect;
import cn.galvalix.ziweidoushu.paipan.dialog.LiuFenSelectNew;
import cn.galvalix.ziweidoushu.paipan.dialog.LiuNianSelect;
import cn.galvalix.ziweidoushu.paipan.dialog.LiuRiSelectNew;
import cn.galvalix.ziweidoushu.paipan.dialog.LiuShiSelectNew;
import cn.galvalix.ziweidoushu.paipan.dialog.LiuYueSelectNew;
import cn.galvalix.ziweidoushu.paipan.dialog.XianTianSelect;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.paipan.JSInterface;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.dayun.ChargeActivity;
import cn.galvalix.ziweidoushu.report.kingreport.KingReportActivity;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;
import cn.galvalix.ziweidoushu.utils.TimeUtils;
import cn.galvalix.ziweidoushu.wxapi.Defaultcontent;
import cn.galvalix.ziweidoushu.wxapi.ShareUtils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三合盘activity
 */

public class SanHePanActivity extends BaseActivity implements SanHeMingPanView.PaipanViewListener {
    private static final String TAG = "SanHePanActivity";
    // 是否为调试模式
    private static final boolean isJSDebug = true;
    /**
     * What-codes passed to HttpHandler.httpPost so handleResult can tell replies apart: 1 is the
     * reading list, 2 is the four-pillar text and 3 is energy text. A new request needs a code
     * that handleResult does not already route.
     */
    private static final int HANDLER_CODE_PAN_LIST = 1;
    private static final int HANDLER_CODE_PAN_BAZI=2;
    private static final int Energy_Info =3;
    /**
     * Used three ways: as the value an EventbusSuecss event must carry to refetch the list, and as
     * both the extra key and the expected value checked in onActivityResult.
     */
    public static final String SUCCESS = "success";

    /**
     * Intent extra holding the launch type. getIntentData reads it with default 0 and maps 0 to 11
     * to a toolbar title and a starting chart kind.
     */
    public static final String PAIPAN_TYPE = "paiPanType";

    public static final String TOKEN_MESSAGE = "tokenMessage";
    /**
     * Intent extra with a first JS token. The reply to code 10028 overwrites mUserToken, and every
     * later chart command embeds that token as the first part of its string argument.
     */
    public static final String USER_TOKEN = "userPaiPanToken";

    /**
     * Chart view. It draws the MingPanData, calls back into this activity through
     * PaipanViewListener, and is the source of the drawing cache that getShowBitmap cuts up.
     */
    private SanHeMingPanView mPaipanView;
    /**
     * Runs the chart JavaScript. It stays null until initWebViews, which returns early once it is
     * set, so the page is loaded only once per screen.
     */
    WebView sihuaWebView;
    private RelativeLayout rlShare;
    private ImageView iv_eye;
    private Button btnFenXiang;
    private TextView tvToolbar, mToolbar;

    /**
     * allYears holds 120 entries starting at _MinYear, or 1岁 to 120岁 in elderly mode. allDaYuns
     * comes from a string-array resource. Both stay null until initData runs after the user info
     * reply.
     */
    private String[] allYears,  allDaYuns;
    /**
     * List of palace readings under the chart. It is hidden for DaYun steps 8 and above, for
     * launch types 4 to 6, and for several types when MKConstants.ISGU is "Y".
     */
    private RecyclerView rvPan;
    private Button btnNeednot, btnNeed, btnAllNeed;
    private CustomDialog customDialog;
    private MKSharePictureDialog sharePictureDialog;
    private RelativeLayout rl_share, rl_eye;
    /**
     * Star arrays and palace names parsed from intent extras. They are used only for the XianTian
     * chart and are indexed by palace number minus one, since palace numbers run 1 to 12.
     */
    JSONArray starArrayJson;
    JSONArray paiGongWeiArray;
    /**
     * Lower year bound for the LiuNian chart. It is 0 until initUserBaZi stores the lunar birth
     * year; in elderly mode it starts as UserInfo's birth year.
     */
    private int _MinYear;
    /**
     * Birth info string sent to JS when the chart is not the user's own. changeXiantian edits its
     * hour character before resending it.
     */
    private String _jsFun;
    String gongWeiReportKey = "gongweibaogao";
    String pendingText = null;
    /**
     * Current position of the chart, seeded from today's lunar date. month is a slot number in
     * which a leap month takes its own slot, so a year with a leap month has slots 1 to 13.
     */
    private int year = Tools.getLunchaYear();
    private int month = Tools.getMonthByLunar();
    private int day = Tools.getDayByLunar();
    private int hour = Tools.getHourByLunar();
    private int minute = Tools.getMinuteByLunar();
    /**
     * Upper year bound. initData and the elderly branch of getIntentData reset it to _MinYear +
     * 119, which matches the 120 entries of allYears.
     */
    private int _MaxYear = 2099;
    private String liuri;
    private String liuNian;
    private String mDaYun;
    private String siZhu;

    private String  daYun;
    /**
     * Counts JS replies while the twelve palaces (code 10003) and then the twelve star sets (code
     * 10004) arrive. It goes back to 0 after the twelfth reply, so the next phase starts again at
     * palace 0.
     */
    private int count = 0;
    /**
     * DaYun step, 1 to 12. toPre and toNext keep it in that range, and setTempNoData uses it minus
     * one as an index into daYunDay.
     */
    private int dayunStep = 1;
    private String starArrays = "";
    /**
     * JS token embedded in every chart command. It is replaced by the 10028 reply before any
     * palace request is sent.
     */
    private String mUserToken = null;
    /**
     * Kind of chart now being built or shown; it picks the JS commands and which MingPanData is
     * filled. It can differ from mingPanType, which keeps the launch value and drives the list
     * request and energy drawing.
     */
    private MingPanData.MingPanType panType;
    /**
     * One chart model per kind. The getXBegin method for a kind replaces its model, and JS replies
     * then fill whichever model matches panType.
     */
    private MingPanData mpXianTianMingPan = null;
    private MingPanData mpLiuNianMingPan = null;
    private MingPanData mpDaYunMingPan = null;
    private MingPanData mpLiuYueMingPan = null;
    private MingPanData mpLiuRiMingPan = null;
    private MingPanData mpLiuShiMingPan = null;
    private MingPanData mpLiuFenMingPan = null;
    /**
     * Model and palace name from the last selectItem tap. They are kept so the 10029 reply can
     * redraw that palace together with the parsed ShowSiHuaStarData.
     */
    private MingPanData selectItemData;
    private String selectItemGongWeiName;

    private String mUserBasicInfo = null;
    String gongWeiName = "";

    /**
     * Whether the chart belongs to the logged-in user. It defaults to true and decides whether
     * UserInfo or _jsFun supplies the birth info sent to JS.
     */
    private boolean isMinePaiPan = false;
    /**
     * When true, the next XianTian draw is replaced by a LiuRi build. showMingPanView clears it
     * after one use.
     */
    private boolean isShowLiuRi = false;
    /**
     * Launch type from the intent, 0 to 11. It stays fixed for the life of the screen and is sent
     * as mingPanType with the list request.
     */
    private int mingPanType = 0;
    private String fewDaYun = SPUtils.getString("fewDaYun");

    private String diPanBirthday;
    private String types;
    private String contactId;

    /**
     * Position of the reading last tapped in the list. onActivityResult reuses it to open that
     * reading when the result reports success.
     */
    private int payPosition;

    private String pDaYun = null;
    private boolean isDangqian = false;
    /**
     * Guard checked by getMingPanList. handleResult sets it to true again when the list reply
     * arrives.
     */
    private boolean isClick = true;
    /**
     * Elderly mode from the intent. In this mode the year list shows ages, LiuNian starts at the
     * birth year and the DaYun step starts at 1.
     */
    boolean isOldPeople;

    /**
     * Label texts for the placeholder list. daYunDay is indexed by dayunStep - 1, and liuYueDay by
     * month slot - 1, adjusted for a leap slot.
     */
    private String[] daYunDay = {"第一", "第二", "第三", "第四", "第五", "第六", "第七", "第八", "第九", "第十", "第十一", "第十二"};
    private String[] liuYueDay = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};


    /**
     * Last reading list parsed by setPanList. Each non-empty reply replaces it as a whole.
     */
    private List<MingPanListObject> objects = new ArrayList<>();

    /**
     * Adapter for rvPan. Its item list is also read directly when a reading is opened, so
     * positions must stay within that list.
     */
    MingPanAdapter mingPanAdapter;

    /**
     * Names of the twelve palaces in list order. initView swaps them for traditional forms when
     * AppData.getPPS_Text() is "1", and getPosition maps a tapped name to its index in this array.
     */
    private String[] xianTianStr = {"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};

    /**
     * Whether the chart shows the user's birth details. The eye button flips it and passes it to
     * the view.
     */
    private boolean isShowUserInfo = true;

    private final int Permissions_WRITE_EXTERNAL_STORAGE = 0x0001;

    /**
     * Header texts built from the user info reply and the palace replies and handed to the chart
     * view in showMingPanView. mBaZi may instead come from the server's siZhu field.
     */
    private String mSexDescriptorAndMingJu = null;
    private String mMingJu = null;
    private String mBazi_Solar = null;
    private String mBazi_Lunar = null;
    private String mBaZi = null;
    private String mBaZi_Animale = null;
    private String mMingZhu_ShengZhu = null;
    /**
     * Lunar birth year from the user info reply. It is passed together with yearss to the date
     * pickers.
     */
    private int yearNew = 2021;
    /**
     * Year the LiuYue, LiuRi, LiuShi and LiuFen pickers open on. Their callbacks update it to the
     * picked year.
     */
    private int yearss = Tools.getLunchaYear();

    /**
     * Stars returned for the last tapped palace. They are replaced only when a 10029 reply holds
     * at least one entry.
     */
    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();
    /**
     * Set for launch types 7 and 8. For these types the reading list is never fetched, and
     * XianTian palace taps send starArrayJson with the request.
     */
    boolean isZhongZhou = false;

    /**
     * When true, the next LiuRi, LiuShi or LiuFen build also requests energy text. Each build
     * clears it after one request, and the pickers and step buttons set it again.
     */
    private boolean isOpenEnergy = true;
    /**
     * True means a chart has finished drawing and may be changed. selectDate, toPre and toNext do
     * nothing while it is false, and toPre/toNext set it false while a step rebuilds.
     */
    boolean isPanBusy = false;
    /**
     * Toast shown when a step button would leave its allowed range.
     */
    private String toastString = "到头了，不能点击了！";

    /**
     * 流月选择
     */
    private LiuYueSelectNew.HePanClickListener liuyueListener = new LiuYueSelectNew.HePanClickListener() {
        // Month picker result. timeStr is the 0-based slot of the picked month, so the slot is
        // timeStr + 1 and the day resets to 1. For example, timeStr "4" builds slot 5 of the
        // picked year.
        @Override
        public void setLunarDate(String years, String months, String days, String timeStr, String timeConstellation, String minuteStr) {
            LunarCalendar lunarCalendar = new LunarCalendar(years, months, days);
            int lunar = lunarCalendar.getMonth();
            int year = lunarCalendar.getYear();
            yearss = year;
            lunar = Integer.valueOf(timeStr) + 1;
            month = lunar;
            day = 1;

            getLiuYueBegin(year, lunar, months);
        }

        // Only lunar picks are handled. The two other callbacks here, and in the listeners below,
        // leave the chart unchanged.
        @Override
        public void setGuLunarDate(String years, String months, String days, String timeStr, String timeConstellation, String minuteStr) {

        }

        @Override
        public void setSolarDate(String years, String months, String days, String timeStr, String timeConstellation, String minuteStr) {

        }
    };


    /**
     * When the liuri extra equals "liuri", the position is taken from TimeUtils.dataStr before the
     * rest of setup reads the intent and starts the four-pillar request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_san_he_pan);

        liuri = getIntent().getStringExtra("liuri");
        // LunarCalendar supplies month and day as indexes, so a liuri launch begins at that lunar
        // date instead of today.
        if ("liuri".equals(liuri)) {
            Date date = TimeUtils.parseDate(TimeUtils.dataStr);
            LunarCalendar calendar = new LunarCalendar(date);
            year = calendar.getYear();
            yearss = calendar.getYear();
            month = calendar.getMonthIndex();
            day = calendar.getDayIndexInMonth();
            Log.e("zhejosn", year + "-" + month + "-" + day);
        }
        getIntentData();
        initView();
        initListener();
    }

    /**
     * 流日选择
     */
    private LiuRiSelectNew.HePanClickListener hepanListener = new LiuRiSelectNew.HePanClickListener() {
        // Day picker result. timeStr is the 0-based day index, so day = timeStr + 1. In a year
        // with more than twelve months, a leap-month pick or any month after the leap month moves
        // up one slot. If leapMonth(year) returns 4, picking month 6 builds slot 7.
        @Override
        public void setLunarDate(String years, String monthWithLeep, String daysString, String timeStr, String timeConstellation, String minuteStr) {
            isOpenEnergy = true;

            LunarCalendar lunarCalendar = new LunarCalendar(years, monthWithLeep, daysString);
            int day = Integer.valueOf(timeStr) + 1;
            int month = lunarCalendar.getMonth();
            int year = lunarCalendar.getYear();

            SanHePanActivity.this.day = day;

            // 2 is the default leap flag, and only a leap-month pick sets 1. LiuFenSelectNew later
            // receives this flag through getLeep.
            mPaipanView.setLeep(2);
            if (LunarCalendar.getMonthNumber(year) > 12) {
                if (monthWithLeep.contains("闰")) {
                    mPaipanView.setLeep(1);
                    SanHePanActivity.this.month = month + 1;
                    getLiuRiBegin(year, month + 1, day);
                } else {

                    if (month > LunarCalendar.leapMonth(year)) {
                        getLiuRiBegin(year, month + 1, day);
                        SanHePanActivity.this.month = month + 1;
                    } else {
                        getLiuRiBegin(year, month, day);
                        SanHePanActivity.this.month = month;
                    }
                }
            } else {
                getLiuRiBegin(year, month, day);
                SanHePanActivity.this.month = month;
            }
        }

        @Override
        public void setGuLunarDate(String years, String monthWithLeep, String days, String timeStr, String timeConstellation, String minuteStr) {

        }

        @Override
        public void setSolarDate(String years, String months, String days, String timeStr, String timeConstellation, String minuteStr) {

        }
    };

    private LiuFenSelectNew.HePanClickListener liuFenListener = new LiuFenSelectNew.HePanClickListener() {


        // Minute picker result. timeStr is the hour index and timeConstellation the ten-minute
        // slot, so minute = slot * 10; for example, "3" gives 30. Month slots follow the day
        // picker's leap rule, and each assignment of 1 to minute is overwritten before
        // getLiuFenBegin runs.
        @Override
        public void setLunarDate(String years, String monthWithLeep, String days, String timeStr, String timeConstellation, String minuteStr) {
            isOpenEnergy = true;

            LunarCalendar lunarCalendar = new LunarCalendar(years, monthWithLeep, days);
            int hour = Integer.valueOf(timeStr);
            int month = lunarCalendar.getMonth();
            int year = lunarCalendar.getYear();
            int day = lunarCalendar.getDay();
            yearss = year;
            SanHePanActivity.this.day = day;
            SanHePanActivity.this.hour = hour;
            mPaipanView.setLeep(2);
            if (LunarCalendar.getMonthNumber(year) > 12) {
                if (monthWithLeep.contains("闰")) {
                    mPaipanView.setLeep(1);
                    SanHePanActivity.this.hour = hour;
                    SanHePanActivity.this.minute = 1;
                    SanHePanActivity.this.month = month + 1;
                    // There is no local named minute here, so this writes the activity's field,
                    // and the next line scales it by ten.
                    minute = Integer.valueOf(timeConstellation);
                    SanHePanActivity.this.minute = minute * 10;
                    getLiuFenBegin(year, month + 1, day, hour, SanHePanActivity.this.minute);
                } else {

                    if (month > LunarCalendar.leapMonth(year)) {
                        SanHePanActivity.this.hour = hour;
                        SanHePanActivity.this.minute = 1;
                        SanHePanActivity.this.month = month + 1;
                        minute = Integer.valueOf(timeConstellation);
                        SanHePanActivity.this.minute = minute * 10;
                        getLiuFenBegin(year, month + 1, day, hour, SanHePanActivity.this.minute);
                    } else {
                        SanHePanActivity.this.hour = hour;
                        SanHePanActivity.this.minute = 1;
                        minute = Integer.valueOf(timeConstellation);
                        SanHePanActivity.this.minute = minute * 10;
                        getLiuFenBegin(year, month, day, hour, SanHePanActivity.this.minute);
                        SanHePanActivity.this.month = month;
                    }
                }
            } else {
                SanHePanActivity.this.hour = hour;
                SanHePanActivity.this.minute = 1;
                SanHePanActivity.this.month = month;
                minute = Integer.valueOf(timeConstellation);
                SanHePanActivity.this.minute = minute * 10;
                getLiuFenBegin(year, month, day, hour, SanHePanActivity.this.minute);
            }
        }

        @Override
        public void setGuLunarDate(String years, String monthWithLeep, String days, String timeStr, String timeConstellation, String minuteStr) {

        }

        @Override
        public void setSolarDate(String years, String months, String days, String timeStr, String timeConstellation, String minuteStr) {

        }

    };

    private LiuShiSelectNew.HePanClickListener liuShiListener = new LiuShiSelectNew.HePanClickListener() {
        // Hour picker result. timeStr is the hour index 0 to 11 and minute resets to 1. The month
        // slot follows the same leap rule as the day picker.
        @Override
        public void setLunarDate(String years, String monthWithLeep, String days, String timeStr, String timeConstellation, String minuteStr) {
            isOpenEnergy = true;

            LunarCalendar lunarCalendar = new LunarCalendar(years, monthWithLeep, days);
            int hour = Integer.valueOf(timeStr);
            int month = lunarCalendar.getMonth();
            int year = lunarCalendar.getYear();
            int day = lunarCalendar.getDay();
            yearss = year;
            SanHePanActivity.this.day = day;
            SanHePanActivity.this.hour = hour;
            mPaipanView.setLeep(2);
            if (LunarCalendar.getMonthNumber(year) > 12) {
                if (monthWithLeep.contains("闰")) {
                    mPaipanView.setLeep(1);
                    SanHePanActivity.this.hour = hour;
                    SanHePanActivity.this.minute = 1;
                    SanHePanActivity.this.month = month + 1;
                    getLiuShiBegin(year, month + 1, day, hour);
                } else {
                    if (month > LunarCalendar.leapMonth(year)) {
                        SanHePanActivity.this.hour = hour;
                        SanHePanActivity.this.minute = 1;
                        SanHePanActivity.this.month = month + 1;
                        getLiuShiBegin(year, month + 1, day, hour);
                    } else {
                        SanHePanActivity.this.hour = hour;
                        SanHePanActivity.this.minute = 1;
                        getLiuShiBegin(year, month, day, hour);
                        SanHePanActivity.this.month = month;
                    }
                }
            } else {
                SanHePanActivity.this.hour = hour;
                SanHePanActivity.this.minute = 1;
                getLiuShiBegin(year, month, day, hour);
                SanHePanActivity.this.month = month;
            }
        }

        @Override
        public void setGuLunarDate(String years, String monthWithLeep, String days, String timeStr, String timeConstellation, String minuteStr) {

        }

        @Override
        public void setSolarDate(String years, String months, String days, String timeStr, String timeConstellation, String minuteStr) {

        }
    };

    /**
     * Birth-hour picker. It stores the hour both as the live hour and as birthdayHour, the value
     * toPre and toNext step for XianTian, then rebuilds from the edited birth info.
     */
    private XianTianSelect.PlaceSelectListener xiantianPlaceListener = new XianTianSelect.PlaceSelectListener() {
        @Override
        public void select(int hour) {
            SanHePanActivity.this.hour = hour;
            SanHePanActivity.this.birthdayHour = hour;
            SanHePanActivity.this.minute = 1;
            changeXiantian(hour);
        }
    };

    /**
     * index is 0-based, so index 3 gives step 4. Steps 8 and above hide the reading list.
     */
    private DaYunSelect.PlaceSelectListener dayunPlaceListener = new DaYunSelect.PlaceSelectListener() {
        @Override
        public void select(int index) {
            dayunStep = index + 1;
            if (dayunStep >= 8) {
                rvPan.setVisibility(View.GONE);
            } else {
                rvPan.setVisibility(View.VISIBLE);
            }
            getDayYunBegin(dayunStep);
        }
    };

    private LiuNianSelect.PlaceSelectListener liunianPlaceListener = new LiuNianSelect.PlaceSelectListener() {
        @Override
        public void select(String str) {
            // In elderly mode the picked string is an age such as "3岁". The last character is cut
            // and the age is added to the birth year minus one, so with _MinYear 1990 this gives 1992.
            if (isOldPeople) {
                String temp = str.substring(0, str.length() - 1);
                Log.i("year", "" + Integer.parseInt(temp));
                year = Integer.parseInt(temp) + _MinYear - 1;
            } else {
                // Outside elderly mode the picked text is the year itself. Month and day go back
                // to 1 whenever the year changes here.
                year = Integer.parseInt(str);
            }
            month = 1;
            day = 1;
            getLiuNianBegin(year);
        }


    };

    /**
     * Birth hour character and its index 0 to 11, read from the birth info text in onPageFinished.
     * birthdayHour is the XianTian position that toPre and toNext step.
     */
    private String birHours = "";
    private int birthdayHour = 0;

    /**
     * Callback attached to every chart command. It forwards each matched reply to callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int iCallBackCode, String jsData) {
            callbackJS(iCallBackCode, jsData);
        }
    };

    // 待执行的 JS 调用队列
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    /**
     * True while the head of allCallJsFunction has been sent and its reply has not arrived. runJs
     * sends nothing while it is set, so at most one JS call is out at a time.
     */
    private boolean isRunJS = false;

    /**
     * Receives replies from the page through the SiHuaJSData bridge. WebView calls bridge methods
     * on its own background thread, so each reply is posted to the handler and the queue is always
     * handled on the main thread.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int iCallBackCode, final String jsData) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(iCallBackCode, jsData);
                }
            });
        }
    };

    /**
     * js 回调
     *
     * @param iCallBackCode 回调编号
     * @param jsData        回调数据
     */
    private void callbackJS(int iCallBackCode, String jsData) {
        // Steps of the build chain: 10028 token, 10002 user info, 10008 DaYun step, 10003 palaces,
        // 10004 stars, then 10006 and 10005 for the two XingYao sets, and 10029 for a tapped
        // palace. Each case queues the next command, so this order must be kept.
        switch (iCallBackCode) {
            case 10002: {
                // Stores the header texts and year range, then starts the chart kind chosen at
                // launch. In elderly mode LiuNian starts at the birth year.
                initUserBaZi(jsData);
                switch (panType) {
                    case MingPan_DaYun:
                        // DaYun first needs the current step from JS. Its reply (10008) then calls
                        // getDayYunBegin.
                        getDaYunagePeriod();
                        break;
                    case MingPan_LiuNian:
                        if (isOldPeople) {
                            year = _MinYear;
                        }
                        getLiuNianBegin(year);
                        break;
                    case MingPan_LiuRi:
                        getLiuRiBegin(year, month, day);
                        break;
                    case MingPan_LiuShi:
                        getLiuShiBegin(year, month, day, hour);
                        break;
                    case MingPan_LiuYue:
                        getLiuYueBegin(year, month, null);
                        break;
                    case MingPan_XianTian:
                        getXianTianBegin(birthdayHour);
                        break;
                    case MingPan_LiuFen:
                        getLiuFenBegin(year, month, day, hour, minute);
                        break;
                    default:
                        break;
                }
            }
            break;
            case 10003: {
                Log.i("str", jsData);
                String showStr = jsData;
                // A reply wrapped in quotes is a JSON string literal. The outer quotes are cut and
                // backslashes removed so it parses as an object; "{\"a\":1}" becomes {"a":1}.
                if (showStr.substring(0, 1).equals("\"")) {
                    showStr = showStr.substring(1, showStr.length() - 1).replace("\\", "");
                }

                // count is advanced before parsing, so the reply fills palace number count (1 to
                // 12) while requests use 0 to 11. If parsing throws, count goes back and the else
                // branch asks for the same palace again.
                count += 1;
                try {
                    initGongWei(showStr, count);
                } catch (Exception e) {
                    e.printStackTrace();
                    count -= 1;
                }

                String baseInfoStr = showStr;
                // Every palace reply is checked for mingZhu and shenZhu. initMingJu keeps the last
                // pair found and ignores replies that lack them.
                initMingJu(baseInfoStr);

                // After the twelfth palace, the reading list is requested and the star phase
                // starts at palace 0.
                if (count == 12) {
                    getMingPanList(mingPanType);
                    count = 0;
                    getXingXing(0);
                } else {
                    getGongWei(count);
                }
            }
            break;
            case 10004: {
                // Same counting as the palace phase but without a retry. After the twelfth star
                // set, the YunYao request follows.
                count += 1;
                String showStr = jsData;
                initXingXing(showStr, count);

                if (count == 12) {
                    count = 0;
                    getXingYao_YunYao(0);
                } else {
                    getXingXing(count);
                }
            }
            break;
            // LiuYao is the last data step, so the chart is drawn here.
            case 10005: {
                initXingYao(jsData, XingYaoData.XingYaoType.XingYao_LiuYao);
                showMingPanView();
            }
            break;
            // YunYao comes before LiuYao. getXingYao_LiuYao draws at once for DaYun, and XianTian
            // never reaches this case because its YunYao step draws directly.
            case 10006: {
                initXingYao(jsData, XingYaoData.XingYaoType.XingYao_YunYao);
                getXingYao_LiuYao(0);
            }
            break;
            case 10029: {

                Log.i("SiHuaDeatil-->", jsData);

                // Each array item becomes a ShowSiHuaStarData. An empty array leaves the old list
                // and chart as they were, and a parse error is only printed. The redraw uses the
                // model stored by selectItem.
                try {
                    JSONArray array = new JSONArray(jsData);
                    if (array.length() > 0) {
                        siHuaStarData = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            siHuaStarData.add(new ShowSiHuaStarData(array.optJSONObject(i)));
                        }
                        mPaipanView.draw(selectItemData, selectItemGongWeiName, siHuaStarData);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 10008: {
                // The reply is a quoted JSON string. The first and last characters and all
                // backslashes are removed before initDaYunYear parses it.
                Log.i("GET_DaYunPeriod--->", jsData.substring(1, jsData.length() - 1).replace("\\", "").toString());
                initDaYunYear(jsData.substring(1, jsData.length() - 1).replace("\\", ""));
            }
            break;
            case 10028: {
                // The token arrives in quotes, and cutting the first and last character keeps the
                // bare token; "ab12" becomes ab12.
                String token = jsData.substring(1, jsData.length() - 1);
                Log.i("paipanjstoken__", mUserToken = token);

                // With the token known, the user info can be requested (reply 10002).
                getJSUserInfo();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the XianTian chart for another birth hour. The character just before the first 时 is
     * taken as the hour, and String.replace swaps every occurrence of that character for the new
     * hour name. The edited text goes through saveInfoToJS, which restarts the chain from 10028.
     * The text needs a 时 at position 1 or later.
     */
    private void changeXiantian(int hour) {
        // getTime(hour) ends in 时, which is removed so only the hour character is inserted.
        String hourTime = LunarCalendar.getTime(hour).replace("时", "");
        String baziIDs = isMinePaiPan ? UserInfo.getInstance().getUserBasicInfoForJS() : _jsFun;

        int index = baziIDs.indexOf("时") - 1;
        String dr = baziIDs.substring(index, baziIDs.indexOf("时"));
        baziIDs = baziIDs.replace(dr, hourTime);

        saveInfoToJS(baziIDs);
    }

    /**
     * requestEach emits one Permission per requested permission, so accept runs twice. With both
     * permissions granted, showShareDialog is reached twice and shows the same dialog instance.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            showShareDialog();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            ToastUtils.showMsg(SanHePanActivity.this, getString(R.string.tip_permission_write_external_storage));
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            ToastUtils.showMsg(SanHePanActivity.this, getString(R.string.tip_permission_write_external_storage));
                        }
                    }
                });
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its wanted size, lays it out at that
     * size and returns its drawing cache. The bitmap belongs to the view's cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.destroyDrawingCache();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache(true);
        return bitmap;
    }

    /**
     * Requests the four-pillar text for the contact stored under contactIds. The reply (code 2)
     * sets mBaZi and then loads the WebView, which starts all chart building.
     */
    private void getBaZi() {
        List<BasicNameValuePair> list = HttpHandler.getDefultParams();
        String contactId = SPUtils.getString("contactIds");
        list.add(new BasicNameValuePair("contactId", contactId));
        list.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        list.add(new BasicNameValuePair("client", "dshuAndroid"));
        list.add(new BasicNameValuePair("version", AppData.getVersion()));
        list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        HttpHandler.httpPost("https://api.fortune.example/user/getUserSiZhu", list, handler, HANDLER_CODE_PAN_BAZI);
    }

    /**
     * Asks JS for the current DaYun step for the present lunar year. The reply goes to case 10008.
     */
    private void getDaYunagePeriod() {
        //命令 : getDaYunagePeriod(param)
        //参数说明 : param 参数为string格式 token + "," + year  获取大运周期
        String method = "getDaYunagePeriod(\"" + mUserToken + "," + Tools.getLunchaYear() + "\")";
        runSanHeJsFunction(10008, method, jsInterface);
    }

    /**
     * Switches to DaYun step paramDaYun, saves it under dayunStep in preferences and starts the
     * palace phase. Only steps 2 to 7 refetch the reading list; steps 1 and 8 to 12 keep the
     * current list. year is taken from the new model.
     */
    private void getDayYunBegin(int paramDaYun) {


            dayunStep = paramDaYun;
            SPUtils.putInt("dayunStep",dayunStep);
            Log.i("getDayYunBegin-->dayun1",dayunStep+"");

            if(dayunStep>1 && dayunStep<8){
                Log.i("getDayif->dayun1",dayunStep+"true");
                getMingPanList(mingPanType);
            }
            else{
                Log.i("getDayif->dayun1",dayunStep+"false");
            }

            panType = MingPanData.MingPanType.MingPan_DaYun;

            mpDaYunMingPan = new MingPanData(panType, dayunStep);
            year = mpDaYunMingPan.getYear();
            getGongWei(0);
    }


    /**
     * 获取能量信息
     *
     * @param time
     * @param type
     */
    private void getEnergyInfo(final String time, final int type) {
        // Sends the energy request from a background thread after a delay of 100 ms for type 1
        // (LiuRi), 200 ms for type 2 (LiuShi) and 500 ms for any other type, which is 3 for
        // LiuFen. The reply arrives as Energy_Info. If the wait is interrupted, no request is
        // sent.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (type == 1) {
                        Thread.sleep(100);
                    } else if (type == 2) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(500);
                    }
                    List<BasicNameValuePair> list = HttpHandler.getDefultParams();
                    String contactId = SPUtils.getString("contactIds");
                    list.add(new BasicNameValuePair("contactId", contactId));
                    list.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
                    list.add(new BasicNameValuePair("client", "dshuAndroid"));
                    list.add(new BasicNameValuePair("version", AppData.getVersion()));
                    list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
                    list.add(new BasicNameValuePair("time", time));
                    list.add(new BasicNameValuePair("type", type + ""));
                    HttpHandler.httpPost("https://api.fortune.example/doushu/getEnergyInfo", list, handler, Energy_Info);
                } catch (InterruptedException e) {
                }
            }
        }.start();
    }


    /**
     * Builds the palace command for panType and palace paramDiZhi (0 to 11), always with reply
     * code 10003. The LiuRi, LiuShi, LiuYue and LiuFen forms read their models, so the matching
     * getXBegin must have created the model first.
     */
    private void getGongWei(int paramDiZhi) {
        String method = null;
        switch (panType) {
            case MingPan_DaYun: {
                //命令 : getDaYunMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + 大运 + "," + 地支ID(0-11)
                method = "getDaYunMingPanSection(" + "\"" + mUserToken + "," + dayunStep + "," + paramDiZhi + "\")";
            }
            break;
            case MingPan_LiuNian: {
                //命令 : getLiuNianMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + year + "," + 地支ID(0-11)
                method = "getLiuNianMingPanSection(" + "\"" + mUserToken + "," + year + "," + paramDiZhi + "\")";
            }
            break;
            case MingPan_LiuRi: {
                //命令 : getLiuRiMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + year + "," + 月建 + "," + 日建 + "," + 地支(0-11)
                method = "getLiuRiMingPanSection(" + "\"" + mUserToken + "," + year + "," + mpLiuRiMingPan.getPaiPanMonthName() + "," + mpLiuRiMingPan.getLunarCalendar().getDayName() + "," + paramDiZhi + "\")";
            }
            break;
            case MingPan_LiuShi: {
                //命令 : getLiuShiMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + year + "," + 月建 + "," + 日建 + "," + 时辰 + "," + 地支(0-11)
                method = "getLiuShiMingPanSection(" + "\"" + mUserToken + "," + year + "," + mpLiuShiMingPan.getPaiPanMonthName() + "," + mpLiuShiMingPan.getLunarCalendar().getDayName() + "," + LunarCalendar.getTime(hour) + "," + paramDiZhi + "\")";
            }
            break;
            case MingPan_LiuYue: {
                // 命令 : getLiuYueMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + year + "," + 月建 + "," + 地支(0-11)
                method = "getLiuYueMingPanSection(" + "\"" + mUserToken + "," + year + "," + mpLiuYueMingPan.getPaiPanMonthName() + "," + paramDiZhi + "\")";
            }
            break;
            case MingPan_XianTian: {
                //命令 : getXianTianMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + 地支ID(0-11)
                method = "getXianTianMingPanSection(" + "\"" + mUserToken + "," + paramDiZhi + "\")";
            }
            break;
            case MingPan_LiuFen:
                //命令 : getLiuFenMingPanSection(param)
                //参数说明 : param 参数为string格式 token + "," + year + "," + 月建 + "," + 日建 + "," + 时辰 + "," + minute + "," + 地支(0-11)
                method = "getLiuFenMingPanSection(" + "\"" + mUserToken + "," + year + "," + mpLiuFenMingPan.getPaiPanMonthName() + "," + mpLiuFenMingPan.getLunarCalendar().getDayName() + "," + LunarCalendar.getTime(hour) + "," + minute + "," + paramDiZhi + "\")";
                break;
            default:
                break;
        }
        Log.i("MingPanSection-->",method);

        runSanHeJsFunction(10003, method, jsInterface);
    }

    /**
     * Sets gongWeiName to the palace name at index for DaYun, LiuNian, LiuYue and XianTian. For
     * other kinds it keeps its earlier value. index must be 0 to 11.
     */
    private void getGongWeiName(int index) {
        switch (panType) {
            case MingPan_DaYun: {
                gongWeiName = xianTianStr[index];
            }
            break;
            case MingPan_LiuNian: {

                gongWeiName = xianTianStr[index];


            }
            break;
            case MingPan_LiuYue: {
                gongWeiName = xianTianStr[index];
            }
            break;
            case MingPan_XianTian: {
                gongWeiName = xianTianStr[index];
            }
            break;
            default:
                break;
        }
        LogUtils.d("gongweiNameEEE" + gongWeiName);
    }

    /**
     * Reads the intent: optional star and palace JSON arrays (a parse failure leaves them null),
     * ownership, birth strings, elderly mode and token. It also sets up the reading list and maps
     * the launch type to a title and starting panType.
     */
    private void getIntentData() {
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);

        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        starArrays = getIntent().getStringExtra("startArray");
        String paiGongWei = getIntent().getStringExtra("paiGongWei");
        if (paiGongWei != null && paiGongWei.length() > 0) {
            LogUtils.i("gongwei-->", paiGongWei);
            try {
                paiGongWeiArray = new JSONArray(paiGongWei);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (starArrays != null && starArrays.length() > 0) {
            try {
                starArrayJson = new JSONArray(starArrays);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        _jsFun = getIntent().getStringExtra("PaiPanJSBirthday");
        types = getIntent().getStringExtra("types");
        diPanBirthday = getIntent().getStringExtra("diPanBirthday");
        contactId = getIntent().getStringExtra("PaiPanContactID");
        isOldPeople = getIntent().getBooleanExtra("oldPeople", false);
        // Elderly mode sets the year range from the birth year to the birth year plus 119, the
        // same span as allYears.
        if (isOldPeople) {
            _MinYear = UserInfo.getInstance().getBirthYear();
            _MaxYear = _MinYear + 119;
        }
        mUserToken = getIntent().getStringExtra(SanHePanActivity.USER_TOKEN);
        rvPan = (RecyclerView) findViewById(R.id.rv_pan);
        rvPan.setLayoutManager(new FullyLinearLayoutManager(this));
        mingPanAdapter = new MingPanAdapter(this);
        rvPan.setAdapter(mingPanAdapter);

        rvPan.setHasFixedSize(true);
        rvPan.setNestedScrollingEnabled(false);

        mingPanType = getIntent().getIntExtra(PAIPAN_TYPE, 0);
        // Launch types 0 to 6 each pick one chart kind. Types 7 and 8 are XianTian with
        // isZhongZhou set, and 9 to 11 are XianTian with isDangqian set. For types 0 to 6, an
        // optional types extra replaces 命 in the title.
        switch (mingPanType) {
            case 0: {
                tvToolbar.setText(getResources().getString(R.string.paipan_xiantian));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_xiantian).replace("命", types));
                }

                // When MKConstants.ISGU is "Y", the reading list starts hidden for this kind.
                if ("Y".equals(MKConstants.ISGU))
                    rvPan.setVisibility(View.GONE);
                else
                    rvPan.setVisibility(View.VISIBLE);

                panType = MingPanData.MingPanType.MingPan_XianTian;
                isDangqian = false;

            }
            break;
            case 1: {
                isDangqian = false;
                tvToolbar.setText(getResources().getString(R.string.paipan_dayun));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_dayun).replace("命", types));
                }

                if ("Y".equals(MKConstants.ISGU))
                    rvPan.setVisibility(View.GONE);
                else
                    rvPan.setVisibility(View.VISIBLE);

                panType = MingPanData.MingPanType.MingPan_DaYun;
            }
            break;
            case 2: {
                isDangqian = false;
                tvToolbar.setText(getResources().getString(R.string.paipan_liunian));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_liunian).replace("命", types));
                }

                if ("Y".equals(MKConstants.ISGU))
                    rvPan.setVisibility(View.GONE);
                else
                    rvPan.setVisibility(View.VISIBLE);

                panType = MingPanData.MingPanType.MingPan_LiuNian;
            }
            break;
            case 3: {
                isDangqian = false;
                tvToolbar.setText(getResources().getString(R.string.paipan_liuyue));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_liuyue).replace("命", types));
                }
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_LiuYue;
            }
            break;
            case 4: {
                isDangqian = false;
                tvToolbar.setText(getResources().getString(R.string.paipan_liuri));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_liuri).replace("命", types));
                }
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuRi;
            }
            break;
            case 5: {
                isDangqian = false;
                tvToolbar.setText(getResources().getString(R.string.paipan_liushi));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_liushi).replace("命", types));
                }
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuShi;
            }
            break;
            case 6: {
                isDangqian = false;
                tvToolbar.setText(getResources().getString(R.string.paipan_liufen));
                if (!TextUtils.isEmpty(types)) {
                    tvToolbar.setText(getResources().getString(R.string.paipan_liufen).replace("命", types));
                }

                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuFen;
            }
            break;
            case 7: {
                isDangqian = false;
                isZhongZhou = true;
                tvToolbar.setText(getResources().getString(R.string.dipan_zhongzhou));
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
            }
            break;
            case 8: {
                isDangqian = false;
                isZhongZhou = true;
                tvToolbar.setText(getResources().getString(R.string.renpan_zhongzhou));
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
            }
            break;
            case 9: {
                isDangqian = true;
                tvToolbar.setText("当前起盘");
                if ("Y".equals(MKConstants.ISGU))
                    rvPan.setVisibility(View.GONE);
                else
                    rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
            }
            break;
            case 10: {
                isDangqian = true;
                tvToolbar.setText("当前起盘");
                if ("Y".equals(MKConstants.ISGU))
                    rvPan.setVisibility(View.GONE);
                else
                    rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
            }
            break;
            case 11: {
                isDangqian = true;
                tvToolbar.setText("随机起盘");
                if ("Y".equals(MKConstants.ISGU))
                    rvPan.setVisibility(View.GONE);
                else
                    rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
            }
            break;
            default:
                break;
        }
    }

    /**
     * Asks JS for the user info behind the token. The reply arrives as code 10002.
     */
    private void getJSUserInfo() {
        String method = "getUserInfo(\"" + mUserToken + "\")";
        runSanHeJsFunction(10002, method, jsInterface);
    }

    /**
     * Turns a call text into a bridge URL. name(args) becomes
     * javascript:AndroidFacade.invoke("name",args), and name() becomes invoke("name"); for
     * example, getUserInfo("t1") becomes javascript:AndroidFacade.invoke("getUserInfo","t1"). The
     * text must contain ( and end with ), and a trailing ; removes every ; in the text.
     */
    private String getJsFun(String srcFun) {
        if (srcFun.endsWith(";"))
            srcFun = srcFun.replace(";", "");

        String callJSFunStr = null;
        if (srcFun.endsWith("()") || srcFun.endsWith("();"))
            callJSFunStr = "\"" + srcFun.replace("()", "").replace(";", "") + "\"";
        else {
            int startIndex = srcFun.indexOf("(");
            int endIndex = srcFun.length();
            callJSFunStr = "\"" + srcFun.substring(0, startIndex) + "\"" + "," + srcFun.substring(startIndex + 1, endIndex - 1);
        }
        callJSFunStr = "javascript:AndroidFacade.invoke(" + callJSFunStr + ")";

        return callJSFunStr;
    }

    /**
     * Records the LiuFen position, builds its model and starts the palace phase. On the first
     * build after isOpenEnergy is set, it also requests energy for a time of the form
     * date-hour-minute.
     */
    private void getLiuFenBegin(int paramYear, int paramMonth, int paramDay, int paramHour, int paramMinute) {
        year = paramYear;
        month = paramMonth;
        day = paramDay;
        hour = paramHour;
        minute = paramMinute;
        panType = MingPanData.MingPanType.MingPan_LiuFen;
        mpLiuFenMingPan = new MingPanData(paramYear, paramMonth, paramDay, paramHour, paramMinute);

        getGongWei(0);
        if (isOpenEnergy) {

            String shijian = LunarCalendar.getTime(paramHour).replaceAll("时", "");
            String shijians = LunarCalendar.getMinTime(paramHour, paramMinute);
            String time = new LunarCalendar(paramYear, paramMonth, paramDay).toFormatHttpAddYear() + "-" + shijian + "-" + shijians;
            getEnergyInfo(time, 3);
            isOpenEnergy = false;
        }

    }

    /**
     * Clamps the year to _MinYear.._MaxYear: with _MinYear 1990, a request for 1985 builds 1990
     * and one for 2115 builds 2109. year is set before getMingPanList because the type-2 request
     * sends it.
     */
    private void getLiuNianBegin(int paramYear) {
        if (paramYear < _MinYear) paramYear = year = _MinYear;
        if (paramYear > _MaxYear) paramYear = year = _MaxYear;

        year = paramYear;

        getMingPanList(mingPanType);
        panType = MingPanData.MingPanType.MingPan_LiuNian;

        mpLiuNianMingPan = new MingPanData(paramYear);
        getGongWei(0);
    }

    /**
     * Records the LiuRi date, builds its model and starts the palace phase. When isOpenEnergy is
     * set, it also requests energy for that date as type 1.
     */
    private void getLiuRiBegin(int paramYear, int paramMonth, int paramDay) {
        year = paramYear;
        month = paramMonth;
        day = paramDay;
        panType = MingPanData.MingPanType.MingPan_LiuRi;

        mpLiuRiMingPan = new MingPanData(paramYear, paramMonth, paramDay);
        getGongWei(0);
        if (isOpenEnergy) {
            String time = new LunarCalendar(paramYear, paramMonth, paramDay).toFormatHttpAddYear();
            getEnergyInfo(time, 1);
            isOpenEnergy = false;
        }
    }

    /**
     * Records the LiuShi position and starts the palace phase. When isOpenEnergy is set, it
     * requests energy as type 2 with the date followed by the hour character.
     */
    private void getLiuShiBegin(int paramYear, int paramMonth, int paramDay, int paramHour) {
        year = paramYear;
        month = paramMonth;
        day = paramDay;
        hour = paramHour;

        panType = MingPanData.MingPanType.MingPan_LiuShi;

        mpLiuShiMingPan = new MingPanData(paramYear, paramMonth, paramDay, paramHour);
        getGongWei(0);
        if (isOpenEnergy) {
            String shijian = LunarCalendar.getTime(paramHour).replaceAll("时", "");
            String time = new LunarCalendar(paramYear, paramMonth, paramDay).toFormatHttpAddYear() + "-" + shijian;
            getEnergyInfo(time, 2);
            isOpenEnergy = false;
        }

    }

    /**
     * Records year and month slot, rebuilds the LiuYue model and starts the palace phase. The
     * reading list is not refetched here.
     */
    private void getLiuYueBegin(int paramYear, int paramMonth, String monthWithLeep) {
        year = paramYear;
        month = paramMonth;
        panType = MingPanData.MingPanType.MingPan_LiuYue;
        mpLiuYueMingPan = new MingPanData(paramYear, paramMonth);
        getGongWei(0);
    }

    /**
     * Requests the reading list for the launch type, not panType, and does nothing for types 7 and
     * 8. Type 1 sends and saves the DaYun step, type 2 the year, and type 3 the year plus the
     * LiuYue model's month name, so that model must exist for type 3. The reply arrives as code 1.
     */
    private void getMingPanList(int mingPanType) {
        if (isZhongZhou) return;
        if (isClick) {
            isClick = true;
            showProgress();
            List<BasicNameValuePair> list = HttpHandler.getDefultParams();
            list.add(new BasicNameValuePair("mingPanType", String.valueOf(mingPanType)));
            list.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
            list.add(new BasicNameValuePair("client", "dshuAndroid"));
            list.add(new BasicNameValuePair("version", AppData.getVersion()));
            list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
            switch (mingPanType) {

                case 1:
                    list.add(new BasicNameValuePair("daYunIndex", String.valueOf(dayunStep)));
                    SPUtils.putInt("DaYun", dayunStep);
                    break;
                case 2:
                    list.add(new BasicNameValuePair("year", String.valueOf(year)));
                    break;
                case 3:
                    list.add(new BasicNameValuePair("year", String.valueOf(year)));
                    list.add(new BasicNameValuePair("month", mpLiuYueMingPan.getPaiPanMonthName()));
                    SPUtils.putString("month", mpLiuYueMingPan.getPaiPanMonthName());
                    break;
            }
            String contactId = SPUtils.getString("contactIds");
            list.add(new BasicNameValuePair("contactId", contactId));
            HttpHandler.httpPost("https://api.fortune.example/doushu/getMingPanList", list, handler, HANDLER_CODE_PAN_LIST);
        }
    }

    /**
     * Returns the index of the last entry equal to str, or 0 when none matches, so an unknown name
     * maps to the first palace.
     */
    private int getPosition(String str, String[] arr) {
        int position = 0;
        Log.i("getPosition", str + "----");
        for (int i = 0; i < arr.length; i++) {
            Log.i("getPosition", "---------" + arr[i] + "----");
            if (arr[i].equals(str)) {
                position = i;
                Log.i("getPosition", position + "--||--");
            }

        }
        return position;
    }

    /**
     * 截取命盘四个格子（本宫、两个会照宫、对宫）并拼接成一张图
     */
    private Bitmap getShowBitmap() {
        // Splits the chart's drawing cache into a 4 by 4 grid and uses the twelve border cells.
        // The first point on lineGongWeiName's line that names a branch in allDiZhis picks the
        // cells by that branch's index: the base cell, two cells marked 会 and one marked 照.
        // Tools.addBitmaps joins them. Returns null if no point matches.
        boolean isAdd = false;
        mPaipanView.destroyDrawingCache();
        mPaipanView.setDrawingCacheEnabled(false);
        mPaipanView.buildDrawingCache();
        Bitmap bitmap = mPaipanView.getDrawingCache();
        Bitmap bitmap1 = null;

        String lineGongWeiName = mPaipanView.lineGongWeiName;
        int lineSize = mPaipanView.mMingPanData.getLinePoint(lineGongWeiName).length;
        for (int a = 0; a < lineSize; a++) {
            for (int b = 0; b < mPaipanView.allDiZhis.length; b++) {
                if (mPaipanView.mMingPanData.getLinePoint(lineGongWeiName)[a].equals(mPaipanView.allDiZhis[b])) {
                    isAdd = true;
                    // Each cell is width/4 by height/4 at (column*width/4, row*height/4). The
                    // variable names do not follow the positions, so read the offsets; this first
                    // cell is column 2, row 3, and leftBottomBitmap is column 0, row 0.
                    Bitmap watermaskTopRightBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() * 3 / 4, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap watermaskTopLeftBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() * 3 / 4, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap bottomRightBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() * 3 / 4, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap topLeftBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap leftTopBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 4, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap leftBottomBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap topRightBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 4, 0, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap bottomLeftBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap rightBottomBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() * 3 / 4, 0, bitmap.getWidth() / 4, bitmap.getHeight() / 4);

                    Bitmap rightTopBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 4, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap bottomRightMoveBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 2, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Bitmap rightbottomBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, bitmap.getWidth() / 4, bitmap.getHeight() / 4);

                    // In every case, the 照 cell is the base cell mirrored through the centre. For
                    // b = 0 the base is column 2, row 3 and the 照 cell is column 1, row 0; for b =
                    // 5 they are column 0, row 0 and column 3, row 3.
                    switch (b) {
                        case 0:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(watermaskTopRightBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(leftTopBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightBottomBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(topRightBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 1:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(watermaskTopLeftBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(leftBottomBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightTopBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomLeftBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 2:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(bottomRightBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(topRightBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomRightMoveBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightBottomBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 3:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(topLeftBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomLeftBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightbottomBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightTopBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 4:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(leftTopBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightBottomBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(watermaskTopRightBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomRightMoveBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 5:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(leftBottomBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightTopBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(watermaskTopLeftBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightbottomBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 6:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(topRightBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomRightMoveBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomRightBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(watermaskTopRightBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 7:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(bottomLeftBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(rightbottomBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(topLeftBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(watermaskTopLeftBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 8:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(rightBottomBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(watermaskTopRightBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(leftTopBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomRightBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 9:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(rightTopBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(watermaskTopLeftBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(leftBottomBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(topLeftBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 10:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(bottomRightMoveBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomRightBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(topRightBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(leftTopBitmap, "照", mPaipanView.minTextSize));
                            break;
                        case 11:
                            bitmap1 = Tools.addBitmaps(0,
                                    ShareBitmapUtils.createWatermark(rightbottomBitmap, " ", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(topLeftBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(bottomLeftBitmap, "会", mPaipanView.minTextSize),
                                    ShareBitmapUtils.createWatermark(leftBottomBitmap, "照", mPaipanView.minTextSize));
                            break;
                        default:
                            break;
                    }
                    // Only the first matching branch is used. This break leaves the branch loop,
                    // and isAdd then ends the outer loop.
                    break;
                }
            }
            if (isAdd) {
                break;
            }
        }
        return bitmap1;
    }

    /**
     * The XianTian model is built from the birth hour alone, and its palaces are then fetched
     * starting at 0.
     */
    private void getXianTianBegin(int paramHour) {
        panType = MingPanData.MingPanType.MingPan_XianTian;
        mpXianTianMingPan = new MingPanData(paramHour, "");

        getGongWei(0);
    }

    /**
     * Star command for palace paramDiZhi, with reply code 10004. LiuFen uses the LiuShi star
     * command.
     */
    private void getXingXing(int paramDiZhi) {
        String method = null;
        String command = null;
        switch (panType) {
            case MingPan_DaYun: {
                //命令 : getDaYunMingPanSectionStars(param)
                //参数说明 : param 参数为string格式 token + "," + paramDiZhi 地支(0-11)
                command = "getDaYunMingPanSectionStars";
            }
            break;
            case MingPan_LiuNian: {
                command = "getLiuNianMingPanSectionStars";
            }
            break;
            case MingPan_LiuRi: {
                command = "getLiuRiMingPanSectionStars";
            }
            break;
            case MingPan_LiuShi: {
                command = "getLiuShiMingPanSectionStars";
            }
            break;
            case MingPan_LiuYue: {
                command = "getLiuYueMingPanSectionStars";
            }
            break;
            case MingPan_XianTian: {
                command = "getXianTianMingPanSectionStars";
            }
            break;
            case MingPan_LiuFen: {
                command = "getLiuShiMingPanSectionStars";
            }
            break;
            default:
                break;
        }
        method = command + "(\"" + mUserToken + "," + paramDiZhi + "\")";
        Log.i("LiuShiSectionStars-->",method);
        runSanHeJsFunction(10004, method, jsInterface);
    }

    /**
     * LiuYao request, always with argument 0 and reply 10005. DaYun and XianTian have no LiuYao
     * and draw at once. LiuFen sends the LiuShi command.
     */
    private void getXingYao_LiuYao(int paramDiZhi) {
        String method = null;
        switch (panType) {
            case MingPan_DaYun: {
                showMingPanView();
                return;
            }
            case MingPan_LiuNian: {
                method = "getLiuNianMingPanSectionXingYao(" + "\"" + mUserToken + "," + 0 + "\")";
            }
            break;
            case MingPan_LiuRi: {
                //命令 : getLiuRiMingPanSectionXingYao(param)
                //参数说明 : param 传递字符串 token+","+0  (流曜)
                method = "getLiuRiMingPanSectionXingYao(" + "\"" + mUserToken + "," + 0 + "\")";
            }
            break;
            case MingPan_LiuShi: {
                method = "getLiuShiMingPanSectionXingYao(" + "\"" + mUserToken + "," + 0 + "\")";
            }
            break;
            case MingPan_LiuYue: {
                method = "getLiuYueMingPanSectionXingYao(" + "\"" + mUserToken + "," + 0 + "\")";
            }
            break;
            case MingPan_XianTian: {
                showMingPanView();
                return;
            }
            case MingPan_LiuFen: {
                method = "getLiuShiMingPanSectionXingYao(" + "\"" + mUserToken + "," + 0 + "\")";
            }
            break;
            default:
                method = "";
                break;
        }
        runSanHeJsFunction(10005, method, jsInterface);
    }

    /**
     * YunYao request with argument 1 and reply 10006. XianTian skips both XingYao steps and draws
     * at once.
     */
    private void getXingYao_YunYao(int paramDiZhi) {
        String method = null;
        switch (panType) {
            case MingPan_DaYun: {
                method = "getDaYunMingPanSectionXingYao(" + "\"" + mUserToken + "," + 1 + "\")";
            }
            break;
            case MingPan_LiuNian: {
                //命令 : getLiuNianMingPanSectionXingYao(param)
                //参数说明 : param 传递字符串 token+","+1  (运曜)
                method = "getLiuNianMingPanSectionXingYao(" + "\"" + mUserToken + "," + 1 + "\")";
            }
            break;
            case MingPan_LiuRi: {
                method = "getLiuRiMingPanSectionXingYao(" + "\"" + mUserToken + "," + 1 + "\")";
            }
            break;
            case MingPan_LiuShi: {
                method = "getLiuShiMingPanSectionXingYao(" + "\"" + mUserToken + "," + 1 + "\")";
            }
            break;
            case MingPan_LiuFen: {

                method = "getLiuShiMingPanSectionXingYao(" + "\"" + mUserToken + "," + 1 + "\")";
                break;
            }
            case MingPan_LiuYue: {
                method = "getLiuYueMingPanSectionXingYao(" + "\"" + mUserToken + "," + 1 + "\")";
            }
            break;
            case MingPan_XianTian: {
                showMingPanView();
                return;
            }
            default:
                method = "";
                break;
        }
        runSanHeJsFunction(10006, method, jsInterface);
    }

    /**
     * 处理下一个js事件
     *
     * @param jsFun
     */
    private void handlerRunJS(final JSFunData jsFun) {
        // loadUrl must run on the main thread, so it goes through the handler. The queued entry is
        // set as the WebView tag when it has a callback.
        handler.post(new Runnable() {
            @Override
            public void run() {

                String callJSFunStr = jsFun.mFun;
                Log.d("JS", "JS命令:" + callJSFunStr);
                if (jsFun.mJS != null)
                    sihuaWebView.setTag(jsFun);
                sihuaWebView.loadUrl(getJsFun(callJSFunStr));
            }
        });
    }

    /**
     * 读取当前大运
     *
     * @param data
     */
    private void initDaYunYear(String data) {
        // Starts at the step in currentDaYun, or 1 when that field is missing, and always 1 in
        // elderly mode. A parse error only prints, so no chart is built.
        try {
            JSONObject jsonObject = new JSONObject(data);

            dayunStep = jsonObject.optInt("currentDaYun", 1);
            if (isOldPeople) dayunStep = 1;
            getDayYunBegin(dayunStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets year to the current lunar year and builds the 120-entry year list from _MinYear. With
     * _MinYear 1990, entries run 1990 to 2109, or 1岁 to 120岁 in elderly mode.
     */
    private void initData() {
        year = Tools.getLunchaYear();
        _MaxYear = _MinYear + 119;

        allYears = new String[120];
        for (int i = 0; i < 120; i++) {
            if (isOldPeople) allYears[i] = (i + 1) + "岁";
            else allYears[i] = "" + (_MinYear + i);
        }

        allDaYuns = getActivity().getResources().getStringArray(cn.galvalix.ziweidoushu.R.array.dayuanss);
    }

    /**
     * Passes palace reply number index (1 to 12) to the model matching panType. For XianTian, the
     * intent's palace array, when given, also supplies its entry at index - 1.
     */
    private void initGongWei(String showStr, int index) {
        switch (panType) {
            case MingPan_DaYun: {
                mpDaYunMingPan.initGongWei(index, showStr);
            }
            break;
            case MingPan_LiuNian: {
                mpLiuNianMingPan.initGongWei(index, showStr);
            }
            break;
            case MingPan_LiuRi: {
                mpLiuRiMingPan.initGongWei(index, showStr);
            }
            break;
            case MingPan_LiuShi: {
                mpLiuShiMingPan.initGongWei(index, showStr);
            }
            break;
            case MingPan_LiuYue: {
                mpLiuYueMingPan.initGongWei(index, showStr);
            }
            break;
            case MingPan_XianTian: {
                if (paiGongWeiArray != null && paiGongWeiArray.length() > 0)
                    mpXianTianMingPan.initGongWei(index, showStr, paiGongWeiArray.optString(index - 1));
                else mpXianTianMingPan.initGongWei(index, showStr);
            }
            break;
            case MingPan_LiuFen: {
                mpLiuFenMingPan.initGongWei(index, showStr);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Wires the eye toggle, the share button and the two reading-list clicks. The share button is
     * hidden when AppData.isGooglePlay() is true. Both list clicks need a network connection and a
     * logged-in user (userId above 0); without login they open LoginActivity.
     */
    private void initListener() {
        rl_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eye button does nothing until the chart view has data. The first tap hides
                // the details, since isShowUserInfo starts true.
                if (mPaipanView.mMingPanData == null) return;

                if (isShowUserInfo) {
                    isShowUserInfo = false;
                    iv_eye.setImageResource(R.mipmap.icon_eye_open);
                } else {
                    isShowUserInfo = true;
                    iv_eye.setImageResource(R.mipmap.icon_eye_close);
                }

                mPaipanView.setShowUserBaseInfo(isShowUserInfo);
            }
        });
        if (AppData.isGooglePlay()) {
            rl_share.setVisibility(View.INVISIBLE);
        }
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        mingPanAdapter.setClickListener(new MingPanAdapter.OnItemClickListener() {
            @Override
            public void onMingGongItemClick(View view, int position) {
                if (!Tools.isNetworkConnected(SanHePanActivity.this)) {
                    UITools.showToast(getResources().getString(R.string.http_error));
                    return;
                }
                if(SPUtils.getInt("userId") <= 0){
                    Intent intent = new Intent(SanHePanActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    payPosition = position;
                    isShowJiXi(position);
                }
            }

            @Override
            public void onReportItemClick(View view, int position) {
                if (!Tools.isNetworkConnected(SanHePanActivity.this)) {
                    UITools.showToast(getResources().getString(R.string.http_error));
                    return;
                }
                if(SPUtils.getInt("userId") <= 0){
                    Intent intent = new Intent(SanHePanActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                // Report rows open by type. Type "1" opens KingReportActivity and "19" opens
                // BatchYearActivity with the current year. Module BZBD opens MustKnowActivity, and
                // any other module goes through HomeTools with the viewed flag, plus diPanBirthday
                // when it is present.
                MingPanListObject object = (MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position);
                if (object.getType().equals("1")) {
                    Intent kingIntent = new Intent(SanHePanActivity.this, KingReportActivity.class);
                    kingIntent.putExtra("diPanBirthday",diPanBirthday);
                    startActivity(kingIntent);
                } else if (object.getType().equals("19")) {
                    Intent batchyearIntent = new Intent(SanHePanActivity.this, BatchYearActivity.class);
                    batchyearIntent.putExtra("year", String.valueOf(year));
                    batchyearIntent.putExtra("isViewed",object.isViewd());
                    startActivity(batchyearIntent);
                } else {
                    boolean isView = object.isViewd();
                    if(object.getModule().equals("BZBD")){
                        Intent mustIntent = new Intent(SanHePanActivity.this, MustKnowActivity.class);
                        startActivity(mustIntent);
                    }else{
                    if (!TextUtils.isEmpty(diPanBirthday)) {
                        HomeTools.toDiffActivityByViewed(SanHePanActivity.this, object.getModule(), isView,diPanBirthday);
                    } else {
                        HomeTools.toDiffActivityByViewed(SanHePanActivity.this, object.getModule(), isView);
                    }
                }
            }
        }
        }
        });
    }

    /**
     * Builds the 命主/身主 line only when both fields are present; otherwise the previous line stays.
     */
    private void initMingJu(String baseInfoStr) {
        String mingZhu = null;
        String shenZhu = null;

        try {
            JSONObject baseInfoJson = new JSONObject(baseInfoStr);
            mingZhu = baseInfoJson.optString("mingZhu", null);
            shenZhu = baseInfoJson.optString("shenZhu", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mingZhu == null || shenZhu == null) return;

        mMingZhu_ShengZhu = "命主:" + mingZhu + " 身主:" + shenZhu;
    }

    /**
     * Reads gender, birthdays, zodiac and 命局 from the user info JSON. birthday and lunarBirthday
     * are split on - into year, month, day and hour, and a lunar month holding 闰 marks a leap
     * month. The lunar birth year becomes _MinYear and yearNew, and initData rebuilds the year
     * list. A missing required field throws, leaving later fields unset.
     */
    private void initUserBaZi(String userDataJson) {

        try {
            JSONObject jsonObject = new JSONObject(userDataJson);

            String sex = jsonObject.getString("gender");
            String sexName = jsonObject.getString("genderDescriptor");

            mSexDescriptorAndMingJu = sexName + sex;
LogUtils.d("ssssbbb"+mBaZi);
            // mBaZi from the server's siZhu takes precedence; the JS value is used only when mBaZi
            // is null or empty.
            if(mBaZi==null||(mBaZi!=null&&mBaZi.length()<=0)){
                mBaZi = jsonObject.getString("bazi");
                LogUtils.d("baziziiz"+mBaZi);
            }
            String big[] = jsonObject.getString("birthday").split("-");
            mBazi_Solar = "阳历:" + big[0] + "年" + big[1] + "月" + big[2] + "日" + big[3] + "时";

            String lunar[] = jsonObject.getString("lunarBirthday").split("-");
            String hour = lunar[3];
            yearNew = Integer.valueOf(lunar[0]);
            if (lunar[1].contains("闰")) {
                mBazi_Lunar = "阴历:" + lunar[0] + "年闰" + LunarCalendar.getChinaMonthString(Integer.valueOf(lunar[1].replace("闰", ""))) + LunarCalendar.getChinaDayString(Integer.valueOf(lunar[2])) + hour;
            } else {
                mBazi_Lunar = "阴历:" + lunar[0] + "年" + LunarCalendar.getChinaMonthString(Integer.valueOf(lunar[1])) + LunarCalendar.getChinaDayString(Integer.valueOf(lunar[2])) + hour;
            }

            mBaZi_Animale = jsonObject.getString("zodiac");
            _MinYear = Integer.parseInt(lunar[0]);
            initData();

            String mingJu = jsonObject.optString("mingJu", null);
            // Only the first three characters of 命局 are shown, followed by the zodiac.
            if (mingJu != null) mMingJu = "命局:" + mingJu.substring(0, 3) + " " + mBaZi_Animale;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for EventBus (released in onDestroy) and sizes the chart to the screen height
     * minus the status bar and title bar. It then attaches the view listener and starts the
     * four-pillar request.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_eye = (RelativeLayout) findViewById(R.id.rl_eye);
        rl_eye.setVisibility(View.VISIBLE);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        mPaipanView = (SanHeMingPanView) findViewById(R.id.san_pan_view);
        if (AppData.getPPS_Text().equals("1")) {
            xianTianStr = new String[]{"命宮", "事業", "財帛", "遷移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
        }
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mPaipanView.getLayoutParams();

        Log.i("height--->", height + "");

        RelativeLayout titleRl = (RelativeLayout) findViewById(R.id.title);
        // measure(0, 0) passes UNSPECIFIED specs, so the title bar reports its wanted height
        // before layout.
        titleRl.measure(0, 0);
        int width1 = titleRl.getMeasuredWidth();
        int height1 = titleRl.getMeasuredHeight();

        // For example, a 1920 px screen with a 60 px status bar and a 144 px title gives the chart
        // 1716 px.
        lParams.height = height - BaseActivity.getStatusBarHeight(this) - height1;

        mPaipanView.setLayoutParams(lParams);

        mPaipanView.setPaipanViewListener(this);
        initListener();
        getBaZi();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loads the chart page and hooks up the JS bridge. The early return makes later calls from
     * handleResult and setbaZi have no effect.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        if (sihuaWebView != null) return;

        SIhuaJSData siHuaJS = SIhuaJSData.getInstance();
        sihuaWebView = (WebView) findViewById(R.id.san_he_list_wv);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存

        sihuaWebView.addJavascriptInterface(siHuaJS, "SiHuaJSData");
        sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page is ready, the settings config is queued first (code 0, no
                // callback), then the birth info, whose 10028 reply begins the build chain. The
                // character before 时 sets birthdayHour.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 初始化系统配置参数
                        runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);

                        if (isMinePaiPan == true) {
                            birHours = UserInfo.getInstance().getUserBasicInfoForJS().substring(UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时") - 1, UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时"));
                            birthdayHour = LunarCalendar.getHourTime(birHours);
                            LogUtils.i(TAG, UserInfo.getInstance().getUserBasicInfoForJS());

                            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoForJS());
                        } else {
                            birHours = _jsFun.substring(_jsFun.indexOf("时") - 1, _jsFun.indexOf("时"));
                            birthdayHour = LunarCalendar.getHourTime(birHours);
                            saveInfoToJS(_jsFun);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores star reply number index in the model for panType. For XianTian, the intent star array
     * entry at index - 1 is passed when present.
     */
    private void initXingXing(String showStr, int index) {
        switch (panType) {
            case MingPan_DaYun: {
                mpDaYunMingPan.initXingXing(index, showStr);
            }
            break;
            case MingPan_LiuNian: {
                mpLiuNianMingPan.initXingXing(index, showStr);
            }
            break;
            case MingPan_LiuRi: {
                mpLiuRiMingPan.initXingXing(index, showStr);
            }
            break;
            case MingPan_LiuShi: {
                mpLiuShiMingPan.initXingXing(index, showStr);
            }
            break;
            case MingPan_LiuYue: {
                mpLiuYueMingPan.initXingXing(index, showStr);
            }
            break;
            case MingPan_XianTian: {
                if (starArrayJson != null && starArrayJson.length() > 0)
                    mpXianTianMingPan.initXingXing(index, showStr, starArrayJson.optJSONArray(index - 1));
                else mpXianTianMingPan.initXingXing(index, showStr);
            }
            break;
            case MingPan_LiuFen: {
                mpLiuFenMingPan.initXingXing(index, showStr);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stores a YunYao or LiuYao set in the model for panType.
     */
    private void initXingYao(String showStr, XingYaoData.XingYaoType yaoType) {
        switch (panType) {
            case MingPan_DaYun:
                mpDaYunMingPan.initXingYao(yaoType, showStr);
                break;
            case MingPan_LiuNian:
                mpLiuNianMingPan.initXingYao(yaoType, showStr);
                break;
            case MingPan_LiuRi:
                mpLiuRiMingPan.initXingYao(yaoType, showStr);
                break;
            case MingPan_LiuShi:
                mpLiuShiMingPan.initXingYao(yaoType, showStr);
                break;
            case MingPan_LiuYue:
                mpLiuYueMingPan.initXingYao(yaoType, showStr);
                break;
            case MingPan_XianTian:
                mpXianTianMingPan.initXingYao(yaoType, showStr);
                break;
            case MingPan_LiuFen:
                mpLiuFenMingPan.initXingYao(yaoType, showStr);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chart as ready for changes, hands the header texts to the view and draws the model
     * for panType. The 命宫 line is spelled according to AppData.getPPS_Text().
     */
    private void showMingPanView() {
        isPanBusy = true;
        mPaipanView.setUserInfo(mSexDescriptorAndMingJu + " " + mMingJu, mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu, mBaZi, isMinePaiPan, isOldPeople, _MinYear - 1, isZhongZhou, isDangqian);

        String lineGongWeiName = AppData.getPPS_Text().equals("0") ? "命宫" : "命宮";
        switch (panType) {
            case MingPan_DaYun: {
                mPaipanView.draw(mpDaYunMingPan, lineGongWeiName);
            }
            break;
            case MingPan_LiuNian: {
                mPaipanView.draw(mpLiuNianMingPan, lineGongWeiName);
            }
            break;
            case MingPan_LiuRi: {
                mPaipanView.draw(mpLiuRiMingPan, lineGongWeiName);
            }
            break;
            case MingPan_LiuShi: {
                mPaipanView.draw(mpLiuShiMingPan, lineGongWeiName);
            }
            break;
            case MingPan_LiuYue: {
                mPaipanView.draw(mpLiuYueMingPan, lineGongWeiName);
            }
            break;
            case MingPan_XianTian: {
                if (isShowLiuRi) {
                    isShowLiuRi = false;
                    getLiuRiBegin(year, month, day);
                } else {
                    mPaipanView.draw(mpXianTianMingPan, lineGongWeiName);
                }
            }
            break;
            case MingPan_LiuFen: {
                mPaipanView.draw(mpLiuFenMingPan, lineGongWeiName);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Creates the share dialog on first use and reuses it afterwards.
     */
    private void showShareDialog() {
        if (sharePictureDialog == null) {
            sharePictureDialog = new MKSharePictureDialog(this, mPaipanView);
        }
        sharePictureDialog.show();
    }

    /**
     * Shows a confirmation dialog whose OK button opens ChargeActivity.
     */
    private void toVip() {
        DialogView dialogView = DialogView.createSureAndCancelDialog(this, "温馨提示", "天币不足，请充值", "取消", "确定");
        dialogView.setSureListener(new DialogView.SureListener() {
            @Override
            public void sureClick() {
                Intent intent = new Intent(SanHePanActivity.this, ChargeActivity.class);
                startActivity(intent);
            }
        });
        dialogView.show();
    }

    /**
     * Marks the reading at position as viewed and snapshots the palace named by the first two
     * characters of its title. It then opens MingPanAnalyActivity with type-specific extras: the
     * DaYun step for type 1, the year for type 2, and the year plus the chart's date for type 3.
     */
    public void getAnswer(final int position) {

        ((MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position)).setViewd(true);
        mingPanAdapter.notifyDataSetChanged();
        mPaipanView.lineGongWeiName = ((MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position)).getTitle().substring(0, 2);
        ShareBitmapUtils.putBitmap(getActivity(), "gongweiImage", getShowBitmap());
        Intent intent = new Intent(SanHePanActivity.this, MingPanAnalyActivity.class);
        intent.putExtra("gongWeiName", ((MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position)).getTitle());

        intent.putExtra("mingPanType", mingPanType);
        if (contactId != null && contactId.length() > 0) {
            intent.putExtra("otherUserId", contactId);
        }
        switch (mingPanType) {
            case 1:
                intent.putExtra("subType", dayunStep);
                break;
            case 2:
                intent.putExtra("subType", year);
                break;
            case 3:
                intent.putExtra("subType", year);
                intent.putExtra("monthName", mPaipanView.mMingPanData.getDate());
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * Opens the reading at once when it is already viewed. Otherwise it shows a dialog whose
     * single and all buttons start DredgePay with the palace name from getGongWeiName. A new
     * dialog is made on every call, so btnNeed always refers to the latest one.
     */
    private void payDialong(final int position) {
        DisplayMetrics dm;

        dm = getResources().getDisplayMetrics();


        customDialog = new CustomDialog(this, R.layout.set_meal_dialog,
                R.style.pay_method_dialog_style);

        btnNeednot = (Button) customDialog.findViewById(R.id.btn_neednot);//取消
        btnNeed = (Button) customDialog.findViewById(R.id.btn_need);//单项购买
        btnAllNeed = (Button) customDialog.findViewById(R.id.btn_all_need);//全项购买

        if (((MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position)).isViewd()) {
            LogUtils.d("点击了我" + position);
            getAnswer(position);
        } else {
            LogUtils.d("点击了我" + position);
            getGongWeiName(position);

            btnNeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SanHePanActivity.this, DredgePay.class);
                    intent.putExtra("payType", "SinglePurchase");
                    intent.putExtra("gongweiName", gongWeiName);
                    intent.putExtra("mingPanType", mingPanType);
                    startActivity(intent);
                    customDialog.dismiss();
                }
            });
            btnNeednot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });
            btnAllNeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SanHePanActivity.this, DredgePay.class);
                    intent.putExtra("payType", "AllPurchase");
                    intent.putExtra("gongweiName", gongWeiName);
                    startActivity(intent);
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    /**
     * Finds the first queued call with this reply code and runs its callback while isRunJS is
     * still true, so new calls only queue. It then removes the entry, clears isRunJS and sends the
     * next head. A reply with no matching entry is ignored and the queue keeps waiting.
     */
    final void removeCallBackNew(int iCallBackCode, String jsData) {
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData jsFun = allCallJsFunction.get(i);
            if (jsFun.mCallBackCode != iCallBackCode) continue;

            if (jsFun.mJS != null) {
                jsFun.mJS.callback(jsFun.mCallBackCode, jsData);
            }
            allCallJsFunction.remove(jsFun);
            isRunJS = false;
            runJs();
            break;
        }
    }

    /**
     * Sends the head of the queue unless a call is already out. An empty queue clears the flag.
     */
    private void runJs() {
        if (isRunJS) return;

        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }
        handlerRunJS(allCallJsFunction.get(0));
    }

    /**
     * Appends a call and tries to send it; the call goes out only after every earlier call has had
     * its reply. Always returns true.
     */
    private boolean runSanHeJsFunction(int iCallBackCode, String sFun, JSInterface iJS) {
        JSFunData jsFun = new JSFunData(iCallBackCode, sFun, iJS);
        allCallJsFunction.add(jsFun);
        runJs();
        return true;
    }

    /**
     * Queues saveSession with the current Solar time joined by commas, with code 10009 and no
     * callback.
     */
    private void saveMySession() {
        runSanHeJsFunction(10009, "saveSession('" + new Solar().toSpitString(",") + "')", null);
    }

    /**
     * Handles jixiClick from the chart view. For DaYun, LiuNian, LiuYue and XianTian, it maps the
     * palace name to its list position through xianTianStr; for other kinds it does nothing.
     */
    @Override
    public void jixiClick(MingPanData.MingPanType mpType, String gongWeiName) {
        if (!Tools.isNetworkConnected(this)) {
            UITools.showToast(getResources().getString(R.string.http_error));
            return;
        }
        switch (mpType) {
            case MingPan_DaYun: {
                isShowJiXi(getPosition(gongWeiName, xianTianStr));
            }
            break;
            case MingPan_LiuNian: {

                isShowJiXi(getPosition(gongWeiName, xianTianStr));


            }
            break;
            case MingPan_LiuYue: {
                isShowJiXi(getPosition(gongWeiName, xianTianStr));

            }
            break;
            case MingPan_XianTian: {

                isShowJiXi(getPosition(gongWeiName, xianTianStr));


            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the reading at position if it is marked viewed; otherwise it offers purchase. It needs
     * a logged-in user and a non-empty list. The palace name is set as the chart's line so
     * getShowBitmap captures that palace.
     */
    private void isShowJiXi(int position) {
        if (SPUtils.getInt("userId") <= 0){
            Intent intent = new Intent(SanHePanActivity.this,LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (mingPanAdapter == null ||
                mingPanAdapter.getMingPanListObjects() == null || mingPanAdapter.getMingPanListObjects().size() <= 0) {
            return;
        }

        if (((MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position)).isViewd()) {
            getGongWeiName(position);

            String[] xiaTian = new String[]{"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
            if (AppData.getPPS_Text().equals("0")) {
                for (int i = 0; i < 12; i++) {
                    if (gongWeiName.equals(xiaTian[i])) {
                        gongWeiName = xianTianStr[i];
                        break;
                    }
                }
            }
            Log.i("getShowBitmap", gongWeiName);
            mPaipanView.lineGongWeiName = gongWeiName;
            ShareBitmapUtils.putBitmap(getActivity(),
                    "gongweiImage", getShowBitmap());
            Intent intent = new Intent(this, MingPanAnalyActivity.class);
            if(!TextUtils.isEmpty(diPanBirthday)){
                intent.putExtra("diPanBirthday",diPanBirthday);
            }
            intent.putExtra("gongWeiName", ((MingPanListObject) mingPanAdapter.getMingPanListObjects().get(position)).getTitle());

            intent.putExtra("mingPanType", mingPanType);
            if (contactId != null && contactId.length() > 0) {
                intent.putExtra("otherUserId", contactId);
            }
            switch (mingPanType) {
                case 1:
                    intent.putExtra("subType", dayunStep);
                    break;
                case 2:
                    intent.putExtra("subType", year);
                    break;
                case 3:
                    intent.putExtra("subType", year);
                    intent.putExtra("monthName", mPaipanView.mMingPanData.getDate());
                    break;
                default:
                    break;
            }
            startActivity(intent);
        } else {
            showPayDialog(position);
        }
    }

    /**
     * Purchase dialog rules by launch type. Types 0, 7 and 8 show both buttons. Types 1 and 2 show
     * both for positions 0 to 2 and hide single purchase after that. Type 3 always hides single
     * purchase, and other types show nothing.
     */
    private void showPayDialog(int position) {
        switch (mingPanType) {
            case 0:
                payDialong(position);
                break;
            case 1: {
                if (position >= 0 && position < 3) {
                    payDialong(position);
                } else {
                    payDialong(position);
                    btnNeed.setVisibility(View.GONE);
                }
            }
            break;
            case 2: {
                if (position >= 0 && position < 3) {
                    payDialong(position);
                } else {
                    payDialong(position);
                    btnNeed.setVisibility(View.GONE);
                }

            }
            break;
            case 3: {
                payDialong(position);
                btnNeed.setVisibility(View.GONE);

            }
            break;
            case 7:
            case 8:
                payDialong(position);
                break;
            default:
                break;
        }


    }

    /**
     * Routes HTTP replies. Code 1 fills the list and dismisses the progress. Code 2 sets mBaZi for
     * a logged-in user, then loads the WebView and the placeholder list. Energy_Info draws energy
     * on the day, hour or minute model. Integer.MIN_VALUE takes the code-2 path without reading a
     * body.
     */
    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case Integer.MIN_VALUE: {
                initWebViews();
                setTempNoData();
            }
            break;
            case HANDLER_CODE_PAN_LIST: {
                isClick = true;
                setPanList(msg.obj.toString());
                dismissProgress();
            }
            break;
            case HANDLER_CODE_PAN_BAZI: {

                if (SPUtils.getInt("userId") > 0) {
                    setbaZi(msg.obj.toString());
                }
                // initWebViews may already have run inside setbaZi; its early return prevents a
                // second page load.
                initWebViews();
                setTempNoData();
            }

            break;
            case Energy_Info: {

                HttpNewResult hnr = new HttpNewResult(msg.obj.toString());
                if (hnr.isOK) {
                    String ganzhi = hnr.JsonBody.optString("ganzhi");
                    String energyStr = hnr.JsonBody.optString("energyStr");
                    // Keyed on the launch type, so energy is drawn only on screens opened as types
                    // 4, 5 or 6.
                    switch (mingPanType) {
                        case 4: {//流日
                            mpLiuRiMingPan.setGanzhi(ganzhi);
                            mpLiuRiMingPan.setEnergyStr(energyStr);
                            mPaipanView.drawEnergy(mpLiuRiMingPan);
                        }

                        break;
                        case 5: {//流时
                            mpLiuShiMingPan.setGanzhi(ganzhi);
                            mpLiuShiMingPan.setEnergyStr(energyStr);
                            mPaipanView.drawEnergy(mpLiuShiMingPan);

                        }

                        break;
                        case 6: {//流分
                            mpLiuFenMingPan.setGanzhi(ganzhi);
                            mpLiuFenMingPan.setEnergyStr(energyStr);
                            mPaipanView.drawEnergy(mpLiuFenMingPan);

                        }
                        break;
                    }

                }
            }
            break;
        }


        super.handleResult(msg);

    }

    /**
     * Takes siZhu as mBaZi when the reply is OK, and initUserBaZi later keeps that value. It loads
     * the WebView either way.
     */
    private void setbaZi(String json) {


        HttpNewResult hnr = new HttpNewResult(json);

        if (hnr.isOK) {
            LogUtils.d("dasdsa" + hnr.JsonBody.optString("siZhu"));
            mBaZi = hnr.JsonBody.optString("siZhu");
        }
        initWebViews();
    }

    /**
     * The adapter receives the list only when the appFuncHide preference is true; otherwise the
     * parsed objects stay in objects and the view keeps its previous content. An empty or missing
     * array changes nothing; a failed reply (a person the server does not know) puts the
     * placeholder again, made for the decade, year or month now shown.
     */
    private void setPanList(String jsonString) {
        HttpNewResult hnr = new HttpNewResult(jsonString);
        if (hnr.isOK) {
            JSONArray array = hnr.JsonBody.optJSONArray("mingPanList");
            if (array != null && array.length() > 0) {
                int length = array.length();
                objects = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    objects.add(new MingPanListObject(array.optJSONObject(i)));
                }
                boolean appFuncHide = (Boolean) SharedPreferencesUtils.getParam(this, "appFuncHide", Boolean.FALSE);
                if(appFuncHide){
                mingPanAdapter.setMingPanListObjects(objects);
                mingPanAdapter.notifyDataSetChanged();
                }
            }
        } else setTempNoData();
    }

    /**
     * Builds a placeholder list for launch types 0 to 3 and passes it to setPanList; other types
     * get none. Each placeholder is relabelled for the current position before parsing.
     */
    private void setTempNoData() {
        String tempData = "";
        switch (mingPanType) {
            case 0: {
                tempData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之命宫\",\"title\":\"命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之事业宫\",\"title\":\"事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之财帛宫\",\"title\":\"财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之迁移宫\",\"title\":\"迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之夫妻宫\",\"title\":\"夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之福德宫\",\"title\":\"福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之疾厄宫\",\"title\":\"疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之田宅宫\",\"title\":\"田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之子女宫\",\"title\":\"子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之父母宫\",\"title\":\"父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之兄弟宫\",\"title\":\"兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之交友宫\",\"title\":\"交友宫\"}]},\"message\":\"ok\"}";
            }
            break;
            case 1: {
                // Type 1 relabels the step; for example, step 5 puts 第五 in every title and
                // subtitle.
                tempData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之命宫\",\"title\":\"第三大运命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之事业宫\",\"title\":\"第三大运事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之财帛宫\",\"title\":\"第三大运财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之迁移宫\",\"title\":\"第三大运迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之夫妻宫\",\"title\":\"第三大运夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之福德宫\",\"title\":\"第三大运福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之疾厄宫\",\"title\":\"第三大运疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之田宅宫\",\"title\":\"第三大运田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之子女宫\",\"title\":\"第三大运子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之父母宫\",\"title\":\"第三大运父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之兄弟宫\",\"title\":\"第三大运兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之交友宫\",\"title\":\"第三大运交友宫\"}]},\"message\":\"ok\"}"
                        .replace("第三", daYunDay[dayunStep - 1]);
            }
            break;
            case 2: {
                // Type 2 puts the current year into every subtitle.
                tempData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之命宫\",\"title\":\"命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之事业宫\",\"title\":\"事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之财帛宫\",\"title\":\"财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之迁移宫\",\"title\":\"迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之夫妻宫\",\"title\":\"夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之福德宫\",\"title\":\"福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之疾厄宫\",\"title\":\"疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之田宅宫\",\"title\":\"田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之子女宫\",\"title\":\"子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之父母宫\",\"title\":\"父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之兄弟宫\",\"title\":\"兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之交友宫\",\"title\":\"交友宫\"}]},\"message\":\"ok\"}"
                        .replace("2018", year + "");
            }
            break;
            case 3: {
                // The month label accounts for the leap slot. If leapMonth(year) is 4 and the slot
                // is 6, the label is liuYueDay[4], 五; in a year without a leap month, slot 6 gives
                // 六.
                tempData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之命宫\",\"title\":\"2018流月之命宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之事业宫\",\"title\":\"2018流月之事业宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之财帛宫\",\"title\":\"2018流月之财帛宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之迁移宫\",\"title\":\"2018流月之迁移宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之夫妻宫\",\"title\":\"2018流月之夫妻宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之福德宫\",\"title\":\"2018流月之福德宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之疾厄宫\",\"title\":\"2018流月之疾厄宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之田宅宫\",\"title\":\"2018流月之田宅宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之子女宫\",\"title\":\"2018流月之子女宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之父母宫\",\"title\":\"2018流月之父母宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之兄弟宫\",\"title\":\"2018流月之兄弟宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之交友宫\",\"title\":\"2018流月之交友宫\"}]},\"message\":\"ok\"}"
                        .replace("2018", year + "").replace("八月", (LunarCalendar.getMonthNumber(year) > 12
                                ? (month > LunarCalendar.leapMonth(year) ? liuYueDay[month - 2] : liuYueDay[month - 1]) : liuYueDay[month - 1]) + "月");
            }
            break;
            default:
                break;
        }

        // Types with no placeholder leave the list as it is.
        if (tempData.length() > 0) setPanList(tempData);
    }

    /**
     * Sends the birth info text as a call; its reply (10028) carries the token that starts the
     * build. The text must be in call form for getJsFun.
     */
    public void saveInfoToJS(final String baziIDs) {
        runSanHeJsFunction(10028, baziIDs, jsInterface);
    }

    /**
     * Palace tap. It remembers the model and name for the 10029 redraw and asks JS for that
     * palace's details. XianTian screens with isZhongZhou set also send the intent star array.
     */
    @Override
    public void selectItem(MingPanData mingPanData, String gongName, int selectDiZhi) {
        selectItemData = mingPanData;
        selectItemGongWeiName = gongName;
        switch (mingPanData.getMingPanType()) {
            case MingPan_XianTian: {
                if (isZhongZhou && starArrayJson != null && starArrayJson.length() > 0) {
                    getGongWeiSiHuaDeatil(selectDiZhi, starArrayJson);
                } else getGongWeiSiHuaDeatil(selectDiZhi);
            }
            break;
            default:
                getGongWeiSiHuaDeatil(selectDiZhi);
                break;
        }
    }

    /**
     * Detail request for palace diZhi (0 to 11), with reply code 10029.
     */
    public void getGongWeiSiHuaDeatil(int diZhi) {
        //命令 : getGongWeiSiHuaDeatil
        //参数说明 : param 参数为string格式 token + "," + 地支(0-11)
        String method = "getGongWeiSiHuaDeatil(\"" + mUserToken + "," + diZhi + "\")";
        runSanHeJsFunction(10029, method, jsInterface);
    }

    /**
     * Adds ,true inside the string argument and the star array JSON as a second argument, e.g.
     * getGongWeiSiHuaDeatil("t1,3,true",[...]).
     */
    public void getGongWeiSiHuaDeatil(int diZhi, JSONArray starArrayJson) {
        //命令 : getGongWeiSiHuaDeatil
        //参数说明 : param 参数为string格式 token + "," + 地支(0-11) + ",true"，另附星曜数组
        String method = "getGongWeiSiHuaDeatil(\"" + mUserToken + "," + diZhi + ",true\"," + starArrayJson + ")";
        runSanHeJsFunction(10029, method, jsInterface);
    }

    /**
     * 选择日期弹框
     *
     * @param mingPanType
     */
    @Override
    public void selectDate(MingPanData.MingPanType mingPanType) {
        // Ignored until a chart has been drawn. Each picker opens at the current position, and
        // LiuFen also passes the view's leap flag.
        if (isPanBusy == false) return;

        isPanBusy = true;
        switch (mingPanType) {
            case MingPan_DaYun: {
                DaYunSelect select = new DaYunSelect(this, R.layout.userinfo_star, allDaYuns, dayunStep);
                select.showSelectDialog();
                select.setPlaceSelectListener(dayunPlaceListener);
            }
            break;
            case MingPan_LiuNian: {
                LiuNianSelect select = new LiuNianSelect(this, R.layout.userinfo_star, allYears, year);
                select.showSelectDialog();
                select.setPlaceSelectListener(liunianPlaceListener);
            }
            break;
            case MingPan_LiuYue: {
                LiuYueSelectNew lysn = new LiuYueSelectNew(this, R.layout.liuri_select, yearNew, yearss, month);
                lysn.showSelectDialog();
                lysn.setHePanClickListener(liuyueListener);

            }
            break;
            case MingPan_XianTian: {
                XianTianSelect select = new XianTianSelect(this, R.layout.userinfo_star, birthdayHour);
                select.showSelectDialog();
                select.setPlaceSelectListener(xiantianPlaceListener);
            }
            break;
            case MingPan_LiuRi: {

                LiuRiSelectNew lrsn = new LiuRiSelectNew(this, R.layout.liuri_select, yearNew, yearss, month, day);
                lrsn.showSelectDialog();
                lrsn.setHePanClickListener(hepanListener);
            }
            break;
            case MingPan_LiuFen: {
                LiuFenSelectNew lfsn = new LiuFenSelectNew(this, R.layout.liufen_select, yearNew, yearss, month, day, hour, minute, mPaipanView.getLeep());

                lfsn.showSelectDialog();
                lfsn.setHePanClickListener(liuFenListener);

            }
            break;
            case MingPan_LiuShi: {
                LiuShiSelectNew lssn = new LiuShiSelectNew(this, R.layout.liuri_select, yearNew, yearss, month, day, hour);
                lssn.showSelectDialog();
                lssn.setHePanClickListener(liuShiListener);
            }
            break;
            default:
                break;
        }
    }

    /**
     * isPanBusy drops to false while the step rebuilds and is restored when the step is refused.
     * Lower limits: DaYun 1, LiuYue slot 1, LiuRi day 1, LiuShi and XianTian hour 0, and LiuFen
     * minute above 10. LiuNian relies on the clamp in getLiuNianBegin.
     */
    @Override
    public void toPre(MingPanData.MingPanType mingPanType) {
        if (isPanBusy == false) return;

        isPanBusy = false;
        switch (mingPanType) {
            case MingPan_DaYun://大运
                if (dayunStep <= 1) {
                    isPanBusy = true;
                    UITools.showToast(toastString);

                    return;
                }

                dayunStep -= 1;
                if (dayunStep >= 8) rvPan.setVisibility(View.GONE);
                else rvPan.setVisibility(View.VISIBLE);

                getDayYunBegin(dayunStep);
                break;
            case MingPan_LiuNian://流年
                year -= 1;
                month = 1;
                day = 1;
                getLiuNianBegin(year);
                break;
            case MingPan_LiuYue://流月
                if (month == 1) {
                    isPanBusy = true;
                    UITools.showToast(toastString);

                    return;
                }

                month -= 1;
                getLiuYueBegin(year, month, "正月");
                break;
            case MingPan_LiuRi://流日
                isOpenEnergy = true;
                if (day == 1) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                day -= 1;
                getLiuRiBegin(year, month, day);
                break;
            case MingPan_LiuShi://流时
                isOpenEnergy = true;
                if (hour < 1) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                hour -= 1;
                getLiuShiBegin(year, month, day, hour);

                break;
            case MingPan_XianTian://命盘
                if (birthdayHour < 1) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                birthdayHour -= 1;
                changeXiantian(birthdayHour);
                break;
            case MingPan_LiuFen://流分
                isOpenEnergy = true;
                // LiuFen moves in steps of 10, e.g. from 30 to 20. At 10 or below the step is
                // refused.
                if (minute <= 10) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                minute -= 10;
                getLiuFenBegin(year, month, day, hour, minute);
                break;
            default:
                break;
        }

    }

    /**
     * Upper limits: DaYun 12, LiuYue the year's slot count, LiuRi the number of days in the
     * model's month, and LiuShi and XianTian hour 11. LiuFen steps only while minute is below 109.
     * LiuNian relies on the clamp in getLiuNianBegin.
     */
    @Override
    public void toNext(MingPanData.MingPanType mingPanType) {
        if (isPanBusy == false) return;

        isPanBusy = false;
        switch (mingPanType) {
            case MingPan_DaYun://大运
                if (dayunStep >= 12) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                dayunStep += 1;
                if (dayunStep >= 8) rvPan.setVisibility(View.GONE);
                else rvPan.setVisibility(View.VISIBLE);


                getDayYunBegin(dayunStep);
                break;
            case MingPan_LiuNian://流年
                year += 1;
                month = 1;
                day = 1;
                getLiuNianBegin(year);
                break;
            case MingPan_LiuYue://流月
                day = 1;
                // getMonthNumber(year) counts slots, so in a year with a leap month, slot 12 can
                // still move to 13.
                if (LunarCalendar.getMonthNumber(year) > month) {
                    month += 1;
                    getLiuYueBegin(year, month, "正月");
                } else {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                break;
            case MingPan_LiuRi://流日
                // In a 29-day month, the last allowed move is from day 28 to 29.
                if (mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth().size() <= day) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                isOpenEnergy = true;
                day += 1;
                getLiuRiBegin(year, month, day);
                break;
            case MingPan_LiuShi://流时
                if (hour >= 11) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                isOpenEnergy = true;
                hour += 1;
                getLiuShiBegin(year, month, day, hour);

                break;
            case MingPan_XianTian: {
                if (birthdayHour >= 11) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                birthdayHour += 1;
                changeXiantian(birthdayHour);
            }
            break;
            case MingPan_LiuFen: {
                // From 100 the step to 110 is still allowed; 110 is refused.
                if (minute >= 109) {
                    isPanBusy = true;
                    UITools.showToast(toastString);
                    return;
                }

                isOpenEnergy = true;
                minute += 10;
                getLiuFenBegin(year, month, day, hour, minute);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Header date tap. DaYun, LiuNian and XianTian all open the DaYun list; LiuYue opens years,
     * LiuRi months and LiuShi days. LiuFen has no dialog.
     */
    @Override
    public void selectMainDate(MingPanData.MingPanType mpType) {
        switch (mpType) {
            case MingPan_DaYun: {
                showDaYunDialog();
                break;
            }
            case MingPan_LiuNian: {
                showDaYunDialog();
                break;
            }
            case MingPan_XianTian: {
                showDaYunDialog();
                break;
            }
            case MingPan_LiuYue: {
                showMingLiuYue_Year_Dialog();
                break;
            }
            case MingPan_LiuRi: {
                showMain_LiuRi_Yue_Dialog();
                break;
            }
            case MingPan_LiuShi: {
                showMian_LiuShi_Ri_Dialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The list index is 0-based, so the third entry builds step 3.
     */
    private void showDaYunDialog() {
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), "选择大运", allDaYuns, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String selectName) {
                getDayYunBegin(index + 1);
            }
        }).show();
    }

    /**
     * 流年选择弹框
     */
    private void showLiuNianDialog() {
        // Uses the same age arithmetic as liunianPlaceListener. In elderly mode the title reads
        // 选择岁数.
        String title = "选择流年";
        if (isOldPeople) title = "选择岁数";
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), title, allYears, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String selectName) {
                if (isOldPeople) {
                    String temp = selectName.substring(0, selectName.length() - 1);
                    year = Integer.parseInt(temp) + _MinYear - 1;
                } else {
                    year = Integer.parseInt(selectName);
                }

                month = 1;
                day = 1;
                getLiuNianBegin(year);
            }
        }).show();
    }

    /**
     * 流日选择日期弹框
     */
    private void showLiuRiDialog() {
        // day = index + 1 within the LiuRi model's month; month is kept.
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), "选择日期",
                mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth(), new SelectDialog.SelectDialogListener() {
                    @Override
                    public void select(int index, String selectName) {
                        SanHePanActivity.this.day = index + 1;
                        getLiuRiBegin(year, month, day);
                    }
                }).show();
    }

    /**
     * 流时选择时辰弹框
     */
    private void showLiuShiDialog() {
        // index is the hour, 0 to 11, and minute resets to 1.
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), "选择时辰",
                LunarCalendar.getAllTime(), new SelectDialog.SelectDialogListener() {
                    @Override
                    public void select(int index, String selectName) {
                        hour = index;
                        minute = 1;
                        getLiuShiBegin(year, month, day, hour);
                    }
                }).show();
    }

    /**
     * 流月选择月份弹框
     */
    private void showLiuYueDialog() {
        // The month slot is index + 1 over the model year's month list, which may hold 13 entries.
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), "选择月份",
                mpLiuYueMingPan.getLunarCalendar().getAllMonthInThisYear(), new SelectDialog.SelectDialogListener() {
                    @Override
                    public void select(int index, String selectName) {
                        month = index + 1;
                        day = 1;
                        getLiuYueBegin(year, month, selectName);
                    }
                }).show();
    }

    /**
     * 流日选择月份
     */
    private void showMain_LiuRi_Yue_Dialog() {
        // Changes only the month slot; the current day is kept and reused.
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), "选择月份",
                mpLiuRiMingPan.getLunarCalendar().getAllMonthInThisYear(), new SelectDialog.SelectDialogListener() {
                    @Override
                    public void select(int index, String selectName) {
                        int lunar = index + 1;
                        SanHePanActivity.this.month = lunar;
                        getLiuRiBegin(year, month, day);
                    }
                }).show();
    }

    /**
     * The new day starts at hour 0 with minute 1.
     */
    private void showMian_LiuShi_Ri_Dialog() {//流时

        SelectDialog dialog = new SelectDialog();
        dialog.create(getActivity(), "选择日期",
                mpLiuShiMingPan.getLunarCalendar().getAllDayInThisMonth(), new SelectDialog.SelectDialogListener() {
                    @Override
                    public void select(int index, String selectName) {
                        int lunar = index + 1;
                        SanHePanActivity.this.day = lunar;
                        hour = 0;
                        minute = 1;
                        getLiuShiBegin(year, month, day, hour);
                    }
                }).show();
    }

    private void showMingLiuYue_Year_Dialog() {//主页面的流月-年份
        SelectDialog dialog = new SelectDialog();

        dialog.create(getActivity(), "选择年份",
                allYears, new SelectDialog.SelectDialogListener() {
                    @Override
                    public void select(int index, String selectName) {
                        // Years from 2050 on are refused with a toast. Otherwise the LiuYue chart
                        // restarts at slot 1 of the picked year.
                        if (Integer.parseInt(selectName) >= 2050) {
                            UITools.showToast("请选择2050年前");
                            return;
                        }
                        year = Integer.parseInt(selectName);
                        month = 1;
                        day = 1;
                        getLiuYueBegin(year, month, "正月");
                    }
                }).show();
    }

    /**
     * Runs on the main thread for each EventbusSuecss event. Only the value "success" refetches
     * the reading list for the launch type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss suecss) {
        LogUtils.d("eventbusSuecss.getIsSuecss()===" + suecss.getIsSuecss());

        if (suecss.getIsSuecss().equals(SUCCESS)) {
            getMingPanList(mingPanType);
        }
    }

    /**
     * Pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code 2 with result code 1, when its extra under success equals success, reopens the
     * reading at payPosition through getAnswer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && requestCode == 2) {
            String result = data.getExtras().getString(SUCCESS);
            LogUtils.d("result-------------->" + result);
            if (result.equals(SUCCESS)) {
                getAnswer(payPosition);
            }
        }
    }
    public void qq(View v) {    ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title,Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.weixin, SHARE_MEDIA.QQ);

    }

    /**
     * Shares the Defaultcontent web link through ShareUtils to SHARE_MEDIA.WEIXIN. The View
     * parameter lets it be bound as an XML onClick handler.
     */
    public void weiXin(View v) {    ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title,Defaultcontent.text,Defaultcontent.imageurl, R.mipmap.weixin, SHARE_MEDIA.WEIXIN);

    }
    /**
     * Home closes the screen. Returning true for every item also consumes items it does not
     * handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {

            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 待执行的 JS 调用
     */
    static class JSFunData {
        /**
         * One queued JS call: reply code, call text and optional callback. Entries with no
         * callback are removed when their reply arrives, without forwarding it.
         */
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;
        public JSFunData(int iCallBackCode,String sFun,JSInterface iJS) {
            mCallBackCode = iCallBackCode;
            mFun = sFun;
            mJS = iJS;
        }

    }

}
