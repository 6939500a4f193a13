/*
 * Shows a full-screen picker that slides up from the bottom, with year, month, day and hour wheels
 * and three calendar-type buttons, and reports the chosen date to the listeners that are set. The
 * constructor inflates the layout and wires the wheels and buttons in initViews. It then fills the
 * year and hour labels in initData, and reloadDate builds the month and day lists from the current
 * year and month and positions all four wheels. Scroll listeners keep mYYYY, which is a real year,
 * and the zero-based indices mMM, mDD and mHH in step with the wheels. The confirm button turns
 * these values into strings through Tools, LunarCalendar and Solar, passes them on, and dismisses
 * the dialog that showSelectDialog creates lazily.
 */
package cn.galvalix.ziweidoushu.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * 完成日期选择
 */
public class LiuShiSelectNew {

    /**
     * 1是公历选择；
     * 2是农历；
     * 3是古代农历
     */
    private int mYearType = -1;
    /**
     * Values stored in mYearType. The confirm handler chooses its branch by comparing against
     * them, and they are also the first field of the joined string passed to setString.
     */
    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDRA = 2;

    public static final int GUDAI_CALENDRA = 3;

    /**
     * Static, and reassigned by every constructor. Every year array size and every year-to-index
     * conversion (year minus START_YEAR) reads it.
     */
    private static int START_YEAR = 1925;
    private static final int END_YEAR = 2050;
    /**
     * mYYYY holds an actual year, such as 2021. mMM, mDD and mHH are zero-based wheel indices into
     * the month, day and hour label arrays.
     */
    private int mYYYY = 2021, mMM, mDD, mHH;

    private Context mContext = null;
    private View mDialogView = null;

    private Button mButtonSure = null;
    private WheelView mYear = null;// 年
    private WheelView mMonth = null;// 月
    private WheelView mDay = null;// 日
    private WheelView mTime = null;

    // 三个滚轮的适配器
    private WheelViewAdapter mYearAdapter = null;
    private WheelViewAdapter mMonthAdapter = null;
    private WheelViewAdapter mDayAdapter = null;

    private String[] mYearArray = null;
    /**
     * Labels from LunarCalendar.cyclicalByYear, index-aligned with mYearArray, so one index yields
     * both the numeric and the cyclical label for the same year.
     */
    private String[] mGuYearArray = null;
    private String[] mMonthArray = null;
    private String[] mDayArray = null;
    private String[] mTimeArray = null;

    private static int DEAFULT_YEAR = 2021;

    /**
     * Assigned only in showSelectDialog. The confirm handler dismisses the dialog through this
     * field.
     */
    private Dialog mDialog = null;

    private DateSelectClickListener mDateSelectClickListener = null;

    private HePanClickListener hePanClickListener = null;

    private DingPanListener mDingPanListener = null;

    /**
     * month and day arrive 1-based and become indices: month 3 and day 15 give mMM 2 and mDD 14.
     * hour is used directly as an index into the hour labels. juSHuNumber must fall in
     * [startNumber, 2050) so that the year index stays inside the year arrays.
     */
    public LiuShiSelectNew(Context context, int resId, int startNumber, int juSHuNumber, int month, int day,
                           int hour) {
        mYearType = LUNAR_CALENDRA;
        mContext = context;

        mDialogView = LayoutInflater.from(context).inflate(resId, null);

        // Year, month, day and hour belong to this instance.
        START_YEAR = startNumber;
        mYYYY = juSHuNumber;
        mMM = month - 1;
        mDD = day - 1;
        mHH = hour;

        // Read before initViews, because the simulated button click there calls reloadDate, which
        // builds WheelAdapters that apply this size.
        mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        initViews();
        // initData runs after initViews because it sets adapters on the wheels that initViews
        // looks up. reloadDate then replaces initData's year position of 0 with mYYYY -
        // START_YEAR.
        initData();

        reloadDate();// 重新装载日期
    }

    public void setHePanClickListener(HePanClickListener hePanClickListener) {
        this.hePanClickListener = hePanClickListener;
    }

