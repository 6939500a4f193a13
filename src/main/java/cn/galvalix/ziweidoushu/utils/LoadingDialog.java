/*
 * Builds a loading dialog in code: a vertical, centred layout holding a spinner above a text line,
 * shown on a transparent window so only the tinted box is visible.
 */
package cn.galvalix.ziweidoushu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈加一行文字
 */
public class LoadingDialog extends Dialog {
    private final TextView contentTv;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 20dp to pixels so the padding scales with screen density.
        int padding = DensityUtil.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        // The 0x99 alpha gives a black about 60% opaque behind the spinner and text.
        layout.setBackgroundColor(Color.parseColor("#99000000"));
        layout.addView(new ProgressBar(context));
        contentTv = new TextView(context);
        contentTv.setTextColor(Color.WHITE);
        layout.addView(contentTv);
        setContentView(layout);
        // Only outside touches are blocked; setCancelable is not called, so the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false);
        // Replaces the default dialog window background with a transparent one so no frame shows
        // around the tinted layout.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The text starts empty and can be changed before or while the dialog is shown.
     */
    public void setContent(String content) {
        contentTv.setText(content);
    }
}
