/*
 * Checks PaiPanSettingActivity, the drawer's chart settings, and what it leads to. Switching to
 * traditional characters restarts MainActivity in the Taiwan locale with translated texts and
 * sends the settings, seen as a paiPanSetting message on the event bus. Other tests cover the 闰月
 * row's shown and stored handling, the 庚干 row fitting a 360dp screen, the protocol, privacy and
 * rate rows, and account deletion that succeeds, is refused, or cannot reach a server. The test
 * instance itself subscribes to MessageEvent and records each message in events, and every
 * activity it builds goes into started, so close can tear them all down, unregister the test and
 * stop StubServer.
 */
package cn.galvalix.ziweidoushu.home;

import static cn.galvalix.ziweidoushu.home.Home.drawer;
import static cn.galvalix.ziweidoushu.home.Home.menu;
import static cn.galvalix.ziweidoushu.home.Home.nextStarted;
import static cn.galvalix.ziweidoushu.home.Home.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.SingleWebViewActivity;
import cn.galvalix.ziweidoushu.activity.ZhuXiaoActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;

/**
 * The drawer's chart settings: the language switch (home restarts in the new language, the settings go to the
 * server), the protocol and privacy pages, the store's rate link, and deleting the account (with the server's
 * refusal and an unreachable server).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Holds every controller built through start or added by a test; close destroys them in the
     * order they were added.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Holds the messages of the MessageEvents posted while this instance is registered; tests poll
     * it for paiPanSetting.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Receives events only after a test registers this instance; with no thread mode given,
     * EventBus calls it on the posting thread.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Before
    public void isolate() throws Exception {
        Home.freshEventBus();
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // Only two tests register, and this check keeps close from unregistering a subscriber that
        // was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        StubServer.stop();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Builds the activity and sets it up, then records its controller so close can tear it
        // down even when a test fails.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    @Test
    public void languageSwitchRestartsHomeInTraditionalAndSendsTheSettings() throws Exception {
        StubServer.start();
        // Registered before the back tap so the paiPanSetting message posted afterwards is
        // recorded.
        EventBus.getDefault().register(this);
        PaiPanSettingActivity settings = start(PaiPanSettingActivity.class, null);
        // rb_text1 selects traditional characters, which AppData stores as "1".
        settings.findViewById(R.id.rb_text1).performClick();
        assertEquals("1", AppData.getPPS_Text());
        // Going back finishes the settings, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and
        // sends the settings to the server.
        settings.findViewById(R.id.rl_back).performClick();
        assertTrue(settings.isFinishing());
        Intent restart = nextStarted(settings);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitFor("the settings reply", () -> events.contains("paiPanSetting"));

        // A new home is built from the restart intent; it must pick up the Taiwan locale as the
        // first locale of its configuration.
        MainActivity home = start(MainActivity.class, restart);
        assertEquals(Locale.TAIWAN, home.getResources().getConfiguration().getLocales().get(0));
        // the screens' own texts come in traditional characters: tabs, home buttons, bazi tab, drawer, settings
        assertEquals("排盤 八字 名人 典籍 飛星 通勝 細盤 大運盤", texts(home, R.id.mHomePanRb, R.id.mHomeBaziRb, R.id.mHomeFamousRb,
                R.id.mDianjiRb, R.id.feixing, R.id.tongsheng, R.id.tv_xi_pan, R.id.tv_dayun_pan));
        StringBuilder menu = new StringBuilder();
        // Joins the titles of the first six drawer items with single spaces, the same format texts
        // produces.
        for (int i = 0; i < 6; i++) {
            menu.append(i > 0 ? " " : "").append(texts(Home.row(drawer(home).findViewById(R.id.menu_recy), i), R.id.tv_tiele));
        }
        assertEquals("添加用戶 我的順物 排盤設置 同步數據 登錄 搜索用戶", menu.toString());
        // A freshly opened settings screen must show its own labels in traditional characters too.
        PaiPanSettingActivity again = start(PaiPanSettingActivity.class, null);
        assertEquals("排盤設置 開啟 貪陰右機 全書", texts(again, R.id.tv_toolbar, R.id.rb_text1, R.id.pps_wugan, R.id.pps_miaowang));
    }

    /**
     * Searches from the window's decor view, so ids anywhere in the activity's layout are found.
     */
    private static String texts(android.app.Activity screen, int... ids) {
        return texts(screen.getWindow().getDecorView(), ids);
    }

    /**
     * Joins each view's text with single spaces, in argument order; every id must exist and be a
     * TextView, otherwise the lookup or the cast throws.
     */
    private static String texts(View parent, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) parent.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /**
     * Native graphics mode gives real text measurement and layout sizes, and w360dp fixes the
     * screen width the label and five choices must fit in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp")
    public void gengRowShowsItsLabelAndAllFiveChoicesOnTheScreen() {
        PaiPanSettingActivity settings = start(PaiPanSettingActivity.class, null);
        ViewGroup choices = settings.findViewById(R.id.rg_gengan);
        // The label is taken as the first child of the row that holds both it and the choices.
        TextView label = (TextView) ((ViewGroup) choices.getParent()).getChildAt(0);
        assertEquals(settings.getString(R.string.genggansihua), label.getText().toString());
        // The label must be at least as wide as its text measured with its own paint, which means
        // the text is not cut off.
        assertTrue(label.getWidth() >= label.getPaint().measureText(label.getText().toString()));
        int screen = settings.getWindow().getDecorView().getWidth();
        assertEquals(5, choices.getChildCount());
        for (int i = 0; i < 5; i++) {
            int[] at = new int[2];
            // Each choice's left edge must be at or after 0 and its right edge at or before the
            // decor view's width; e.g. with a 1000-px screen, a choice at x 950 with width 80 ends
            // at 1030 and fails.
            choices.getChildAt(i).getLocationOnScreen(at);
            assertTrue(i + ": " + at[0], at[0] >= 0 && at[0] + choices.getChildAt(i).getWidth() <= screen);
        }
    }

    @Test
    public void protocolPrivacyAndRateRowsOpenTheirPages() throws Exception {
        StubServer.start();
        PaiPanSettingActivity settings = start(PaiPanSettingActivity.class, null);
        // re_mianze starts SingleWebViewActivity, and building that page shows which address its
        // WebView loads and what title it shows.
        settings.findViewById(R.id.re_mianze).performClick();
        Intent protocol = nextStarted(settings);
        assertEquals(SingleWebViewActivity.class.getName(), protocol.getComponent().getClassName());
        SingleWebViewActivity page = start(SingleWebViewActivity.class, protocol);
        assertEquals("https://api.app.example/html/common/douShuUserProtocol.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(settings.getString(R.string.title_mianzeshengming), ((TextView) page.findViewById(R.id.tv_toolbar)).getText().toString());

        settings.findViewById(R.id.rl_privacy).performClick();
        // The privacy row passes the same privacy page address that the home consent dialog's 查看
        // button opens.
        assertEquals("http://www.app.example/doushuPrivacyPolicy.html", nextStarted(settings).getStringExtra(SingleWebViewActivity.URL));

        // The rate row opens the store details page for this app's own package.
        settings.findViewById(R.id.re_pingjia).performClick();
        Intent rate = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cn.galvalix.ziweidoushu", rate.getDataString());
    }

    @Test
    public void runYueRowShowsTheHandlingTheServerKeeps() throws Exception {
        StubServer.start();
        ActivityController<MainActivity> controller = Home.startHome();
        started.add(controller);
        // Opened through drawer item 2 so the settings screen is built from the intent home
        // starts.
        menu(controller.get(), 2);
        PaiPanSettingActivity settings = start(PaiPanSettingActivity.class, nextStarted(controller.get()));
        TextView runYue = settings.findViewById(R.id.pps_runyue);
        // The row is filled asynchronously, so the test waits until it shows any text.
        waitFor("the 闰月 row", () -> runYue.getText().length() > 0);
        // the row names the handling the server keeps: the app's own (default 下月), which the start sent it
        String[] names = settings.getResources().getStringArray(R.array.pps_runyue);
        assertEquals(names[0], runYue.getText().toString());
        assertEquals("0", AppData.getPPS_RunYue());
        // 本月 chosen on the screen is still shown and stored when the screen opens again
        EventBus.getDefault().register(this);
        // rb_runyue2 matches index 2 of pps_runyue. Leaving by back sends the settings, and the
        // wait makes sure the reply has arrived before the screen is opened again.
        settings.findViewById(R.id.rb_runyue2).performClick();
        settings.onBackPressed();
        waitFor("the settings reply", () -> events.contains("paiPanSetting"));
        TextView again = start(PaiPanSettingActivity.class, null).findViewById(R.id.pps_runyue);
        waitFor("the 闰月 row again", () -> again.getText().length() > 0);
        // Checks the shown text and the stored code in one assertion, e.g. names[2] followed by "
        // 2", so a failure shows both values.
        assertEquals(names[2] + " 2", again.getText() + " " + AppData.getPPS_RunYue());
    }

    /** Opens the delete-account screen from the settings row and confirms the deletion */
    private ZhuXiaoActivity deleteAccount(PaiPanSettingActivity settings) {
        View row = settings.findViewById(R.id.zhuxiaoRl);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The intent the row starts is used to build the delete screen.
        ZhuXiaoActivity zhuXiao = start(ZhuXiaoActivity.class, nextStarted(settings));
        // the agreement row: its text and an unticked box; unticked, the button opens nothing
        ViewGroup agreement = zhuXiao.findViewById(R.id.lls);
        assertEquals(zhuXiao.getString(R.string.zhuxiao_xieyi), ((TextView) agreement.getChildAt(1)).getText().toString());
        assertEquals(R.mipmap.icon_checkbox_n, shadowOf(zhuXiao.findViewById(R.id.iv).getBackground()).getCreatedFromResId());
        // The latest dialog is captured before the tap; getting the same instance afterwards
        // proves the unticked button opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        zhuXiao.findViewById(R.id.btn).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        // Tapping the agreement row ticks the box, which shows up as the icon switching to the
        // selected mipmap.
        agreement.performClick();
        assertEquals(R.mipmap.icon_checkbox_s, shadowOf(zhuXiao.findViewById(R.id.iv).getBackground()).getCreatedFromResId());
        // With the box ticked, the button shows an AlertDialog whose positive button confirms the
        // deletion.
        zhuXiao.findViewById(R.id.btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the confirmation's handling has run before the caller waits for the result.
        Home.idle();
        return zhuXiao;
    }

    @Test
    public void deletingTheAccountLogsOutOfTheDrawer() throws Exception {
        StubServer.start();
        ActivityController<MainActivity> controller = Home.startHome();
        started.add(controller);
        MainActivity home = controller.get();
        // Signs in first so the server has an account to delete; the id is kept for the second
        // attempt.
        Home.signIn();
        int userId = MKBaseData.getUserId();
        menu(home, 2);
        PaiPanSettingActivity settings = start(PaiPanSettingActivity.class, nextStarted(home));
        ZhuXiaoActivity zhuXiao = deleteAccount(settings);
        // A successful deletion finishes both the delete screen and the settings, clears the user
        // id and hides the drawer's id view.
        waitFor("the deletion", zhuXiao::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MKBaseData.getUserId());
        assertEquals(View.INVISIBLE, drawer(home).findViewById(R.id.userid).getVisibility());
        assertTrue(settings.isFinishing());

        // the server no longer knows the account: a second deletion is refused (code != 0)
        SPUtils.putInt("userId", userId);
        // The old id was written back under userId, and MKBaseData reports it again, as the last
        // assertion shows, so this deletion asks the server about an account it has already
        // removed.
        ZhuXiaoActivity again = deleteAccount(start(PaiPanSettingActivity.class, null));
        // The refusal comes back as a 注销失败 toast; the screen stays open and the restored id stays
        // in place.
        waitFor("the refusal", () -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(userId, MKBaseData.getUserId());
    }

    @Test
    public void unreachableServerLeavesTheAccount() {
        // No stub is started in this test, so the request cannot be answered; 10001 only gives the
        // screen an account to delete.
        SPUtils.putInt("userId", 10001);
        ZhuXiaoActivity zhuXiao = deleteAccount(start(PaiPanSettingActivity.class, null));
        // The deletion shows a ProgressDialog while its request runs.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        // the handler's NET_ERROR reply closes the progress dialog and nothing else happens
        waitFor("the failed request", () -> !progress.isShowing());
        assertFalse(zhuXiao.isFinishing());
        assertEquals(10001, MKBaseData.getUserId());
    }
}
