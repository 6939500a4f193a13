/*
 * Reads the app's UMENG_CHANNEL manifest meta-data once and caches it in a static field for later
 * calls.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.galvalix.ziweidoushu.paipan.MainApplication;

/**
 * 获得打包渠道
 */
public class BuildTools {
    public static String channel;

    /**
     * 获得打包时填的meta_data，用于区分打包渠道
     *
     * @return meta_data
     */
    public static String getChannelStr() {
        if (channel != null) {
            return channel;
        }
        try {
            ApplicationInfo appInfo = MainApplication.getInstance().getPackageManager()
                    .getApplicationInfo(MainApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the key is absent, getString yields null, which is returned but not cached. Only
            // an exception, such as missing meta-data, gives "google".
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "google";
    }
}
