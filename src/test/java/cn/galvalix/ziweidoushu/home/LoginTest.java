/*
 * Exercises the phone-and-code login against StubServer, both as the home screen sees it and on
 * LoginActivity alone. The first test starts home, signs in through Home.signIn, and then checks
 * the drawer's id line and login item, the uploaded contact and its id in SPUtils, the calendar
 * button, and logout through drawer item 4. The other tests build LoginActivity directly and read
 * the toasts for a wrong or empty code, WeChat and QQ sign-in, no network and a stopped server.
 * Every test tells signed in from signed out by the user id in MKBaseData, where 0 means no
 * account.
 */
package cn.galvalix.ziweidoushu.home;

import static cn.galvalix.ziweidoushu.home.Home.contacts;
import static cn.galvalix.ziweidoushu.home.Home.drawer;
import static cn.galvalix.ziweidoushu.home.Home.menu;
import static cn.galvalix.ziweidoushu.home.Home.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.PermanentCalendarNewActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.adapter.DrawerlayoutAdapter;

/**
 * Logging in by phone number and the code the server sends, as the home screen sees it (the drawer's ID and login
 * item, the local contacts uploaded to the account), logging out from the drawer, and the login's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Only the first test starts home; in the others this field stays null and close skips the
     * teardown.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void isolate() throws Exception {
        // Gets a fresh event bus from Home before each test.
        Home.freshEventBus();
    }

    @After
    public void close() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // Also stops the stub after a test that failed partway, since the tests themselves never
        // stop it.
        StubServer.stop();
    }

    /**
     * Reads the title of drawer item 4, the login entry. Its text switches between the sign-in and
     * sign-out strings, so it shows the login state as the drawer displays it.
     */
    private static String loginItem(MainActivity activity) {
        RecyclerView menu = drawer(activity).findViewById(R.id.menu_recy);
        return ((DrawerlayoutAdapter) menu.getAdapter()).getDrbList().get(4).getTvTitle();
    }

    @Test
    public void phoneLoginUploadsTheLocalContactsAndLogoutForgetsTheAccount() throws Exception {
        StubServer.start();
        home = Home.startHome();
        MainActivity activity = home.get();
        // Before login the sample person has id 0, which is how the later wait detects that the
        // server's copy has replaced it.
        assertEquals("0", contacts(activity).get(0).getId());
        String mingGong = contacts(activity).get(0).getMingGong(); // the chart page's "命宫" and its branch

        // signIn returns the LoginActivity it drove; a finishing activity means the login
        // succeeded and the screen closed itself.
        LoginActivity login = Home.signIn();
        assertTrue(login.isFinishing());
        int userId = MKBaseData.getUserId();
        // The drawer shows the new account as ID: followed by the number MKBaseData holds.
        assertEquals("ID:" + userId, ((TextView) drawer(activity).findViewById(R.id.userid)).getText().toString());
        assertEquals(activity.getString(R.string.drw_signin_loginout), loginItem(activity));
        // the sample person is now stored on the account, with the server's id
        waitFor("the uploaded contact", () -> !"0".equals(contacts(activity).get(0).getId()));
        assertEquals("示例人物", contacts(activity).get(0).getUserName());
        // The uploaded contact's server id is also stored under contactIds.
        assertEquals(contacts(activity).get(0).getId(), SPUtils.getString("contactIds"));
        // picked in the drawer, the server's copy shows the same palace of life in the contact line
        assertTrue(mingGong, mingGong.matches("命宫[子丑寅卯辰巳午未申酉戌亥]"));
        Home.row(drawer(activity).findViewById(R.id.rv_user_list), 0).findViewById(R.id.item_text).performClick();
        String line = ((TextView) drawer(activity).findViewById(R.id.tv_userdate)).getText().toString();
        assertTrue(line, line.endsWith(" " + mingGong));
        // 通胜 opens the calendar once logged in
        activity.findViewById(R.id.tongsheng).performClick();
        assertEquals(PermanentCalendarNewActivity.class.getName(), Home.nextStarted(activity).getComponent().getClassName());

        // Item 4 now reads as sign-out; tapping it clears the user id and login flag and switches
        // the item back to the sign-in text.
        menu(activity, 4);
        assertEquals(0, MKBaseData.getUserId());
        assertFalse(MKBaseData.getIsLoginState());
        assertEquals(activity.getString(R.string.drw_signin), loginItem(activity));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        StubServer.start();
        // Built directly, without home, so only the login screen's own handling is checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800001111");
        login.findViewById(R.id.tv_get_code).performClick();
        // The tap makes the stub record a code for the number; the wait polls until that code
        // appears.
        waitFor("the verify code", () -> StubServer.sentCode("13800001111") != null);
        // Picks a code that must differ from the one sent: if the stub sent 000000, the test types
        // 111111, otherwise it types 000000.
        String wrong = StubServer.sentCode("13800001111").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives asynchronously as a toast carrying the server's text; afterwards no
        // user id is stored and the screen stays open.
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, MKBaseData.getUserId());
        assertFalse(login.isFinishing());
        // an empty code is not sent at all
        ((EditText) login.findViewById(R.id.et_code)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        // This check happens before any request, so the toast is present without waiting.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // WeChat and QQ sign-in are not available here
        login.findViewById(R.id.iv_wechat).performClick();
        // The toast is read only after Home.idle, so whatever the click posted has had its turn to
        // run.
        Home.idle();
        assertEquals("该登录方式暂不可用", ShadowToast.getTextOfLatestToast());
        // Reset so the QQ check cannot pass on the toast left over from WeChat.
        ShadowToast.reset();
        login.findViewById(R.id.tv_qq).performClick();
        Home.idle();
        assertEquals("该登录方式暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkNoCodeIsAskedFor() throws Exception {
        StubServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as disconnected Wi-Fi, so the login screen's connectivity
        // check finds no network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800002222");
        login.findViewById(R.id.tv_get_code).performClick();
        Home.idle();
        // The http_error toast plus no code recorded by the stub for this number show that no
        // request went out.
        assertEquals(login.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.sentCode("13800002222"));
    }

    @Test
    public void anUnreachableServerShowsTheNetworkErrorForTheCodeAndTheLogin() throws Exception {
        // Stopped explicitly so nothing answers the app's requests, and each one fails with the
        // network error.
        StubServer.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800003333");
        login.findViewById(R.id.tv_get_code).performClick();
        // The code request's failure toast arrives asynchronously, hence the wait.
        waitFor("the code request's network error", () -> login.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next wait sees the login's own toast and not the one left by the code
        // request.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login's network error", () -> login.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves no user id and keeps the screen open.
        assertEquals(0, MKBaseData.getUserId());
        assertFalse(login.isFinishing());
    }
}
