package cn.galvalix.ziweidoushu.reports;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.galvalix.ziweidoushu.utils.util.IabHelper;
import cn.galvalix.ziweidoushu.utils.util.IabResult;
import cn.galvalix.ziweidoushu.utils.util.Purchase;

/** Test only: a store that answers every billing call as paid (used via @Config(shadows=...)); the backend
 *  replacement confirms the orders it paid for once a test hands it PAID_ORDERS (StubServer.setStore). */
@Implements(IabHelper.class)
public class PaidIabHelperShadow {
    static String lastSku;
    public static final java.util.Set<String> PAID_ORDERS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    @Implementation
    protected void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"));
    }

    @Implementation
    protected void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                      IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        lastSku = sku;
        PAID_ORDERS.add(extraData);
        listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"), new Purchase());
    }
}
