/*
 * Runs on the activity's handler and passes the JavaScript result, with its task's callback code,
 * to the activity's removeCallBackNew.
 */
package cn.galvalix.ziweidoushu.activity.famous;

class PostResultRunnable implements Runnable {

    final JsResultCallback callback;

    final String result;

    PostResultRunnable(JsResultCallback cb, String r) {
        callback = cb;
        result = r;
    }

    @Override
    public void run() {
        callback.task.activity.removeCallBackNew(callback.task.funData.mCallBackCode, result);
    }
}
