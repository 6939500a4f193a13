package cn.galvalix.ziweidoushu.bazi;

import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.info;
import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.row;
import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.texts;
import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.ziweidoushu.eventBus.ContactEvent;
import cn.galvalix.ziweidoushu.fragment.bazi.BaZiBasicInfo;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelView;

/**
 * The bazi tab (BaZiFragment and its 细盘 XiPanFragment, both on the xiPan page) for the saved contact.
 * Expected values computed independently with lunar-javascript 1.7.7 in node, for
 * Lunar.fromYmdHms(1990, 3, 5, 12, 0, 0) (solar 1990-03-31 12:00), male:
 * getEightChar() 庚午 己卯 乙未 壬午 (年 月 日 时); getYun(1).getDaYun(): 庚辰 1991 (age 2), 辛巳 2001 (age 12), 壬午 2011, ...
 */
@RunWith(RobolectricTestRunner.class)
public class BaZiTabTest {
    @Rule
    public final TestRule settled = Waits.settled();

    private MainActivity activity;

    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        BaziTestSupport.freshEventBus();
    }

    private void openBaziTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mHomeBaziRb).getVisibility());
        activity.findViewById(R.id.mHomeBaziRb).performClick();
    }

    @Test
    public void baseChartShowsTheFourPillarsWithTenGodsHiddenStemsNaYinVoidShenShaAndSolarTerms() throws Exception {
        BaziTestSupport.signInWithContact();
        openBaziTab();
        RecyclerView rv = activity.findViewById(R.id.rv_bazi);
        waitUntil("the pillar table", () -> row(rv, 2) != null && !row(rv, 2).trim().isEmpty());

        // Columns are 时柱 日柱 月柱 年柱. lunar-javascript: getXxxShiShenGan, getXxxHideGan, getXxxNaYin,
        // getXxxDiShi, getXxxXunKong of the eight characters above.
        assertEquals("正印 日主 偏财 正官", row(rv, 1));
        assertEquals("壬 乙 己 庚", row(rv, 2));
        assertEquals("午 未 卯 午", row(rv, 3));
        assertEquals("丁\n己 己\n丁\n乙 乙 丁\n己", row(rv, 4));
        assertEquals("杨柳木 沙中金 城头土 路旁土", row(rv, 6));
        assertEquals("长生 养 临官 长生", row(rv, 7));
        assertEquals("申酉 辰巳 申酉 戌亥", row(rv, 8));
        // shen sha by the classical tables (not lunar-javascript): 文昌 of day stem 乙 is 午 (year, hour); 桃花 of the
        // year branch 午 is 卯 (month); 华盖 of the day branch 未 is 未 (day); 天乙 of 乙 (子申) and 驿马 are absent
        assertEquals("文昌贵人 华盖 桃花 文昌贵人", row(rv, 9));
        // the rows span the list, so each value stands under its column's heading
        for (int r = 0; r <= 9; r++) {
            row(rv, r);
            assertEquals(rv.getWidth(), rv.findViewHolderForAdapterPosition(r).itemView.getWidth());
        }
        // the birth's solar terms (the 节 before and after it); lunar-javascript getPrevJie() 惊蛰 1990-03-06 04:19:18,
        // getNextJie() 清明 1990-04-05 09:12:56
        waitUntil("the solar terms", () -> info(rv, 14).startsWith("惊蛰"));
        assertEquals("惊蛰 1990-03-06 04:19      清明 1990-04-05 09:12      ", info(rv, 14));

        // 繁体: the values too come in traditional characters
        AppData.setPPS_Text("1");
        openBaziTab();
        RecyclerView trad = activity.findViewById(R.id.rv_bazi);
        waitUntil("the table in traditional characters", () -> "楊柳木 沙中金 城頭土 路旁土".equals(row(trad, 6)));
        assertEquals("長生 養 臨官 長生", row(trad, 7));
        assertEquals("文昌貴人 華蓋 桃花 文昌貴人", row(trad, 9));
    }

    @Test
    public void detailChartShowsLuckPillarsAndTheYearsAndMonthsOfAChosenLuck() throws Exception {
        StubServer.start();
        BaziTestSupport.saveContact();
        openBaziTab();
        activity.findViewById(R.id.tv_xi_pan).performClick();
        View xiPan = activity.findViewById(R.id.fl_xipan);
        waitUntil("the detail chart", () -> xiPan.findViewById(R.id.recyclerView1) != null);
        RecyclerView daYuns = xiPan.findViewById(R.id.recyclerView1);
        waitUntil("the luck strip", () -> daYuns.getAdapter().getItemCount() == 10 && daYuns.getChildCount() > 1);
        // lunar-javascript getDaYun(): the ten luck pillars after the start of luck
        assertEquals("2 1991 庚 辰", texts(daYuns.getChildAt(0)));
        assertEquals("12 2001 辛 巳", texts(daYuns.getChildAt(1)));

        // Choose the first luck, 庚辰 (1991-2000): its years, then the months of 1991. The four pillars from the server
        // may re-run the chain and reselect the current luck, so choose again until the choice holds for 1 s.
        TextView year1 = xiPan.findViewById(R.id.year1);
        int[] stable = {0};
        waitUntil("1991 chosen", () -> {
            if (!year1.getText().toString().endsWith("1991")) {
                stable[0] = 0;
                daYuns.getChildAt(0).findViewById(R.id.ll).performClick();
                return false;
            }
            return ++stable[0] >= 10;
        });
        assertEquals("2\n1991", text(xiPan, R.id.yun1));
        // the values stand under their column headings: the four pillars, then the chosen luck, year and month
        assertUnder(xiPan, R.string.shizhu_text, R.id.t1);
        assertUnder(xiPan, R.string.nianzhu_text, R.id.k4);
        assertUnder(xiPan, R.string.dayun_text, R.id.yun1);
        assertUnder(xiPan, R.string.liunian_text, R.id.year4);
        assertUnder(xiPan, R.string.liuyue_text, R.id.month7);
        assertEquals("正官 庚 辰", text(xiPan, R.id.yun3) + " " + text(xiPan, R.id.yun2) + " " + text(xiPan, R.id.yun4));
        // lunar-javascript getLiuNian() of 庚辰: the ten years 1991 辛未 ... 2000 庚辰; 1991 is 辛未 at age 2
        RecyclerView years = xiPan.findViewById(R.id.recyclerView2);
        assertEquals(10, years.getAdapter().getItemCount());
        assertEquals("2\n1991 七杀 辛 未", text(xiPan, R.id.year1) + " " + text(xiPan, R.id.year3) + " " + text(xiPan, R.id.year2)
                + " " + text(xiPan, R.id.year4));
        // Lunar.fromYmd(1991,6,1).getJieQiTable(): 立春 1991-02-04, 惊蛰 1991-03-06; month pillars after them 庚寅 (正官
        // of 乙), 辛卯
        RecyclerView months = xiPan.findViewById(R.id.recyclerView3);
        // the month last marked current by doushu/yearJieQiInfo stays chosen, so choose the first month
        waitUntil("the months of 1991", () -> {
            if (months.getChildCount() > 0) {
                months.getChildAt(0).findViewById(R.id.ll).performClick();
            }
            return text(xiPan, R.id.month1).equals("立春\n1991-02-04");
        });
        assertEquals("正官 庚 寅", text(xiPan, R.id.month3) + " " + text(xiPan, R.id.month2) + " " + text(xiPan, R.id.month4));
        // the strip names its months with the year's solar terms from doushu/yearJieQiInfo
        waitUntil("the solar terms", () -> texts(months).startsWith("立春 2/4 庚 寅 惊蛰 3/6 辛 卯"));
    }

    @Test
    public void firstStartNamesTheSamplePerson() {
        openBaziTab();
        RecyclerView rv = activity.findViewById(R.id.rv_bazi);
        waitUntil("the sample person's table", () -> row(rv, 2) != null && !row(rv, 2).trim().isEmpty());
        assertEquals("示例人物", info(rv, 11));
    }

    @Test
    public void tabFollowsTheContactChosenInTheDrawerOrElsewhere() {
        // a second saved contact: female, lunar 2000 正月初一 子时 (solar 2000-02-05 00:00), signed out
        BaziTestSupport.saveContact();
        UserDateInfo other = new UserDateInfo();
        other.setId("2");
        other.setUserName("李四");
        other.setSex("F");
        other.setLunarBirthDay("2000-正月-初一-子");
        List<UserDateInfo> both = new ArrayList<>(SPUtils.getList("userDateInfoList"));
        both.add(other);
        SPUtils.putList("userDateInfoList", both);
        openBaziTab();
        RecyclerView rv = activity.findViewById(R.id.rv_bazi);
        waitUntil("the first contact's table", () -> "壬 乙 己 庚".equals(row(rv, 2)));

        // picked in the drawer while the tab shows. lunar-javascript: Lunar.fromYmdHms(2000, 1, 1, 0, 0, 0).getEightChar()
        // = 庚辰 戊寅 癸巳 壬子; getPrevJie() 立春 2000-02-04 20:40, getNextJie() 惊蛰 2000-03-05 14:42
        BaziTestSupport.tap(activity.findViewById(R.id.home_right_menu).findViewById(R.id.rv_user_list), 1);
        waitUntil("the other contact's pillars", () -> "壬 癸 戊 庚".equals(row(rv, 2)));
        assertEquals("子 巳 寅 辰", row(rv, 3));
        assertEquals("李四", info(rv, 11));
        waitUntil("the other contact's solar terms", () -> info(rv, 14).startsWith("立春"));
        assertEquals("立春 2000-02-04 20:40      惊蛰 2000-03-05 14:42      ", info(rv, 14));

        // the search screen's choice while another tab shows: the tab follows when shown again
        activity.findViewById(R.id.mHomePanRb).performClick();
        EventBus.getDefault().post(new ContactEvent(both.get(0)));
        activity.findViewById(R.id.mHomeBaziRb).performClick();
        waitUntil("the first contact's pillars again", () -> "壬 乙 己 庚".equals(row(rv, 2)));
    }

    @Test
    public void afterAddingAPersonTheTabShowsTheirNameAndSolarTerms() {
        BaziTestSupport.saveContact();
        openBaziTab();
        RecyclerView rv = activity.findViewById(R.id.rv_bazi);
        waitUntil("the saved contact's table", () -> "壬 乙 己 庚".equals(row(rv, 2)));
        // 添加用户 in the drawer, signed out: 王五 with the add screen's default date, solar 2000-01-01 子时. lunar-javascript:
        // Lunar.fromYmdHms(1999, 11, 25, 0, 0, 0).getEightChar() = 己卯 丙子 戊午 壬子; 大雪 1999-12-07 21:47, 小寒 2000-01-06 09:00
        BaziTestSupport.tap(activity.findViewById(R.id.home_right_menu).findViewById(R.id.menu_recy), 0);
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) add.findViewById(R.id.et_user)).setText("王五");
        add.findViewById(R.id.rb_woman).performClick();
        add.findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_solar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_date_ok).performClick();
        add.findViewById(R.id.btn_adduser).performClick();
        waitUntil("the new person's pillars", () -> "壬 戊 丙 己".equals(row(rv, 2)));
        assertEquals("王五", info(rv, 11));
        waitUntil("the new person's solar terms", () -> info(rv, 14).startsWith("大雪"));
        assertEquals("大雪 1999-12-07 21:47      小寒 2000-01-06 09:00      ", info(rv, 14));
    }

    /** Turns a wheel of the date dialog to index as a finger does */
    private static void wheel(Dialog dialog, int id, int index) {
        WheelView wheel = dialog.findViewById(id);
        wheel.setCurrentItem(index);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, wheel.getHeight() / 2f, 0));
    }

    /** The table's 起大运 row (position 19) */
    private static String luckStart(RecyclerView rv) {
        rv.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(rv.findViewHolderForAdapterPosition(19).itemView);
    }

    @Test
    public void lateZiShiBirthEnteredInTheDrawerTakesItsDayFromTheSetting() throws Exception {
        // 李二, female, solar 1985-12-01 晚子时 (23:00-23:59), added through the drawer's 添加用户
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_open_draw).performClick();
        RecyclerView menu = activity.findViewById(R.id.home_right_menu).findViewById(R.id.menu_recy);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 8000);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_user)).setText("李二");
        add.findViewById(R.id.rb_woman).performClick();
        add.findViewById(R.id.tv_date).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.userinfo_solar).performClick();
        wheel(date, R.id.userinfo_year, 1985 - 1925);
        wheel(date, R.id.userinfo_month, 11);
        wheel(date, R.id.userinfo_day, 0);
        wheel(date, R.id.userinfo_time, 12);
        date.findViewById(R.id.userinfo_date_ok).performClick();
        assertEquals("阳历1985-12-01-晚子时", ((TextView) add.findViewById(R.id.tv_date)).getText().toString());
        add.findViewById(R.id.btn_adduser).performClick();
        activity.findViewById(R.id.mHomeBaziRb).performClick();
        RecyclerView rv = activity.findViewById(R.id.rv_bazi);
        // lunar-javascript 1.7.7: Solar.fromYmdHms(1985, 12, 1, 23, 0 or 30, 0).getLunar().getEightChar(): 乙丑 丁亥 乙亥 丙子
        // (sect 1, the 晚子时 setting off: the day turns at 23:00), getYun(0) starts 1 年 10 个月 10 天 after birth
        waitUntil("the late 子时 pillars", () -> "丙 乙 丁 乙".equals(row(rv, 2)));
        assertEquals("子 亥 亥 丑", row(rv, 3));
        assertEquals("起大运 出生后1年10个月10天起运", luckStart(rv));

        // 晚子时 on: the birth keeps its own day, setSect(2): 乙丑 丁亥 甲戌 丙子
        AppData.setPPS_WanZiShi("1");
        openBaziTab();
        RecyclerView again = activity.findViewById(R.id.rv_bazi);
        waitUntil("the pillars with 晚子时 on", () -> "丙 甲 丁 乙".equals(row(again, 2)));
        assertEquals("子 戌 亥 丑", row(again, 3));
        // the setting names the late 子 hour's day only: the luck still starts as the library's default reckons
        assertEquals("起大运 出生后1年10个月10天起运", luckStart(again));
        // the 细盘 reckons with the same setting: its stems and branches agree with the table
        activity.findViewById(R.id.tv_xi_pan).performClick();
        View xiPan = activity.findViewById(R.id.fl_xipan);
        waitUntil("the detail chart's pillars", () -> xiPan.findViewById(R.id.d4) != null && !text(xiPan, R.id.d4).isEmpty());
        assertEquals("丙 甲 丁 乙 子 戌 亥 丑", text(xiPan, R.id.t1) + " " + text(xiPan, R.id.t2) + " " + text(xiPan, R.id.t3)
                + " " + text(xiPan, R.id.t4) + " " + text(xiPan, R.id.d1) + " " + text(xiPan, R.id.d2) + " "
                + text(xiPan, R.id.d3) + " " + text(xiPan, R.id.d4));
    }

    @Test
    public void tabIsHiddenForAnAncientCalendarContact() {
        UserDateInfo ancient = new UserDateInfo();
        ancient.setId("3");
        ancient.setUserName("古人");
        ancient.setSex("M");
        ancient.setLunarBirthDay("1990-三月-初五-午");
        ancient.setAncientPerson("Y");
        ancient.setAncientBirthday("前500-三月-初五-午");
        SPUtils.putList("userDateInfoList", Collections.singletonList(ancient));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the tab hidden", () -> activity.findViewById(R.id.mHomeBaziRb).getVisibility() == View.GONE);
    }

    /** The first text in the chart that reads the heading spans the same columns as the value and stands above it. */
    private static void assertUnder(View chart, int heading, int value) {
        View head = find(chart, chart.getResources().getString(heading));
        assertNotNull(chart.getResources().getString(heading), head);
        View cell = chart.findViewById(value);
        int[] h = new int[2];
        int[] c = new int[2];
        head.getLocationOnScreen(h);
        cell.getLocationOnScreen(c);
        assertEquals(chart.getResources().getString(heading), h[0] + "/" + head.getWidth(), c[0] + "/" + cell.getWidth());
        assertTrue(h[1] < c[1]);
    }

    @Test
    public void aPillarWithoutHiddenStemsKeepsTheOthersUnderTheirOwnColumns() {
        // the answer lists the pillars 年 月 日 时; the table shows them 时 日 月 年, an empty one as an empty cell
        BaZiBasicInfo info = new BaZiBasicInfo("{\"data\":{\"cangGans\":[[\"丁\",\"己\"],[],[\"乙\"],[\"丁\"]]}}");
        assertEquals(java.util.Arrays.asList("丁", "乙", "", "丁\n己"), info.getCangGans());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
