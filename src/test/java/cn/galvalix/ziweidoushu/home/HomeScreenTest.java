/*
 * Drives MainActivity under Robolectric to check what the home tab does at start and on taps: the
 * privacy consent dialog and what declining or agreeing leaves behind, the two values the start
 * requests store in shared preferences, the chart list's rows and buttons with the extras they
 * pass, the drawer menu's targets, and the companion-app row. Each test starts home through
 * Home.startHome, taps views, and reads the intent that was launched through nextStarted. isolate
 * gets a fresh event bus from Home before every test, and close tears down the controller and
 * stops StubServer after it.
 */
package cn.galvalix.ziweidoushu.home;

import static cn.galvalix.ziweidoushu.home.Home.charts;
import static cn.galvalix.ziweidoushu.home.Home.contacts;
import static cn.galvalix.ziweidoushu.home.Home.menu;
import static cn.galvalix.ziweidoushu.home.Home.nextStarted;
import static cn.galvalix.ziweidoushu.home.Home.row;
import static cn.galvalix.ziweidoushu.home.Home.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.umeng.commonsdk.UMConfigure;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.FeiXingPanActivity;
import cn.galvalix.ziweidoushu.activity.MyCisActivity;
import cn.galvalix.ziweidoushu.activity.SingleWebViewActivity;
import cn.galvalix.ziweidoushu.activity.SiHuaPanActivity;
import cn.galvalix.ziweidoushu.activity.dipan.DiPanActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.SearchActivity;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.utils.DialogPrivacyView;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

