/*
 * Receives a script result from the WebView and posts it, wrapped in a PostResultRunnable, to the
 * activity's handler for delivery.
 */
package cn.galvalix.ziweidoushu.activity.famous;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback<String> {

    final EvaluateJsTask task;

    JsResultCallback(EvaluateJsTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        task.activity.handler.post(new PostResultRunnable(this, value));
    }
}
