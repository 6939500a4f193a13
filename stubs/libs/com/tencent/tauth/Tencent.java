// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry), written from this app's caller; not the SDK.
// Only records whether the user has agreed to the privacy terms.
package com.tencent.tauth;

public class Tencent {
    private static boolean sPermissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }
}
