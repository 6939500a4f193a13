// Stand-in for the Youzan SDK (not served by any registry), written from this app's callers; not the SDK.
// No Youzan service here: it only records what the app hands it.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouzanSDK {
    private static String sClientId;
    private static YouzanBasicSDKAdapter sAdapter;
    private static boolean sDebug;
    private static YouzanToken sToken;

    public static void init(Context context, String clientId, YouzanBasicSDKAdapter adapter) {
        sClientId = clientId;
        sAdapter = adapter;
    }

    public static void isDebug(boolean debug) {
        sDebug = debug;
    }

    public static void sync(Context context, YouzanToken token) {
        sToken = token;
    }

    public static void userLogout(Context context) {
        sToken = null;
    }
}
