/*
 * Follows the drawer's shop hub and the screens it opens in Robolectric, with a stub server
 * running around the whole class. The first test walks a chain. The home screen's right menu
 * starts the hub, the hub is built from that same intent, and each hub tile is clicked in turn
 * while next() reads back the intent it started. The orders intent is also fed to a real
 * ShopFunctionActivity to check that its browser loads the page and that the toolbar shows the
 * page's title. The second test checks the blessed-items screen's empty state.
 */
package cn.galvalix.ziweidoushu.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.MyCisActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.shop.CollectShopActivity;
import cn.galvalix.ziweidoushu.activity.shop.MyLuckProductActivity;
import cn.galvalix.ziweidoushu.activity.shop.ShopFunctionActivity;

/** 我的顺物 (the drawer's shop hub) and what it opens: orders page (with its title) and cart, blessed items. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {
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
     * Robolectric records started intents rather than launching them. Each call returns the oldest
     * unread intent and removes it, or returns null if none is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theDrawerOpensTheHubWhoseEntriesOpenOrdersCartBlessedItemsAndFavourites() {
        SPUtils.putInt("userId", 7);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.home_right_menu).findViewById(R.id.menu_recy);
        // Row 1 of the right menu, its second entry, is the hub. Shop.row lays the menu out first
        // so that the row's view exists.
        Shop.row(menu, 1).performClick();
        Intent hub = next(home);
        assertEquals(MyCisActivity.class.getName(), hub.getComponent().getClassName());

        // The hub is built from the exact intent the drawer produced, so it gets the same extras.
        MyCisActivity cis = Robolectric.buildActivity(MyCisActivity.class, hub).setup().get();
        cis.findViewById(R.id.iv_bg_order).performClick();
        Intent orders = next(cis);
        assertEquals(ShopFunctionActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(ShopFunctionActivity.SHOP_FUNCTION_ORDER, orders.getIntExtra(ShopFunctionActivity.SHOP_FUNCTION_TYPE, -1));
        // The orders tile starts the shop browser with type SHOP_FUNCTION_ORDER and the fixed
        // orders URL.
        assertEquals(ShopFunctionActivity.URL_ORDER, orders.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
        // the orders page loads in the shop browser once the shop token arrives; the toolbar shows the page's title
        ShopFunctionActivity page = Robolectric.buildActivity(ShopFunctionActivity.class, orders).setup().get();
        WebView browser = page.findViewById(R.id.function_view);
        // The WebView's last loaded URL is compared, not the intent. The load happens only after
        // the shop token arrives, which is why the test waits for it.
        Shop.waitFor("the orders page", () -> ShopFunctionActivity.URL_ORDER.equals(shadowOf(browser).getLastLoadedUrl()));
        assertEquals("有赞商城", ((TextView) page.findViewById(R.id.tv_toolbar)).getText().toString());
        // The started screens were only recorded, so the hub is still the current screen and its
        // next tile can be clicked.
        cis.findViewById(R.id.iv_bg_cart).performClick();
        Intent cart = next(cis);
        assertEquals(ShopFunctionActivity.SHOP_FUNCTION_CART, cart.getIntExtra(ShopFunctionActivity.SHOP_FUNCTION_TYPE, -1));
        assertEquals(ShopFunctionActivity.URL_CART, cart.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
        cis.findViewById(R.id.iv_bg_jiachi).performClick();
        assertEquals(MyLuckProductActivity.class.getName(), next(cis).getComponent().getClassName());
        cis.findViewById(R.id.iv_bg_collect).performClick();
        assertEquals(CollectShopActivity.class.getName(), next(cis).getComponent().getClassName());
    }

    @Test
    public void withNothingBoughtTheBlessedItemsScreenShowsItsEmptyView() {
        SPUtils.putInt("userId", 7);
        MyLuckProductActivity luck = Robolectric.buildActivity(MyLuckProductActivity.class).setup().get();
        // The empty view rl_content appears once the load finishes. After that the product list
        // must be hidden with GONE.
        Shop.waitFor("the empty view", () -> luck.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, luck.findViewById(R.id.rv_my_product).getVisibility());
    }
}
