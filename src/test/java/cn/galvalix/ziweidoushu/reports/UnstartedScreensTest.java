/*
 * Runs screens straight from intents built with the extras each reads, through
 * ReportScreensTest.start, after a new account with one contact is signed in before every test.
 * Tests wait with Reports.waitFor for loaded content and then check titles, list counts, pay
 * dialogs, alerts, toasts and the next started intent. One test posts a reply message into the
 * catalogue's handler to give it an empty report list. Another has nothing to wait for and lets a
 * fixed two seconds pass before checking that no person's report shows.
 */
package cn.galvalix.ziweidoushu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.HomeMainActivity;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.PaipanActivity;
import cn.galvalix.ziweidoushu.pay.TestPayActivity;
import cn.galvalix.ziweidoushu.report.MainReportActivity;
import cn.galvalix.ziweidoushu.report.MineReportActivity;
import cn.galvalix.ziweidoushu.report.ReportActivity;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ReportListFragment;
import cn.galvalix.ziweidoushu.report.YunShiLiuNianActivity;
import cn.galvalix.ziweidoushu.report.YunShiLiuNianFragment;
import cn.galvalix.ziweidoushu.report.dayun.DaYunDetailActivity;
import cn.galvalix.ziweidoushu.report.dayun.DayLoginActivity;

