/*
 * Shows toast messages through one shared Toast, so a new message replaces the one on screen
 * instead of queueing behind it.
 */
package cn.galvalix.ziweidoushu.network;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showLongMsg(Context context, String msg){
        // context must be non-null. The application context is used so the toast holds no
        // reference to an Activity.
        Context applicationContext = context.getApplicationContext();
        if(applicationContext == null){
            return;
        }
        if(toast == null){
            toast = Toast.makeText(applicationContext,msg,Toast.LENGTH_LONG);
        } else {
            // Cancelling before the new toast is made hides the previous message at once.
            toast.cancel();
            toast = Toast.makeText(applicationContext,msg,Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showMsg(Context context, String msg){
        Context applicationContext = context.getApplicationContext();
        if(applicationContext == null){
            return;
        }
        if(toast == null){
            toast = Toast.makeText(applicationContext,msg,Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(applicationContext,msg,Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
