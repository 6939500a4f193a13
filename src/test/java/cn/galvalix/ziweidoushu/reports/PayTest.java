/*
 * Drives the app's pay screens from the intents they are sent, checking that each path lands on
 * DredgePay with the right charge type. A subscriber on the default EventBus records any
 * EventbusSuecss in `posted`; tests then check whether a purchase was confirmed. With no store
 * set, DredgePay shows a failure status and stays open. One test installs PaidIabHelperShadow and
 * sets StubServer's store to its PAID_ORDERS, then clears it so later tests are unaffected.
 */
package cn.galvalix.ziweidoushu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.MustKnowActivity;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ReportIntroduceActivity;
import cn.galvalix.ziweidoushu.report.dayun.ChargeActivity;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;

/** Paying: every pay path ends in DredgePay; with no store nothing is unlocked, with a store that pays
 *  (a test-only billing shadow) the server confirms the order and the bought content opens. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Last success event seen on the bus; JUnit makes a new instance per test, so it starts null,
     * and the unpaid tests assert it stays null.
     */
    EventbusSuecss posted;

    @Subscribe
    public void onPaid(EventbusSuecss event) {
        posted = event;
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * The default bus is a process-wide singleton, so without this it would keep delivering events
     * to this finished test instance.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Throws ClassCastException if `id` is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the must-know list (as the chart's BZBD card opens it) with its questions loaded */
    static ActivityController<MustKnowActivity> mustKnow() {
        // setup() runs create, start and resume; the wait for more than one row means the
        // questions have loaded, not just a placeholder.
        ActivityController<MustKnowActivity> c = Robolectric.buildActivity(MustKnowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MustKnowActivity.class)).setup();
        ListView list = c.get().findViewById(R.id.jiehuo_must_know_list);
        Reports.waitFor(() -> list.getAdapter().getCount() > 1);
        // Returns the controller rather than the activity so callers can pause and resume it to
        // make the list reload.
        return c;
    }

    /** taps the first question; an unbought one shows the pay dialog, whose single-purchase button opens DredgePay */
    static DredgePay payForFirstQuestion(MustKnowActivity mustKnow) {
        ((ListView) mustKnow.findViewById(R.id.jiehuo_must_know_list)).performItemClick(null, 0, 0);
        // The dialog the row click opened; the assert below fails if the first question was
        // already bought and opened directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_need).performClick();
        // Consumes the started intent, so a later call sees only newer starts.
        Intent pay = shadowOf(mustKnow).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), pay.getComponent().getClassName());
        assertEquals(ChargeActivity.Charge_Type_BiZhiBiDong_Question, pay.getIntExtra(ChargeActivity.CHARGE_TYPE, 0));
        // The first row carries question id "1"; the paid test expects the same id on the answer
        // screen.
        assertEquals("1", pay.getStringExtra(ChargeActivity.BiZhiBiDongQuestionID));
        DredgePay dredgePay = Robolectric.buildActivity(DredgePay.class, pay).setup().get();
        // Runs queued main-thread work so the price is on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥10", text(dredgePay, R.id.tv_pay_money));
        // Returns right after the tap without idling; each caller idles or waits for the outcome
        // itself.
        dredgePay.findViewById(R.id.btn_pay).performClick();
        return dredgePay;
    }

    @Test
    public void unpaidUserMeetsThePayPathAndTheQuestionStaysLocked() throws Exception {
        Reports.signedInWithContact();
        ActivityController<MustKnowActivity> mustKnow = mustKnow();
        // a question row shows only its picture, which carries the question
        ListView questions = mustKnow.get().findViewById(R.id.jiehuo_must_know_list);
        Reports.showsPicture(questions.getAdapter().getView(0, null, questions).findViewById(R.id.image));
        DredgePay pay = payForFirstQuestion(mustKnow.get());
        // Lets the pay attempt finish and post its status text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付服务不可用，未购买任何内容", text(pay, R.id.tv_pay_status));
        // A failed payment leaves DredgePay open instead of finishing.
        assertFalse(pay.isFinishing());
        assertNull(posted);
        // back on the list (it reloads): the question still offers the pay dialog and opens no answer
        mustKnow.pause().resume();
        // Kept so the assert below can tell a newly shown dialog from the old one.
        Dialog first = ShadowDialog.getLatestDialog();
        ListView list = mustKnow.get().findViewById(R.id.jiehuo_must_know_list);
        Reports.waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // Null means the tap started no answer screen.
        assertNull(shadowOf(mustKnow.get()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void paidStoreUnlocksTheQuestionAndItsAnswerOpens() throws Exception {
        // the test's store pays, and the backend replacement asks it to confirm the order
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains);
        // The finally clears the store even when an assertion fails, so a paying store never
        // reaches the next test.
        try {
            paidStoreUnlocks();
        } finally {
            StubServer.setStore(null);
        }
    }

    private void paidStoreUnlocks() throws Exception {
        Reports.signedInWithContact();
        ActivityController<MustKnowActivity> mustKnow = mustKnow();
        DredgePay pay = payForFirstQuestion(mustKnow.get());
        // DredgePay finishes itself only after the order is confirmed, so this waits out the
        // purchase and server round trip.
        Reports.waitFor(pay::isFinishing);
        // Set by the shadow's launchPurchaseFlow from the SKU DredgePay asked for.
        assertEquals("BiZhiBiDongSinglePurchase", PaidIabHelperShadow.lastSku);
        assertEquals("success", posted.getIsSuecss());
        // A single question purchase, not a membership.
        assertFalse(posted.getBuyVip());

        mustKnow.pause().resume();
        ListView list = mustKnow.get().findViewById(R.id.jiehuo_must_know_list);
        // The unlock may land after the reload, so the row is tapped repeatedly until a start is
        // recorded; peek leaves that intent in place for the getNext call below.
        Reports.waitFor(() -> {
            list.performItemClick(null, 0, 0);
            return shadowOf(mustKnow.get()).peekNextStartedActivity() != null;
        });
        Intent answer = shadowOf(mustKnow.get()).getNextStartedActivity();
        assertEquals(ReportContentActivity.class.getName(), answer.getComponent().getClassName());
        // Report type 16 is what the answer screen is started with for a must-know question.
        assertEquals(16, answer.getIntExtra(ReportContentActivity.ReportType, 0));
        assertEquals("1", answer.getStringExtra(ReportContentActivity.ReportQuestionId));
    }

    @Test
    public void salesPageBuyButtonOpensPayForItsReportType() throws Exception {
        Reports.signedInWithContact();
        // Report type 14 is the one the chart's 财富报告 card opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportIntroduceActivity.class).putExtra("ReportType", 14);
        ReportIntroduceActivity sales = Robolectric.buildActivity(ReportIntroduceActivity.class, intent).setup().get();
        android.view.ViewGroup buttons = sales.findViewById(R.id.flowlayout_imagebuttons);
        // Three buttons appear once the page loads; the first one is hidden.
        Reports.waitFor(() -> buttons.getChildCount() == 3);
        assertEquals(android.view.View.GONE, buttons.getChildAt(0).getVisibility());
        // the buttons and the cover flow are pictures with their words on them
        Reports.showsPicture(buttons.getChildAt(1).findViewById(R.id.image));
        cn.galvalix.ziweidoushu.paipan.GongWei.CoverFlowView<?> covers = sales.findViewById(R.id.coverflow);
        Reports.waitFor(() -> covers.getItemCount() == 3);
        // The second button is the first visible one, and it buys the single report.
        buttons.getChildAt(1).performClick();
        Intent pay = shadowOf(sales).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), pay.getComponent().getClassName());
        assertEquals(14, pay.getIntExtra(ChargeActivity.CHARGE_TYPE, 0));
        assertEquals("ReportSinglePurchase", pay.getStringExtra("payType"));
        // The sales page closes itself once it has started DredgePay.
        assertTrue(sales.isFinishing());
    }

    /**
     * Not signed in: ChargeActivity only forwards to DredgePay, so no contact is needed.
     */
    @Test
    public void chargeScreenOpensTheTianBiPayPageAndNothingIsBought() {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();
        // ChargeActivity starts DredgePay during setup and finishes at once, without showing
        // anything of its own.
        Intent next = shadowOf(charge).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), next.getComponent().getClassName());
        assertEquals(ChargeActivity.Charge_Type_TianBi, next.getIntExtra(ChargeActivity.CHARGE_TYPE, 0));
        assertTrue(charge.isFinishing());

        DredgePay pay = Robolectric.buildActivity(DredgePay.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天币充值", text(pay, R.id.tv_toolbar));
        pay.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Top-ups fail the same way as purchases when no store is set.
        assertEquals("支付服务不可用，未购买任何内容", text(pay, R.id.tv_pay_status));
        assertFalse(pay.isFinishing());
        assertNull(posted);
    }
}
