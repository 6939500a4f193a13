/*
 * Runs an in-app billing test screen around an IabHelper. onCreate creates the helper with the
 * public key and starts setup. When setup succeeds, the screen queries the inventory, and an owned
 * purchase for the sku field goes through handlePurchase to the onPurchaseReady hook. A button
 * starts a purchase flow for a fixed product, and its result reaches purchaseFinishedListener
 * through onActivityResult and then follows the same handlePurchase path. A broadcast notification
 * triggers a fresh inventory query, and onDestroy disposes of the helper and clears the field.
 */
package cn.galvalix.ziweidoushu.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.utils.util.IabBroadcastReceiver;
import cn.galvalix.ziweidoushu.utils.util.IabHelper;
import cn.galvalix.ziweidoushu.utils.util.IabResult;
import cn.galvalix.ziweidoushu.utils.util.Inventory;
import cn.galvalix.ziweidoushu.utils.util.Purchase;

public class TestPayActivity  extends Activity implements IabBroadcastReceiver.IabBroadcastListener{



    /**
     * Created by initIabHelper from onCreate and cleared in onDestroy; every billing call in this
     * class goes through it.
     */
    protected IabHelper mHelper;

    // 公钥
    protected static final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";


    private static final int HANDLER_CODE_GOOGLE_LISENCR = 3;
    private static final int HANDLER_CODE_PAYSUCCESS = 4;

    // 应用调试时，请配置为true即可
    protected static final boolean debugMode = true;

    /****************** 支付 ******************/
    protected final int requestCode = 10001;

    /**
     * Only the inventory listener reads this field; the sku parameter of launchPurchase shadows
     * it, so launching a purchase does not set it.
     */
    protected String sku = null;
    protected boolean setupDone = false;

    protected String developerPayload = null;
    protected Purchase currentPurchase = null;


    /**
     * An empty hook that handlePurchase calls with the sku, the order id and the developer
     * payload; it is protected so a subclass can override it.
     */
    protected void onPurchaseReady(String productId, String transactionId, String receiptData) {

    }


    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * 启动购买
     */
    protected void launchPurchase(String sku, String developerPayload) {

        // Both values are forwarded to launchPurchaseFlow, so a missing one stops with an error
        // dialog before the helper is touched.
        if ((null == sku) || (null == developerPayload)) {
            showError("获取支付凭证失败");
            return;
        }

        // If another helper operation is still running, the launch is dropped and only the stack
        // trace is logged, with no message to the user.
        try {
            mHelper.launchPurchaseFlow(this, sku, requestCode, purchaseFinishedListener, developerPayload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    void showError(String message) {
        showAlert("Error: " + message);
    }

    private void consume(Purchase purchase) {
        try {
            mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when startSetup completes; on success it records setupDone and at once queries owned
     * items, so an item already owned is handled without a new purchase.
     */
    private IabHelper.OnIabSetupFinishedListener onIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                setupDone = false;
            } else {
                setupDone = true;

                try {
                    mHelper.queryInventoryAsync(queryInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Must run before launchPurchase or any query, since those call mHelper directly; setup is
     * asynchronous and reports to onIabSetupFinishedListener.
     */
    protected void initIabHelper() {


        mHelper = new IabHelper(this, publicKey);
        mHelper.enableDebugLogging(debugMode);
        mHelper.startSetup(onIabSetupFinishedListener);

    }

    // 用于查询库存，已拥有
    protected IabHelper.QueryInventoryFinishedListener queryInventoryListener =
                new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        // A failed query ends here without any message.
                        if (result.isFailure()) {
                            return;
                        }
                        handlePurchase(inventory.getPurchase(sku));
                    }
        };

    /**
     * Shared by the inventory listener and the purchase listener; a null purchase is ignored and
     * leaves currentPurchase unchanged.
     */
    protected void handlePurchase(Purchase p) {
        if (null == p) {
            return;
        }

        currentPurchase = p;
        String pid = p.getSku();
        String devPayload = p.getDeveloperPayload();
        String tid = p.getOrderId();
        // An order id shorter than two characters, such as an empty one, is replaced by a fixed
        // id, so the hook always receives at least two characters.
        if (tid.length() < 2) {
            tid = "GPA.1234-5678-9000-00000";
        }

        // The developer payload is passed as the third argument, the one named receiptData.
        onPurchaseReady(pid, tid, devPayload);
    }

    protected IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
        {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // Only a successful result reaches handlePurchase; a failure shows a toast and
                // nothing else.
                if (result.isSuccess()) {
                    Toast.makeText(TestPayActivity.this,"支付成功",Toast.LENGTH_LONG).show();
                    handlePurchase(purchase);
                } else {
                    Toast.makeText(TestPayActivity.this,"支付失败",Toast.LENGTH_LONG).show();

                }
            }
        };

    protected void onPayResult(String msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copied to a local so the null check and the call see the same helper.
        IabHelper helper = this.mHelper;
        if (helper != null && !helper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.e("---", "onActivityResult handled by IABUtil.");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pay);
        initIabHelper();
        Log.i("初始化","w完成了");
        // The button buys a fixed product id with a fixed payload string; the result comes back
        // through onActivityResult under requestCode.
        findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String skuss = "cn.galvalix.doushu.gwbg.single198";

                launchPurchase(skuss, "fadsklfkadsfkadssadfasl");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dispose failures from a running async operation or an illegal argument are only logged,
        // and the field is cleared either way.
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mHelper = null;
    }


    @Override
    public void receivedBroadcast() {
        // Called when the broadcast receiver reports a change; it reruns the same inventory query,
        // and if a query is already in flight it shows an error dialog instead.
        Log.e("receivedBroadcast", "Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(queryInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e1) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }
}