    /**
     * Replaces the hour labels with the unknown-time set and keeps mHH as an index into the new
     * array. On confirm, a label containing "不" then routes to setDingPanTime with no hour.
     */
    public void setUnknowTime(DingPanListener dingPanListener) {
        mDingPanListener = dingPanListener;
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));

    }

    private void initData() {
        mYearType = LUNAR_CALENDRA;
        // Covers START_YEAR inclusive to END_YEAR exclusive. With START_YEAR 1925 that is 125
        // entries, from "1925年" to "2049年". A start of 2050 gives an empty array, and anything
        // later makes the size negative and throws.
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
        mYear.setCurrentItem(0);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));// 初始化时间
    }

    private float mTextSize;
    private Button userinfo_solar;
    private Button userinfo_lunar;
    private Button gu_lunar;

    private void initViews() {
        // The three calendar buttons are kept as fields because the click handler recolours all
        // three on every selection.
        userinfo_solar = ((Button) mDialogView.findViewById(R.id.userinfo_solar));
        userinfo_lunar = ((Button) mDialogView.findViewById(R.id.userinfo_lunar));
        gu_lunar = ((Button) mDialogView.findViewById(R.id.gu_lunar));

        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);
        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);

        // All four wheels must be found before the simulated click below, since that handler calls
        // reloadDate, which reads and sets every wheel except the hour wheel's adapter.
        mYear = ((WheelView) mDialogView.findViewById(R.id.userinfo_year));
        mYear.addScrollingListener(mYearScroolListener);
        mMonth = ((WheelView) mDialogView.findViewById(R.id.userinfo_month));
        mMonth.addScrollingListener(mMonthScroollListener);
        mDay = ((WheelView) mDialogView.findViewById(R.id.userinfo_day));
        mDay.addScrollingListener(mDayScrollingListener);

        mTime = ((WheelView) mDialogView.findViewById(R.id.userinfo_time));
        mTime.addScrollingListener(timeListener);

        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);

        mButtonSure = ((Button) mDialogView.findViewById(R.id.userinfo_date_ok));
        mButtonSure.setOnClickListener(onClickListener);

        // Runs the solar branch of the button handler once, so the text colours and backgrounds
        // match a selection and the date lists get built. The red/blank colours set above are
        // overwritten here.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));
        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        View allContentLl = mDialogView.findViewById(R.id.allContentLl);
        // A tap on the outer container, the area around the content panel, closes the picker
        // through the slide-down animation rather than at once.
        allContentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });

        // The Y offset goes from 1 to 0 of the panel's own height, so the panel starts one full
        // height below its place and decelerates into position over 300 ms.
        TranslateAnimation tanim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);//从下方滑入
        tanim.setDuration(300);
        tanim.setInterpolator(new DecelerateInterpolator());//设定减速
        contentLl.setAnimation(tanim);
        if (contentLl.getVisibility() != View.VISIBLE){
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout contentLl;

    /**
     * The panel is set to GONE right away while the 200 ms slide-down plays. The dialog itself is
     * dismissed only in onAnimationEnd, and showSelectDialog makes the panel visible again on the
     * next show.
     */
    private void animateDismiss() {
        TranslateAnimation tanim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);//向下消失
        tanim.setDuration(200);//设定动画时间
        contentLl.setAnimation(tanim);
        tanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fullScreenDialog != null){
                    fullScreenDialog.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentLl.setVisibility(View.GONE);
    }

    private FullScreenDialog fullScreenDialog;

    /**
     * Exactly one of the three buttons gets the rounded white background and the other two become
     * transparent. A select value other than the three constants leaves all backgrounds unchanged.
     */
    private void manSelect(Button a, Button b, Button c, int select) {
        if (select == SOLAR_CALENDAR) {// solar
            a.setBackgroundResource(R.drawable.aradius3_white_bg);
            b.setBackgroundResource(R.color.transparent);
            c.setBackgroundResource(R.color.transparent);
        } else if (select == LUNAR_CALENDRA) {
            b.setBackgroundResource(R.drawable.aradius3_white_bg);
            a.setBackgroundResource(R.color.transparent);
            c.setBackgroundResource(R.color.transparent);
        } else if (select == GUDAI_CALENDRA) {
            c.setBackgroundResource(R.drawable.aradius3_white_bg);
            b.setBackgroundResource(R.color.transparent);
            a.setBackgroundResource(R.color.transparent);
        }
    }

    // listener
    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Whichever button is tapped is drawn in #333333 and the other two in #999999. The
            // date lists are then rebuilt for the chosen type.
            int menuId = v.getId();
            if (menuId == R.id.userinfo_solar) {
                mYearType = SOLAR_CALENDAR;
                userinfo_solar.setTextColor(Color.parseColor("#333333"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);


            } else if (menuId == R.id.userinfo_lunar) {
                mYearType = LUNAR_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, LUNAR_CALENDRA);


            } else if (menuId == R.id.gu_lunar) {
                mYearType = GUDAI_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#333333"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, GUDAI_CALENDRA);

            }
            reloadDate();

        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Builds type_year_month_day_hour from the current labels, for example
                // "2_2021年_…". Any exception here or below, such as an index outside an array, is
                // caught. In that case a toast is shown and the dismiss at the end is skipped, so
                // the picker stays open.
                String account_time = mYearType + "_" + mYearArray[mYYYY - START_YEAR] + "_" + mMonthArray[mMM]
                        + "_" + mDayArray[mDD] + "_" + mTimeArray[mHH];
                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(account_time);
                }

                // The unknown-hour path reports only the date and skips the hour-based branches
                // below. The "年" suffix is stripped from the year, so "2021年" becomes "2021".
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {
                    if (mYearType == GUDAI_CALENDRA) {
                        mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年", ""),
                                mMonthArray[mMM], mDayArray[mDD]);
                    } else {
                        mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年", ""),
                                mMonthArray[mMM], mDayArray[mDD]);
                    }

                } else if (mYearType == LUNAR_CALENDRA) {
                    // Tools turns the hour label into the hour string that is appended to the
                    // formatted date for both listeners.
                    String hourString = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    LunarCalendar lunarCalendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                            mDayArray[mDD]);

                    if (mDateSelectClickListener != null) {
                        mDateSelectClickListener.setLunarDate(lunarCalendar.getYearString(),
                                lunarCalendar.getMonthString(), lunarCalendar.getDayString(),
                                (hourString),
                                lunarCalendar.getToString() + "-" + hourString,
                                lunarCalendar.getToString() + "-" + hourString);
                    }

                    if (hePanClickListener != null) {
                        // Unlike the date listener, this listener receives the raw hour index,
                        // such as "3", as h, and the untouched hour label as the last argument.
                        hePanClickListener.setLunarDate(lunarCalendar.getYearString(), lunarCalendar.getMonthString(),
                                lunarCalendar.getDayString(), (mHH + ""), lunarCalendar.getToString() + "-" + hourString,
                                mTimeArray[mHH]);
                    }

                } else if (mYearType == SOLAR_CALENDAR) {
                    // Both listeners receive the same values here: the parsed year, month and day,
                    // the hour string, the formatted date joined with the hour by "-", and the raw
                    // hour label.
                    Solar solar = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    String hourString = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    if (mDateSelectClickListener != null) {
                        mDateSelectClickListener.setSolarDate(solar.getYearString(), solar.getMonthString(),
                                solar.getDayString(), hourString, (solar.toFormatHttp() + "-" + hourString),
                                mTimeArray[mHH]);
                    }

                    if (hePanClickListener != null) {
                        hePanClickListener.setSolarDate(solar.getYearString(), solar.getMonthString(),
                                solar.getDayString(), hourString, (solar.toFormatHttp() + "-" + hourString),
                                mTimeArray[mHH]);
                    }

                } else if (mYearType == GUDAI_CALENDRA) {
                    // The month and day come from LunarCalendar parsed with the numeric year
                    // label, while the year passed on is the cyclical label at the same index.
                    LunarCalendar lunarCalendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                            mDayArray[mDD]);
                    String hourString = Tools.getLunarTimeNew(mTimeArray[mHH]);

                    hePanClickListener.setGuLunarDate(mGuYearArray[mYYYY - START_YEAR],
                            lunarCalendar.getMonthString(),
                            lunarCalendar.getDayString(), hourString,
                            mTimeArray[mHH], mTimeArray[mHH]);
                }

                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
            }
        }
    };
    // 年份滚轮的监听
    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The wheel index maps back to a real year by adding START_YEAR. The month and day
            // lists are rebuilt because their lengths depend on the year.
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
            // Changing the month rebuilds the day list, which can change its length and clamp mDD.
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
            // Only the index is stored. Day and hour changes do not affect any other wheel, so no
            // reload is needed.
            mDD = wheel.getCurrentItem();
        }
    };
    // 时间滚轮的监听
    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mHH = wheel.getCurrentItem();

        }
    };

    /**
     * 重新装载日期
     */
    private void reloadDate() {
        // 重新计算当月有几天
        mYearType = LUNAR_CALENDRA;
        // The adapters and the month and day arrays are rebuilt on every call, so each call must
        // run after the wheel fields are assigned.
        if (mYearType == GUDAI_CALENDRA) {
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

        // The flag asks Tools for lunar month labels when the type is lunar or the old lunar type.
        // The month index is clamped when the new list is shorter than the old one.
        mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }

        // Days are built after the month clamp so they use a valid month, passed 1-based as mMM +
        // 1. If day index 30 (the 31st) meets a 29-day list, mDD becomes 28.
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }

        // The positions are restored only after all adapters are replaced, so each wheel shows the
        // clamped selection.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
        mTime.setCurrentItem(mHH);
    }

    /**
     * Receives the picked date from the confirm button. setString gets the joined
     * type_year_month_day_hour string before any other callback.
     */
    public interface DateSelectClickListener {

        /**
         * 返回 类型_年_月_日_时 拼接的字符串
         */
        @Deprecated
        void setString(String dateString);

        void setSolarDate(String y, String m, String d, String h, String solarString, String xiaoShiS);

        void setLunarDate(String y, String m, String d, String h, String dateText, String timeTexts);
    }

    /**
     * Set through setUnknowTime. It gets the calendar type and the year, month and day labels when
     * the chosen hour label contains "不".
     */
    public interface DingPanListener {
        void setDingPanTime(int dateType, String yyyy, String mmm, String ddd);
    }

    /**
     * Gets solar, lunar or cyclical-year results. Only this listener is called for the old lunar
     * type.
     */
    public interface HePanClickListener {

        void setSolarDate(String y, String m, String d, String h, String solarString, String xiaoShiS);

        void setLunarDate(String y, String m, String d, String h, String dateText, String timeTexts);

        void setGuLunarDate(String y, String m, String d, String h, String dateText, String timeTexts);
    }

    /**
     * 滚轮文字适配器，统一设置字号与字体
     */
    private class WheelAdapter extends ArrayWheelAdapter<String> {

        public WheelAdapter(Context context, String[] items) {
            super(context, items);
        }

        @Override
        protected void configureTextView(TextView item) {
            super.configureTextView(item);
            item.setTextSize(mTextSize);
            item.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        /**
         * The index argument is not passed on. This constructor builds the same adapter as the
         * two-argument one.
         */
        public WheelAdapter(Context context, String[] items, int index) {
            super(context, items);
        }
    }

    public void setDateSelectClickListener(DateSelectClickListener dateSelectClickListener) {
        mDateSelectClickListener = dateSelectClickListener;
    }

    /**
     * 显示选择日期的框
     */
    public void showSelectDialog() {
        // The dialog is created and given the inflated view only once. Later calls reuse it, and
        // the picker's current values are kept between showings.
        if (fullScreenDialog == null) {
            fullScreenDialog = new FullScreenDialog(mContext);
            fullScreenDialog.setContentView(mDialogView);
            mDialog = fullScreenDialog;
        }
        // animateDismiss leaves the panel GONE, so it is made visible again before each show.
        contentLl.setVisibility(View.VISIBLE);
        fullScreenDialog.show();
    }
}
