/*
 * Runs one queued JavaScript call in the activity's sihuaWebView, after storing its callback code
 * in the shared SIhuaJSData. On API 19 and later the script's result returns through
 * JsResultCallback.
 */
package cn.galvalix.ziweidoushu.activity.famous;

import android.os.Build;

import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;

class EvaluateJsTask implements Runnable {

    final FamousSanHeActivity activity;

    final FamousSanHeActivity.JSFunData funData;

    EvaluateJsTask(FamousSanHeActivity activity, FamousSanHeActivity.JSFunData data) {
        this.activity = activity;
        this.funData = data;
    }

    @Override
    public void run() {
        SIhuaJSData.getInstance().setBackCode(funData.mCallBackCode);
        String jsStr = "javascript:" + funData.mFun;

        // evaluateJavascript只能在SDK>=19上使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.sihuaWebView.evaluateJavascript(jsStr, new JsResultCallback(this));

        } else {
            // Older devices run the script through loadUrl, which hands no result back to this
            // code.
            activity.sihuaWebView.loadUrl(jsStr);
        }
    }
}
