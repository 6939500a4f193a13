package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.FeiXingPanActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelView;

/** The San-He chart screen, opened from the home chart list as the user does. */
@RunWith(RobolectricTestRunner.class)
public class SanHePanTest {
    @Rule
    public final TestRule settled = Waits.settled();

    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * Natal chart of the saved contact (male, lunar 1990-03-05, 午时): palace, main stars and decade per branch,
     * obtained from iztro 2.6.1 under node: astro.byLunar("1990-3-5", 6, "男", false, true, "zh-CN")
     * (官禄 is 事业 and 仆役 is 交友 in the app's names).
     */
    private static final String[][] NATAL = {
            {"子", "福德|破军|25-34"}, {"丑", "田宅|天机|35-44"}, {"寅", "事业|紫微天府|45-54"}, {"卯", "交友|太阴|55-64"},
            {"辰", "迁移|贪狼|65-74"}, {"巳", "疾厄|巨门|75-84"}, {"午", "财帛|廉贞天相|85-94"}, {"未", "子女|天梁|95-104"},
            {"申", "夫妻|七杀|105-114"}, {"酉", "兄弟|天同|115-124"}, {"戌", "命宫|武曲|5-14"}, {"亥", "父母|太阳|15-24"}};

    private MainActivity home;

    @Before
    public void openHome() {
        Ziwei.saveContact();
        home = Ziwei.home();
    }

    private SanHePanActivity open(int row) {
        Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, row);
        assertEquals(SanHePanActivity.class.getName(), intent.getComponent().getClassName());
        SanHePanActivity activity = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
        SanHeMingPanView chart = activity.findViewById(R.id.san_pan_view);
        Ziwei.waitFor("the chart", () -> chart.mMingPanData != null);
        return activity;
    }

    private static SanHeMingPanView chart(SanHePanActivity activity) {
        return activity.findViewById(R.id.san_pan_view);
    }

    /** Waits for the chart to be drawn anew after a step, and returns it. */
    private static MingPanData next(SanHePanActivity activity, MingPanData before) {
        Ziwei.waitFor("the next chart", () -> chart(activity).mMingPanData != before);
        return chart(activity).mMingPanData;
    }

    private static String yearBranch(int year) {
        return String.valueOf(ZHI.charAt(((year - 4) % 12 + 12) % 12));
    }

