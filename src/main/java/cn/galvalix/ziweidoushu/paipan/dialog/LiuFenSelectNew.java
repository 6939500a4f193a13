/*
 * Shows a full-screen dialog whose panel slides up, with five wheels (year, month, day, a two-hour
 * time slot and a ten-minute sub-slot) and three calendar-type buttons, then reports the picked
 * date to whichever listeners are registered. The constructor turns the caller's date into wheel
 * indices, initViews finds and wires the widgets, initData fills the year and time arrays, and
 * reloadDate rebuilds the month and day lists from Tools for the current year and month. Scroll
 * listeners write the chosen indices back into shared fields and call reloadDate when the year or
 * month changes. On confirm, the labels at those indices become LunarCalendar or Solar objects
 * that go to the listeners; showSelectDialog must run first, because it creates the dialog that
 * confirm dismisses.
 */
package cn.galvalix.ziweidoushu.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.FullScreenDialog;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.OnWheelScrollListener;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelView;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelViewAdapter;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;

/**
 * 自定义日期选择器
 */
public class LiuFenSelectNew {

    private Context mContext = null;
    private View mDialogView = null;
    private Button mButtonSure = null;
    /**
     * Holds the calendar year itself, while mMM, mDD, mHH and minute hold wheel indices, so the
     * year wheel's index is mYYYY - START_YEAR.
     */
    private int mYYYY = 2021;
    private int mMM;
    private int mDD;
    private int mHH;
    /**
     * Index into mFenArray (0 to 11), not a count of minutes; the constructor derives it from
     * minutes by dividing by ten.
     */
    private int minute;
    private WheelView mYear = null;
    private WheelView mMonth = null;
    private WheelView mDay = null;
    private WheelView mTime = null;
    private WheelView mFen = null;//分辨率,0-59分，12个
    private WheelViewAdapter mYearAdapter = null;
    private WheelViewAdapter mMonthAdapter = null;
    private WheelViewAdapter mDayAdapter = null;
    /**
     * 年份
     */
    private String[] mYearArray = null;
    /**
     * Parallel to mYearArray: the same index gives the cyclical name that
     * LunarCalendar.cyclicalByYear returns for that year.
     */
    private String[] mGuYearArray = null;
    /**
     * 月份
     */
    private String[] mMonthArray = null;
    /**
     * 天
     */
    private String[] mDayArray = null;
    /**
     * Labels for the time-slot wheel; mHH indexes into it, and setUnknowTime swaps in a list that
     * has an unknown-time entry.
     */
    private String[] mTimeArray = null;
    private Button userinfo_solar, userinfo_lunar, gu_lunar;
    private float mTextSize;

    /**
     * Static and overwritten by every constructor call, so a second instance built with another
     * startY shifts the year indexing of all instances.
     */
    private static int START_YEAR = 1925;
    private static final int END_YEAR = 2050;

    private static int DEAFULT_YEAR = 2021;

    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDRA = 2;
    public static final int GUDAI_CALENDRA = 3;
    /**
     * Set by the calendar buttons and reset to LUNAR_CALENDRA by initData and reloadDate; the
     * confirm handler reads it to pick its branch.
     */
    private int mYearType = -1;

    /**
     * The same object as fullScreenDialog once showSelectDialog has run; until then it is null.
     */
    private Dialog mDialog = null;
    private DateSelectClickListener mDateSelectClickListener = null;
    private HePanClickListener hePanClickListener = null;
    private DingPanListener mDingPanListener = null;
    private FullScreenDialog fullScreenDialog;
    private LinearLayout contentLl;


