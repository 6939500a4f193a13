// Stand-in for the Youzan SDK (not served by any registry), written from this app's callers; not the SDK.
package com.youzan.androidsdk.basic;

public class YouzanBasicSDKAdapter {
}
