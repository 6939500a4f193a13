/*
 * AlertDialog built only through two static factories, each wiring its positive button to the
 * shared sureClick listener. That listener looks up sureListener at click time, so setSureListener
 * can be called after the factory returns, even after show. The negative button gets a null
 * listener, so it only dismisses.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：只有确定按钮，或取消加确定按钮；确定时回调 SureListener。
 */
public class DialogView extends AlertDialog {
    private SureListener sureListener;

    private DialogView(Context context) {
        super(context);
    }

    public static DialogView createSureDialog(Context context, String message) {
        DialogView dialog = new DialogView(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, "确定", dialog.sureClick);
        return dialog;
    }

    public static DialogView createSureAndCancelDialog(Context context, String title, String message,
                                                       String cancel, String sure) {
        DialogView dialog = new DialogView(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
        dialog.setButton(BUTTON_POSITIVE, sure, dialog.sureClick);
        return dialog;
    }

    /**
     * Field initializers run as the private constructor finishes, so this is already non-null when
     * a factory passes it to setButton.
     */
    private DialogInterface.OnClickListener sureClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // No listener set means the click just closes the dialog.
            if (sureListener != null) {
                sureListener.sureClick();
            }
        }
    };

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public interface SureListener {
        void sureClick();
    }
}
