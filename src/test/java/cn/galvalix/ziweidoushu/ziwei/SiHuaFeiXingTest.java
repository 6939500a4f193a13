package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.FeiXingPanActivity;
import cn.galvalix.ziweidoushu.activity.SiHuaPanActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.paipan.SihuaPanView;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.paipan.FeiXingPanView;

/** The Si-Hua and Fei-Xing charts, opened from the home tab's 四化 and 飞星 buttons. */
@RunWith(RobolectricTestRunner.class)
public class SiHuaFeiXingTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * The decades of the saved contact (male, lunar 1990-03-05 午时) as the radio buttons label them, from iztro 2.6.1
     * under node: astro.byLunar("1990-3-5", 6, "男", false, true, "zh-CN").palaces sorted by decadal.range, each
     * "range[0]-range[1]\n" + decadal.heavenlyStem + decadal.earthlyBranch + "限".
     */
    private static final List<String> DECADES = Arrays.asList("5-14\n丙戌限", "15-24\n丁亥限", "25-34\n戊子限", "35-44\n己丑限",
            "45-54\n戊寅限", "55-64\n己卯限", "65-74\n庚辰限", "75-84\n辛巳限", "85-94\n壬午限", "95-104\n癸未限", "105-114\n甲申限",
            "115-124\n乙酉限");
    /** 戌 (the 命宫, stem 丙) transforms 天同 (in 酉), 天机 (丑), 文昌 (辰), 廉贞 (午); indexes count from 子 */
    private static final List<String> XU_LINES = Arrays.asList("天同@9", "天机@1", "文昌@4", "廉贞@6");

    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        // the 宫位四化 list is the server's answer for the signed-in user's contact
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        home = Ziwei.home();
    }

    private static void radios(View v, List<RadioButton> out) {
        if (v instanceof RadioButton) out.add((RadioButton) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) radios(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> decadeLabels(Activity activity) {
        List<RadioButton> buttons = new ArrayList<>();
        radios(activity.findViewById(R.id.rg_dayun), buttons);
        List<String> out = new ArrayList<>();
        for (RadioButton b : buttons) out.add(b.getText().toString());
        return out;
    }

    private static String checkedDecade(Activity activity) {
        List<RadioButton> buttons = new ArrayList<>();
        radios(activity.findViewById(R.id.rg_dayun), buttons);
        for (RadioButton b : buttons) if (b.isChecked()) return b.getText().toString();
        return null;
    }

    /** The decade label of the lunar age now (ages count from 1 in the birth year) */
    private static String runningDecade() {
        int age = Ziwei.lunarNow().getYear() - 1990 + 1;
        for (String d : DECADES) if (age <= Integer.parseInt(d.split("[-\n]")[1])) return d;
        return DECADES.get(11);
    }

    @Test
    public void siHuaChartShowsTheDecadesAndTheTappedPalacesTransformations() throws Exception {
        home.findViewById(R.id.sihua).performClick();
        SiHuaPanActivity activity = Robolectric.buildActivity(SiHuaPanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        SihuaPanView chart = activity.findViewById(R.id.sihuaPanView);
        Ziwei.waitFor("the si-hua chart", () -> chart.mMingPanData != null);
        assertEquals(DECADES, decadeLabels(activity));
        assertEquals(runningDecade(), checkedDecade(activity));
        assertEquals(12, chart.mMingPanData.getGongWeiData().size());
        // the arrow label of what the opposite palace's stem transforms here (none: no label), by iztro 2.6.1's
        // util.getMutagensByHeavenlyStem(opposite stem) over the palace's majorStars and minorStars
        Map<String, String> fromOpposite = new TreeMap<>();
        for (GongWeiData p : chart.mMingPanData.getGongWeiData().values()) fromOpposite.put(p.diZhi, p.getSihuaStars().get(0).siHuaOfDui);
        assertEquals("{丑=, 亥=权, 午=, 卯=忌, 子=, 寅=, 巳=忌, 戌=权, 未=科, 申=科, 辰=科, 酉=}", fromOpposite.toString());

        // the first decade (5-14, 丙戌): its 命宫 is the natal 戌 palace
        Thread.sleep(1100); // the screen ignores a second decade change within a second
        List<RadioButton> buttons = new ArrayList<>();
        radios(activity.findViewById(R.id.rg_dayun), buttons);
        buttons.get(0).performClick();
        Ziwei.waitFor("the first decade", () -> String.valueOf(chart.mMingPanData.getGongWeiDataByDiZhi("戌").siHuaYunGong).startsWith("命宫"));

        @SuppressWarnings("unchecked") Map<String, RectF> rects = (Map<String, RectF>) Ziwei.field(chart, "allRects");
        Ziwei.tapPalace(chart, rects, "戌");
        Ziwei.waitFor("the lines", () -> !Ziwei.lines(chart).isEmpty());
        assertEquals(XU_LINES, Ziwei.lines(chart));

        RecyclerView list = activity.findViewById(R.id.feixingRecycler);
        Ziwei.waitFor("the palace si-hua list", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void feiXingChartShowsTheDecadesStarsBaziAndTheTappedPalacesTransformations() {
        home.findViewById(R.id.feixing).performClick();
        FeiXingPanActivity activity = Robolectric.buildActivity(FeiXingPanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        FeiXingPanView chart = activity.findViewById(R.id.feiXingPanView);
        // the screen draws again once its repeated section requests settle; wait for the chart with all twelve palaces
        Ziwei.waitFor("the fei-xing chart", () -> chart.mMingPanData != null && Ziwei.palaces(chart.mMingPanData).size() == 12);
        assertEquals(DECADES, decadeLabels(activity));
        assertEquals(runningDecade(), checkedDecade(activity));
        assertEquals("武曲", Ziwei.mainStars(chart.mMingPanData.getGongWeiDataByDiZhi("戌")));
        assertEquals("紫微天府", Ziwei.mainStars(chart.mMingPanData.getGongWeiDataByDiZhi("寅")));
        // the eight characters (庚午 己卯 乙未 壬午, cn.6tail lunar 1.6.3) in four columns: each pillar's stem over its branch
        GridView bazi = activity.findViewById(R.id.bazi_grid);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < bazi.getAdapter().getCount(); i++) cells.append(((TextView) bazi.getAdapter().getView(i, null, bazi).findViewById(R.id.text)).getText());
        assertEquals("庚己乙壬午卯未午", cells.toString());
        // the luck pillars under the eight characters: lunar-javascript 1.7.7, Solar.fromYmdHms(1990, 3, 31, 12, 0, 0)
        // .getLunar().getEightChar().getYun(1).getDaYun(), after the first (the years before the luck starts)
        View luck = activity.findViewById(R.id.bazi_dayun);
        assertEquals("[1991, 2001, 2011, 2021, 2031, 2041, 2051, 2061]", Arrays.toString((String[]) Ziwei.field(luck, "years")));
        assertEquals("[庚辰, 辛巳, 壬午, 癸未, 甲申, 乙酉, 丙戌, 丁亥]", Arrays.toString((String[]) Ziwei.field(luck, "baZis")));

        Ziwei.tapPalace(chart, chart.allRects, "戌");
        Ziwei.waitFor("the lines", () -> !Ziwei.lines(chart).isEmpty());
        assertEquals(XU_LINES, Ziwei.lines(chart));

        RecyclerView list = activity.findViewById(R.id.feixingRecycler);
        Ziwei.waitFor("the palace si-hua list", () -> list.getAdapter().getItemCount() == 12);
    }
}
