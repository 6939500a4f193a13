package cn.galvalix.ziweidoushu.home;

import static cn.galvalix.ziweidoushu.home.Home.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.SearchActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.report.ReportListFragment;

/**
 * The reply envelopes as the app's own callers read them, beside the NEW envelope (SettingsTest's account deletion:
 * code 0, code != 0, HTTP failure) and the Retrofit one (HomeScreenTest's start calls, ContactsTest's search list):
 * the OLD head/body envelope (HttpHandler + HttpResult), the Retrofit envelope's error code and the MKNetworkWrap
 * models' error reply without data.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Before
    public void isolate() throws Exception {
        Home.freshEventBus();
    }

    @After
    public void close() {
        StubServer.stop();
    }

    @Test
    public void oldEnvelopeBodyFillsTheReportList() throws Exception {
        StubServer.start();
        ActivityController<ReportListFragment> c = Robolectric.buildActivity(ReportListFragment.class).setup();
        ListView list = c.get().findViewById(R.id.listview_report);
        waitFor("the report list", () -> list.getAdapter() != null);
        // the body's reports, then the VIP banner for a user without diamond VIP
        int rows = list.getAdapter().getCount();
        assertFalse(rows <= 1);
        TextView name = list.getAdapter().getView(0, null, new FrameLayout(c.get())).findViewById(R.id.rp_name);
        assertFalse(name.getText().toString().isEmpty());
        c.pause().stop().destroy();
    }

    @Test
    public void retrofitErrorCodeShowsTheServersMessage() throws Exception {
        StubServer.start();
        // logged out: doushu/contactList answers code 1
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ListView) c.get().findViewById(R.id.school_list)).getAdapter());
        c.pause().stop().destroy();
    }

    @Test
    public void modelErrorReplyWithoutDataShowsTheServersMessage() throws Exception {
        StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText("12");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("the refusal", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StubServer.sentCode("12"));
    }
}