    /** Picks the wheel row of a picker dialog the way a finger does, then confirms. */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.userinfo_bath_place_pro);
        wheel.setCurrentItem(index);
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y, 0));
        dialog.findViewById(R.id.usering_place_ok).performClick();
    }

    @Test
    public void natalChartShowsThePalacesAndMainStarsIztroGives() {
        SanHePanActivity activity = open(0);
        TreeMap<String, String> expected = new TreeMap<>();
        for (String[] p : NATAL) expected.put(p[0], p[1]);
        assertEquals(expected, Ziwei.palaces(chart(activity).mMingPanData));
        assertEquals("先天命盘", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
    }

    @Test
    public void decadeChartOpensOnTheRunningDecadeAndStepsToTheNext() {
        SanHePanActivity activity = open(1);
        int age = Ziwei.lunarNow().getYear() - 1990 + 1;
        int decade = 0;
        while (decade < 11 && age > Integer.parseInt(NATAL[(10 + decade) % 12][1].split("[|-]")[3])) decade++;
        // the decade's 命宫 sits on the natal palace holding that decade (decades run 戌, 亥, 子, ...)
        assertEquals(NATAL[(10 + decade) % 12][0], Ziwei.soulBranch(chart(activity).mMingPanData));
        if (decade < 11) {
            MingPanData before = chart(activity).mMingPanData;
            activity.toNext(MingPanData.MingPanType.MingPan_DaYun);
            assertEquals(NATAL[(11 + decade) % 12][0], Ziwei.soulBranch(next(activity, before)));
        }
    }

    @Test
    public void decadePickerReachesTheLastDecadeAndNextStopsThere() {
        SanHePanActivity activity = open(1);
        MingPanData before = chart(activity).mMingPanData;
        activity.selectDate(MingPanData.MingPanType.MingPan_DaYun);
        pick(11);
        MingPanData last = next(activity, before);
        assertEquals("酉", Ziwei.soulBranch(last));

        activity.toNext(MingPanData.MingPanType.MingPan_DaYun);
        Ziwei.waitFor("the limit toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("到头了，不能点击了！", ShadowToast.getTextOfLatestToast());
        assertSame(last, chart(activity).mMingPanData);
    }

    @Test
    public void decadePickerTakesATappedRowEvenWhenTheFingerWobbles() {
        SanHePanActivity activity = open(1);
        MingPanData before = chart(activity).mMingPanData;
        activity.selectDate(MingPanData.MingPanType.MingPan_DaYun);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.userinfo_bath_place_pro);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int shown = wheel.getCurrentItem();
        assertTrue(shown < 11);
        // tap the row below the middle one; the screen reports a 3 px move between down and up
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + 3, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + 3, 0));
        dialog.findViewById(R.id.usering_place_ok).performClick();
        assertEquals(NATAL[(10 + shown + 1) % 12][0], Ziwei.soulBranch(next(activity, before)));
    }

    @Test
    public void yearChartFollowsTheYearThroughNextAndThePicker() {
        SanHePanActivity activity = open(2);
        MingPanData shown = chart(activity).mMingPanData;
        int year = shown.getYear();
        assertEquals(Ziwei.lunarNow().getYear(), year);
        // the year's 命宫 is the palace of the year's branch
        assertEquals(yearBranch(year), Ziwei.soulBranch(shown));
        // iztro's horoscope age.nominalAge: the lunar year of the chart's date - 1990 + 1
        assertTrue(shown.getXuSuiLine(), shown.getXuSuiLine().startsWith("虚岁:" + (year - 1990 + 1) + " "));

        activity.toNext(MingPanData.MingPanType.MingPan_LiuNian);
        MingPanData following = next(activity, shown);
        assertEquals(year + 1, following.getYear());
        assertEquals(yearBranch(year + 1), Ziwei.soulBranch(following));

        activity.selectDate(MingPanData.MingPanType.MingPan_LiuNian);
        pick(2030 - 1990); // the picker lists the years from the birth year on
        MingPanData picked = next(activity, following);
        assertEquals(2030, picked.getYear());
        assertEquals("戌", Ziwei.soulBranch(picked));
        assertTrue(picked.getXuSuiLine(), picked.getXuSuiLine().startsWith("虚岁:41 "));
    }

    @Test
    public void elderlyYearPickerOpensTheYearOfThePickedAge() {
        Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, 2).putExtra("oldPeople", true);
        SanHePanActivity activity = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
        Ziwei.waitFor("the chart", () -> chart(activity).mMingPanData != null);
        MingPanData shown = chart(activity).mMingPanData;
        activity.selectDate(MingPanData.MingPanType.MingPan_LiuNian);
        pick(40); // "41岁": age 1 is the birth year 1990, as on the year list and the chart's 虚岁 line
        MingPanData picked = next(activity, shown);
        assertEquals(2030, picked.getYear());
        assertTrue(picked.getXuSuiLine(), picked.getXuSuiLine().startsWith("虚岁:41 "));
    }

    @Test
    public void monthDayHourAndMinuteChartsDrawTheirOwnLayer() {
        String[] titles = {"流月命盘", "流日命盘", "流时命盘", "流分命盘"};
        for (int row = 3; row <= 6; row++) {
            SanHePanActivity activity = open(row);
            MingPanData data = chart(activity).mMingPanData;
            assertEquals(12, data.getGongWeiData().size());
            assertTrue("row " + row, Ziwei.soulBranch(data) != null);
            // the natal stars stay where iztro puts them whatever layer is shown
            assertEquals("武曲", Ziwei.mainStars(data.getGongWeiDataByDiZhi("戌")));
            assertEquals(titles[row - 3], ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
            assertTrue(data.getXuSuiLine(), data.getXuSuiLine().startsWith("虚岁:" + (Ziwei.lunarNow().getYear() - 1990 + 1) + " "));
            if (row == 4) {
                // the day chart writes its date (iztro's horoscope solarDate) once, in the day's 命宫
                List<String> dated = new ArrayList<>();
                for (GongWeiData p : data.getGongWeiData().values()) {
                    if (!p.dateInfo.isEmpty()) dated.add(p.liuRiGongWei + " " + p.dateInfo);
                }
                Solar today = Ziwei.lunarNow().getSolar();
                assertEquals(Arrays.asList("命宫 " + today.getYear() + "-" + today.getMonth() + "-" + today.getDay()), dated);
            }
        }
    }

    @Test
    public void minuteChartPickerRebuildsTheChart() {
        SanHePanActivity activity = open(6);
        MingPanData shown = chart(activity).mMingPanData;
        activity.selectDate(MingPanData.MingPanType.MingPan_LiuFen);
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_date_ok).performClick();
        MingPanData picked = next(activity, shown);
        // a ten-minute slot of the picked hour
        assertTrue(picked.getDate(), picked.getDate().matches("\\d\\d:\\d0-\\d\\d:\\d9"));
        assertEquals(12, picked.getGongWeiData().size());
    }

    @Test
    public void chartsForNowAndRandomAreDrawnFromTheRowsBirthString() {
        for (int row = 9; row <= 11; row++) {
            SanHePanActivity activity = open(row);
            StringBuilder all = new StringBuilder();
            for (String branch : ZHI.split("")) all.append(Ziwei.mainStars(chart(activity).mMingPanData.getGongWeiDataByDiZhi(branch)));
            // every chart holds each of the 14 main stars once
            char[] stars = all.toString().toCharArray(), main = Ziwei.MAIN_STARS.toCharArray();
            Arrays.sort(stars);
            Arrays.sort(main);
            assertEquals("row " + row, new String(main), new String(stars));
        }
    }

    /** The texts of a home list row: side label | person's chart type | 命宫 of the chart (stem and branch) and energy */
    private static String row(MainActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.rv_san_he);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_san_he, R.id.tv_pan_type, R.id.tv_sub_type}) sb.append(((TextView) row.findViewById(id)).getText()).append('|');
        return sb.toString();
    }

    @Test
    public void leapMonthSettingDecidesWhichMonthALeapMonthBirthCounts() {
        // lunar 2020 闰四月初十 午时; iztro 2.6.1: astro.byLunar("2020-5-10", 6, "男", false, false) (the next month) has 命宫
        // 戊子, astro.byLunar("2020-4-10", 6, "男", true, true) (split at the 15th) 丁亥
        Ziwei.saveContact("9", "M", "2020-闰四月-初十-午", "2020-06-01-12");
        assertTrue(row(Ziwei.home(), 0).startsWith("天|测试的先天盘|戊子 ")); // 下月, the default
        AppData.setPPS_RunYue("1");
        assertTrue(row(Ziwei.home(), 0).startsWith("天|测试的先天盘|丁亥 ")); // 月中
    }

    @Test
    public void signedOutFeiXingChartTakesTheEightCharactersFromTheSolarTerms() {
        // lunar 1990 二月初五 午时 = solar 1990-03-01, before 惊蛰: lunar-javascript 1.7.7 Solar.fromYmdHms(1990, 3, 1, 12, 0, 0)
        // .getLunar().getEightChar() = 庚午 戊寅 乙丑 壬午 (iztro's chineseDate takes the lunar month's 己卯)
        Ziwei.saveContact("10", "M", "1990-二月-初五-午", "1990-03-01-12");
        MainActivity home = Ziwei.home();
        home.findViewById(R.id.feixing).performClick();
        FeiXingPanActivity feiXing = Robolectric.buildActivity(FeiXingPanActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        Ziwei.waitFor("the eight characters", () -> !"".equals(Ziwei.field(feiXing, "mBaZi")));
        assertEquals("庚午-戊寅-乙丑-壬午", Ziwei.field(feiXing, "mBaZi"));
    }

    @Test
    public void traditionalCharactersNameTheRowsAsSimplifiedDoes() {
        AppData.setPPS_Text("1");
        MainActivity home = Ziwei.home();
        assertTrue(row(home, 1), row(home, 1).startsWith("運|测试的大運盤|"));
        assertTrue(row(home, 9), row(home, 9).startsWith("|测试的當前男盤|"));
        assertTrue(row(home, 11), row(home, 11).startsWith("|测试的隨機起盤|"));
    }

    @Test
    public void tappingAPalaceDrawsTheFourTransformationsOfItsStem() {
        SanHePanActivity activity = open(0);
        Ziwei.tapPalace(chart(activity), chart(activity).allRects, "戌");
        Ziwei.waitFor("the lines", () -> !Ziwei.lines(chart(activity)).isEmpty());
        // 戌 has stem 丙 (iztro): 天同 禄 (in 酉), 天机 权 (丑), 文昌 科 (辰), 廉贞 忌 (午); indexes count from 子
        assertEquals(Arrays.asList("天同@9", "天机@1", "文昌@4", "廉贞@6"), Ziwei.lines(chart(activity)));
    }

    @Test
    public void aMalformedPalaceIndexIsAnsweredAndTheChartKeepsAnswering() {
        SanHePanActivity activity = open(0);
        activity.getGongWeiSiHuaDeatil(12);
        Ziwei.tapPalace(chart(activity), chart(activity).allRects, "子");
        Ziwei.waitFor("the lines after the bad call", () -> !Ziwei.lines(chart(activity)).isEmpty());
        // 子 has stem 戊: 贪狼 禄 (辰), 太阴 权 (卯), 右弼 科 (申), 天机 忌 (丑)
        assertEquals(Arrays.asList("贪狼@4", "太阴@3", "右弼@8", "天机@1"), Ziwei.lines(chart(activity)));
    }
}
