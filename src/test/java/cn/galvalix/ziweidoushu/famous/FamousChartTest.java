/*
 * Opens a famous person's ShowFamousActivity from the intent Famous.personIntent builds and waits
 * for its chart list to fill. The tests then tap rows or the 四化 and 飞星 buttons, take the intent
 * that was started from the activity's shadow, and build the next activity from it. They check the
 * type, 命宫 branch, pillars or year of the chart it draws. Before each test the stub server is
 * started and a user id is stored. The expected branches follow the counting in the class comment.
 */
package cn.galvalix.ziweidoushu.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.FeiXingPanActivity;
import cn.galvalix.ziweidoushu.activity.SiHuaPanActivity;
import cn.galvalix.ziweidoushu.activity.dipan.MingRenDiPanActivity;
import cn.galvalix.ziweidoushu.activity.famous.FamousSanHeActivity;
import cn.galvalix.ziweidoushu.activity.famous.ShowFamousActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.SihuaPanView;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.paipan.FeiXingPanView;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;

/**
 * A famous person's chart list and the charts it opens, started with the intent a tap on the famous list sends
 * (the replacement server never grants role "D", so the list itself only ever shows the pay dialog).
 * Lunar 1990 三月初五 午时: 命宫 counts from 寅 forward to the month (3) and back to the hour (午 = 6): 寅+2-6 = 戌.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousChartTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Every person intent carries this lunar birth. The natal 命宫 of 戌 and one hour later 酉 both
     * come from it.
     */
    private static final String LUNAR = "1990-三月-初五-午";
    /**
     * The expected mBaZi of the 三合 chart and of the 飞星 activity, compared as one dash-joined
     * string.
     */
    private static final String PILLARS = "庚午-己卯-乙未-壬午";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        SPUtils.putInt("userId", 1); // only a signed-in user reaches a famous chart
    }

    private ShowFamousActivity openPerson() {
        return openPerson(false);
    }

    /**
     * Set old to make personIntent add the ",1" argument and the oldPeople extra. Sex is 女 and the
     * name is 某人 in every test. The list fills in the background, so the wait ends once the
     * adapter holds any row.
     */
    private ShowFamousActivity openPerson(boolean old) {
        ShowFamousActivity activity = Robolectric.buildActivity(ShowFamousActivity.class,
                Famous.personIntent(LUNAR, "女", "某人", old)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_san_he);
        Famous.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Scrolls and idles first, because findViewHolderForAdapterPosition returns null for a row
     * that is not laid out. The click goes to rl_item inside the row, not to the row view.
     * getNextStartedActivity removes the intent it returns, so each started intent can be read
     * only once.
     */
    private static Intent tapRow(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        Famous.idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks for twelve palaces, then keeps the diZhi of the last palace whose name starts with
     * 命宫. It returns null when no palace has that name.
     */
    private static String mingGongBranch(MingPanData chart) {
        assertEquals(12, chart.getGongWeiData().size());
        String branch = null;
        for (GongWeiData g : chart.getGongWeiData().values()) {
            // An empty or null gongWeiName falls back to siHuaGongWei.
            String name = g.getGongWeiName() != null && !g.getGongWeiName().isEmpty() ? g.getGongWeiName() : g.siHuaGongWei; // the 四化 chart names them there
            if (name != null && name.startsWith("命宫")) branch = g.diZhi;
        }
        return branch;
    }

    /**
     * The list for a non-old person has twelve rows. Row 0 opens the natal 三合 chart.
     */
    @Test
    public void personListOpensTheChartWithThePersonsPalaces() {
        ShowFamousActivity activity = openPerson();
        RecyclerView list = activity.findViewById(R.id.rv_san_he);
        assertEquals(12, list.getAdapter().getItemCount());

        Intent chart = tapRow(activity, list, 0);
        assertEquals(FamousSanHeActivity.class.getName(), chart.getComponent().getClassName());
        FamousSanHeActivity sanHe = Robolectric.buildActivity(FamousSanHeActivity.class, chart).setup().get();
        SanHeMingPanView pan = sanHe.findViewById(R.id.san_pan_view);
        // The chart data arrives asynchronously, so mMingPanData is null until the wait ends.
        Famous.waitFor(() -> pan.mMingPanData != null);
        assertEquals("戌", mingGongBranch(pan.mMingPanData));
        assertEquals(PILLARS, Famous.field(pan, "mBaZi"));
    }

    /**
     * Keeps the natal chart object so that the wait below can detect, by reference, that toNext
     * replaced it.
     */
    @Test
    public void aTapOnTheNatalChartsDateLeavesNextWorking() {
        ShowFamousActivity activity = openPerson();
        FamousSanHeActivity sanHe = Robolectric.buildActivity(FamousSanHeActivity.class,
                tapRow(activity, activity.findViewById(R.id.rv_san_he), 0)).setup().get();
        SanHeMingPanView pan = sanHe.findViewById(R.id.san_pan_view);
        Famous.waitFor(() -> pan.mMingPanData != null);
        MingPanData natal = pan.mMingPanData;
        sanHe.selectDate(MingPanData.MingPanType.MingPan_XianTian); // the natal chart's date opens no picker
        sanHe.toNext(MingPanData.MingPanType.MingPan_XianTian);
        // The identity check passes only when a new MingPanData object has been set. A chart that
        // was changed in place would time out here.
        Famous.waitFor(() -> pan.mMingPanData != natal);
        // one hour on (未 = 7): 寅+2-7 = 酉
        assertEquals("酉", mingGongBranch(pan.mMingPanData));
    }

    /**
     * Rows 1 to 6 map in order to the six time-chart types, so row r is checked against types[r -
     * 1].
     */
    @Test
    public void everyTimeChartOfTheListDrawsWithTheRowsPalace() {
        ShowFamousActivity activity = openPerson();
        RecyclerView list = activity.findViewById(R.id.rv_san_he);
        MingPanData.MingPanType[] types = {MingPanData.MingPanType.MingPan_DaYun, MingPanData.MingPanType.MingPan_LiuNian,
                MingPanData.MingPanType.MingPan_LiuYue, MingPanData.MingPanType.MingPan_LiuRi,
                MingPanData.MingPanType.MingPan_LiuShi, MingPanData.MingPanType.MingPan_LiuFen};
        for (int row = 1; row <= 6; row++) {
            // Each tap starts its own FamousSanHeActivity from the same list, which stays open
            // across the loop.
            SanHeMingPanView pan = Robolectric.buildActivity(FamousSanHeActivity.class, tapRow(activity, list, row))
                    .setup().get().findViewById(R.id.san_pan_view);
            Famous.waitFor(() -> pan.mMingPanData != null);
            assertEquals(types[row - 1], pan.mMingPanData.getMingPanType());
            // the chart's 命宫 is the palace the list row names (not for the minute chart: its 10-minute step may
            // have moved on since the list was made)
            String subType = ((SanHePanAdapter) list.getAdapter()).getSanhePanListModels().get(row).getSubType();
            // The row's subType with its first character dropped must equal the chart's 命宫 branch.
            // Row 6 is the minute chart and is exempt.
            if (row < 6) assertEquals(subType.substring(1), mingGongBranch(pan.mMingPanData));
        }
    }

    /**
     * Both buttons are tapped on the same activity, and each started intent is taken right after
     * its own click.
     */
    @Test
    public void siHuaAndFeiXingButtonsDrawThePersonsCharts() {
        ShowFamousActivity activity = openPerson();
        activity.findViewById(R.id.sihua).performClick();
        Intent siHua = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiHuaPanActivity.class.getName(), siHua.getComponent().getClassName());
        SihuaPanView siHuaView = Robolectric.buildActivity(SiHuaPanActivity.class, siHua).setup().get().findViewById(R.id.sihuaPanView);
        Famous.waitFor(() -> siHuaView.mMingPanData != null);
        assertEquals("戌", mingGongBranch(siHuaView.mMingPanData));
        // The 四化 view must carry famousePeople as true, read reflectively because the field is
        // private.
        assertEquals(true, Famous.field(siHuaView, "famousePeople")); // a famous person's birth line stays off the chart

        activity.findViewById(R.id.feixing).performClick();
        Intent feiXing = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeiXingPanActivity.class.getName(), feiXing.getComponent().getClassName());
        FeiXingPanActivity feiXingActivity = Robolectric.buildActivity(FeiXingPanActivity.class, feiXing).setup().get();
        FeiXingPanView feiXingView = feiXingActivity.findViewById(R.id.feiXingPanView);
        Famous.waitFor(() -> feiXingView.mMingPanData != null);
        // the famous person's pillars come from the server by lunar birthday (famousePerson=Y)
        assertEquals(PILLARS, Famous.field(feiXingActivity, "mBaZi"));
    }

    /**
     * Row 8 opens the 地盘 list rather than a chart. One idle is enough to fill its seven rows,
     * since nothing is awaited here.
     */
    @Test
    public void renPanRowListsItsChartsAndOpensThem() {
        ShowFamousActivity activity = openPerson();
        Intent renPan = tapRow(activity, activity.findViewById(R.id.rv_san_he), 8);
        assertEquals(MingRenDiPanActivity.class.getName(), renPan.getComponent().getClassName());
        MingRenDiPanActivity diPanActivity = Robolectric.buildActivity(MingRenDiPanActivity.class, renPan).setup().get();
        RecyclerView rows = diPanActivity.findViewById(R.id.rv_san_he);
        Famous.idle();
        assertEquals(7, rows.getAdapter().getItemCount());

        Intent chart = tapRow(diPanActivity, rows, 0);
        assertEquals(FamousSanHeActivity.class.getName(), chart.getComponent().getClassName());
        // The 人 in types is what makes the opened 三合 activity title itself 先天人盘.
        assertEquals("人", chart.getStringExtra("types"));
        FamousSanHeActivity sanHe = Robolectric.buildActivity(FamousSanHeActivity.class, chart).setup().get();
        assertEquals("先天人盘", ((TextView) sanHe.findViewById(R.id.tv_toolbar)).getText().toString());
        SanHeMingPanView pan = sanHe.findViewById(R.id.san_pan_view);
        Famous.waitFor(() -> pan.mMingPanData != null);
        // 命宫 on the natal 福德 (子); iztro 2.6.1: astro.withOptions({type: 'lunar', dateStr: '1990-3-5', timeIndex: 6,
        // gender: '女', astroType: 'human'}) has 命宫 子 with the one main star 天机 (a palace lists its main stars first)
        assertEquals("子", mingGongBranch(pan.mMingPanData));
        // Checks the first star listed in the 子 palace, which the comment above gives as its only
        // main star.
        assertEquals("天机", pan.mMingPanData.getGongWeiDataByDiZhi("子").getXingxings().get(0).name);
    }

    /**
     * An old person's list has just three rows. Row 2 carries paiPanType 2 and the oldPeople flag
     * into the chart.
     */
    @Test
    public void anOldPersonHasThreeChartsCountedInYearsOfAge() {
        ShowFamousActivity activity = openPerson(true);
        RecyclerView list = activity.findViewById(R.id.rv_san_he);
        assertEquals(3, list.getAdapter().getItemCount());
        Intent chart = tapRow(activity, list, 2);
        assertEquals(2, chart.getIntExtra("paiPanType", -1));
        assertTrue(chart.getBooleanExtra("oldPeople", false));
        SanHeMingPanView pan = Robolectric.buildActivity(FamousSanHeActivity.class, chart).setup().get().findViewById(R.id.san_pan_view);
        Famous.waitFor(() -> pan.mMingPanData != null);
        // With a birth year of 1990, a year chart counted from the first year after birth starts
        // at 1991.
        assertEquals(1991, pan.mMingPanData.getYear()); // the year chart starts in the first year after birth
    }
}
