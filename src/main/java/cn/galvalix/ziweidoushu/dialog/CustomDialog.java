package cn.galvalix.ziweidoushu.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the given layout and style. The layout is set at once, so findViewById works before
 * show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