/**
 * The launcher's home tab: the privacy consent, the start calls, the chart list the page computes for the current contact (with no
 * contact yet, the sample person), the rows and buttons that open the charts, the drawer's menu and the companion
 * app link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Applied around every test method as a JUnit rule, so each test runs inside the setup and
     * teardown that Waits defines.
     */
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Kept in a field rather than a local so close can pause, stop and destroy the activity even
     * after an assertion fails mid-test.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void isolate() throws Exception {
        Home.freshEventBus();
    }

    @After
    public void close() {
        // Walks the activity back down its lifecycle so no live MainActivity is left for the next
        // test; the null check skips this when startHome never returned.
        if (home != null) {
            home.pause().stop().destroy();
        }
        // Runs after every test, including those that never started the stub.
        StubServer.stop();
    }

    @Test
    public void startAsksTheServerForTheFeatureSwitchAndTheFestivals() throws Exception {
        // The stub has to be up before home starts, because the start requests go out during
        // startHome.
        StubServer.start();
        home = Home.startHome();
        MainActivity activity = home.get();
        // Polls until both start replies are stored: appFuncHide becomes true and jierijson is no
        // longer empty. jierijson is read through String.valueOf with an empty default, so a
        // missing key counts as not yet stored.
        waitFor("the start calls", () -> SharedPreferencesUtils.getParam(activity, "appFuncHide", false).equals(true)
                && !String.valueOf(SharedPreferencesUtils.getParam(activity, "jierijson", "")).isEmpty());
        // A leading brace shows that the stored festivals are the JSON object text the stub
        // returned.
        assertTrue(String.valueOf(SharedPreferencesUtils.getParam(activity, "jierijson", "")).startsWith("{"));
    }

    @Test
    public void privacyConsentAtEachStartUntilAgreedThenTheSdkSetupRuns() {
        // 不同意并退出 closes the app without storing anything
        ActivityController<MainActivity> declined = Home.startHome();
        // The consent dialog appears on the first start; the dialog's string form is the assertion
        // message, so a failure names the dialog that was actually shown.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(consent), consent instanceof DialogPrivacyView && consent.isShowing());
        // nocancal is the decline button, and tapping it must finish the activity.
        consent.findViewById(R.id.nocancal).performClick();
        assertTrue(declined.get().isFinishing());
        // This instance is torn down here because close only handles the controller held in home.
        declined.pause().stop().destroy();

        // the next start asks again; 查看 opens the privacy page the settings open, 同意 runs App's SDK setup
        home = Home.startHome();
        MainActivity activity = home.get();
        // A second start shows the dialog again, which proves that declining stored no agreement.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(again), again instanceof DialogPrivacyView && again.isShowing());
        // UMConfigure still has an empty app key before agreeing, so the SDK setup has not run
        // yet.
        assertEquals("", UMConfigure.sAppkey);
        again.findViewById(R.id.chakan).performClick();
        // chakan starts the privacy page but leaves the dialog showing, so the same dialog can
        // still be agreed to afterwards.
        Intent privacy = nextStarted(activity);
        assertEquals(SingleWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.app.example/doushuPrivacyPolicy.html", privacy.getStringExtra(SingleWebViewActivity.URL));
        // Here cancal is the agree button: it closes the dialog, keeps the activity open, stores 2
        // under yinsidoushu and runs the SDK setup that sets the app key.
        again.findViewById(R.id.cancal).performClick();
        assertFalse(again.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, AppData.getSharedPreferences().getInt("yinsidoushu", 0));
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        // with Umeng's companion library in the build its setup runs to the end, without a toast (no "SDK 初始化失败")
        assertTrue(UMConfigure.isInit);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void chartRowsAndButtonsOpenTheirCharts() {
        home = Home.startHome();
        MainActivity activity = home.get();
        RecyclerView list = charts(activity);
        // nine chart rows and the sample person's name on each
        assertTrue(list.getAdapter().getItemCount() >= 12);
        // With no contact stored, the first contact is the sample person, and that name prefixes
        // the row titles, e.g. row 0.
        assertEquals("示例人物", contacts(activity).get(0).getUserName());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_pan_type)).getText().toString().startsWith("示例人物的"));

        // Row 2 opens SanHePanActivity with paiPanType 2, the same number as the row index, and
        // marks the chart as the user's own.
        row(list, 2).findViewById(R.id.rl_item).performClick();
        Intent chart = nextStarted(activity);
        assertEquals(SanHePanActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(2, chart.getIntExtra("paiPanType", -1));
        assertTrue(chart.getBooleanExtra("PaiPanIsMine", false));

        row(list, 7).findViewById(R.id.rl_item).performClick();
        // Row 7 opens DiPanActivity, which is given a non-empty lunar birthday string instead of a
        // pan type.
        Intent diPan = nextStarted(activity);
        assertEquals(DiPanActivity.class.getName(), diPan.getComponent().getClassName());
        assertFalse(diPan.getStringExtra("diPanLunarBirthday").isEmpty());

        // Row 10 passes paiPanType 10 with PaiPanIsMine false, and its birthday string contains
        // ,XXX,女, as one of its comma-separated fields.
        row(list, 10).findViewById(R.id.rl_item).performClick();
        Intent now = nextStarted(activity);
        assertEquals(10, now.getIntExtra("paiPanType", -1));
        assertFalse(now.getBooleanExtra("PaiPanIsMine", true));
        assertTrue(now.getStringExtra("PaiPanJSBirthday").contains(",XXX,女,"));

        // The buttons outside the list open their chart screens directly, with no row involved.
        activity.findViewById(R.id.sihua).performClick();
        assertEquals(SiHuaPanActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.feixing).performClick();
        assertEquals(FeiXingPanActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // 通胜 (the calendar) needs a login
        assertEquals("通胜", ((TextView) activity.findViewById(R.id.tongsheng)).getText().toString());
        // No user is signed in here, so the tap starts LoginActivity instead of the calendar.
        activity.findViewById(R.id.tongsheng).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void drawerMenuOpensItsScreens() {
        home = Home.startHome();
        MainActivity activity = home.get();
        // The array is indexed by drawer position; the null skips position 3, which this test does
        // not tap.
        Class<?>[] screens = {AddUserActivity.class, MyCisActivity.class, PaiPanSettingActivity.class, null, LoginActivity.class, SearchActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                // Each position is tapped and its started intent checked before the next tap, so a
                // failure points to a single item.
                menu(activity, i);
                assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
            }
        }
        // the login-gated tabs open the login screen and stay on home
        activity.findViewById(R.id.mHomeShopRb).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.mHomePanRb)).isChecked());
    }

    @Test
    public void companionAppLinkOpensTheAppOrItsStorePage() {
        home = Home.startHome();
        MainActivity activity = home.get();
        RecyclerView list = charts(activity);
        // The companion-app row is the list's last item, so its index is the count minus one; e.g.
        // 12 items give index 11.
        int bottom = list.getAdapter().getItemCount() - 1;
        ((ViewGroup) row(list, bottom)).getChildAt(1).performClick();
        Intent store = nextStarted(activity);
        // With no companion app installed, tapping the row's second child opens the store details
        // page through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cn.galvalix.ziwei", store.getDataString());

        // Registers an activity for the companion package with a MAIN/LAUNCHER filter in the
        // shadow package manager, so the app appears installed and launchable.
        ComponentName app = new ComponentName("cn.galvalix.ziwei", "cn.galvalix.ziwei.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
        ((ViewGroup) row(list, bottom)).getChildAt(1).performClick();
        // The same tap now starts the companion package instead of the store page.
        assertEquals("cn.galvalix.ziwei", nextStarted(activity).getComponent().getPackageName());
    }
}
