/*
 * Drives the shop tab of the home screen in Robolectric against a stub server started once for the
 * class. Each test sets a user id, builds MainActivity, clicks the shop radio button and idles the
 * main looper so that the tab's fragments exist. Categories are read from the ViewPager adapter,
 * and goods from the list in the first ShopSubListFragment that Shop.fragment finds. The failure
 * tests stop the stub server and start it again before they end, so later tests find it running. A
 * user id of 0 covers the logged-out redirect to login.
 */
package cn.galvalix.ziweidoushu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.activity.shop.ShopSubListFragment;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.fragment.shop.ShopFragment;

/** The shop tab of the home screen: login gate, Youzan token, category tabs, recommended goods, goods page. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Native graphics mode is needed because the picture check reads real bitmap pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopTabShowsCategoriesAndATapOpensTheGoodsPage() {
        SPUtils.putInt("userId", 7);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mHomeShopRb).performClick();
        // Idling runs the fragment transactions the tab click posted, so the pager and its pages
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.shop_view_pager1);
        // More than one page means the category request has completed and filled the adapter.
        Shop.waitFor("the category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        assertEquals("家居", pager.getAdapter().getPageTitle(0).toString());

        // The page fragment may not exist yet while the pager is filling, so both its presence and
        // its row count are polled.
        Shop.waitFor("the first category's goods", () -> {
            ShopSubListFragment page = Shop.fragment(home, ShopSubListFragment.class);
            return page != null && Shop.count(page.getView().findViewById(R.id.rv_shop_show)) > 0;
        });
        RecyclerView goods = Shop.fragment(home, ShopSubListFragment.class).getView().findViewById(R.id.rv_shop_show);
        // Shop.row lays the list out at 480 by 2000, so rows get real sizes even on a page that is
        // not shown.
        Shop.showsPicture(Shop.row(goods, 0).findViewById(R.id.iv_shop_pic));
        // the row and its picture span the list; the palace title has no blank lines under it
        View row = Shop.row(goods, 0);
        View picture = row.findViewById(R.id.iv_shop_pic);
        assertEquals(480, row.getWidth());
        // The picture is centred: its width plus equal gaps on both sides fills the row. For
        // example, a left gap of 10 leaves a 460 px picture in the 480 px row.
        assertEquals(row.getWidth(), picture.getWidth() + 2 * picture.getLeft());
        View title = row.findViewById(R.id.shop_title);
        // The title box ends at tv_home_title's bottom plus its own bottom padding, so nothing is
        // stacked under the title.
        assertEquals(row.findViewById(R.id.tv_home_title).getBottom() + title.getPaddingBottom(), title.getHeight());
        Shop.row(goods, 0).findViewById(R.id.ll_item_shop).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gw-001", next.getStringExtra("alias"));
        // startsWith is used because the URL carries more parameters after accessToken=.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(
                "https://shop.example/web-goodsDetailsDS/index.html?userId=7&contactId=" + SPUtils.getString("contactIds")
                        + "&galvalixProductAlias=gw-001&accessToken="));
    }

    @Test
    public void aTurnOfTheScreenKeepsTheGoodsOfTheShownCategory() {
        SPUtils.putInt("userId", 7);
        // The controller is kept rather than only the activity, so recreate() can be called on it
        // later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.mHomeShopRb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Shop.waitFor("the first category's page", () -> Shop.fragment(home.get(), ShopSubListFragment.class) != null);
        // the system re-creates the screen and its pages, each page with its own category
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Shop.waitFor("the goods of the re-created page", () -> {
            ShopSubListFragment page = Shop.fragment(home.get(), ShopSubListFragment.class);
            // getView() is checked for null because a re-created fragment can be found before its
            // view has been made.
            return page != null && page.getView() != null && Shop.count(page.getView().findViewById(R.id.rv_shop_show)) > 0;
        });
    }

    @Test
    public void whenTheShopServerIsDownTheRetryRowReloadsTheCategories() throws Exception {
        SPUtils.putInt("userId", 7);
        // The server is stopped before the home screen is built, so the tab's first category
        // request fails.
        StubServer.stop();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mHomeShopRb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View shop = Shop.fragment(home, ShopFragment.class).getView();
        Shop.waitFor("the retry row", () -> shop.findViewById(R.id.emptyLl).getVisibility() == View.VISIBLE);
        ViewPager pager = shop.findViewById(R.id.shop_view_pager1);
        // After the failed load the pager has no adapter at all.
        assertNull(pager.getAdapter());

        // The server is restarted before the retry click, so the reload succeeds and later tests
        // find it running.
        StubServer.start();
        shop.findViewById(R.id.shuaxin).performClick();
        Shop.waitFor("the category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // Once the categories load, the retry row is hidden with GONE.
        assertEquals(View.GONE, shop.findViewById(R.id.emptyLl).getVisibility());
    }

    @Test
    public void aReloadThatFailsAfterTheCategoriesLoadedShowsTheRetryRow() throws Exception {
        SPUtils.putInt("userId", 7);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mHomeShopRb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = Shop.fragment(home, ShopFragment.class).getView().findViewById(R.id.shop_view_pager1);
        Shop.waitFor("the category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);

        // another contact chosen meanwhile: the shop tab shown again reloads, and the server is down
        StubServer.stop();
        try {
            // Leaving the tab, changing contactIds by appending "9", and coming back makes the tab
            // reload while the server is down.
            home.findViewById(R.id.mHomePanRb).performClick();
            SPUtils.putString("contactIds", SPUtils.getString("contactIds") + "9");
            home.findViewById(R.id.mHomeShopRb).performClick();
            // Child 1 of the pager's parent is the tab's own retry row.
            View retry = ((ViewGroup) pager.getParent()).getChildAt(1); // the tab's own, not a page's
            Shop.waitFor("the retry row", () -> retry.getVisibility() == View.VISIBLE);
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            // The failed reload leaves the adapter with no categories.
            assertEquals(0, pager.getAdapter().getCount());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void withoutLoginTheShopAndClassicsTabsOpenLoginAndStayHome() {
        // A user id of 0 stands for a logged-out user.
        SPUtils.putInt("userId", 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab : new int[]{R.id.mHomeShopRb, R.id.mDianjiRb}) {
            home.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each gated tab starts LoginActivity once, and reading the intent removes it before
            // the next tab is tried.
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // The home radio button stays checked, so the tab selection does not move off home.
            assertTrue(((RadioButton) home.findViewById(R.id.mHomePanRb)).isChecked());
        }
    }
}