/** Screens nothing in the code starts (declared in the manifest): each runs from an intent with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Before
    public void signIn() throws Exception {
        Reports.signedInWithContact();
    }

    /**
     * Reads a TextView's text by id; a view of another type fails with ClassCastException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reportCatalogueListsTheReportsAndOpensOne() {
        // start only accepts Activity subclasses, so ReportListFragment runs here as an activity.
        ReportListFragment catalogue = ReportScreensTest.start(ReportListFragment.class, new Intent());
        ListView list = catalogue.findViewById(R.id.listview_report);
        // one row per report, plus the VIP banner for a user who is not a diamond VIP
        Reports.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        // Row 7 is the wealth report; getView builds it with no recycled view.
        View wealth = list.getAdapter().getView(7, null, list);
        assertEquals("财富报告", ((TextView) wealth.findViewById(R.id.rp_name)).getText().toString());
        // Clicks at position 7 with the built row; the catalogue must start ReportContentActivity
        // with type 14.
        list.performItemClick(wealth, 7, 0);
        Intent report = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(ReportContentActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(14, report.getIntExtra("ReportType", 0));
    }

    @Test
    public void reportCatalogueOfAnAccountWithoutReportsShowsOnlyTheBanner() {
        ReportListFragment catalogue = ReportScreensTest.start(ReportListFragment.class, new Intent());
        ListView list = catalogue.findViewById(R.id.listview_report);
        Reports.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        // the list request's reply (code 1) for an account with no reports: a body without baoGaoList
        catalogue.handler.obtainMessage(1, "{\"head\":{\"resultCode\":0,\"message\":\"ok\"},\"body\":{}}").sendToTarget();
        // Idling the main looper delivers the posted message before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After the empty reply, the banner is the only row left.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void yearFortuneScreenOpensTheYearReportForItsYear() {
        // YunShiLiuNianActivity only forwards: on start it launches YunShiLiuNianFragment and
        // finishes itself.
        YunShiLiuNianActivity start = ReportScreensTest.start(YunShiLiuNianActivity.class,
                new Intent().putExtra(YunShiLiuNianActivity.YunShiIsMine, true).putExtra(YunShiLiuNianActivity.YunShiYear, 2026));
        Intent year = shadowOf(start).getNextStartedActivity();
        assertEquals(YunShiLiuNianFragment.class.getName(), year.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Replays the forwarded intent, so the year report gets the extras the forwarder put in
        // it.
        YunShiLiuNianFragment report = Robolectric.buildActivity(YunShiLiuNianFragment.class, year).setup().get();
        Reports.waitFor(() -> text(report, R.id.title).equals("流年运势"));
        // the year's reading banner and a grid button per item of the year, each only its picture
        android.widget.GridView items = report.findViewById(R.id.grid_2017);
        // Ten grid items.
        Reports.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 10);
        // showsPicture waits until the image view holds a drawable.
        Reports.showsPicture(report.findViewById(R.id.banner_1));
        Reports.showsPicture(items.getAdapter().getView(0, null, items).findViewById(R.id.image));
        // the reading banner opens the pay dialog with the reading and its cost; with no 天币 its button asks to buy some
        report.findViewById(R.id.banner_1).performClick();
        // getLatestDialog returns the dialog shown last, here the one the banner click opened.
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("2026年流年解析", ((TextView) pay.findViewById(R.id.tv_pay_question_title)).getText().toString());
        TextView cost = pay.findViewById(R.id.btn_pay_question_tianbi);
        assertEquals("30天币", cost.getText().toString());
        // With no balance, clicking the cost closes the pay dialog and raises an alert asking to
        // buy 天币 or diamonds.
        cost.performClick();
        assertFalse(pay.isShowing());
        assertEquals("余额不足，购买天币或钻石", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void yearReadingPayDialogNamesTheReading() {
        // the reading banner's pay dialog, as the year report opened from the year fortune screen shows it
        YunShiLiuNianFragment report = ReportScreensTest.start(YunShiLiuNianFragment.class, new Intent()
                .putExtra(YunShiLiuNianActivity.YunShiIsMine, true).putExtra(YunShiLiuNianActivity.YunShiYear, 2026));
        android.widget.GridView items = report.findViewById(R.id.grid_2017);
        Reports.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 10);
        report.findViewById(R.id.banner_1).performClick();
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("天币支付开启运势解析", ((TextView) pay.findViewById(R.id.tv_pay_title)).getText().toString());
        assertEquals("看以上运势解析可选择更超值套餐", ((TextView) pay.findViewById(R.id.tv_pay_taocan_title)).getText().toString());
    }

    @Test
    public void dailySignInShowsThisMonth() {
        DayLoginActivity sign = ReportScreensTest.start(DayLoginActivity.class,
                new Intent().putExtra(DayLoginActivity.DayLogin_Is_Sign, false).putExtra(DayLoginActivity.DayLogin_Sign_Days, 2));
        java.util.Calendar now = java.util.Calendar.getInstance();
        Reports.waitFor(() -> sign.findViewById(R.id.allview).getVisibility() == View.VISIBLE);
        // Calendar months count from zero, hence the + 1; MONTH 0 shows as 1月.
        assertEquals(now.get(java.util.Calendar.YEAR) + "年" + (now.get(java.util.Calendar.MONTH) + 1) + "月", text(sign, R.id.month));
        // While not signed in, the days field shows the prompt 点击加持 and not a count.
        assertEquals("点击加持", text(sign, R.id.sign_days));
    }

    @Test
    public void reportsWhoseRequestNamesNobodyShowNoSamplePerson() {
        // the marriage report and the decade page post no contact and no user:
        // the replacement answers "没有出生资料", and no screen shows anybody's report or fails
        MainReportActivity marriage = ReportScreensTest.start(MainReportActivity.class, new Intent().putExtra("ReportType", 101));
        DaYunDetailActivity decade = ReportScreensTest.start(DaYunDetailActivity.class,
                new Intent().putExtra(DaYunDetailActivity.DaYunIndex, 3).putExtra(DaYunDetailActivity.DaYun_Of_Mine, true));
        // Nothing here marks that the replies have arrived, so the test lets two seconds pass on
        // the clock while the looper idles.
        long until = System.currentTimeMillis() + 2000;
        Reports.waitFor(() -> System.currentTimeMillis() > until);
        // The marriage screen must show no 夫妻宫 text, and the decade page's scroll view must stay
        // hidden.
        assertFalse(Reports.shows(marriage, "夫妻宫"));
        assertTrue(decade.findViewById(R.id.scrollview).getVisibility() != View.VISIBLE);
    }

    @Test
    public void oldReportPageShowsTheSignedInUsersOwnReport() {
        // one's own report is asked for under the user, whose first profile the replacement reads
        ReportActivity old = ReportScreensTest.start(ReportActivity.class, new Intent().putExtra(ReportActivity.ReportType, 12)
                .putExtra(ReportActivity.ReportOfMine, true));
        // Type 12 with ReportOfMine true; the scroll view turning visible marks the loaded report.
        Reports.waitFor(() -> old.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("大运运势", ((android.widget.TextView) old.findViewById(R.id.title)).getText().toString());
        // For one's own report, the sample view must stay hidden.
        assertTrue(old.findViewById(R.id.report_exmple).getVisibility() != View.VISIBLE);
    }

    @Test
    public void myReportsAndOldHomeAndChartHostOpen() {
        MineReportActivity mine = ReportScreensTest.start(MineReportActivity.class, new Intent());
        // My reports only has to open with a ListView under the list id.
        assertTrue(mine.findViewById(R.id.list) instanceof ListView);

        PaipanActivity host = ReportScreensTest.start(PaipanActivity.class, new Intent()
                .putExtra(PaipanActivity.PaiPanType, 1).putExtra(PaipanActivity.PaiPanTitle, "测试").putExtra(PaipanActivity.PaiPanIsMine, true));
        // The title extra shows in the chart host's title bar.
        assertEquals("测试", text(host, R.id.paipan_title_text));
        host.findViewById(R.id.paipan_to_setting).performClick();
        // The settings button starts PaiPanSettingActivity.
        assertEquals(PaiPanSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        HomeMainActivity home = ReportScreensTest.start(HomeMainActivity.class, new Intent());
        // The old home counts as loaded once 示例人物 shows anywhere in its window.
        Reports.waitFor(() -> Reports.shows(home, "示例人物"));
    }

    @Test
    public void billingTestScreenBuysNothingWithoutAStore() {
        TestPayActivity pay = ReportScreensTest.start(TestPayActivity.class, new Intent());
        // Idling before and after the click lets posted work run; the result is read from the
        // latest toast, 支付失败.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_google).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
