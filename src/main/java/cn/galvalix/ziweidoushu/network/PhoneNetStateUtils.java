/*
 * Reports whether the device has a connected network by asking the system ConnectivityManager for
 * its active network.
 */
package cn.galvalix.ziweidoushu.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class PhoneNetStateUtils {

    /**
     * 是否有可用的网络连接
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetWorkAvailble(Context context) {
        if (context == null) {
            return false;
        }
        // Looks the service up through the application context, so the answer does not depend on
        // which Activity or Service is passed in.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network this is null, which counts as unavailable, just like a null
        // context or manager.
        return info != null && info.isConnected();
    }
}
