/*
 * Broadcast receiver that forwards every broadcast it receives to one listener, given at
 * construction, as a no-argument callback.
 */
package cn.galvalix.ziweidoushu.utils.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到商店的购买变化广播时通知监听者
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * onReceive does not check the intent's action, so filtering on this action has to be done
     * when the receiver is registered.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener broadcasts are silently ignored.
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }
}
