/*
 * Collects a name, sex and birth date for a new person and publishes them as an AddUserBean
 * through EventBus under ADD_USER_MESSAGE, then closes the screen. The date comes from a
 * UserDateSelect dialog. Its callbacks write a label prefixed with 阳历, 阴历 or 古历 and fill solarStr,
 * lunarLong and solarLong, and addUser later splits that label apart again. Lunar and ancient
 * dates are published at once. A solar date is first sent to JavaScript in a WebView for
 * conversion and is published from callbackJS. JavaScript calls pass through one queue,
 * allCallJsFunction, so only one runs at a time, and each result is matched back to its request by
 * callback code.
 */
package cn.galvalix.ziweidoushu.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.paipan.DialogView;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.UserDateSelect;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;
import cn.galvalix.ziweidoushu.widget.AddUserBean;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加用户界面
 */
public class AddUserActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private EditText etUser;
    private RadioGroup rgSex;
    private RadioButton rbWoman, rbMan;
    private String sex;
    private String sMan, sWoMan;
    View lastClickedView;
    private Button btnAddUser;
    private TextView tvDate;
    /**
     * Event key marking the MessageEvent that carries the new AddUserBean.
     */
    public static final String ADD_USER_MESSAGE = "addUserMessage";
    private TextView mToolbar, tvToolbar;
    private RelativeLayout rl_share;
    private Button btnFenXiang;
    private String mSolarDate = null;
    private boolean risChecked = false;
    private TextView mSex = null;
    private String mLunarDate = null;
    List<String> stringList = new ArrayList<>();
    private boolean isClick = true;
    private String lunarBirthday, lunarLong, solarLong, solarBirthday, mMingGong, mRiZhu, lunar;
    /**
     * Solar form of the picked date, set by setLunarDate or setSolarDate. While it is empty, the
     * lunar text is used for the solar birthday as well.
     */
    private String solarStr = "";
    /**
     * Only getSolarBirthday and onActivityResult read this, to choose between the solar and lunar
     * handling.
     */
    private boolean isSolar = false;
    private String mingGongBirthday;
    /**
     * Receives the confirmed date from the picker. Each callback rewrites tvDate with a
     * two-character calendar prefix, which addUser depends on when it cuts off the first two
     * characters.
     */
    private UserDateSelect.DateSelectClickListener dateListener = new UserDateSelect.DateSelectClickListener() {
        @Override
        public void setString(String string) {

        }

        // Shows the lunar label and also converts the lunar day to a solar Calendar, so solarStr
        // can fill the solar birthday in addUser. Calendar.MONTH is zero-based, hence the +1: YEAR
        // 1990, MONTH 4, DAY 3 gives "1990-5-3-" followed by hoursDate.
        @Override
        public void setLunarDate(String year, String month, String day, String hoursDate, String lunarData) {
            isSolar = false;
            tvDate.setText("阴历" + lunarData);
            LunarCalendar calendar = new LunarCalendar(year, month, day);
            Calendar milliSec = calendar.toSolar();
            int i1 = milliSec.get(Calendar.YEAR);
            int i2 = milliSec.get(Calendar.MONTH);
            int i3 = milliSec.get(Calendar.DAY_OF_MONTH);
            solarStr = i1 + "-" + (i2 + 1) + "-" + i3 + "-" + hoursDate;
            LogUtils.d("yinli=----------->" + lunarData);
        }

        // For a solar pick, the picked text itself becomes solarStr. The lunar form is produced
        // later by the JavaScript conversion.
        @Override
        public void setSolarDate(String year, String month, String day, String hoursDate, String solarData) {
            isSolar = true;
            solarStr = solarData;
            tvDate.setText("阳历" + solarData);
        }

        // The label shows the picked year, but lunarLong and the solar conversion both use
        // changeHoursGuGong in the year slot. These two values are what addUser puts in the bean
        // on the 古历 path. isSolar and solarStr keep their earlier values.
        @Override
        public void setGuLunarDate(String year, String month, String day, String hoursDate, String changeHoursGuGong, String yangliData) {
            String s2 = year + "-" + month + "-" + day + "-" + hoursDate;
            lunarLong = changeHoursGuGong + "-" + month + "-" + day + "-" + hoursDate;
            LunarCalendar calendar = new LunarCalendar(changeHoursGuGong, month, day);
            Calendar milliSec = calendar.toSolar();
            int i1 = milliSec.get(Calendar.YEAR);
            int i2 = milliSec.get(Calendar.MONTH);
            int i3 = milliSec.get(Calendar.DAY_OF_MONTH);
            solarLong = i1 + "-" + (i2 + 1) + "-" + i3 + "-" + hoursDate;
            tvDate.setText("古历" + s2);
        }
    };

    /**
     * Empty handler. While this screen is registered, MessageEvent posts are delivered here,
     * including the ADD_USER_MESSAGE this screen posts itself, and nothing is done with them.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
    }

    @Subscribe
    public void initView() {
        // Undone in onDestroy, where isRegistered prevents unregistering a subscriber that is not
        // registered.
        EventBus.getDefault().register(this);
        etUser = (EditText) findViewById(R.id.et_user);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        rbWoman = (RadioButton) findViewById(R.id.rb_woman);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnAddUser = (Button) findViewById(R.id.btn_adduser);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setVisibility(View.GONE);
        tvToolbar.setText(getString(R.string.tv_add_confirm));
        // rgSex gets no checked-change listener here. addUser reads sex from the buttons' checked
        // state instead.
        btnAddUser.setOnClickListener(this);
        rbMan.setOnClickListener(this);
        rbWoman.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        // Enables swipe-back from the left edge. edgeSize 0.18f limits where the drag can start to
        // the left 18 percent of the screen width.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.18f)
                .build());
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        // The WebView is set up at creation, so the conversion page starts loading before the user
        // can submit a solar date.
        initWebViews();
    }

    /**
     * Ignores the request code, result code and intent. It replaces the date label with its prefix
     * plus the literal text "time" and shows that label in a confirm dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        tvDate.setText((isSolar ? "阳历" : "阴历") + "time");
        String toastString = "您选择的时间为\n" + tvDate.getText().toString();
        DialogView.createSureDialog(AddUserActivity.this, toastString).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run after setContentView, because it looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        initView();
    }

    /**
     * Besides leaving EventBus, this clears the listener on the SIhuaJSData singleton so the
     * singleton stops holding this activity, and it destroys the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        if (sihuaWebView != null) {
            sihuaWebView.destroy();
        }
    }

    /**
     * Reassigns rbMan or rbWoman to the checked button. The checked id equals the case's own id,
     * so the field ends up pointing at the same button it already held.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_man:
                rbMan = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
                break;
            case R.id.rb_woman:
                rbWoman = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
                break;
        }
    }

    /**
     * lastClickedView is recorded for every click. The sMan and sWoMan values set here are
     * overwritten in addUser before sex is chosen.
     */
    @Override
    public void onClick(View v) {
        lastClickedView = v;
        switch (v.getId()) {
            case R.id.rb_man:
                if (risChecked) {
                    risChecked = true;
                }
                sMan = rbMan.getText().toString();
                break;
            case R.id.rb_woman:
                sWoMan = rbMan.getText().toString();
                if (risChecked) {
                    risChecked = true;
                }
                break;
            // isClick blocks a second submission while one is in progress. addUser sets it back to
            // true on each validation failure, and the successful paths end in finish().
            case R.id.btn_adduser:
                if (isClick) {
                    isClick = false;
                    addUser();
                }
                break;
            //添加生辰
            case R.id.tv_date:
                selectDate();
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void selectDate() {
        // Each tap builds a new dialog wired to the same dateListener, so the latest confirmed
        // date overwrites the fields set by earlier picks.
        UserDateSelect dateSelect = new UserDateSelect(this, R.layout.userinfo_date);
        dateSelect.showSelectDialog();
        dateSelect.setDateSelectClickListener(dateListener);
    }

    /*
    添加用户
     */
    private void addUser() {
        // The keyboard is closed first, so it does not cover the toast or the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //关闭软键盘
            imm.hideSoftInputFromWindow(etUser.getWindowToken(), 0);
        }
        String name = etUser.getText().toString().trim();
        // The label starts with the two-character prefix from dateListener, for example
        // "阳历Y-M-D-H". An empty label means no date was picked.
        String date = tvDate.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.toast(getResources().getString(R.string.input_name_empty));
            isClick = true;
        } else {
            if (date.isEmpty()) {
                ToastUtils.toast(getResources().getString(R.string.input_birthday_empty));
                isClick = true;
                return;
            }
            /**
             * 阳历/阴历
             */
            String substring = date.substring(0, 2);
            /**
             * 时间
             */
            String substring1 = date.substring(2, date.length());
            // Sex is required. The text of the checked button becomes sex.
            boolean man = rbMan.isChecked();
            boolean woman = rbWoman.isChecked();
            if (man || woman) {
                sMan = rbMan.getText().toString();
                sWoMan = rbWoman.getText().toString();
                if (rbMan.isChecked()) {
                    sex = sMan;
                } else if (rbWoman.isChecked()) {
                    sex = sWoMan;
                }
                UserInfo.getInstance().setmSex(sex);
                // The full label is stored under "stvDare" because the solar path finishes later,
                // in callbackJS, which reads it back.
                SPUtils.putString("stvDare", date);
                UserInfo.getInstance().setmLunarBathday(substring1);
                LogUtils.d("setmLunarBathday=" + substring1);
                // The text after the prefix must have at least four dash-separated parts: year,
                // month, day and hour. "1990-5-3-H" gives year 1990, month 5, day 3 and hourString
                // "H".
                String[] split = substring1.split("-");
                String year = split[0];
                String month = split[1];
                String day = split[2];
                // Kept in a field because callbackJS appends it to the converted lunar date.
                hourString = split[3];
                // Solar dates are converted by the page's PerpetualCalendar script. The result
                // comes back under code 10028 and callbackJS publishes the user, so nothing is
                // posted or finished here.
                if (substring.equals("阳历")) {
                    saveInfoToJS("PerpetualCalendar.convertGregorianDate2LunarDate(" + year + "," + month + "," + day + ")");
                } else if (substring.equals("古历")) {
                    // mBathday is written and read straight back, so lunarBirthday equals "古历"
                    // plus the text after the prefix.
                    SPUtils.putString("mBathday", "古历" + substring1);
                    lunarBirthday = SPUtils.getString("mBathday");
                    UserInfo.getInstance().setmSex(sex);
                    UserInfo.getInstance().setmLunarBathday(lunarLong);
                    LogUtils.d("lunarBirthday=======================>" + lunarBirthday);
                    String substring2 = date.substring(2, date.length());
                    mingGongBirthday = substring2;
                    MKBaseData.setMingGongBirthday(mingGongBirthday);
                    AddUserBean addUserBean = new AddUserBean();
                    addUserBean.setUserName(name);
                    addUserBean.setSolarBirthday("古历" + solarLong);
                    addUserBean.setLunarBirthday("古历" + lunarLong);
                    addUserBean.setAncientPerson("Y");
                    addUserBean.setAncientBirthday(mingGongBirthday);
                    addUserBean.setUserSex(sex);
                    EventBus.getDefault().post(new MessageEvent(ADD_USER_MESSAGE, addUserBean));
                    finish();
                } else {
                    SPUtils.putString("mBathday", "阴历" + substring1);
                    lunarBirthday = SPUtils.getString("mBathday");
                    UserInfo.getInstance().setmSex(sex);
                    UserInfo.getInstance().setmLunarBathday(substring1);
                    LogUtils.d("lunarBirthday=======================>" + lunarBirthday);
                    String substring2 = date.substring(2, date.length());
                    mingGongBirthday = substring2;
                    MKBaseData.setMingGongBirthday(mingGongBirthday);
                    AddUserBean addUserBean = new AddUserBean();
                    addUserBean.setUserName(name);
                    if (!TextUtils.isEmpty(solarStr)) {
                        addUserBean.setSolarBirthday(solarStr);
                    } else {
                        addUserBean.setSolarBirthday(lunarBirthday);
                    }
                    addUserBean.setLunarBirthday(lunarBirthday);
                    addUserBean.setUserSex(sex);
                    EventBus.getDefault().post(new MessageEvent(ADD_USER_MESSAGE, addUserBean));
                    finish();
                }
            } else {
                // No sex chosen: the button is re-enabled and a prompt is shown.
                isClick = true;
                ToastUtils.toast("请选择性别");
            }
        }
    }

    /**
     * Builds a call to the page's saveUserInfo with a single-quoted object literal. 年 is removed
     * from the birthday, isLunarDate is true, the name is fixed as 'abc' and sysFont as '0'.
     */
    private String getLunarDate(String birStr, String sex) {
        String s = "saveUserInfo(\"{'sysFont':'0', 'name' : 'abc','gender' : '" + sex + "', 'birthday' : '" + birStr.replace("年", "") + "', 'isLunarDate' : true }\")";
        return s;
    }

    /**
     * Builds the same string as getLunarDate, except isLunarDate is false and the gender is read
     * from the mSex label instead of being passed in.
     */
    private String getSolarDate(String birStr) {
        String sex = mSex.getText().toString().trim();
        String s = "saveUserInfo(\"{'sysFont':'0', 'name' : 'abc','gender' : '" + sex + "', 'birthday' : '" + birStr.replace("年", "") + "', 'isLunarDate' : false }\")";
        return s;
    }

    /**
     * 根据所选日期计算阳历和阴历生日
     */
    private void getSolarBirthday() {
        // Strips the 阴历 or 阳历 prefix and splits on '-', using the first three parts as the date. A
        // solar date is parsed and turned into both Solar and LunarCalendar, and a lunar date is
        // converted the other way. The hour goes raw into the lunar form and through
        // Tools.getTimeByShiChen into the solar form.
        String[] split = tvDate.getText().toString().trim().replace("阴历", "").replace("阳历", "").split("-");
        LunarCalendar calendar;
        Solar solar;
        if (isSolar) {
            // SimpleDateFormat is lenient by default, so "1990-13-1" parses as 1991-01-01 instead
            // of failing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            calendar = null;
            solar = null;
            try {
                Date date = format.parse(split[0] + "-" + split[1] + "-" + split[2]);
                solar = new Solar(date);
                calendar = new LunarCalendar(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            calendar = new LunarCalendar(split[0], split[1], split[2]);
            solar = new Solar(calendar.getDate());
        }
        // The hour is always the last part, even when the split gives more than four parts.
        String hour = split[split.length - 1];
        mSolarDate = solar.toFormatHttp() + "-" + Tools.getTimeByShiChen(hour);
        mLunarDate = calendar.toFormatHttp() + "-" + hour;
        Log.i("mSolarDate-->", mSolarDate);
        Log.i("mLunarDate-->", mLunarDate);
    }

    /**
     * Set by addUser before the solar conversion is queued, and read by callbackJS when the result
     * returns.
     */
    private String hourString;

    /**
     * 把转换日期保存到JavaScript种
     */
    public void saveInfoToJS(String jsFun) {
        Log.i("saveInfoToJS--->", jsFun);
        // Requests are tagged 10028 and carry jsInterface, so the result is routed to callbackJS.
        runSanHeJsFunction(10028, jsFun, jsInterface);
    }

    /**
     * Handles the result of the solar-to-lunar conversion. The reply must be a JSON object with
     * year, month, day and isRunYue. The opt getters give 0 or false for missing keys. The lunar
     * date is built from the year plus 年, an optional 闰 mark, the Chinese month name, the Chinese
     * day name and hourString, joined by '-'.
     */
    private void callbackJS(int code, String json) {
        switch (code) {
            case 10028:
                Log.i("js--》", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String string = jsonObject.optString("year");
                    int month = jsonObject.optInt("month");
                    int day = jsonObject.optInt("day");
                    Boolean run = jsonObject.optBoolean("isRunYue");
                    String yue = "";
                    if (run) {
                        yue = "闰";
                    }

                    String mMonth = LunarCalendar.getChinaMonthString(month);
                    String mDay = LunarCalendar.getChinaDayString(day);
                    mLunarDate = string + "年-" + yue + "" + mMonth + "-" + mDay + "-" + hourString;
                    Log.i("mLunarDate-->", mLunarDate);
                    // As in addUser, the value is written to mBathday and read back, so
                    // lunarBirthday is "阴历" plus mLunarDate.
                    SPUtils.putString("mBathday", "阴历" + mLunarDate);
                    lunarBirthday = SPUtils.getString("mBathday");
                    UserInfo.getInstance().setmSex(sex);
                    UserInfo.getInstance().setmLunarBathday(mLunarDate);
                    LogUtils.d("lunarBirthday=======================>" + lunarBirthday);
                    // The label saved by addUser supplies the prefix-free birthday. The solar
                    // birthday prefers solarStr, which setSolarDate set to the picked solar text.
                    String date = SPUtils.getString("stvDare");
                    String substring2 = date.substring(2, date.length());
                    mingGongBirthday = substring2;
                    MKBaseData.setMingGongBirthday(mingGongBirthday);
                    AddUserBean addUserBean = new AddUserBean();
                    String name = etUser.getText().toString().trim();
                    addUserBean.setUserName(name);
                    addUserBean.setLunarBirthday(lunarBirthday);
                    addUserBean.setUserSex(sex);
                    if (!TextUtils.isEmpty(solarStr)) {
                        addUserBean.setSolarBirthday(solarStr);
                    } else {
                        addUserBean.setSolarBirthday(lunarBirthday);
                    }
                    EventBus.getDefault().post(new MessageEvent(ADD_USER_MESSAGE, addUserBean));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private String birHours = "";
    private int birthdayHour = 0;

    /**
     * 获取 当前 执行的 js 函数
     *
     * @param jsFun
     * @return
     */
    private String getJsFun(String jsFun) {
        // Rewrites a call such as "calc(1,2);" into "javascript:AndroidFacade.invoke("calc",1,2)".
        // When the text ends with ';', every ';' is dropped, the name is quoted and the arguments
        // follow it unchanged. A call with empty parentheses, such as "init()", becomes
        // invoke("init").
        String fun = jsFun;
        fun = fun.endsWith(";") ? fun.replace(";", "") : fun;
        boolean zeroParm = fun.endsWith("()") || fun.endsWith("();");
        int offset;
        String funName;
        String funParam;
        String curFun;
        if (zeroParm) {
            fun = fun.replace("()", "").replace(";", "");
            curFun = "\"" + fun + "\"";
        } else {
            offset = fun.indexOf("(");
            funName = fun.substring(0, offset); // 获取函数名称
            // Takes everything between the first '(' and the last character, so nested parentheses
            // inside the arguments are kept.
            funParam = fun.substring(offset + 1, fun.length() - 1); // 获取函数参数
            curFun = "\"" + funName + "\"" + "," + funParam;
        }
        curFun = "javascript:AndroidFacade.invoke(" + curFun + ")";
        return curFun;
    }

    private void hideKeyboard() {
        // Hides the keyboard only when an input method is active and a focused view with a window
        // token exists. Any exception is printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen. Every item, including any other, is reported as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Queue of pending JavaScript calls, in order. The head entry is the one running, and it is
     * removed only when its result comes back.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    /**
     * True while the head entry waits for its result. runJs does nothing while this is set.
     */
    private boolean isRunJS = false;

    /**
     * 保存整个JS run需要的数据
     */
    static class JSFunData {
        /**
         * mCallBackCode is the key removeCallBackNew uses to match results. mJS may be null when
         * the caller needs no result.
         */
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String funcName, JSInterface js) {
            mCallBackCode = callBackCode;
            mFun = funcName;
            mJS = js;
        }
    }

    /**
     * Receiver for the 10028 conversion. removeCallBackNew calls it, and it forwards the result to
     * callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int code, String json) {
            callbackJS(code, json);
        }
    };

    /**
     * 组合创建、运行JS的代码
     */
    private void runJs() {
        // If the queue is empty, the flag is cleared again and nothing runs. Otherwise the head is
        // started, and it stays in the list until removeCallBackNew takes it out.
        if (isRunJS)
            return;

        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }
        JSFunData data = allCallJsFunction.get(0);
        handlerRunJS(data);
    }

    /**
     * 执行 js 函数
     *
     * @param callBackCode : 回调的方法编号
     */
    private boolean runSanHeJsFunction(int callBackCode, String jsFun, JSInterface js) {
        // Always appends and then tries to start the queue, and always returns true. Calls added
        // while another runs wait their turn in order.
        JSFunData fun = new JSFunData(callBackCode, jsFun, js);
        allCallJsFunction.add(fun);
        runJs();
        return true;
    }

    /**
     * Taken from the layout once by initWebViews and destroyed in onDestroy.
     */
    WebView sihuaWebView;

    private final static boolean isJSDebug = true;

    private void handlerRunJS(final JSFunData data) {

        // The script runs in a later message on handler, not inside the caller. The bridge
        // singleton is given the running call's code before the script runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);

                Log.e("handlerRunJS", "JS Run : Old : " + data.mFun);

                String url = "javascript:" + data.mFun;

                // From KitKat on, evaluateJavascript returns the script's value as a JSON string,
                // which is posted back and matched by code. Older versions have only loadUrl,
                // which returns nothing, so there the result must arrive through jsBackListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sihuaWebView.evaluateJavascript(url, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String result) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, result);
                                }
                            });
                        }
                    });
                } else {
                    sihuaWebView.loadUrl(url);
                }
            }
        });
    }

    /**
     * 移除回调数据
     */
    final void removeCallBackNew(int code, String result) {
        // Finds the first queued entry with this code, hands it the result, removes it, clears
        // isRunJS and starts the next entry. The callback runs before removal, so anything it
        // queues lands behind the finished entry. When no entry has the code, nothing changes and
        // isRunJS stays set.
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == code) {
                JSInterface js = data.mJS;
                int tempCode = data.mCallBackCode;
                if (js != null) {
                    js.callback(tempCode, result);
                }

                // Removes this exact entry object. The loop stops right afterwards, so the shrunk
                // list is never read with the old size.
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();
                break;
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        // Runs only once. A later call keeps the existing WebView.
        if (sihuaWebView != null)
            return;
        SIhuaJSData jsData = SIhuaJSData.getInstance();

        sihuaWebView = (WebView) findViewById(R.id.san_he_list_wv);

        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        // The cache is cleared and disabled, so the bundled page and its scripts are loaded fresh
        // on each start.
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach the Java object under the name SiHuaJSData.
        sihuaWebView.addJavascriptInterface(jsData, "SiHuaJSData");
        sihuaWebView.loadUrl("file:///android_asset/js_embeded/tiangonggong.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);

        // When the page finishes loading, the chart settings from PaiPanSettingActivity are queued
        // under code 0 with no receiver, so that call only moves the queue along.
        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String paipanconfig = PaiPanSettingActivity.getPaiPanSettingConfig();
                        runSanHeJsFunction(0, paipanconfig, null);
                    }
                });
            }
        });
    }

    /**
     * Results sent through the SIhuaJSData bridge are posted to handler and processed there by
     * removeCallBackNew, which keeps queue changes on one thread.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int code, final String result) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(code, result);
                }
            });
        }
    };

    private void reloadBaZi() {

        String s1 = tvDate.getText().toString().trim();
        String substring = s1.replace("阴历", "").replace("阳历", "");
    }

    private void saveMySession() {
        // Queues saveSession with the fields of a default-constructed Solar joined by commas,
        // under code 10009 with no receiver.
        Solar solar = new Solar();
        String spitString = solar.toSpitString(",");

        runSanHeJsFunction(10009, "saveSession('" + spitString + "')", null);
    }
}
