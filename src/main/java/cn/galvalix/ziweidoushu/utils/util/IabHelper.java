/*
 * Billing helper that talks to no store: every asynchronous call posts its listener onto the main
 * thread with a "billing unavailable" result. Callbacks are never invoked inside the calling
 * method; they run later from the main looper. After dispose() a callback still queued is dropped,
 * because each posted task checks mDisposed when it runs.
 */
package cn.galvalix.ziweidoushu.utils.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 应用内支付帮助类。本构建没有连接任何商店：初始化回报"支付不可用"，
 * 查询、购买、消耗都回报失败，不会产生任何购买。
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";
    /**
     * Bound to the main looper, so listeners always run on the UI thread, even when the request
     * comes from another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    /**
     * Read when each posted task runs, not when it is posted, so dispose() also silences callbacks
     * that are already queued.
     */
    private boolean mDisposed = false;

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Both arguments are ignored; no connection is made.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * A new result with response 3 each time, which IabResult.isFailure() reports as a failure.
     */
    private IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    /**
     * Setup always reports failure, so callers following the usual flow should not go on to query
     * or purchase.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup: billing unavailable.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !mDisposed) listener.onIabSetupFinished(unavailable());
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The inventory passed along is freshly made and empty, so lookups on it return
                // null.
                if (listener != null && !mDisposed) listener.onQueryInventoryFinished(unavailable(), new Inventory());
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        logDebug("Purchase of " + sku + " not possible: billing unavailable.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The purchase is always null, and act, requestCode and extraData play no part.
                if (listener != null && !mDisposed) listener.onIabPurchaseFinished(unavailable(), null);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hands back the same purchase it was given, paired with the failure result.
                if (listener != null && !mDisposed) listener.onConsumeFinished(purchase, unavailable());
            }
        });
    }

    /**
     * 没有发出过购买请求，所以结果都不是本类的
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the caller the activity result was not handled here, so it should
        // process it itself.
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {
        // The flag is never reset, so a disposed helper delivers no further callbacks.
        mDisposed = true;
    }
}
