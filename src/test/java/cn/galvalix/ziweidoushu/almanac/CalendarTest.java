package cn.galvalix.ziweidoushu.almanac;

import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.eval;
import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import com.contrarywind.view.WheelViews;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.PermanentCalendarNewActivity;
import cn.galvalix.ziweidoushu.activity.home.ZeRiActivity;
import cn.galvalix.ziweidoushu.databinding.FragmentHomeHuangliBinding;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;

/** The calendar screen (通胜) from the home tab: month calendar, almanac day and date choosing tabs, for today. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static String lunarName(Date day) {
        LunarCalendar lunar = new LunarCalendar(day);
        return lunar.getMonthName() + lunar.getDayName();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logged in, the home tab's 通胜 entry opens the calendar screen (the home screen is closed again) */
    private static PermanentCalendarNewActivity openCalendarFromHome() {
        SPUtils.putInt("userId", 7);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.tongsheng).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PermanentCalendarNewActivity.class.getName(), started.getComponent().getClassName());
        home.pause().stop().destroy();
        return Robolectric.buildActivity(PermanentCalendarNewActivity.class, started).setup().get();
    }

    /** The screen as the home tab starts it */
    private static PermanentCalendarNewActivity openCalendar() {
        SPUtils.putInt("userId", 7);
        return Robolectric.buildActivity(PermanentCalendarNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PermanentCalendarNewActivity.class)).setup().get();
    }

    @Test
    public void monthTabShowsTodaysLunarDayPillarsAndYiJi() {
        PermanentCalendarNewActivity a = openCalendarFromHome();
        RecyclerView foot = a.findViewById(R.id.homeRecycler);
        waitUntil("the lunar day and the day's almanac", () -> text(a, R.id.lunarDay).length() > 0
                && text(a, R.id.zhuTv).length() > 0 && foot.getAdapter().getItemCount() > 0);
        // the three tabs are labelled, so they take room to be tapped
        assertEquals("万年历 黄历 择日", text(a, R.id.huangliTv) + " " + text(a, R.id.yunshiTv) + " " + text(a, R.id.zeriTv));
        assertTrue(a.findViewById(R.id.zeriTv).getWidth() > 0);
        // the day's 宜 and 忌 rows: an icon each that tells them apart, and the label over the 斗数 chips
        View yi = foot.findViewHolderForAdapterPosition(0).itemView;
        View ji = foot.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.mipmap.home_yi, shadowOf(yi.findViewById(R.id.yijiIv).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.home_ji, shadowOf(ji.findViewById(R.id.yijiIv).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, yi.findViewById(R.id.text).getVisibility());
        assertEquals("紫微斗数宜忌", ((TextView) yi.findViewById(R.id.text)).getText().toString());
        assertEquals(lunarName(new Date()), text(a, R.id.lunarDay));
        assertTrue(text(a, R.id.zhuTv1), text(a, R.id.zhuTv1).matches(" ..时\\[.\\]"));
        assertTrue(text(a, R.id.zhuTv), text(a, R.id.zhuTv).matches("..年 ..月 ..日"));

        // the title opens the date picker: a tap on the day next to today's, then confirm; the almanac tab follows
        FragmentHomeHuangliBinding b = DataBindingUtil.findBinding(a.findViewById(R.id.miui10Calendar));
        b.title.title.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelViews days = picker.findViewById(R.id.day);
        shadowOf(Looper.getMainLooper()).idle();
        Calendar other = Calendar.getInstance();
        int step = other.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1;
        other.add(Calendar.DAY_OF_MONTH, step);
        float y = days.getHeight() / 2f + step * 36 * days.getResources().getDisplayMetrics().density;
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        picker.findViewById(R.id.tv_finish).performClick();
        waitUntil("the picked day", () -> lunarName(other.getTime()).equals(text(a, R.id.lunarDay))
                && lunarName(other.getTime()).equals(text(a, R.id.lunchData)));
    }

    @Test
    public void almanacTabShowsTheDayAndStepsToTheNext() {
        PermanentCalendarNewActivity a = openCalendar();
        a.findViewById(R.id.yunshiTv).performClick();
        ViewGroup yi = a.findViewById(R.id.yi).findViewById(R.id.flow);
        RecyclerView nine = a.findViewById(R.id.jiugongRecycler);
        waitUntil("the almanac day", () -> text(a, R.id.lunchData).length() > 0 && yi.getChildCount() > 0
                && nine.getAdapter().getItemCount() == 9);
        assertEquals(lunarName(new Date()), text(a, R.id.lunchData));
        assertEquals("紫微斗数宜忌", ((TextView) a.findViewById(R.id.yi).findViewById(R.id.text)).getText().toString());

        a.findViewById(R.id.lunchRight).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        waitUntil("the next day", () -> lunarName(next.getTime()).equals(text(a, R.id.lunchData)));
        assertTrue(text(a, R.id.solarData).startsWith(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月"
                + next.get(Calendar.DAY_OF_MONTH) + "日"));
    }

    @Test
    public void dateTabPicksAStartDayAndOpensAChosenDay() {
        PermanentCalendarNewActivity a = openCalendar();
        a.findViewById(R.id.zeriTv).performClick();
        WebView page = a.findViewById(R.id.webView);
        // the user taps the page's start date: the page asks for the native lunar picker
        waitUntil("the date page", () -> "\"function\"".equals(eval(page, "typeof pickStart")));
        eval(page, "pickStart()");
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // then taps the first day the page lists from there (the picker opened on today)
        eval(page, "openDay(0)");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ZeRiActivity.class.getName(), started.getComponent().getClassName());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                started.getStringExtra("data"));
    }
}
