/*
 * Drives the chart screen's server-backed parts against StubServer. These are the palace list in
 * rv_pan, its pay and sign-in gates, the report cards, the energy text of the day to minute
 * charts, and the palace analysis bought through DredgePay. Each test saves the default contact
 * and, where the server must know the user, signs in before building home. It then opens a chart
 * row and polls until the server's list replaces the placeholder rows. Purchases rely on a paying
 * store set on StubServer, which the @After hook clears. The helpers serversList, payFor and
 * buyAndOpen wrap the wait, tap and dialog steps the tests share.
 */
package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nlf.calendar.Lunar;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.paipan.MingPanAdapter;
import cn.galvalix.ziweidoushu.paipan.MingPanAnalyActivity;
import cn.galvalix.ziweidoushu.paipan.MingPanListObject;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;
import cn.galvalix.ziweidoushu.reports.PaidIabHelperShadow;

/** The parts of the San-He chart screen that the backend answers: the palace list, the energy line, the analysis. */
@RunWith(RobolectricTestRunner.class)
public class SanHePanServerTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @After
    public void noStore() {
        // The store is a static setting on StubServer, so it is cleared after every test so that a
        // later test does not inherit a store that accepts its orders.
        StubServer.setStore(null); // a test's paying store ends with it
    }

    /**
     * Same route as a user tap: the Intent from the home row is built into the activity, then the
     * test waits for the chart data.
     */
    private static SanHePanActivity open(MainActivity home, int row) {
        Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, row);
        SanHePanActivity activity = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
        SanHeMingPanView chart = activity.findViewById(R.id.san_pan_view);
        Ziwei.waitFor("the chart", () -> chart.mMingPanData != null);
        return activity;
    }

    /**
     * The palace list lives in the rv_pan RecyclerView, and its adapter holds the
     * MingPanListObject rows the tests inspect.
     */
    private static MingPanAdapter palaceList(SanHePanActivity activity) {
        return (MingPanAdapter) ((RecyclerView) activity.findViewById(R.id.rv_pan)).getAdapter();
    }

    @Test
    public void unpaidPalaceOfTheServersListLeadsToThePayDialog() throws Exception {
        Ziwei.saveContact();
        // Signing in happens before home is built, so the palace list is requested as a known
        // user.
        Ziwei.signInWithContact();
        SanHePanActivity activity = open(Ziwei.home(), 0);
        // The list returned is the server's, not the placeholder: its first row names 武曲, the
        // default contact's 命宫 star.
        MingPanListObject first = serversList(activity).get(0);
        assertEquals("命宫", first.getTitle());
        assertTrue(first.getSubTitle(), first.getSubTitle().contains("武曲"));

        Ziwei.tapRow(activity, R.id.rv_pan, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        // btn_need starts the single-palace purchase; payFor below uses btn_all_need instead.
        pay.findViewById(R.id.btn_need).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), next.getComponent().getClassName());
        assertEquals("SinglePurchase", next.getStringExtra("payType"));
        assertEquals("命宫", next.getStringExtra("gongweiName"));
        // the row showing 夫妻 is paid for as 夫妻 (the screen maps a row's position to its own palace order)
        assertEquals("夫妻", payFor(activity, "夫妻"));
    }

    @Test
    public void decadeYearAndMonthListsDescribeThePalacesOfTheirOwnChart() throws Exception {
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        MainActivity home = Ziwei.home();
        // Rows 1 to 3 are the decade, year and month charts, and each list is checked against its
        // own drawn chart.
        for (int row = 1; row <= 3; row++) {
            SanHePanActivity activity = open(home, row);
            MingPanData chart = ((SanHeMingPanView) activity.findViewById(R.id.san_pan_view)).mMingPanData;
            // Polls until the first description contains 坐, the form the server's rows use, so
            // placeholder rows are not checked.
            Ziwei.waitFor("the server's list of row " + row, () -> palaceList(activity).getItemCount() > 0
                    && palaceList(activity).getMingPanListObjects().get(0).getDescription().contains("坐"));
            // each row "命宫坐午，…" names the branch the drawn chart of its layer gives that palace
            for (MingPanListObject p : palaceList(activity).getMingPanListObjects()) {
                // The first two characters name the palace. Rows with an empty description, such
                // as report cards, give null and are skipped.
                String palace = p.getDescription().isEmpty() ? null : p.getDescription().substring(0, 2);
                for (GongWeiData drawn : chart.getGongWeiData().values()) {
                    if (palace != null && drawn.getGongWeiName().startsWith(palace)) {
                        // For example, if this layer draws 命宫 on 午, the row must begin with 命宫坐午:
                        // the two-character name, 坐, then the branch.
                        assertEquals("row " + row, palace + "坐" + drawn.diZhi, p.getDescription().substring(0, 4));
                    }
                }
            }
        }
    }

    @Test
    public void decadeAndYearReportsDescribeTheSoulPalaceOfTheirChart() throws Exception {
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        MainActivity home = Ziwei.home();
        for (int row = 1; row <= 2; row++) {
            SanHePanActivity activity = open(home, row);
            MingPanData chart = ((SanHeMingPanView) activity.findViewById(R.id.san_pan_view)).mMingPanData;
            // A card is found by its type field rather than its position, since it follows a list
            // of variable length.
            String type = row == 1 ? "12" : "5"; // the 大运运势 / 流年运势 card under the list
            Ziwei.waitFor("the report card", () -> palaceList(activity).getMingPanListObjects().stream().anyMatch(o -> type.equals(o.getType())));
            MingPanListObject card = palaceList(activity).getMingPanListObjects().stream().filter(o -> type.equals(o.getType())).findFirst().get();
            // what a tap on the card opens once its report is bought (ChartReportCardsTest buys one)
            HomeTools.toDiffActivityByViewed(activity, card.getModule(), true);
            // The helper only starts an activity, so the started Intent is taken from the chart
            // screen's shadow and built here.
            ReportContentActivity report = Robolectric.buildActivity(ReportContentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView list = report.findViewById(R.id.list);
            Ziwei.waitFor("the report", () -> list.getAdapter() != null);
            // its 命宫 row is the 命宫 the chart draws for that decade / year
            GongWeiData soul = chart.getGongWeiDataByDiZhi(Ziwei.soulBranch(chart));
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // Index 2 is the report row that must hold the 命宫 text, and exactly one view must
            // carry it.
            list.getAdapter().getView(2, null, list).findViewsWithText(found, soul.tianGan + soul.diZhi + "宫", View.FIND_VIEWS_WITH_TEXT);
            assertEquals("row " + row, 1, found.size());
        }
    }

    @Test
    public void yearReportCardShowsForAYearAfter2025() throws Exception {
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        SanHePanActivity activity = open(Ziwei.home(), 0);
        // Waiting for the server's list first means its reply has already landed and will not
        // overwrite the rows injected below.
        serversList(activity);
        // a year chart's list whose twelve palace rows name the year, then its 流年报告 card
        java.util.List<MingPanListObject> list = new java.util.ArrayList<>();
        // Builds twelve palace rows whose subtitles name 2026 and a thirteenth 流年报告 row, all of
        // type 5 like a year chart's list.
        for (int i = 0; i < 13; i++) {
            list.add(new MingPanListObject(new org.json.JSONObject().put("title", i < 12 ? "宫" + i : "流年报告")
                    .put("subTitle", i < 12 ? "2026年流年命盘12宫之宫" + i : "").put("description", "").put("type", "5")));
        }
        RecyclerView rows = activity.findViewById(R.id.rv_pan);
        palaceList(activity).setMingPanListObjects(list);
        palaceList(activity).notifyDataSetChanged();
        // Scrolling and an explicit 1080 by 4000 measure and layout make sure position 12 has a
        // bound view holder to inspect.
        rows.scrollToPosition(12);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Because the subtitles name 2026, a year after 2025, the report card's layout must be
        // visible.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.rl_report).getVisibility());
    }

    /** The palace list once the server's has replaced the screen's placeholder (whose rows have no stars) */
    private static java.util.List<MingPanListObject> serversList(SanHePanActivity activity) {
        // Placeholder rows carry no stars, so 武曲 in the first subtitle shows that the server's
        // list has arrived.
        Ziwei.waitFor("the server's palace list", () -> palaceList(activity).getItemCount() > 0
                && palaceList(activity).getMingPanListObjects().get(0).getSubTitle().contains("武曲"));
        return palaceList(activity).getMingPanListObjects();
    }

    /** Taps the palace row whose title starts with the name (not yet paid for) and returns the palace its pay dialog's
     *  all-purchase is for */
    private static String payFor(SanHePanActivity activity, String palace) {
        int row = 0;
        // Scans from the top for the first title with the palace's prefix. There is no bound, so a
        // name that is in no row ends in an index exception.
        while (!((MingPanListObject) palaceList(activity).getMingPanListObjects().get(row)).getTitle().startsWith(palace)) {
            row++;
        }
        Ziwei.tapRow(activity, R.id.rv_pan, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_all_need).performClick();
        // The all-purchase dialog starts DredgePay, and its gongweiName extra is the palace the
        // purchase is for.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("gongweiName");
    }

    @Test
    public void palaceListAsksToSignInFirst() throws Exception {
        // The server runs but no one signs in, so the list is what a signed-out user gets.
        StubServer.start();
        Ziwei.saveContact();
        SanHePanActivity activity = open(Ziwei.home(), 0);
        Ziwei.waitFor("the palace list", () -> palaceList(activity).getItemCount() > 0);
        // A signed-out tap on a palace row leads to LoginActivity rather than the pay dialog.
        assertEquals(LoginActivity.class.getName(), Ziwei.tapRow(activity, R.id.rv_pan, 0).getComponent().getClassName());
    }

    /** The subtitle of the palace list's row, "" before the list is there */
    private static String subTitle(SanHePanActivity activity, int row) {
        MingPanAdapter list = palaceList(activity);
        // Returns "" while the list is still short, so waitFor can poll before the rows arrive.
        return list.getItemCount() > row ? ((MingPanListObject) list.getMingPanListObjects().get(row)).getSubTitle() : "";
    }

    @Test
    public void signedOutPlaceholderListNamesTheDecadeAndTheMonthShown() throws Exception {
        StubServer.start();
        Ziwei.saveContact();
        MainActivity home = Ziwei.home();
        String[] nth = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        // the saved contact's decades run 5-14, 15-24, ... of the nominal age
        Lunar now = Ziwei.lunarNow();
        // Nominal age minus 5, divided by 10, gives the decade index, capped at 11. For example,
        // lunar 2025 gives age 36, and (36 - 5) / 10 = 3, which is 第四, covering 35-44.
        int decade = Math.min((now.getYear() - 1990 + 1 - 5) / 10, 11);
        SanHePanActivity daYun = open(home, 1);
        Ziwei.waitFor("第" + nth[decade] + "大运之命宫", () -> subTitle(daYun, 0).equals("第" + nth[decade] + "大运之命宫"));
        // Stepping back one decade must relabel the placeholder's first row with the previous
        // ordinal.
        daYun.toPre(MingPanData.MingPanType.MingPan_DaYun);
        Ziwei.waitFor("第" + nth[decade - 1] + "大运之命宫", () -> subTitle(daYun, 0).equals("第" + nth[decade - 1] + "大运之命宫"));

        SanHePanActivity liuYue = open(home, 3);
        // Math.abs is used because the lunar library reports a leap month as negative. Month 8 of
        // 2025 gives 2025八月之.
        String month = now.getYear() + nth[Math.abs(now.getMonth()) - 1] + "月之";
        Ziwei.waitFor(month + "命宫", () -> subTitle(liuYue, 0).equals(month + "命宫"));
        assertEquals(month + "事业宫", subTitle(liuYue, 1));
    }

    @Test
    public void dayHourAndMinuteChartsShowTheEnergyOfTheirTime() throws Exception {
        StubServer.start();
        Ziwei.saveContact();
        // signed out, the request names nobody the server knows: no energy is made up
        MingPanData unknown = ((SanHeMingPanView) open(Ziwei.home(), 4).findViewById(R.id.san_pan_view)).mMingPanData;
        // There is no event to wait on when nothing should arrive, so this waits two seconds of
        // wall time before checking that the energy is still unset.
        long until = System.currentTimeMillis() + 2000;
        Ziwei.waitFor("the energy reply", () -> System.currentTimeMillis() > until);
        assertNull(unknown.getEnergyStr());

        Ziwei.signInWithContact();
        MainActivity home = Ziwei.home();
        Lunar now = Ziwei.lunarNow();
        // Row 4 (day) must start with the day's 干支. Rows 5 and 6 (hour and minute) must both start
        // with the hour's 干支.
        String[] ganZhi = {now.getDayInGanZhi(), now.getTimeInGanZhi(), now.getTimeInGanZhi()};
        for (int row = 4; row <= 6; row++) {
            MingPanData data = ((SanHeMingPanView) open(home, row).findViewById(R.id.san_pan_view)).mMingPanData;
            Ziwei.waitFor("the energy of row " + row, () -> data.getEnergyStr() != null);
            assertTrue("row " + row + ": " + data.getGanzhi() + " expected " + ganZhi[row - 4], data.getGanzhi().startsWith(ganZhi[row - 4]));
            assertTrue(data.getEnergyStr(), data.getEnergyStr().startsWith("能量"));
        }
    }

    /** Buys the palace of a row (the test's store pays) and opens its analysis once the reloaded list shows it viewed */
    private static MingPanAnalyActivity buyAndOpen(SanHePanActivity activity, int row) {
        Ziwei.tapRow(activity, R.id.rv_pan, row);
        // Each purchase step runs in order: pay dialog, DredgePay, pay button, then the wait until
        // DredgePay finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_need).performClick();
        DredgePay pay = Robolectric.buildActivity(DredgePay.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        Ziwei.waitFor("the purchase", pay::isFinishing);
        // the chart reloads its list on the purchase: the bought palace is viewed and opens its analysis
        Ziwei.waitFor("the bought palace", () -> palaceList(activity).getMingPanListObjects().get(row).isViewd());
        Intent next = Ziwei.tapRow(activity, R.id.rv_pan, row);
        assertEquals(MingPanAnalyActivity.class.getName(), next.getComponent().getClassName());
        MingPanAnalyActivity analysis = Robolectric.buildActivity(MingPanAnalyActivity.class, next).setup().get();
        TextView mainStar = analysis.findViewById(R.id.tv_main_star);
        // The analysis text arrives after setup, so the helper returns only once the main star is
        // filled.
        Ziwei.waitFor("the analysis", () -> mainStar.getText().length() > 0);
        return analysis;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PaidIabHelperShadow.class)
    public void aBoughtYearPalaceIsAnalysedAsThePalaceOfTheYearsChart() throws Exception {
        // Orders found in PaidIabHelperShadow.PAID_ORDERS count as paid.
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        SanHePanActivity activity = open(Ziwei.home(), 2);
        MingPanData chart = ((SanHeMingPanView) activity.findViewById(R.id.san_pan_view)).mMingPanData;
        // Row 8 must be the server's year row for 子女 before it is bought, so the purchase targets
        // that palace.
        Ziwei.waitFor("the year's list", () -> palaceList(activity).getItemCount() > 8
                && palaceList(activity).getMingPanListObjects().get(8).getDescription().startsWith("子女坐"));
        MingPanAnalyActivity analysis = buyAndOpen(activity, 8);
        // the year's 子女 as the chart draws it: its 干支 and main stars, not the natal palace's
        GongWeiData drawn = null;
        for (GongWeiData p : chart.getGongWeiData().values()) {
            // Keeps the last palace named 子女. If there is none, drawn stays null.
            drawn = p.getGongWeiName().startsWith("子女") ? p : drawn;
        }
        // For example, 子女宫（甲子宫）2025流年: the year chart's stem and branch for 子女, then the chart's
        // year.
        assertEquals("子女宫（" + drawn.tianGan + drawn.diZhi + "宫）" + chart.getYear() + "流年",
                ((TextView) analysis.findViewById(R.id.tv_gong_introduce)).getText().toString());
        String mainStar = ((TextView) analysis.findViewById(R.id.tv_main_star)).getText().toString();
        String stars = Ziwei.mainStars(drawn); // at most two, in either order; none: the opposite palace's are borrowed
        // With no stars, the text must begin 空宫借. Otherwise it must have the same length as the
        // star names and begin and end with one of them. For example, 天府紫微 passes for the stars
        // 紫微天府.
        assertTrue(mainStar, stars.isEmpty() ? mainStar.startsWith("空宫借") : mainStar.length() == stars.length()
                && stars.contains(mainStar.substring(0, 2)) && stars.contains(mainStar.substring(mainStar.length() - 2)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PaidIabHelperShadow.class)
    public void aBoughtPalaceOpensItsAnalysisWithThePalacePictureAndTheServersText() throws Exception {
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        SanHePanActivity activity = open(Ziwei.home(), 0);
        serversList(activity);
        MingPanAnalyActivity analysis = buyAndOpen(activity, 0);
        // Buying 命宫 must not mark the next palace as viewed.
        assertFalse(serversList(activity).get(1).isViewd());
        assertTrue(((ImageView) analysis.findViewById(R.id.iv_gong)).getDrawable() instanceof BitmapDrawable);
        TextView mainStar = analysis.findViewById(R.id.tv_main_star);
        assertEquals("武曲", mainStar.getText().toString());
        // 丙戌 is the default contact's natal 命宫, so the analysis names the natal palace and the 先天
        // layer.
        assertEquals("命宫（丙戌宫）先天", ((TextView) analysis.findViewById(R.id.tv_gong_introduce)).getText().toString());
        assertEquals("命宫解析", ((TextView) analysis.findViewById(R.id.tv_toolbar)).getText().toString());
    }
}
