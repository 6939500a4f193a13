// Stand-in for Umeng share (com.umeng.socialize, not served by any registry), written from this app's callers; not the SDK.
// Only records the keys; nothing is sent anywhere.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String> sConfig = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        sConfig.put("weixin.id", appId);
        sConfig.put("weixin.secret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        sConfig.put("weixin.provider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sConfig.put("sina.key", appKey);
        sConfig.put("sina.secret", appSecret);
        sConfig.put("sina.redirect", redirectUrl);
    }

    public static void setSinaFileProvider(String authority) {
        sConfig.put("sina.provider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        sConfig.put("qq.id", appId);
        sConfig.put("qq.key", appKey);
    }

    public static void setQQFileProvider(String authority) {
        sConfig.put("qq.provider", authority);
    }
}
