/*
 * Exercises the classics tab inside MainActivity. Each test stores a user id, opens the tab, calls
 * JavaScript functions in its WebView that reach into the app, and checks the screens, dialogs,
 * sounds and page loads that follow. One StubServer runs for the whole class. Paid tests get a
 * random user id and set the server's store check for their own order or orders, clearing it in a
 * finally block so later tests meet no paying store.
 */
package cn.galvalix.ziweidoushu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.networks.dataCenter.user.AllPayMethodResponse;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.dipan.ZiWeiDoushuFragment;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.reports.PaidIabHelperShadow;

/** The 典籍 (classics) tab: its web page and the QFGJsInterface bridge the page calls. */
@RunWith(RobolectricTestRunner.class)
public class ClassicsTabTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Started once for the class; tests keep their purchases apart by user id.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Logs user 7 in, opens the classics tab and waits for its page */
    private static MainActivity openTab() {
        return openTab(7);
    }

    /**
     * Puts the user id in preferences before MainActivity is built, then taps the 典籍 tab button
     * and idles so the tab's fragment and page are in place.
     */
    private static MainActivity openTab(int userId) {
        SPUtils.putInt("userId", userId);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mDianjiRb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static WebView page(MainActivity home) {
        // The WebView lives in the view of the ZiWeiDoushuFragment, found through Shop.fragment.
        return Shop.fragment(home, ZiWeiDoushuFragment.class).getView().findViewById(R.id.webView);
    }

    private static void js(MainActivity home, String script) {
        // Evaluates the script in the page, then idles the main looper so its calls into the app
        // finish before the test checks anything.
        page(home).evaluateJavascript(script, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys the all-access purchase for the user as the pay screen does (an order, then the store's confirmation of
     *  it), with the test's store, which pays */
    private static void buyAllAccess(int userId) {
        // Slot 0 takes the order id, slot 1 the verification reply; the arrays let the listeners
        // write into them.
        String[] order = {null, null};
        // The fail and error callbacks do nothing, so a failed request shows only as a timeout in
        // Shop.waitFor.
        UserDataCenter.getAllPayMothod("AllPurchase", userId, "google", 0, 0, "0", 0, "", 0, new MKBusinessListener() {
            @Override public void onSuccess(MKBaseObject object) { order[0] = String.valueOf(((AllPayMethodResponse) object).getData()); }
            @Override public void onFail(MKBaseObject object) { }
            @Override public void onError() { }
        });
        Shop.waitFor("the order", () -> order[0] != null);
        // The store accepts only this order id; finally resets it to null even when the
        // confirmation wait fails.
        StubServer.setStore(order[0]::equals);
        try {
            java.util.HashMap<String, Object> params = new java.util.HashMap<>();
            params.put("userId", userId);
            params.put("orderId", order[0]);
            // Posts userId and orderId to the verification endpoint, as the pay screen does.
            MKNetwork.post("https://api.service.example/doushu/googleIapVerify", params, new MKNetwork.NetworkListener() {
                @Override public void onError() { }
                @Override public void onSuccess(String response) { order[1] = response; }
            });
            Shop.waitFor("the confirmation", () -> order[1] != null);
        } finally {
            StubServer.setStore(null);
        }
    }

    @Test
    public void aBoughtBookOpensInTheWebScreenAndTheTabBarStays() throws Exception {
        // nextInt(90000) gives 0 to 89999, so the id runs from 900000 to 989999: a fresh user with
        // no purchases.
        int userId = 900000 + new java.util.Random().nextInt(90000);
        buyAllAccess(userId);
        MainActivity home = openTab(userId);
        // openBook(0) asks for the first book; for a buyer, the app starts ShopWebActivity with
        // the book's detail URL, the name percent-encoded and the userId appended.
        js(home, "openBook(0)");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://nginx.example/dianji/DJList/DJDetail?book=%E5%A4%AA%E5%BE%AE%E8%B5%8B&userId=" + userId, next.getStringExtra("url"));
        // the page that screen loads asks the buyer for no opening; it says the replacement has no text of the book
        String shown = new String(new java.net.URL(next.getStringExtra("url")).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("太微赋：本服务未收录此书原文。"));
        // the book has its own screen; back from it, the tab bar is there
        ShopWebActivity book = Robolectric.buildActivity(ShopWebActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((WebView) book.findViewById(R.id.webView)).evaluateJavascript("back()", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(book.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeRl).getVisibility());
    }

    @Test
    public void chantPlaysTheRawSoundInALoopUntilStopped() {
        List<MediaPlayer> players = new ArrayList<>();
        // Each source reports 60000 ms with no preparation delay, and the create listener records
        // every player the app makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity home = openTab();
        js(home, "chant()");
        // chant() makes exactly one player, from the raw sound resource, started and looping.
        assertEquals(1, players.size());
        ShadowMediaPlayer sound = shadowOf(players.get(0));
        assertEquals(R.raw.chantmusic, sound.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        assertTrue(players.get(0).isLooping());
        js(home, "stopChant()");
        // stopChant releases the player, which moves its shadow to END.
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    @Test
    @Config(shadows = PaidIabHelperShadow.class)
    public void aSignedInReaderWithoutTheAllAccessPurchaseIsOfferedItAndOnceBoughtTheBookOpens() {
        MainActivity home = openTab(900000 + new java.util.Random().nextInt(90000));
        js(home, "openBook(0)");
        // Without the purchase, openBook shows a dialog and does not start the book screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's all-access button starts DredgePay with payType AllPurchase and feixing 1,
        // and closes the dialog.
        dialog.findViewById(R.id.btn_all_need).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), next.getComponent().getClassName());
        assertEquals("AllPurchase", next.getStringExtra("payType"));
        assertEquals("1", next.getStringExtra("feixing"));
        assertFalse(dialog.isShowing());
        // the test's store pays; the tab's page learns the purchase without a restart of the app
        StubServer.setStore(PaidIabHelperShadow.PAID_ORDERS::contains);
        try {
            DredgePay pay = Robolectric.buildActivity(DredgePay.class, next).setup().get();
            pay.findViewById(R.id.btn_pay).performClick();
            // The pay screen finishing marks the purchase as done.
            Shop.waitFor("the purchase", pay::isFinishing);
        } finally {
            StubServer.setStore(null);
        }
        // The same MainActivity, not rebuilt, now opens the book screen.
        js(home, "openBook(0)");
        assertEquals(ShopWebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheRetryRowLoadsThePageOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline from the start.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = openTab();
        View tab = Shop.fragment(home, ZiWeiDoushuFragment.class).getView();
        View retry = tab.findViewById(R.id.shuaxin);
        // Offline, the tab shows its empty row; retry only toasts 请打开网络 and loads no URL.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyLl).getVisibility());
        retry.performClick();
        assertEquals("请打开网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page(home)).getLastLoadedUrl());

        // A connected Wi-Fi network, subtype 0, marked available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the page comes over https, and an http part inside it is not loaded
        assertEquals("https://nginx.example/dianji/DJList/DJPage", shadowOf(page(home)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page(home).getSettings().getMixedContentMode());
    }
}