    /**
     * Precondition: nowY must lie in [startY, END_YEAR), since mYYYY - START_YEAR indexes year
     * arrays that hold END_YEAR - startY entries.
     */
    public LiuFenSelectNew(Context mContext, int layout, int startY, int nowY,
                           int nowM, int nowD, int nowH, int nowF, int defaultMonth) {
        mYearType = LUNAR_CALENDRA;

        this.mContext = mContext;
        this.mDialogView = LayoutInflater.from(mContext).inflate(layout, null);
        START_YEAR = startY;
        mYYYY = nowY;
        // When defaultMonth is 1, nowM is taken as an already 0-based month index; otherwise a
        // 1-based month is converted, e.g. 3 becomes index 2.
        if (defaultMonth == 1) {
            mMM = nowM;
        } else {
            mMM = nowM - 1;
        }

        // Turns the 1-based day into a wheel index, e.g. day 15 becomes 14.
        mDD = nowD - 1;
        mHH = nowH;
        // E.g. nowF = 37 gives index 3. Division yields only 0 to 5 for minutes 0 to 59, which are
        // the first hour of the slot.
        minute = nowF / 10;
        Log.e("fenjson", minute + "");
        // getDimension returns pixels; WheelAdapter applies this value to every wheel item's text.
        this.mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        // Order matters: initViews must find the wheels before initData and reloadDate give them
        // adapters and positions.
        initViews();
        initData();
        reloadDate();
    }


    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case marks one button active (dark text, white rounded background) and the
            // other two inactive, and records the matching calendar type.
            switch (v.getId()) {
                case R.id.userinfo_solar://阳历盘
                    mYearType = SOLAR_CALENDAR;//公历
                    userinfo_solar.setTextColor(Color.parseColor("#333333"));
                    userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                    gu_lunar.setTextColor(Color.parseColor("#999999"));
                    manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);
                    break;
                case R.id.userinfo_lunar://阴历盘
                    mYearType = LUNAR_CALENDRA;//农历
                    userinfo_solar.setTextColor(Color.parseColor("#999999"));
                    userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                    gu_lunar.setTextColor(Color.parseColor("#999999"));
                    manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 2);
                    break;
                case R.id.gu_lunar:
                    mYearType = GUDAI_CALENDRA;//古代
                    userinfo_solar.setTextColor(Color.parseColor("#999999"));
                    userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                    gu_lunar.setTextColor(Color.parseColor("#333333"));
                    manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 3);
                    break;
            }
            // Rebuilds the year, month and day wheels; reloadDate sets mYearType back to
            // LUNAR_CALENDRA before it builds them.
            reloadDate();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // Type number followed by the year, month, day and time labels, joined by
                // underscores.
                String str = mYearType + "_" + mYearArray[mYYYY - START_YEAR] + "_"
                        + mMonthArray[mMM] + "_" + mDayArray[mDD] + "_" + mTimeArray[mHH];


                if (mDateSelectClickListener != null) {

                    mDateSelectClickListener.setString(str);
                }
                // The unknown-time entry is told apart by the character 不 in its label; only then
                // does the DingPan listener get the date without a time.
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {

                    if (mYearType==GUDAI_CALENDRA){

                        // Sends the cyclical year name, removing any 年, instead of the numeric
                        // year.
                        mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年",""), mMonthArray[mMM], mDayArray[mDD]);
                    }else {

                        mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年",""), mMonthArray[mMM], mDayArray[mDD]);
                    }

                } else if (mYearType == LUNAR_CALENDRA) {//农历
                    // Passes the selected time label through Tools.getLunarTimeNew; the result is
                    // joined to the date strings below.
                    String tempTime = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    // Built from the displayed labels, not from the integer fields.
                    LunarCalendar lc = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    if (mDateSelectClickListener != null) {

                        mDateSelectClickListener.setLunarDate(lc.getYearString(), lc.getMonthString(), lc.getDayString(), tempTime, lc.getToString() + "-" + tempTime, lc.getToString() + "-" + tempTime);
                    }

                    if (hePanClickListener != null) {

                        // Here the time and timeString1 arguments carry the raw hour and sub-slot
                        // indices as strings, unlike the solar callback, which passes the
                        // converted time and a formatted date.
                        hePanClickListener.setLunarDate(lc.getYearString(), lc.getMonthString(), lc.getDayString(), mHH+"", minute+"", mTimeArray[mHH]);

                    }
                } else if (mYearType == SOLAR_CALENDAR) {//公历
                    // Solar parses the same year, month and day labels that the lunar branch uses.
                    Solar mSolar = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    String tempTime = Tools.getLunarTimeNew(mTimeArray[mHH]);

                    if (mDateSelectClickListener != null) {

                        mDateSelectClickListener.setSolarDate(mSolar.getYearString(), mSolar.getMonthString(), mSolar.getDayString(), tempTime, mSolar.toFormatHttp() + "-" + tempTime, mTimeArray[mHH]);
                    }

                    if (hePanClickListener != null) {

                        hePanClickListener.setSolarDate(mSolar.getYearString(), mSolar.getMonthString(), mSolar.getDayString(), tempTime, mSolar.toFormatHttp() + "-" + tempTime, mTimeArray[mHH]);
                    }

                } else if (mYearType == GUDAI_CALENDRA) {
                    // Month and day come from a LunarCalendar of the numeric year, while the year
                    // argument below is the cyclical name at the same index.
                    LunarCalendar lc = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);

                    String tempTime = Tools.getLunarTimeNew(mTimeArray[mHH]);

                    hePanClickListener.setGuLunarDate(mGuYearArray[mYYYY - START_YEAR], lc.getMonthString(), lc.getDayString(), tempTime, mTimeArray[mHH], mTimeArray[mHH]);

                }
                // Dismissed only when every step above succeeds; any exception, including one from
                // a null mDialog, leaves the dialog open and shows the toast.
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * 出生时间选择
     */
    private void initViews() {
        // The three buttons pick solar, lunar or cyclical-year mode; each has the same click
        // handler, wired below.
        userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
        userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
        gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);


        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);

        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);

        mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year);
        // Each wheel writes its index into a field when scrolling ends; year and month also
        // trigger a rebuild of the dependent lists.
        mYear.addScrollingListener(mYearScroolListener);
        mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month);
        mMonth.addScrollingListener(mMonthScroollListener);
        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
        mDay.addScrollingListener(mDayScrollingListener);

        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.addScrollingListener(timeListener);
        mFen = (WheelView) mDialogView.findViewById(R.id.userinfo_fen);
        mFen.addScrollingListener(timeListener1);

        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);
        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);

        // Simulates a tap on the solar button so colours, backgrounds and the date wheels are set
        // up; this runs before initData, so reloadDate builds its own year array here.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));


        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        // Tapping the outer container closes the dialog through the slide-down animation.
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });

        // Moves the panel from one full height below its place (Y factor 1) up to its place (Y
        // factor 0) over 300 ms with deceleration.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        translateAnimation.setDuration(300);
        final DecelerateInterpolator animationInterpolator = new DecelerateInterpolator();
        translateAnimation.setInterpolator(animationInterpolator);
        contentLl.setAnimation(translateAnimation);
        if (contentLl.getVisibility() != View.VISIBLE) {
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    // 关闭动画
    private void animateDismiss() {
        // The reverse of the opening animation: the panel moves from its place down by its own
        // height over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(200);

        contentLl.setAnimation(translateAnimation);
        // The dialog is dismissed only when the slide ends, so the panel is seen leaving before
        // the window closes.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                }
            }
        });

        // Hiding the panel here is why showSelectDialog sets it back to VISIBLE before each show.
        contentLl.setVisibility(View.GONE);

    }

    private String[] mFenArray = null;
    private WheelAdapter mFenAdapter;

    //小时后面分钟的滚动监听,分辨率
    private OnWheelScrollListener timeListener1 = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Stores the sub-slot index (0 to 11), not a minute value; it is passed on as is to
            // the HePan lunar callback.
            minute = wheel.getCurrentItem();
        }
    };

    /**
     * 时辰滚动监听
     */
    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Stores the slot index, then rebuilds the sub-slot labels for that slot; the sub-slot
            // index in minute is kept unchanged.
            mHH = wheel.getCurrentItem();
            mFen();
        }
    };


    /**
     * Fills twelve ten-minute labels for the two clock hours that slot mHH covers: slot n from 1
     * to 11 spans hours 2n-1 and 2n, e.g. slot 3 gives 05:00 to 06:59.
     */
    private void mFen() {
        mFenArray = new String[12];

        // Any value outside 0 to 11 matches no case and leaves all twelve entries null.
        switch (mHH) {
            case 0:
                // Slot 0 lists the hour after midnight first (indices 0 to 5), then 23:00 to 23:59
                // (indices 6 to 11).
                mFenArray[0] = "00:00-00:09";
                mFenArray[1] = "00:10-00:19";
                mFenArray[2] = "00:20-00:29";
                mFenArray[3] = "00:30-00:39";
                mFenArray[4] = "00:40-00:49";
                mFenArray[5] = "00:50-00:59";
                mFenArray[6] = "23:00-23:09";
                mFenArray[7] = "23:10-23:19";
                mFenArray[8] = "23:20-23:29";
                mFenArray[9] = "23:30-23:39";
                mFenArray[10] = "23:40-23:49";
                mFenArray[11] = "23:50-23:59";
                break;
            case 1:
                mFenArray[0] = "01:00-01:09";
                mFenArray[1] = "01:10-01:19";
                mFenArray[2] = "01:20-01:29";
                mFenArray[3] = "01:30-01:39";
                mFenArray[4] = "01:40-01:49";
                mFenArray[5] = "01:50-01:59";
                mFenArray[6] = "02:00-02:09";
                mFenArray[7] = "02:10-02:19";
                mFenArray[8] = "02:20-02:29";
                mFenArray[9] = "02:30-02:39";
                mFenArray[10] = "02:40-02:49";
                mFenArray[11] = "02:50-02:59";
                break;

            case 2:
                mFenArray[0] = "03:00-03:09";
                mFenArray[1] = "03:10-03:19";
                mFenArray[2] = "03:20-03:29";
                mFenArray[3] = "03:30-03:39";
                mFenArray[4] = "03:40-03:49";
                mFenArray[5] = "03:50-03:59";
                mFenArray[6] = "04:00-04:09";
                mFenArray[7] = "04:10-04:19";
                mFenArray[8] = "04:20-04:29";
                mFenArray[9] = "04:30-04:39";
                mFenArray[10] = "04:40-04:49";
                mFenArray[11] = "04:50-04:59";
                break;

            case 3:
                mFenArray[0] = "05:00-05:09";
                mFenArray[1] = "05:10-05:19";
                mFenArray[2] = "05:20-05:29";
                mFenArray[3] = "05:30-05:39";
                mFenArray[4] = "05:40-05:49";
                mFenArray[5] = "05:50-05:59";
                mFenArray[6] = "06:00-06:09";
                mFenArray[7] = "06:10-06:19";
                mFenArray[8] = "06:20-06:29";
                mFenArray[9] = "06:30-06:39";
                mFenArray[10] = "06:40-06:49";
                mFenArray[11] = "06:50-06:59";
                break;

            case 4:
                mFenArray[0] = "07:00-07:09";
                mFenArray[1] = "07:10-07:19";
                mFenArray[2] = "07:20-07:29";
                mFenArray[3] = "07:30-07:39";
                mFenArray[4] = "07:40-07:49";
                mFenArray[5] = "07:50-07:59";
                mFenArray[6] = "08:00-08:09";
                mFenArray[7] = "08:10-08:19";
                mFenArray[8] = "08:20-08:29";
                mFenArray[9] = "08:30-08:39";
                mFenArray[10] = "08:40-08:49";
                mFenArray[11] = "08:50-08:59";
                break;


            case 5:
                mFenArray[0] = "09:00-09:09";
                mFenArray[1] = "09:10-09:19";
                mFenArray[2] = "09:20-09:29";
                mFenArray[3] = "09:30-09:39";
                mFenArray[4] = "09:40-09:49";
                mFenArray[5] = "09:50-09:59";
                mFenArray[6] = "10:00-10:09";
                mFenArray[7] = "10:10-10:19";
                mFenArray[8] = "10:20-10:29";
                mFenArray[9] = "10:30-10:39";
                mFenArray[10] = "10:40-10:49";
                mFenArray[11] = "10:50-10:59";
                break;


            case 6:
                mFenArray[0] = "11:00-11:09";
                mFenArray[1] = "11:10-11:19";
                mFenArray[2] = "11:20-11:29";
                mFenArray[3] = "11:30-11:39";
                mFenArray[4] = "11:40-11:49";
                mFenArray[5] = "11:50-11:59";
                mFenArray[6] = "12:00-12:09";
                mFenArray[7] = "12:10-12:19";
                mFenArray[8] = "12:20-12:29";
                mFenArray[9] = "12:30-12:39";
                mFenArray[10] = "12:40-12:49";
                mFenArray[11] = "12:50-12:59";

                break;

            case 7:
                mFenArray[0] = "13:00-13:09";
                mFenArray[1] = "13:10-13:19";
                mFenArray[2] = "13:20-13:29";
                mFenArray[3] = "13:30-13:39";
                mFenArray[4] = "13:40-13:49";
                mFenArray[5] = "13:50-13:59";
                mFenArray[6] = "14:00-14:09";
                mFenArray[7] = "14:10-14:19";
                mFenArray[8] = "14:20-14:29";
                mFenArray[9] = "14:30-14:39";
                mFenArray[10] = "14:40-14:49";
                mFenArray[11] = "14:50-14:59";
                break;

            case 8:
                mFenArray[0] = "15:00-15:09";
                mFenArray[1] = "15:10-15:19";
                mFenArray[2] = "15:20-15:29";
                mFenArray[3] = "15:30-15:39";
                mFenArray[4] = "15:40-15:49";
                mFenArray[5] = "15:50-15:59";
                mFenArray[6] = "16:00-16:09";
                mFenArray[7] = "16:10-16:19";
                mFenArray[8] = "16:20-16:29";
                mFenArray[9] = "16:30-16:39";
                mFenArray[10] = "16:40-16:49";
                mFenArray[11] = "16:50-16:59";

                break;

            case 9:
                mFenArray[0] = "17:00-17:09";
                mFenArray[1] = "17:10-17:19";
                mFenArray[2] = "17:20-17:29";
                mFenArray[3] = "17:30-17:39";
                mFenArray[4] = "17:40-17:49";
                mFenArray[5] = "17:50-17:59";
                mFenArray[6] = "18:00-18:09";
                mFenArray[7] = "18:10-18:19";
                mFenArray[8] = "18:20-18:29";
                mFenArray[9] = "18:30-18:39";
                mFenArray[10] = "18:40-18:49";
                mFenArray[11] = "18:50-18:59";
                break;

            case 10:
                mFenArray[0] = "19:00-19:09";
                mFenArray[1] = "19:10-19:19";
                mFenArray[2] = "19:20-19:29";
                mFenArray[3] = "19:30-19:39";
                mFenArray[4] = "19:40-19:49";
                mFenArray[5] = "19:50-19:59";
                mFenArray[6] = "20:00-20:09";
                mFenArray[7] = "20:10-20:19";
                mFenArray[8] = "20:20-20:29";
                mFenArray[9] = "20:30-20:39";
                mFenArray[10] = "20:40-20:49";
                mFenArray[11] = "20:50-20:59";

                break;

            case 11:
                mFenArray[0] = "21:00-21:09";
                mFenArray[1] = "21:10-21:19";
                mFenArray[2] = "21:20-21:29";
                mFenArray[3] = "21:30-21:39";
                mFenArray[4] = "21:40-21:49";
                mFenArray[5] = "21:50-21:59";
                mFenArray[6] = "22:00-22:09";
                mFenArray[7] = "22:10-22:19";
                mFenArray[8] = "22:20-22:29";
                mFenArray[9] = "22:30-22:39";
                mFenArray[10] = "22:40-22:49";
                mFenArray[11] = "22:50-22:59";
                break;


        }


        // Replaces the sub-slot wheel's adapter each time the slot changes; the wheel's current
        // item is not touched here.
        mFenAdapter = new WheelAdapter(mContext, mFenArray, 0);
        mFen.setViewAdapter(mFenAdapter);

    }

    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Converts the wheel index back to a year, e.g. index 96 with START_YEAR 1925 gives
            // 2021, then rebuilds months and days for that year.
            mYYYY = wheel.getCurrentItem() + START_YEAR;
            reloadDate();
        }
    };

    private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Month counts can change the day list, so days are rebuilt through reloadDate.
            mMM = wheel.getCurrentItem();
            reloadDate();
        }
    };

    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The day alone affects no other list, so no rebuild is needed.
            mDD = wheel.getCurrentItem();
        }
    };


    public void setDateSelectClickListener(DateSelectClickListener dialogClickListener) {
        mDateSelectClickListener = dialogClickListener;
    }

    public void setHePanClickListener(HePanClickListener listener) {
        hePanClickListener = listener;
    }

    /**
     * Callbacks for the picked date in each calendar mode; the meaning of the last three strings
     * differs between the lunar and solar calls made in the confirm handler.
     */
    public interface HePanClickListener {
        void setLunarDate(String y, String m, String d, String time, String timeString1, String timeText);//农历日期

        void setSolarDate(String y, String m, String d, String time, String timeString1, String timeText);

        void setGuLunarDate(String y, String m, String d, String time, String timeString1, String timeText);


    }

    /**
     * Registers the listener and swaps the time wheel to the list with an unknown-time entry; the
     * confirm handler checks for that entry.
     */
    public void setUnknowTime(DingPanListener dingPanListener) {
        mDingPanListener = dingPanListener;

        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);

        // mHH keeps its old index, so it must still fit the new list.
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    //日期选择接口
    public interface DateSelectClickListener {
        @Deprecated
        void setString(String str);
        void setLunarDate(String y, String m, String d, String time, String timeString1, String timeText);

        void setSolarDate(String y, String m, String d, String time, String timeString1, String timeText);


    }

    //定盘时辰接口
    public interface DingPanListener {
        void setDingPanTime(int calendarType, String year, String month, String day);
    }


    private void initData() {
        mYearType = LUNAR_CALENDRA;//default
        // END_YEAR is excluded: with START_YEAR 1925 the array holds 125 labels, 1925年 to 2049年.
        mYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }

        mGuYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
        }


        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time1);

        mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
        mYear.setViewAdapter(mYearAdapter);
        // Only a starting position; reloadDate, called next by the constructor, moves the wheel to
        // mYYYY - START_YEAR.
        mYear.setCurrentItem(0);


        //init mTime,对应时辰
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));


        // Builds the sub-slot labels for the initial mHH so that wheel has items before it is
        // first shown.
        mFen();
    }

    /**
     * i picks which button gets the white rounded background (1 solar, 2 lunar, 3 cyclical); any
     * other value changes nothing.
     */
    private void manSelect(Button userinfo_solar, Button userinfo_lunar, Button gu_lunar, int i) {
        if (i == 1) {
            userinfo_solar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_lunar.setBackgroundResource(R.color.transparent);
            gu_lunar.setBackgroundResource(R.color.transparent);
        } else if (i == 2) {
            userinfo_lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_solar.setBackgroundResource(R.color.transparent);
            gu_lunar.setBackgroundResource(R.color.transparent);
        } else if (i == 3) {
            gu_lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_lunar.setBackgroundResource(R.color.transparent);
            userinfo_solar.setBackgroundResource(R.color.transparent);
        }
    }

    private void reloadDate() {
        // 始终按农历重载
        mYearType = LUNAR_CALENDRA;
        if (mYearType == GUDAI_CALENDRA) {//当选古代时，需重载，供参考
            mGuYearArray = new String[END_YEAR - START_YEAR];
            for (int i = START_YEAR; i < END_YEAR; i++) {
                mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
            }
            mYearAdapter = new WheelAdapter(mContext, mGuYearArray);
            mYear.setViewAdapter(mYearAdapter);
        } else {
            mYearArray = new String[END_YEAR - START_YEAR];
            for (int i = START_YEAR; i < END_YEAR; i++) {
                mYearArray[i - START_YEAR] = i + "年";
            }
            mYearAdapter = new WheelAdapter(mContext, mYearArray);
            mYear.setViewAdapter(mYearAdapter);
        }

        // Months are built in lunar mode when the flag is true, which is the case after the reset
        // above.
        mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        // Clamps an index left over from a year with more month entries, e.g. index 12 with only
        // 12 entries becomes 11.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }
        // Passes mMM + 1 as the month; the day list depends on both year and month.
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        // Clamps the day in the same way, e.g. index 30 in a month of 29 entries becomes 28.
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }
        // Positions are applied only after all adapters are set, so each index refers to the new
        // lists.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);

        mTime.setCurrentItem(mHH);//小时
        mFen.setCurrentItem(minute);
    }

    /**
     * Applies one shared text size and a sans-serif face to every wheel item; all wheels in this
     * dialog use it.
     */
    private class WheelAdapter extends ArrayWheelAdapter<String> {
        public WheelAdapter(Context context, String[] items) {
            super(context, items);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextSize(mTextSize);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        // 第三个参数未使用
        public WheelAdapter(Context context, String[] items, int unused) {
            super(context, items);
        }
    }

    //选择弹框
    public void showSelectDialog() {


        // The dialog is created once and reused, so the wheels keep their positions between shows.
        if (fullScreenDialog == null) {
            fullScreenDialog = new FullScreenDialog(mContext);
            fullScreenDialog.setContentView(mDialogView);
            mDialog = fullScreenDialog;

        }

        // Undoes the GONE set by animateDismiss so the panel shows again.
        contentLl.setVisibility(View.VISIBLE);
        fullScreenDialog.show();
    }
}
