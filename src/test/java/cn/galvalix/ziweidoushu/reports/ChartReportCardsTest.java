package cn.galvalix.ziweidoushu.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.BatchYearActivity;
import cn.galvalix.ziweidoushu.activity.MustKnowActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.DaYunListActivity;
import cn.galvalix.ziweidoushu.paipan.GongWei.LiuYueYunShiReportListActivity;
import cn.galvalix.ziweidoushu.paipan.GongWei.YunShiActivity;
import cn.galvalix.ziweidoushu.paipan.MingPanAdapter;
import cn.galvalix.ziweidoushu.paipan.MingPanListObject;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.MineReportActivity;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ReportIntroduceActivity;
import cn.galvalix.ziweidoushu.report.ReportListFragment;
import cn.galvalix.ziweidoushu.report.kingreport.KingReportActivity;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;

/** The report cards under a chart's palace list open, by the card's type, the King report, the batch-year page,
 *  the must-know list, or the sales page of a report not bought yet. */
@RunWith(RobolectricTestRunner.class)
public class ChartReportCardsTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Before
    public void signIn() throws Exception {
        Reports.signedInWithContact();
    }

    @After
    public void noStore() {
        StubServer.setStore(null); // a test's paying store ends with it
    }

    /** Home list row `position` → the chart, as HomeFragment starts it; waits for the report cards */
    static SanHePanActivity chart(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SanHePanActivity.class)
                .putExtra("PaiPanContactID", SPUtils.getString("contactIds")).putExtra("paiPanType", position)
                .putExtra("oldPeople", false).putExtra("PaiPanIsMine", true)
                .putExtra("PaiPanJSJianBirthday", "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,男,1990,三月,初五,午时,true\")")
                .putExtra("PaiPanJSBirthday", "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,男,1990,三月,初五,午时,true\")");
        return open(intent);
    }

    /** MainActivity's chart list row `row` → the chart it opens; waits for the report cards */
    static SanHePanActivity chartFromHome(int row) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.rv_san_he);
        Reports.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 12);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 30000);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_item).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    static SanHePanActivity open(Intent intent) {
        SanHePanActivity chart = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().visible().get();
        RecyclerView list = chart.findViewById(R.id.rv_pan);
        Reports.waitFor(() -> card(list, "") != null);
        return chart;
    }

    /** the report card whose text starts with `title` ("" = any card) */
    static View card(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View report = list.getChildAt(i).findViewById(R.id.rl_report);
            TextView text = list.getChildAt(i).findViewById(R.id.tv_text);
            if (report != null && text.getText().toString().startsWith(title)) {
                return report;
            }
        }
        return null;
    }

    static Intent tap(SanHePanActivity chart, String title) {
        card((RecyclerView) chart.findViewById(R.id.rv_pan), title).performClick();
        return shadowOf(chart).getNextStartedActivity();
    }

    @Test
    public void natalChartCardsOpenKingReportMustKnowAndSalesPage() {
        SanHePanActivity chart = chart(0);
        assertEquals(KingReportActivity.class.getName(), tap(chart, "王者报告").getComponent().getClassName());
        assertEquals(MustKnowActivity.class.getName(), tap(chart, "必知必懂").getComponent().getClassName());
        Intent sales = tap(chart, "财富报告");
        assertEquals(ReportIntroduceActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals(14, sales.getIntExtra("ReportType", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mustKnowRowsShowTheirPicturesAgainOnTheSecondOpening() {
        SanHePanActivity chart = chart(0);
        for (int opening = 1; opening <= 2; opening++) {
            MustKnowActivity mustKnow = Robolectric.buildActivity(MustKnowActivity.class, tap(chart, "必知必懂")).setup().get();
            ListView questions = mustKnow.findViewById(R.id.jiehuo_must_know_list);
            Reports.waitFor(() -> questions.getAdapter().getCount() > 1);
            ImageView image = questions.getAdapter().getView(0, null, questions).findViewById(R.id.image);
            // the replacement's picture: one opaque solid shape (the second opening reads the copy the first one saved)
            Reports.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                    && Color.alpha(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0)) == 255);
        }
    }

    @Test
    public void yearChartCardOpensBatchYearForTheChartsYear() {
        SanHePanActivity chart = chart(2);
        Intent batch = tap(chart, "流年批量");
        assertEquals(BatchYearActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), batch.getStringExtra("year"));
        assertEquals(false, batch.getBooleanExtra("isViewed", true));
    }

    @Test
    public void decadeChartCardShowsAndSellsTheDecadeTheChartShows() {
        View card = card((RecyclerView) chartFromHome(1).findViewById(R.id.rv_pan), "大运运势");
        // "大运运势 · 第N大运"
        String decade = ((TextView) card.findViewById(R.id.tv_text)).getText().toString().replaceAll("\\D", "");
        card.performClick();
        Intent sales = shadowOf((android.app.Activity) card.getContext()).getNextStartedActivity();
        assertEquals(Integer.parseInt(decade), Reports.buy(sales, "大运运势（" + decade + "）").getIntExtra("DaYun", 0));
    }

    /** Buys the report of the chart's card `title` on its sales page showing `shown` (the test's store pays) and waits
     *  for the chart to reload its list with the card bought */
    private static void buy(SanHePanActivity chart, String title, String shown) {
        pay(Reports.buy(tap(chart, title), shown));
        MingPanAdapter list = (MingPanAdapter) ((RecyclerView) chart.findViewById(R.id.rv_pan)).getAdapter();
        Reports.waitFor(() -> list.getMingPanListObjects().stream()
                .anyMatch(o -> ((MingPanListObject) o).getTitle().equals(title) && ((MingPanListObject) o).isViewd()));
    }

    /** Pays on the pay screen the intent opens (the test's store pays) */
    private static void pay(Intent toPay) {
        DredgePay pay = Robolectric.buildActivity(DredgePay.class, toPay).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        Reports.waitFor(pay::isFinishing);
    }

    /** the screen a tap on the decade list's row of decade n opens */
    private static Intent decadeRow(int n) {
        DaYunListActivity decades = ReportScreensTest.start(DaYunListActivity.class, new Intent());
        ListView rows = decades.findViewById(R.id.list);
        Reports.waitFor(() -> rows.getAdapter().getCount() == 12);
        rows.performItemClick(null, n - 1, 0);
        return shadowOf(decades).getNextStartedActivity();
    }

    /** the screen a tap on the first month (正月) of the year's month list opens */
    private static Intent monthRow(int year) {
        LiuYueYunShiReportListActivity months = ReportScreensTest.start(LiuYueYunShiReportListActivity.class,
                new Intent().putExtra(LiuYueYunShiReportListActivity.LiuNianLiuYueBaoGao, year));
        ListView rows = months.findViewById(R.id.list);
        Reports.waitFor(() -> rows.getAdapter().getCount() == 14); // header + twelve months + footer
        rows.performItemClick(null, 1, 0);
        return shadowOf(months).getNextStartedActivity();
    }

    /** My reports, once it lists `count` bought reports: the screen a tap on its first row opens */
    private static Intent myFirstReport(int count) {
        MineReportActivity mine = ReportScreensTest.start(MineReportActivity.class, new Intent());
        ListView rows = mine.findViewById(R.id.list);
        Reports.waitFor(() -> rows.getAdapter().getCount() == count);
        rows.performItemClick(null, 0, 0);
        return shadowOf(mine).getNextStartedActivity();
    }

    /** Opens the report page the intent names and waits for it to show `heading` */
    private static void showsReport(Intent report, String heading) {
        assertEquals(ReportContentActivity.class.getName(), report.getComponent().getClassName());
        ReportContentActivity page = Robolectric.buildActivity(ReportContentActivity.class, report).setup().get();
        Reports.waitFor(() -> Reports.shows(page, heading));
    }

    /** the text of the chart's card `title`, once the chart is drawn */
    private static String cardText(SanHePanActivity chart, String title) {
        Reports.waitFor(() -> ((SanHeMingPanView) chart.findViewById(R.id.san_pan_view)).mMingPanData != null);
        return ((TextView) card((RecyclerView) chart.findViewById(R.id.rv_pan), title).findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void aPaidDecadeReportOpensForThatDecadeAndPersonOnly() throws Exception {
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        SanHePanActivity chart = chartFromHome(1);
        int decade = Integer.parseInt(cardText(chart, "大运运势").replaceAll("\\D", ""));
        buy(chart, "大运运势", "大运运势（" + decade + "）");
        // the card now opens the decade's report instead of its sales page
        Intent report = tap(chart, "大运运势");
        assertEquals(ReportContentActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(decade, report.getIntExtra("ReportDaYun", 0));
        // on the decade list that decade opens its report, the one before it is still for sale
        assertEquals(ReportContentActivity.class.getName(), decadeRow(decade).getComponent().getClassName());
        assertEquals(ReportIntroduceActivity.class.getName(), decadeRow(decade - 1).getComponent().getClassName());
        // my reports lists it and opens it for that decade
        MineReportActivity mine = ReportScreensTest.start(MineReportActivity.class, new Intent());
        ListView rows = mine.findViewById(R.id.list);
        Reports.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("大运运势（" + decade + "）", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_title)).getText().toString());
        rows.performItemClick(null, 0, 0);
        assertEquals(decade, shadowOf(mine).getNextStartedActivity().getIntExtra("ReportDaYun", 0));
        // another person of the account has not bought it
        SPUtils.putString("contactIds", Reports.addContact("他人", "1985-八月-十二-子"));
        assertEquals(ReportIntroduceActivity.class.getName(), decadeRow(decade).getComponent().getClassName());
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void myReportsOpensABoughtSixthDecadeAtThatDecade() throws Exception {
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        pay(Reports.buy(decadeRow(6), "大运运势（6）"));
        // decades other than 3 to 5 go through YunShiActivity
        Intent viaYunShi = myFirstReport(1);
        assertEquals(YunShiActivity.class.getName(), viaYunShi.getComponent().getClassName());
        YunShiActivity yunShi = Robolectric.buildActivity(YunShiActivity.class, viaYunShi).setup().get();
        showsReport(shadowOf(yunShi).getNextStartedActivity(), "大运运势 · 第6大运");
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void aPaidYearReportOpensForItsYearAndIsTheOnlyOneOrdered() throws Exception {
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        SanHePanActivity chart = chartFromHome(2);
        int year = Integer.parseInt(cardText(chart, "流年运势").replaceAll("\\D", ""));
        chart.toNext(MingPanData.MingPanType.MingPan_LiuNian);
        Reports.waitFor(() -> card((RecyclerView) chart.findViewById(R.id.rv_pan), "流年运势 · " + (year + 1)) != null);
        buy(chart, "流年运势", "流年运势（" + (year + 1) + "）");
        showsReport(tap(chart, "流年运势"), "流年运势 · " + (year + 1) + "年");
        // the year before is still for sale; my reports opens the bought year, not the chart's
        chart.toPre(MingPanData.MingPanType.MingPan_LiuNian);
        Reports.waitFor(() -> card((RecyclerView) chart.findViewById(R.id.rv_pan), "流年运势 · " + year) != null);
        assertEquals(ReportIntroduceActivity.class.getName(), tap(chart, "流年运势").getComponent().getClassName());
        showsReport(myFirstReport(1), "流年运势 · " + (year + 1) + "年");
        // the report list marks the year's report ordered and not the decade's
        ReportListFragment catalogue = ReportScreensTest.start(ReportListFragment.class, new Intent());
        ListView list = catalogue.findViewById(R.id.listview_report);
        Reports.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        for (int i = 0; i < 12; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.rp_name)).getText().toString();
            assertEquals(name, name.equals("流年运势") ? View.VISIBLE : View.GONE, row.findViewById(R.id.rp_tip).getVisibility());
        }
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void aMonthBoughtOnTheYearsMonthListOpensItsReportThere() throws Exception {
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        pay(Reports.buy(monthRow(year), "流月运势（" + year + "正月）"));
        // opened again, the list marks that month bought: its banner opens the month's report
        Intent report = monthRow(year);
        assertEquals(ReportContentActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(year, report.getIntExtra("ReportOfYear", 0));
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void aPaidMonthReportOpensFromItsCardForItsMonth() throws Exception {
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains); // the test's store pays
        SanHePanActivity chart = chartFromHome(3);
        // "流月运势 · 2026年冬月流月"
        String month = cardText(chart, "流月运势").replaceAll(".* · |流月$", "");
        buy(chart, "流月运势", "流月运势（" + month.replace("年", "") + "）");
        showsReport(tap(chart, "流月运势"), "流月运势 · " + month);
    }
}
