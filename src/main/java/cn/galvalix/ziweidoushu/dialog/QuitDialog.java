/*
 * Builds an AlertDialog with fixed title, message and two buttons. Only the positive button
 * reaches the optional listener, and the negative button, with its null listener, just closes the
 * dialog.
 */
package cn.galvalix.ziweidoushu.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 注销账号确认框：确定时回调 OnClickListening.onOk。
 */
public class QuitDialog extends AlertDialog {
    private OnClickListening onClickListening;

    public QuitDialog(Context context) {
        super(context);
        setTitle("注销账号");
        setMessage("注销后账号及付费内容将无法恢复，确定注销吗？");
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener may never be set, and this check stops a tap on confirm from
                // throwing in that case.
                if (onClickListening != null) {
                    onClickListening.onOk();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. The click reads the field when it happens, so a listener set
     * after show() still applies.
     */
    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    public interface OnClickListening {
        void onOk();
    }
}
