/*
 * Builds its whole view tree in the constructor: a white, padded vertical column holding an
 * indeterminate ProgressBar above a hint TextView, on a transparent window background. Every
 * setter writes into those two views or the stored type and returns this.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，类型、颜色和文字用链式方法设置，显示中也可改文字。
 */
public class ZLoadingDialog extends Dialog {
	private Z_TYPE type = Z_TYPE.CIRCLE_CLOCK;
	private ProgressBar progressBar;
	private TextView hintView;

	public ZLoadingDialog(Context context) {
		super(context);
		// requestWindowFeature must run before any content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background leaves only the white layout visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 20dp converted to pixels, e.g. 60 at density 3.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(Color.WHITE);
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		hintView = new TextView(context);
		hintView.setGravity(Gravity.CENTER);
		layout.addView(progressBar);
		layout.addView(hintView);
		setContentView(layout);
	}

	public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
		this.type = type;
		return this;
	}

	public ZLoadingDialog setLoadingColor(int color) {
		// Replaces the spinner's indeterminate tint with this single color for every state.
		progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
		return this;
	}

	public ZLoadingDialog setHintText(String text) {
		hintView.setText(text);
		return this;
	}

	public ZLoadingDialog setHintTextSize(float size) {
		// Size is read as sp, so it follows the user's font scale.
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		return this;
	}

	public ZLoadingDialog setHintTextColor(int color) {
		hintView.setTextColor(color);
		return this;
	}
}
