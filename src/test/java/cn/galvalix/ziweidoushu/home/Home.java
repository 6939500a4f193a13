package cn.galvalix.ziweidoushu.home;

import static org.junit.Assert.assertTrue;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.adapter.RecOtherTypeAdapter;

/** Shared steps of the home-area tests: start the launcher, read the drawer and the chart list, sign in. */
final class Home {
    private Home() {}

    /**
     * A new default EventBus for the test: activities that other test classes left undestroyed in this sandbox stay
     * registered on the old one and would answer this test's events (a login would make them upload their contacts).
     */
    static void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, at most about 10 s (background HTTP and JS). */
    static void waitFor(String what, BooleanSupplier condition) {
        Waits.until(what, condition);
    }

    /** The launcher activity, started as the system starts it, once its page has listed the current contact's charts. */
    static ActivityController<MainActivity> startHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launch).setup();
        waitFor("the chart list", () -> charts(home.get()).getAdapter().getItemCount() > 0 && contacts(home.get()).size() > 0);
        return home;
    }

    static RecyclerView charts(Activity home) {
        return home.findViewById(R.id.rv_san_he);
    }

    static View drawer(Activity home) {
        return home.findViewById(R.id.home_right_menu);
    }

    /** The contact list the drawer shows */
    @SuppressWarnings("unchecked")
    static List<UserDateInfo> contacts(Activity home) {
        RecyclerView list = drawer(home).findViewById(R.id.rv_user_list);
        List<UserDateInfo> infos = ((RecOtherTypeAdapter) list.getAdapter()).getDateInfos();
        return infos;
    }

    /** The row at position, scrolled into view and laid out */
    static View row(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the drawer from the home tab's button and taps the menu item at position */
    static void menu(Activity home, int position) {
        home.findViewById(R.id.ll_open_draw).performClick();
        idle();
        row(drawer(home).findViewById(R.id.menu_recy), position).performClick();
        idle();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in through the login screen with the code the server sent to a fresh phone number; returns the login screen */
    static LoginActivity signIn() throws Exception {
        StubServer.start();
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("the verify code", () -> StubServer.sentCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(StubServer.sentCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", () -> MKBaseData.getUserId() > 0);
        return login;
    }
}
