/*
 * Opens the calendar screen from the home tab, or directly, against a local StubServer. It drives
 * the month, almanac and date-choosing tabs through taps, the date picker and page scripts. Each
 * step waits with waitUntil for the asynchronously loaded content before asserting. Some tests
 * first upload a contact and store userId and contactIds in SPUtils, which later steps read back
 * from there; the contact must be uploaded before the screen opens.
 */
package cn.galvalix.ziweidoushu.almanac;

import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.eval;
import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.contrarywind.view.WheelViews;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.PermanentCalendarNewActivity;
import cn.galvalix.ziweidoushu.activity.home.ZeRiActivity;
import cn.galvalix.ziweidoushu.databinding.FragmentHomeHuangliBinding;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;

/** The calendar screen (通胜) from the home tab: month calendar, almanac day and date choosing tabs, for today and 2026-12-07. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Each test waits here for the HTTP calls, page work and image loads it started.
     */
    @Rule
    public final TestRule settled = Waits.settled();

    @BeforeClass
    public static void startServer() throws Exception {
        // One stub server serves all tests in the class and is stopped after the last one.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * lunarName joins the lunar month name and day name, the same form the screen's lunar text is
     * compared against.
     */
    private static String lunarName(Date day) {
        LunarCalendar lunar = new LunarCalendar(day);
        return lunar.getMonthName() + lunar.getDayName();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every TextView text under a view, in layout order */
    private static List<String> texts(View view, List<String> into) {
        // texts walks the views in pre-order: a view's own text comes before its children's texts,
        // and results are appended to into.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** A signed-in user of its own with one contact on the server, uploaded as the drawer's sync does, made current */
    private static void userWithContact(int userId, String lunarBirthday) {
        // The contact is built with an empty id, sex "M" and the given lunar birthday, then sent
        // to transferContact, as the drawer's sync does.
        UserDateInfo contact = new UserDateInfo();
        contact.setId("");
        contact.setUserName("联系人" + userId);
        contact.setSex("M");
        contact.setLunarBirthDay(lunarBirthday);
        List<UserDateInfo> list = new ArrayList<>();
        list.add(contact);
        SPUtils.putInt("userId", userId);
        String[] id = new String[1];
        UserDataCenter.transferContact(list, userId, new MKBusinessListener() {
            // The id comes from the first element of the response data; the wait below ends only
            // when it is set.
            @Override public void onSuccess(MKBaseObject object) { id[0] = ((TransferContactResponse) object).getData()[0].getId(); }
            // A failure or error leaves id[0] null, so the wait below fails with "timed out
            // waiting for the uploaded contact".
            @Override public void onFail(MKBaseObject object) { }
            @Override public void onError() { }
        });
        waitUntil("the uploaded contact", () -> id[0] != null);
        // Storing the server's id as contactIds is what makes this contact current for the screens
        // that open next.
        SPUtils.putString("contactIds", id[0]);
    }

    /** The month tab moved to a day, once its 宜 and 忌 rows (the words and the contact's 斗数 chips) are laid out */
    private static List<View> monthTabOn(PermanentCalendarNewActivity a, String day, String oneOfItsYi) {
        FragmentHomeHuangliBinding b = DataBindingUtil.findBinding(a.findViewById(R.id.miui10Calendar));
        // jumpDate takes a "yyyy-MM-dd" string, as the callers pass.
        b.miui10Calendar.jumpDate(day);
        List<View> rows = new ArrayList<>();
        waitUntil("the almanac of " + day, () -> {
            // The list is cleared on each poll because the lambda runs again until it passes.
            rows.clear();
            // Only positions 0 (宜) and 1 (忌) are read, stopping at the first holder that is not
            // yet bound.
            for (int i = 0; i < 2 && b.homeRecycler.findViewHolderForAdapterPosition(i) != null; i++) {
                rows.add(b.homeRecycler.findViewHolderForAdapterPosition(i).itemView);
            }
            // Requiring one of the new day's 宜 words keeps the wait from passing on rows still
            // showing the previous day.
            return rows.size() == 2 && texts(rows.get(0), new ArrayList<>()).contains(oneOfItsYi);
        });
        return rows;
    }

    /** Logged in, the home tab's 通胜 entry opens the calendar screen (the home screen is closed again) */
    private static PermanentCalendarNewActivity openCalendarFromHome() {
        // An id already set, for example by userWithContact, is kept; otherwise 7 is used.
        if (SPUtils.getInt("userId") <= 0) {
            SPUtils.putInt("userId", 7);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.tongsheng).performClick();
        // Robolectric only records the started intent; the test builds that activity itself below.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PermanentCalendarNewActivity.class.getName(), started.getComponent().getClassName());
        home.pause().stop().destroy();
        return Robolectric.buildActivity(PermanentCalendarNewActivity.class, started).setup().get();
    }

    /** The screen as the home tab starts it */
    private static PermanentCalendarNewActivity openCalendar() {
        // Unlike openCalendarFromHome, this always overwrites userId with 7.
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
        // A positive width shows the tab was laid out with room to be tapped.
        assertTrue(a.findViewById(R.id.zeriTv).getWidth() > 0);
        // on opening only 万年历 is marked
        assertEquals(View.GONE + " " + View.GONE, a.findViewById(R.id.yunshiV).getVisibility() + " " + a.findViewById(R.id.zeriV).getVisibility());
        // the day's 宜 and 忌 rows: an icon each that tells them apart, and the label over the 斗数 chips
        View yi = foot.findViewHolderForAdapterPosition(0).itemView;
        View ji = foot.findViewHolderForAdapterPosition(1).itemView;
        // The background's source resource tells the 宜 icon from the 忌 icon.
        assertEquals(R.mipmap.home_yi, shadowOf(yi.findViewById(R.id.yijiIv).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.home_ji, shadowOf(ji.findViewById(R.id.yijiIv).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, yi.findViewById(R.id.text).getVisibility());
        assertEquals("紫微斗数宜忌", ((TextView) yi.findViewById(R.id.text)).getText().toString());
        assertEquals(lunarName(new Date()), text(a, R.id.lunarDay));
        // The pattern expects a space, two characters, 时, then one character in brackets.
        assertTrue(text(a, R.id.zhuTv1), text(a, R.id.zhuTv1).matches(" ..时\\[.\\]"));
        assertTrue(text(a, R.id.zhuTv), text(a, R.id.zhuTv).matches("..年 ..月 ..日"));

        // the title opens the date picker: a tap on the day next to today's, then confirm; the almanac tab follows
        FragmentHomeHuangliBinding b = DataBindingUtil.findBinding(a.findViewById(R.id.miui10Calendar));
        b.title.title.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelViews days = picker.findViewById(R.id.day);
        shadowOf(Looper.getMainLooper()).idle();
        Calendar other = Calendar.getInstance();
        // The step is +1 on the 1st and -1 otherwise, so the neighbouring day stays in the same
        // month.
        int step = other.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1;
        other.add(Calendar.DAY_OF_MONTH, step);
        // The tap point is one item from the wheel's center at 36 dp per item; for example, at
        // density 2 with step -1 it is 72 px above the center.
        float y = days.getHeight() / 2f + step * 36 * days.getResources().getDisplayMetrics().density;
        // A DOWN and an UP at the same point form a tap on that day.
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        picker.findViewById(R.id.tv_finish).performClick();
        // Both the month tab's lunar day and the almanac tab's lunar date must show the picked
        // day.
        waitUntil("the picked day", () -> lunarName(other.getTime()).equals(text(a, R.id.lunarDay))
                && lunarName(other.getTime()).equals(text(a, R.id.lunchData)));
    }

    @Test
    public void traditionalCharactersNameTheSolarTermAndTheHour() {
        // With PPS_Text set to "1", the names below are expected in traditional characters.
        AppData.setPPS_Text("1");
        PermanentCalendarNewActivity a = openCalendarFromHome();
        waitUntil("the hour's pillar and the term", () -> text(a, R.id.zhuTv1).length() > 0 && text(a, R.id.jieqiTv).length() > 0);
        assertTrue(text(a, R.id.zhuTv1), text(a, R.id.zhuTv1).matches(" ..時\\[.\\]"));
        assertEquals("節氣:", text(a, R.id.jieqiTv));
    }

    /**
     * 2026-12-07 (十月廿九, 乙 day) has 宜 祭祀 修饰垣墙 馀事勿取 and the one-word 忌 诸事不宜; its 斗数宜忌 are the affairs of
     * the palaces where the day stem's four transformations fall in the contact's chart, so two births differ.
     */
    @Test
    public void monthTabShowsAOneWordJiAndTheContactsDoushuYiJi() {
        List<List<String>> doushu = new ArrayList<>();
        for (String birth : new String[]{"1990-三月-初五-午", "1985-九月-十八-子"}) {
            // Each birth gets its own user id, so the second run does not reuse the first contact.
            userWithContact(doushu.isEmpty() ? 9101 : 9102, birth);
            PermanentCalendarNewActivity a = openCalendarFromHome();
            List<View> rows = monthTabOn(a, "2026-12-07", "修饰垣墙");
            // The 忌 row must be visible even when its only word is the one-word 忌.
            assertEquals(View.VISIBLE, rows.get(1).getVisibility());
            assertTrue(texts(rows.get(1).findViewById(R.id.flow), new ArrayList<>()).contains("诸事不宜"));
            List<String> yi = texts(rows.get(0).findViewById(R.id.tabRecycler), new ArrayList<>());
            // The list is seeded with the 宜 chips, so its size exceeds yi's only if the 忌 row has
            // chips of its own; the checks also keep almanac words out of both rows.
            List<String> chips = texts(rows.get(1).findViewById(R.id.tabRecycler), new ArrayList<>(yi));
            assertTrue(chips.toString(), !yi.isEmpty() && chips.size() > yi.size() && !chips.contains("祭祀") && !chips.contains("诸事不宜"));
            doushu.add(chips);
            // the almanac tab shows the same 斗数宜 for the day
            a.findViewById(R.id.yunshiTv).performClick();
            // The almanac tab must list exactly the month tab's 斗数宜 chips, in the same order.
            waitUntil("the almanac tab's 斗数宜", () -> yi.equals(texts(a.findViewById(R.id.yi).findViewById(R.id.tabRecycler), new ArrayList<>())));
        }
        // Different births must give different chip lists for the same day.
        assertTrue(doushu.toString(), !doushu.get(0).equals(doushu.get(1)));
    }

    /**
     * The almanac tab of 2026-12-07 (大雪): by 卦气 (六日七分, from the winter solstice) 大雪 falls in 未济, 火水未济, lines
     * 初六 九二 六三 九四 六五 上九; twelve hour columns from 子 (23:00); Julian day number 2461382.
     */
    @Test
    public void almanacTabShowsTheDaysHexagramTwelveHoursAndJulianDay() {
        PermanentCalendarNewActivity a = openCalendarFromHome();
        // The month tab is moved first so the almanac tab opens on 2026-12-07.
        monthTabOn(a, "2026-12-07", "修饰垣墙");
        a.findViewById(R.id.yunshiTv).performClick();
        RecyclerView hours = a.findViewById(R.id.tableRecycler);
        ViewGroup lines = a.findViewById(R.id.guaRecycler);
        // The wait needs the lunar date, all six line rows and the hexagram image.
        waitUntil("the almanac day with its hexagram", () -> "十月廿九".equals(text(a, R.id.lunchData)) && lines.getChildCount() == 6
                && ((ImageView) a.findViewById(R.id.guaIv)).getDrawable() != null);
        assertTrue(text(a, R.id.guaTv), text(a, R.id.guaTv).startsWith("火水未济（未济卦）"));
        StringBuilder names = new StringBuilder();
        // The first two characters of each row are the line's name.
        for (String line : texts(lines, new ArrayList<>())) {
            names.append(line, 0, 2).append(' ');
        }
        // Rows run from the top line (上九) down to 初六.
        assertEquals("上九 六五 九四 六三 九二 初六 ", names.toString());
        assertEquals(12, hours.getAdapter().getItemCount());
        // the table opens at the current hour: back to its first column
        hours.scrollToPosition(0);
        waitUntil("the first hour column", () -> hours.findViewHolderForAdapterPosition(0) != null);
        // A column's first text puts the start time, a dash and the end time on separate lines.
        assertEquals("23:00\n-\n00:59", texts(hours.findViewHolderForAdapterPosition(0).itemView, new ArrayList<>()).get(0));
        assertTrue(text(a, R.id.rilu), text(a, R.id.rilu).contains("2461382"));
        assertEquals("农历丙午年共354天", text(a, R.id.lunarYearDaysNum));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void almanacTabShowsTheDayAndStepsToTheNext() {
        // This test opens the screen directly, without the home tab.
        PermanentCalendarNewActivity a = openCalendar();
        a.findViewById(R.id.yunshiTv).performClick();
        ViewGroup yi = a.findViewById(R.id.yi).findViewById(R.id.flow);
        RecyclerView nine = a.findViewById(R.id.jiugongRecycler);
        // The wait needs all nine 九宫 cells bound, including position 8.
        waitUntil("the almanac day", () -> text(a, R.id.lunchData).length() > 0 && yi.getChildCount() > 0
                && nine.getAdapter().getItemCount() == 9 && nine.findViewHolderForAdapterPosition(8) != null);
        assertEquals(lunarName(new Date()), text(a, R.id.lunchData));
        assertEquals("紫微斗数宜忌", ((TextView) a.findViewById(R.id.yi).findViewById(R.id.text)).getText().toString());
        // 九宫: every number (each of 1-9, 9紫 too) stands out from its cell's background
        for (int i = 0; i < 9; i++) {
            View cell = nine.findViewHolderForAdapterPosition(i).itemView;
            Drawable bg = cell.findViewById(R.id.ziBg).getBackground();
            // The background color is a ColorDrawable's color, or for a bitmap its top-left pixel.
            int back = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : ((BitmapDrawable) bg).getBitmap().getPixel(0, 0);
            for (int id : new int[]{R.id.yearNum, R.id.monthNum, R.id.dayNumStr, R.id.hourNum}) {
                TextView number = cell.findViewById(id);
                // The contrast ratio between the number's text color and the background must
                // exceed 1.5.
                assertTrue(number.getText() + " in cell " + i, ColorUtils.calculateContrast(number.getCurrentTextColor(), back) > 1.5);
            }
        }

        // lunchRight steps the almanac tab to the next day.
        a.findViewById(R.id.lunchRight).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        waitUntil("the next day", () -> lunarName(next.getTime()).equals(text(a, R.id.lunchData)));
        // The solar date must start with the next day as year, month and day, unpadded.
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
        // The page's pickStart opens a native dialog; the wait lasts until that dialog has its
        // finish button.
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // then taps the first day the page lists from there (the picker opened on today)
        eval(page, "openDay(0)");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ZeRiActivity.class.getName(), started.getComponent().getClassName());
        Calendar today = Calendar.getInstance();
        // The picker opened on today, so the extra "data" is today in the form Y年M月D日, unpadded.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                started.getStringExtra("data"));
    }
}
