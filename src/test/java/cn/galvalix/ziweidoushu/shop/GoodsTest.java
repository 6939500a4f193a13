/*
 * Runs the product detail screen, the favourites list and the goods web page in Robolectric
 * against a stub HTTP server that is started once for the whole class. Most tests first store a
 * user id in shared preferences and build the detail screen through detail(), which waits until
 * the product row is visible. They then click buttons and read back started intents, toasts, label
 * texts and icon pixels. The favourite tests save on the detail screen before they build
 * CollectShopActivity, so the list's own fetch sees the change. The goods-page test calls page
 * scripts and checks the intents each one starts.
 */
package cn.galvalix.ziweidoushu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.activity.shop.CollectShopActivity;
import cn.galvalix.ziweidoushu.activity.shop.ShopDetailActivity;
import cn.galvalix.ziweidoushu.activity.shop.ShopFunctionActivity;

/** A product: its native detail screen (favourite, cart, service, share), the favourites list and the goods web page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @BeforeClass
    public static void startServer() throws Exception {
        // One stub server serves every test in the class. The tests that stop it restart it in a
        // finally block, so later tests still find it running.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The detail screen as a blessed-items row opens it (MyLuckProductActivity), after its product has loaded */
    private static ShopDetailActivity detail(String alias) {
        // Both alias extras carry the same alias string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("taxunAlias", alias).putExtra("youzanAlias", alias).putExtra("showAdvice", false);
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // setup() only starts the product request. rl_item turning visible is the sign that the
        // product arrived, and waitFor gives up after its timeout if it never does.
        Shop.waitFor("the product", () -> a.findViewById(R.id.rl_item).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether the 收藏 icon is the coloured (saved) one rather than grey; needs native graphics */
    private static boolean marked(android.app.Activity a) {
        // Reads the icon bitmap's pixel at (24, 24). A grey pixel has equal red and blue, so any
        // difference between them means the coloured icon. The cast fails if the drawable is not a
        // BitmapDrawable.
        int c = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_collect)).getDrawable()).getBitmap().getPixel(24, 24);
        return Color.red(c) != Color.blue(c);
    }

    @Test
    public void collectTappedWhileTheProductHasNotLoadedKeepsTheScreen() throws Exception {
        // The screen reads this user id from preferences. Other tests use 0 for a logged-out user.
        SPUtils.putInt("userId", 8);
        // With the server down the product never loads, so the click below reaches a screen that
        // has no product data.
        StubServer.stop();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                    .putExtra("taxunAlias", "gw-002").putExtra("youzanAlias", "gw-002").putExtra("showAdvice", false);
            // Built directly rather than through detail(), which would wait for a product that
            // never arrives and fail.
            ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
            a.findViewById(R.id.ll_collection).performClick();
            // The label keeps its unsaved text and the screen is still there after the early tap.
            assertEquals("收藏", text(a, R.id.tv_collect));
        } finally {
            StubServer.start();
        }
    }

    /**
     * Native graphics mode is needed because marked() and showsPicture() read real bitmap pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFavouriteToggledTwiceIsListedAndThenRemoved() {
        SPUtils.putInt("userId", 8);
        ShopDetailActivity a = detail("gw-002");
        // The check passes only on a dark, solid picture. The loaders' light-grey placeholders do
        // not count.
        Shop.showsPicture(a.findViewById(R.id.shop_banner));
        assertEquals("五行水晶球", text(a, R.id.tv_product_name));
        assertEquals("￥128.00", text(a, R.id.tv_vip_price));
        assertEquals("收藏", text(a, R.id.tv_collect));
        // Before any tap the 收藏 icon is the grey one.
        assertFalse(marked(a));

        a.findViewById(R.id.ll_collection).performClick();
        // Saving goes through the server, so the test waits for the label to change instead of
        // checking it right after the click.
        Shop.waitFor("the favourite", () -> "已收藏".equals(text(a, R.id.tv_collect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(marked(a));
        // The list is built only after the save is confirmed, so its first fetch already contains
        // the product.
        CollectShopActivity list = Robolectric.buildActivity(CollectShopActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_collect);
        // Exactly one row is expected. The other favourite test saves under user 9, not 8.
        Shop.waitFor("the favourites list", () -> Shop.count(grid) == 1);
        assertEquals("￥128.00", ((TextView) Shop.row(grid, 0).findViewById(R.id.tv_price)).getText().toString());
        Shop.showsPicture(Shop.row(grid, 0).findViewById(R.id.iv_shop_pic));
        // the picture fills its cell (less the cell's margins), whatever the name's length
        View item = Shop.row(grid, 0).findViewById(R.id.ll_item_shop);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        // Shop.row lays the list out at 480 px wide, and the picture must equal the cell width
        // less both margins. For example, a 240 px cell with 8 px margins on each side needs a 224
        // px picture.
        assertEquals(Shop.row(grid, 0).getWidth() - margins.leftMargin - margins.rightMargin,
                item.findViewById(R.id.iv_shop_pic).getWidth());

        // A second tap on the same, already saved screen toggles the favourite off.
        a.findViewById(R.id.ll_collection).performClick();
        Shop.waitFor("the removal", () -> "收藏".equals(text(a, R.id.tv_collect)));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // The list built earlier is not rebuilt. The wait passes only if that same instance shows
        // its rl_content view once the last favourite is gone.
        Shop.waitFor("the emptied list", () -> list.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFavouriteTappedInTheListOpensItsGoodsPage() {
        SPUtils.putInt("userId", 9);
        ShopDetailActivity a = detail("gw-004");
        a.findViewById(R.id.ll_collection).performClick();
        Shop.waitFor("the favourite", () -> "已收藏".equals(text(a, R.id.tv_collect)));

        CollectShopActivity list = Robolectric.buildActivity(CollectShopActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_collect);
        // The tap is made only after the row is shown and the list's youzanToken field has been
        // set.
        Shop.waitFor("the favourites list and the shop token", () -> Shop.count(grid) == 1 && list.youzanToken != null);
        Shop.row(grid, 0).findViewById(R.id.ll_item_shop).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gw-004", next.getStringExtra("alias"));
        // Everything from &client onward is cut off before the comparison, so only the fixed part
        // is checked. contactId comes from the same preferences the screen reads.
        assertEquals("https://nginx.shop.example/web-goodsDetailsDS/index.html?userId=9&contactId=" + SPUtils.getString("contactIds")
                + "&galvalixProductAlias=gw-004&accessToken=", next.getStringExtra("url").replaceFirst("&client=.*", ""));
    }

    @Test
    public void theDetailButtonsOpenCartAndServiceAndShareReportsTheUnavailableService() {
        SPUtils.putInt("userId", 7);
        ShopDetailActivity a = detail("gw-003");
        a.findViewById(R.id.iv_cart).performClick();
        Intent cart = shadowOf(a).getNextStartedActivity();
        // The cart button passes the fixed cart address as the detail URL.
        assertEquals(ShopFunctionActivity.URL_CART, cart.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
        a.findViewById(R.id.ll_service).performClick();
        Intent im = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopFunctionActivity.SHOP_FUNCTION_IM, im.getIntExtra(ShopFunctionActivity.SHOP_FUNCTION_TYPE, -1));
        // The service address is URL_IM followed by this product's alias, here "gw-003".
        assertEquals(ShopFunctionActivity.URL_IM + "gw-003", im.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));

        // The storage permission is granted before the share click, so the share path does not
        // stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.shop_share).performClick();
        // The share click shows a dialog, and the latest dialog is taken as the share sheet.
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        share.findViewById(R.id.ll_share_wechat).performClick();
        // Idling runs the posted share work so that its toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With no WeChat present, the WeChat option ends in the 分享失败 toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGoodsPageHandsBuyCartAndServiceToTheShopBrowser() {
        SPUtils.putInt("userId", 7);
        // The url and alias extras take the same form a tapped list row puts in its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWebActivity.class)
                .putExtra("url", "https://shop.example/web-goodsDetailsDS/index.html?userId=7&contactId=&galvalixProductAlias=gw-001&accessToken=")
                .putExtra("alias", "gw-001");
        ShopWebActivity web = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        // Idling lets the page load before any script is run in it.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = web.findViewById(R.id.webView);
        // Each row holds a script, the expected function type and the expected URL. For example,
        // buy() must start type 1 with the Youzan goods URL ending in gw-001.
        String[][] taps = {{"buy()", "1", "https://h5.youzan.com/v2/goods/gw-001"}, {"cart()", "2", ShopFunctionActivity.URL_CART},
                {"chat()", "5", ShopFunctionActivity.URL_IM + "gw-001"}};
        for (String[] tap : taps) {
            page.evaluateJavascript(tap[0], null);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity hands out each started intent only once, so every pass of the
            // loop reads the intent its own script caused.
            Intent next = shadowOf(web).getNextStartedActivity();
            assertEquals(tap[0], ShopFunctionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tap[0], Integer.parseInt(tap[1]), next.getIntExtra(ShopFunctionActivity.SHOP_FUNCTION_TYPE, -1));
            assertEquals(tap[0], tap[2], next.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
        }
        // sharing fetches the picture the page names and hands the message to the WeChat SDK (no WeChat here)
        ShadowLog.clear();
        page.evaluateJavascript("share()", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The test passes if any entry under the WeChat SDK tag begins with sendReq, which shows
        // the message reached the SDK.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
    }
}
