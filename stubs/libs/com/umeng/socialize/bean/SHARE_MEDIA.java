// Stand-in for Umeng share (com.umeng.socialize, not served by any registry), written from this app's callers; not the SDK.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, FACEBOOK, SINA
}
