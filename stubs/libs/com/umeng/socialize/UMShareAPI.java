// Stand-in for Umeng share (com.umeng.socialize, not served by any registry), written from this app's callers; not the SDK.
// There is no auth service here: deleteOauth and getPlatformInfo tell the listener that it started and then that it failed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Umeng common's UMConfigure.init looks this field up by reflection: a share SDK without it (older than 7.1.0) gets a toast. */
    public static boolean isZyb;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** No share or login screen is ever started, so there is no result to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, listener);
    }

    private static void unavailable(SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, 0, new UnsupportedOperationException("Authorization is not available in this build"));
        }
    }
}
