/*
 * Builds a full-screen date picker from an inflated layout with year, month, day and hour wheels,
 * and reports the chosen date to callback interfaces. The constructor sets up the views, then the
 * year labels, then calls reloadDate, which rebuilds the month and day lists for the current year
 * and month and clamps the stored indexes to them. Scroll listeners copy each wheel's position
 * into the shared selection fields, and a year or month change runs reloadDate again. On confirm,
 * those fields index into the label arrays, and the result goes to whichever listener is set,
 * branching on the calendar type. START_YEAR is static, so each construction resets it for every
 * instance.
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

public class LiuRiSelectNew {

    /**
     * Calendar type codes stored in mYearType. The confirm handler writes the code as the first
     * field of the string it passes to setString, and branches on it.
     */
    public final static int SOLAR_CALENDAR = 1;
    public final static int LUNAR_CALENDRA = 2;
    public final static int GUDAI_CALENDRA = 3;

    /**
     * These selection fields belong to each instance and are set by its constructor. mYYYY is an
     * absolute year; mMM, mDD and mHH are zero-based wheel indexes.
     */
    private int mYYYY = 2021;
    private int mMM = 0;
    private int mDD = 0;
    private int mHH = 0;
    private static int DEAFULT_YEAR = 2021;
    /**
     * Shared by every instance because it is static. The constructor overwrites it, and every year
     * array and year-index conversion subtracts it.
     */
    private static int START_YEAR = 1925;
    /**
     * Exclusive upper bound: with START_YEAR 1925 the year arrays hold 125 labels, 1925 through
     * 2049.
     */
    private static final int END_YEAR = 2050;

    private int mYearType = -1;
    /**
     * Pixel dimension read once in the constructor and applied to every wheel label by
     * WheelAdapter.
     */
    private float mTextSize;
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
    private String[] mYearArray = null;
    /**
     * Cyclical year names at the same indexes as mYearArray, used when reporting the
     * ancient-calendar type.
     */
    private String[] mGuYearArray = null;
    private String[] mMonthArray = null;
    private String[] mDayArray = null;
    private String[] mTimeArray = null;
    private Button userinfo_solar, userinfo_lunar, gu_lunar;
    private LinearLayout contentLl;
    /**
     * Set only by showSelectDialog; the confirm handler dismisses through it.
     */
    private Dialog mDialog = null;
    private DateSelectClickListener mDateSelectClickListener = null;
    private HePanClickListener hePanClickListener = null;
    private DingPanListener mDingPanListener = null;
    private FullScreenDialog fullScreenDialog;

    /**
     * Takes month and day as 1-based numbers and stores them as zero-based indexes, so month 3,
     * day 15 become mMM 2 and mDD 14. initViews must run first because initData and reloadDate set
     * adapters on the wheels it looks up. reloadDate runs last so the year wheel, which initData
     * leaves on item 0, moves to mYYYY - START_YEAR.
     */
    public LiuRiSelectNew(Context context, int layoutResId, int start_year, int mYYYY, int mMM, int mDD) {
        mYearType = LUNAR_CALENDRA;
        mContext = context;
        mDialogView = LayoutInflater.from(context).inflate(layoutResId, null);
        START_YEAR = start_year;
        this.mYYYY = mYYYY;
        this.mMM = mMM - 1;
        this.mDD = mDD - 1;

        mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        initViews();
        initData();
        reloadDate();
    }

    /**
     * Creates the FullScreenDialog on the first call and reuses it afterwards. contentLl is made
     * visible again because animateDismiss leaves it GONE.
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

    /**
     * Slides the content panel down by its own height over 200 ms and dismisses the dialog only
     * when the animation ends, so the panel leaves before the window closes.
     */
    private void animateDismiss() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        contentLl.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLl.setVisibility(View.GONE);
    }

    /**
     * Builds both year label arrays, indexed by year - START_YEAR, and loads the hour labels; it
     * needs the wheels that initViews looked up.
     */
    private void initData() {
        mYearType = LUNAR_CALENDRA;
        mYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }

        mGuYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
        }
        // setUnknowTime replaces this default hour array when a DingPanListener is registered.
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time);
        mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(0);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * Looks up the buttons and wheels in the inflated layout, wires their listeners, then starts
     * the slide-in animation on the content panel.
     */
    private void initViews() {
        userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
        userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
        gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);

        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);

        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);
        mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year);
        mYear.addScrollingListener(mYearScroolListener);
        mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month);
        mMonth.addScrollingListener(mMonthScroollListener);
        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
        mDay.addScrollingListener(mDayScrollingListener);
        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.addScrollingListener(timeListener);

        // The hour wheel is hidden, but the confirm handler still reads mTimeArray[mHH], and mHH
        // starts at 0.
        mTime.setVisibility(View.GONE);

        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);
        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);

        // Calls the solar button's handler directly. That handler runs reloadDate, so the four
        // wheels must already be assigned above.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));

        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        // A tap on the outer container closes the picker with the slide-out animation.
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });

        // Slides the panel in from one panel height below to its resting place over 300 ms,
        // slowing toward the end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        contentLl.setAnimation(animation);
        if (contentLl.getVisibility() != View.VISIBLE) {
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the button for the chosen type the rounded white background and clears the other two.
     * A type other than 1, 2 or 3 changes nothing.
     */
    private void manSelect(Button userinfo_solar, Button userinfo_lunar, Button gu_lunar, int type) {
        if (type == SOLAR_CALENDAR) {
            userinfo_solar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_lunar.setBackgroundResource(R.color.transparent);

            gu_lunar.setBackgroundResource(R.color.transparent);
        } else if (type == LUNAR_CALENDRA) {
            userinfo_lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_solar.setBackgroundResource(R.color.transparent);

            gu_lunar.setBackgroundResource(R.color.transparent);
        } else if (type == GUDAI_CALENDRA) {
            gu_lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_lunar.setBackgroundResource(R.color.transparent);

            userinfo_solar.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Wheel adapter that draws its labels with the picker's text size and a sans-serif face.
     */
    private class WheelAdapter extends ArrayWheelAdapter<String> {

        public WheelAdapter(Context context, String[] items) {
            super(context, items);
        }

        // the extra argument is ignored
        public WheelAdapter(Context context, String[] items, int unused) {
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
            View item = super.getItem(index, cachedView, parent);
            return item;
        }
    }

    /**
     * Records the chosen calendar type, recolours the three buttons so the chosen one is dark, and
     * rebuilds the wheels through reloadDate.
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
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);
            } else if (id == R.id.userinfo_lunar) {
                mYearType = LUNAR_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, LUNAR_CALENDRA);
            } else if (id == R.id.gu_lunar) {
                mYearType = GUDAI_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#333333"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, GUDAI_CALENDRA);
            }
            reloadDate();
        }
    };
    /**
     * Turns the stored indexes into labels and reports them. With START_YEAR 1925, mYYYY 2021
     * reads mYearArray[96], which is "2021年". Any exception, such as an index outside an array, is
     * caught, logged and shown as a toast. The dialog then stays open because the dismiss call is
     * inside the try.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Joins the type code and four labels with underscores, for example "2_2021年_"
                // followed by the month, day and hour labels.
                StringBuilder builder = new StringBuilder()
                        .append(mYearType).append("_")
                        .append(mYearArray[mYYYY - START_YEAR]).append("_")
                        .append(mMonthArray[mMM]).append("_")
                        .append(mDayArray[mDD]).append("_")
                        .append(mTimeArray[mHH]);

                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(builder.toString());
                }

                // The "不" check matches labels from the unknown-hour array loaded by
                // setUnknowTime. Such a pick goes only to the DingPanListener and skips the
                // calendar branches. The year is sent without "年", so "2021年" becomes "2021".
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {
                    if (mYearType == GUDAI_CALENDRA) {
                        mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
                    } else {
                        mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
                    }
                } else if (mYearType == LUNAR_CALENDRA) {
                    String lunarTimeNew = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    LunarCalendar lunarCalendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    if (mDateSelectClickListener != null) {
                        // The fourth argument is the converted hour and the fifth is the date
                        // string joined to it with a hyphen; the last is the raw hour label.
                        mDateSelectClickListener.setLunarDate(lunarCalendar.getYearString(), lunarCalendar.getMonthString(), lunarCalendar.getDayString(), lunarTimeNew, lunarCalendar.getToString() + "-" + lunarTimeNew, mTimeArray[mHH]);
                    }

                    if (hePanClickListener != null) {
                        // Unlike the call above, the fourth argument here is the zero-based day
                        // index as text, so the first day sends "0".
                        hePanClickListener.setLunarDate(lunarCalendar.getYearString(), lunarCalendar.getMonthString(), lunarCalendar.getDayString(), mDD + "", lunarCalendar.getToString() + "-" + lunarTimeNew, mTimeArray[mHH]);
                    }
                } else if (mYearType == SOLAR_CALENDAR) {
                    Solar solar = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    String lunarTimeNew = Tools.getLunarTimeNew(mTimeArray[mHH]);

                    if (mDateSelectClickListener != null) {
                        mDateSelectClickListener.setSolarDate(solar.getYearString(), solar.getMonthString(), solar.getDayString(), lunarTimeNew, solar.toFormatHttp() + "-" + lunarTimeNew, mTimeArray[mHH]);
                    }

                    if (hePanClickListener != null) {
                        hePanClickListener.setSolarDate(solar.getYearString(), solar.getMonthString(), solar.getDayString(), lunarTimeNew, solar.toFormatHttp() + "-" + lunarTimeNew, mTimeArray[mHH]);
                    }

                } else if (mYearType == GUDAI_CALENDRA) {
                    LunarCalendar lunarCalendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    String lunarTimeNew = Tools.getLunarTimeNew(mTimeArray[mHH]);

                    // Passes the cyclical year label in place of a numeric year, with month and
                    // day taken from the lunar conversion.
                    hePanClickListener.setGuLunarDate(mGuYearArray[mYYYY - START_YEAR], lunarCalendar.getMonthString(), lunarCalendar.getDayString(), lunarTimeNew, mTimeArray[mHH], mTimeArray[mHH]);
                }

                // Reached only when every step above succeeded.
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Day and hour positions affect no other wheel, so these listeners only record the index.
     */
    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mDD = wheel.getCurrentItem();
        }
    };

    public void setDateSelectClickListener(DateSelectClickListener dateSelectClickListener) {
        this.mDateSelectClickListener = dateSelectClickListener;
    }

    public void setHePanClickListener(HePanClickListener dateSelectClickListener) {
        this.hePanClickListener = dateSelectClickListener;
    }

    /**
     * Switches the hour wheel to the unknown-hour label array, whose entries the confirm handler
     * tests for "不", and registers the listener that receives such picks.
     */
    public void setUnknowTime(DingPanListener dingPanListener) {
        this.mDingPanListener = dingPanListener;
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * Receives the underscore-joined summary and, for solar and lunar picks, the split date parts.
     */
    public interface DateSelectClickListener {
        void setSolarDate(String year, String month, String day, String date, String time, String shichennormal);
        void setLunarDate(String year, String month, String day, String date, String time, String shichennormal);
        @Deprecated
        void setString(String lunarDate);
    }

    /**
     * Receives the same parts for solar and lunar picks, plus the ancient-calendar variant with a
     * cyclical year.
     */
    public interface HePanClickListener {
        void setSolarDate(String year, String month, String day, String date, String time, String shihcien);

        void setLunarDate(String year, String month, String day, String date, String time, String shihcien);

        void setGuLunarDate(String year, String month, String day, String date, String time, String shihcien);
    }

    /**
     * Called instead of the calendar branches when the hour label marks an unknown time; tag is
     * the calendar type code.
     */
    public interface DingPanListener {
        void setDingPanTime(int tag, String yearString, String mothString, String dayString);
    }

    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Maps the wheel position back to an absolute year, so item 96 with START_YEAR 1925 is
            // 2021. It then rebuilds months and days, because their counts depend on the year.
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

    /**
     * Rebuilds the year, month and day adapters from mYYYY and mMM and re-positions all three
     * wheels. The month and day tools receive a flag that is true for the lunar and ancient types.
     */
    private void reloadDate() {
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

        mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        // Clamps the month index when the new year has fewer months, so it stays inside
        // mMonthArray.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }

        //计算初始日
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        // Clamps the day: a stored index of 30 in a 29-day month becomes 28, the last day.
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }

        // The adapters were just replaced, so each wheel's position is set again from the stored
        // indexes.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
    }

    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mHH = wheel.getCurrentItem();
        }
    };
}
