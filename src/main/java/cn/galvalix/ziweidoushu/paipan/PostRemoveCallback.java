/*
 * Runs through the activity's handler and passes the original call's callback code, together with
 * the JavaScript result, to removeCallBackNew.
 */
package cn.galvalix.ziweidoushu.paipan;

class PostRemoveCallback implements Runnable {
    final JsValueCallback callback;
    final String value;

    PostRemoveCallback(JsValueCallback callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.owner.activity.removeCallBackNew(callback.owner.data.mCallBackCode, value);
    }
}
