/*
 * Builds a slide-up dialog for choosing a year and month, with day and hour wheels that start
 * hidden, and reports the chosen date to callback interfaces. The constructor inflates the layout,
 * wires the wheels, fills the label arrays, and calls reloadDate to fill the wheels. Scroll
 * listeners store the chosen year and the zero-based month, day and hour indexes. Year and month
 * changes rebuild the dependent lists through reloadDate. The confirm button reads the labels at
 * the stored indexes, converts them through LunarCalendar, Solar and Tools, passes the results to
 * whichever listeners are set, and dismisses the dialog.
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

public class LiuYueSelectNew {
    /**
     * These calendar-type codes match the type argument of manSelect, and they are the first value
     * sent to DingPanListener.
     */
    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDRA = 2;
    public static final int GUDAI_CALENDRA = 3;
    private Context mContext = null;
    private View mDialogView = null;
    private Button mButtonSure = null;
    private WheelView mYear = null;
    private WheelView mMonth = null;
    private WheelView mDay = null;
    private WheelView mTime = null;

    private WheelViewAdapter mYearAdapter = null;
    private WheelViewAdapter mMonthAdapter = null;
    private WheelViewAdapter mDayAdapter = null;

    /**
     * These fields are static, so every instance shares them. A constructor call changes
     * START_YEAR for any picker that already exists. END_YEAR is exclusive.
     */
    private static int START_YEAR = 1925, END_YEAR = 2050;

    private static int DEAFULT_YEAR = 2021;

    /**
     * mYYYY holds an actual year, not a wheel index; its wheel index is mYYYY - START_YEAR. mMM,
     * mDD and mHH are zero-based indexes into mMonthArray, mDayArray and mTimeArray.
     */
    private int mYYYY = 2021, mMM, mDD, mHH;
    private int mYearType = -1;
    /**
     * Both year arrays have END_YEAR - START_YEAR entries at the same positions, so one index
     * gives both the plain label and the cyclical label of a year.
     */
    private String[] mYearArray = null;
    private String[] mGuYearArray = null;

    private String[] mMonthArray = null;
    private String[] mDayArray = null;
    private String[] mTimeArray = null;

    /**
     * Each listener is optional, and confirm checks each one separately. The GUDAI_CALENDRA branch
     * calls hePanClickListener without a null check.
     */
    private DateSelectClickListener mDateSelectClickListener = null;
    private HePanClickListener hePanClickListener = null;
    private DingPanListener mDingPanListener = null;
    private Button userinfo_solar, userinfo_lunar, gu_lunar;

    private LinearLayout contentLl;
    private FullScreenDialog fullScreenDialog;

    /**
     * The call order matters: mTextSize must be set before any adapter draws, initViews must
     * assign the wheels before the data methods use them, and reloadDate needs START_YEAR and the
     * initial indexes. If startYEAR is 2050 or more, the array sizes go negative and array
     * creation throws NegativeArraySizeException.
     */
    public LiuYueSelectNew(Context context, int layoutResID, int startYEAR, int nowYear, int nowMonth) {
        mYearType = 2;
        mContext = context;
        mDialogView = LayoutInflater.from(context).inflate(layoutResID, null);
        mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        START_YEAR = startYEAR;
        mYYYY = nowYear;
        // nowMonth is one-based and the wheel index is zero-based, so a nowMonth of 3 selects the
        // third month label, index 2.
        mMM = nowMonth - 1;
        initViews();
        initData();
        reloadDate();
    }

    /**
     * Call this after construction, because initData loads the normal hour labels. Confirm then
     * takes the DingPanListener path only when the selected hour label contains 不. mHH is not
     * reset, so an index past the end of the new array makes confirm fail into its catch block.
     */
    public void setUnknowTime(DingPanListener dinglistener) {
        mDingPanListener = dinglistener;
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray));

    }

    /**
     * Slides the content down by its own height over 200 ms and hides it at once. The dialog
     * itself is dismissed only when the animation ends. showSelectDialog sets the content visible
     * again before the next show.
     */
    private void animateDismiss() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        contentLl.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != fullScreenDialog) {
                    fullScreenDialog.dismiss();
                }
            }
        });
        contentLl.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The year wheel opens at index 0 here, but reloadDate later repositions it from mYYYY.
        mYearType = 2;

        mYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }
        mGuYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
        }

        // These are the default hour labels. mHH indexes into them on confirm, even though the
        // hour wheel is hidden.
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time);
        mYearAdapter = new WheelAdapter(mContext, mYearArray);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(0);

        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray));
    }

    private void initViews() {
        userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
        userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
        gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);
        // These colours and the type-1 background are replaced straight away by the simulated
        // solar click further down, which also runs reloadDate.
        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);
        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);

        mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year);
        mYear.addScrollingListener(mYearScroolListener);
        mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month);
        mMonth.addScrollingListener(mMonthScroollListener);
        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
        mDay.addScrollingListener(mDayScrollingListener);
        // The day and hour wheels are hidden, so mDD and mHH keep their first-entry indexes unless
        // the wheels are shown and scrolled. reloadDate can only lower mDD.
        mDay.setVisibility(View.GONE);
        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.addScrollingListener(timeListener);
        mTime.setVisibility(View.GONE);
        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);
        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);
        // The click is simulated before contentLl is looked up. This works because the handler and
        // reloadDate only touch the buttons and the wheels.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));

        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        // A tap on the outer container closes the sheet through the dismiss animation rather than
        // dismissing the dialog directly.
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });
        // The entrance slide-up, 300 ms with deceleration, is attached only here, once per
        // instance. showSelectDialog does not attach a new animation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        contentLl.setAnimation(animation);
        if (View.VISIBLE != contentLl.getVisibility()) {
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each calendar button sets mYearType, darkens its own text, greys the other two, moves the
     * highlight with manSelect, and then rebuilds the wheels. The reloadDate call at the end sets
     * mYearType again.
     */
    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.userinfo_solar) {
                mYearType = SOLAR_CALENDAR;
                userinfo_solar.setTextColor(Color.parseColor("#333333"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);

            } else if (id == R.id.userinfo_lunar) {
                mYearType = LUNAR_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 2);
            } else if (id == R.id.gu_lunar) {
                mYearType = GUDAI_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#333333"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 3);
            }
            reloadDate();
        }
    };
    /**
     * Confirm handler. It always sends the raw "type_year_month_day_hour" string to setString. It
     * then takes exactly one path: the unknown-hour path, or the branch for the current mYearType.
     * Dismissal comes last.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Every label is read at the stored index. A year outside START_YEAR..END_YEAR-1
                // or a stale index throws ArrayIndexOutOfBoundsException, which the catch below
                // turns into a toast.
                StringBuilder sBuilder = new StringBuilder().append(mYearType).append("_").append(
                        mYearArray[mYYYY - START_YEAR]).append("_").append(mMonthArray[mMM]).append("_")
                        .append(mDayArray[mDD]).append("_").append(mTimeArray[mHH]);

                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(sBuilder.toString());
                }

                // The unknown-hour path sends only year, month and day labels, with 年 removed from
                // the year. For example, 2021年 becomes 2021. The ancient type sends the cyclical
                // year label instead.
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {
                    if (mYearType == GUDAI_CALENDRA) {
                        mDingPanListener.setDingPanTime(mYearType,
                                mGuYearArray[mYYYY - START_YEAR].replace("年", ""),
                                mMonthArray[mMM], mDayArray[mDD]);
                    } else {
                        mDingPanListener.setDingPanTime(mYearType,
                                mYearArray[mYYYY - START_YEAR].replace("年", ""),
                                mMonthArray[mMM], mDayArray[mDD]);
                    }
                } else {
                    if (mYearType == LUNAR_CALENDRA) {
                        // Tools.getLunarTimeNew maps the hour label to the hour text that is
                        // appended to each formatted date with a dash.
                        String bzhour = Tools.getLunarTimeNew(mTimeArray[mHH]);
                        LunarCalendar mLunarCalendar = new LunarCalendar(
                                mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                                mDayArray[mDD]);

                        if (mDateSelectClickListener != null) {
                            mDateSelectClickListener.setLunarDate(mLunarCalendar.getYearString(),
                                    mLunarCalendar.getMonthString(), mLunarCalendar.getDayString(), bzhour,
                                    mLunarCalendar.getToString() + "-" + bzhour,
                                    mLunarCalendar.getToString() + "-" + bzhour);
                        }
                        if (null != hePanClickListener) {
                            // The fourth argument here is the zero-based month index as text, not
                            // the hour. The last argument is the raw hour label.
                            hePanClickListener.setLunarDate(mLunarCalendar.getYearString(),
                                    mLunarCalendar.getMonthString(), mLunarCalendar.getDayString(),
                                    mMM + "", mLunarCalendar.getToString() + "-" + bzhour,
                                    mTimeArray[mHH]);
                        }
                    } else if (mYearType == SOLAR_CALENDAR) {
                        // The solar result passes Solar's formatted date plus the converted hour
                        // as s, and the raw hour label as hour, to both listeners.
                        Solar sql = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                        String bzhour = Tools.getLunarTimeNew(mTimeArray[mHH]);
                        if (mDateSelectClickListener != null) {
                            mDateSelectClickListener.setSolarDate(sql.getYearString(),
                                    sql.getMonthString(), sql.getDayString(), bzhour,
                                    sql.toFormatHttp() + "-" + bzhour, mTimeArray[mHH]);
                        }
                        if (null != hePanClickListener) {
                            hePanClickListener.setSolarDate(sql.getYearString(),
                                    sql.getMonthString(), sql.getDayString(), bzhour,
                                    sql.toFormatHttp() + "-" + bzhour, mTimeArray[mHH]);
                        }

                    } else if (mYearType == GUDAI_CALENDRA) {
                        //古代农历
                        LunarCalendar mLunarCalendar = new LunarCalendar(
                                mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                                mDayArray[mDD]);
                        String bzhour = Tools.getLunarTimeNew(mTimeArray[mHH]);
                        // The cyclical year label goes out as the year. The month and day come
                        // from LunarCalendar, and the raw hour label fills both of the last two
                        // arguments.
                        hePanClickListener.setGuLunarDate(
                                mGuYearArray[mYYYY - START_YEAR], mLunarCalendar.getMonthString(),
                                mLunarCalendar.getDayString(), bzhour, mTimeArray[mHH], mTimeArray[mHH]);
                    }
                }
                // mDialog is the same dialog that showSelectDialog creates. Dismissal happens only
                // if every listener call above returned normally.
                mDialog.dismiss();


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
            }
        }
    };

    public void setDateSelectClickListener(DateSelectClickListener dateSelectClickListener) {
        mDateSelectClickListener = dateSelectClickListener;
    }

    public void setHePanClickListener(HePanClickListener hePanClickListener) {

        this.hePanClickListener = hePanClickListener;
    }

    private Dialog mDialog = null;

    /**
     * The FullScreenDialog is created on the first call only, then reused with the same view and
     * stored wheel positions. contentLl is made visible because animateDismiss leaves it GONE.
     */
    public void showSelectDialog() {


        if (fullScreenDialog == null) {
            fullScreenDialog = new FullScreenDialog(mContext);
            fullScreenDialog.setContentView(mDialogView);
            mDialog = fullScreenDialog;
        }
        contentLl.setVisibility(View.VISIBLE);
        fullScreenDialog.show();
    }

    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Indexes are recorded only when scrolling finishes, so a confirm during a fling uses
            // the previous value.
            mDD = wheel.getCurrentItem();
        }
    };

    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The wheel index is turned back into a year. With START_YEAR 1925, index 96 gives
            // 2021. The month and day lists are then rebuilt for that year.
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
            // A new month changes the day count, so the day list is rebuilt.
            mMM = wheel.getCurrentItem();
            reloadDate();
        }
    };

    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mHH = wheel.getCurrentItem();
        }
    };

    private float mTextSize;

    /**
     * Rebuilds all three wheel lists from the current mYYYY and mMM, trims the month and day
     * indexes that no longer fit, and repositions the wheels. It runs at construction, after each
     * calendar-button click, and after each year or month scroll.
     */
    private void reloadDate() {
        // The wheels are always rebuilt for the lunar calendar
        mYearType = LUNAR_CALENDRA;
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


        // The month list depends on the year. A lunar year with a leap month can have more entries
        // than one without.
        mMonthArray = Tools.getAllMonth(mYYYY, (mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA));
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        // This keeps mMM inside the new list. For example, moving from a 13-month year to a
        // 12-month year changes index 12 to 11. Negative indexes are not adjusted.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }

        // The day list is fetched with the clamped one-based month (mMM + 1), so it always matches
        // the month that is shown.
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, (mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA));
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        // This trims the day the same way. Index 29 of a 30-day month becomes 28 in a 29-day
        // month.
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }

        // The wheels are repositioned last, after the new adapters are set, so each shows the
        // stored or clamped choice.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
    }

    /**
     * Every wheel label in this dialog uses this adapter, with the user_date_size dimension and a
     * sans-serif typeface.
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
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }
    }

    /**
     * Gives the rounded white background to one of the three buttons and makes the other two
     * transparent. type uses the same 1, 2 and 3 as the calendar constants; any other value
     * changes nothing.
     */
    private void manSelect(Button button_s, Button button_n, Button button_g, int type) {

        if (type == 1) {
            button_s.setBackgroundResource(R.drawable.aradius3_white_bg);
            button_n.setBackgroundResource(R.color.transparent);
            button_g.setBackgroundResource(R.color.transparent);
        } else if (type == 2) {
            button_n.setBackgroundResource(R.drawable.aradius3_white_bg);
            button_s.setBackgroundResource(R.color.transparent);
            button_g.setBackgroundResource(R.color.transparent);
        } else if (type == 3) {
            button_g.setBackgroundResource(R.drawable.aradius3_white_bg);
            button_n.setBackgroundResource(R.color.transparent);
            button_s.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Confirm sends setString first, and then at most one of the two date methods, based on
     * mYearType. For lunar dates, date and hour both receive the same formatted-date-plus-hour
     * text.
     */
    public interface DateSelectClickListener {
        void setSolarDate(String textY, String textM, String textD, String textH, String s, String hour);

        void setLunarDate(String textY, String textM, String textD, String textH,
                          String date, String hour);

        @Deprecated
        void setString(String string);
    }

    /**
     * For setLunarDate, the fourth argument is the month index. setGuLunarDate is called only for
     * the ancient calendar type.
     */
    public interface HePanClickListener {
        void setSolarDate(String textY, String textM, String textD, String textH, String s, String hour);

        void setLunarDate(String textY, String textM, String textD, String textH,
                          String date, String hour);

        void setGuLunarDate(String textY, String textM, String textD, String textH,
                            String date, String hour);

    }

    /**
     * Called instead of the date methods only when the selected hour label contains 不.
     */
    public interface DingPanListener {
        void setDingPanTime(int mYearType, String y, String m, String d);
    }

}
