/*
 * Runs one queued JavaScript call in the activity's WebView and records its callback code first.
 * On API 19 and up, the result is returned through JsValueCallback.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.os.Build;

import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;

class JsFunRunnable implements Runnable {
    final SanHePanActivity activity;
    final SanHePanActivity.JSFunData data;

    JsFunRunnable(SanHePanActivity activity, SanHePanActivity.JSFunData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
        final String fun = "javascript:" + data.mFun;
        //调用Js代码
        if (Build.VERSION.SDK_INT >= 19) {
            //添加callback执行callBackCode方法
            activity.sihuaWebView.evaluateJavascript(fun, new JsValueCallback(this));
        } else {
            // Below API 19 the script runs as a URL load with no return value, so no result
            // reaches removeCallBackNew from this path.
            activity.sihuaWebView.loadUrl(fun);
        }
    }
}
