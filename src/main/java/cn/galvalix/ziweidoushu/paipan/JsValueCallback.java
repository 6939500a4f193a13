/*
 * Receives the value from evaluateJavascript and posts it through the activity's handler, so it is
 * handled there rather than inside the WebView callback.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.webkit.ValueCallback;

class JsValueCallback implements ValueCallback<String> {
    final JsFunRunnable owner;

    JsValueCallback(JsFunRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String value) {
        owner.activity.handler.post(new PostRemoveCallback(this, value));
    }
}
