/*
 * A tappable report dialog built from the report_pay_dialog layout. _Create inflates the layout,
 * sets the subtitle text and shows the dialog in one call. Each of the two wired views closes the
 * dialog and then reports the tap through the public _ClickListener field, which the caller sets
 * on the returned instance.
 */
package cn.galvalix.ziweidoushu.report.paydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public class ReportPayDialog extends Dialog {

	/**
	 * The dialog is already showing when this returns, so _ClickListener can only be set
	 * afterwards; a tap handled before then is not forwarded.
	 */
	public static ReportPayDialog _Create(Context context, String str) {
		ReportPayDialog _ReportPayDialog = new ReportPayDialog(context);
		_ReportPayDialog.init();
		_ReportPayDialog.initSubtitle(str);
		_ReportPayDialog.show();// 显示Dialog
		return _ReportPayDialog;
	}

	public ReportPayDialog(Context context) {
		super(context, R.style.transparent_dialog);
	}

	public ReportPayDialogClickListener _ClickListener = null;

	public interface ReportPayDialogClickListener {
		void clickDismissBtn();

		void clickImageBtn();

		void clickOutImageBtn();
	}

	private View mView;

	/**
	 * Must run before either initSubtitle overload, because they read mView, which stays null
	 * until this assigns it.
	 */
	public void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.report_pay_dialog, null);
        getWindow().setContentView(view);
		view.findViewById(R.id.dismiss).setOnClickListener(onClickListener);
		view.findViewById(R.id.dialog).setOnClickListener(onClickListener);
		mView = view;
		// Back presses and outside taps cancel the dialog without going through onClickListener,
		// so _ClickListener hears nothing in those cases.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	public void initSubtitle(String str) {
		((TextView) mView.findViewById(R.id.report_detail)).setText(str);
	}

	public void initSubtitle(int strID) {// 参数必须是strings.xml或同类文件中
		initSubtitle(getContext().getResources().getString(strID));// 更改显示信息
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog closes before the null check, so a tap closes it even when no listener is
			// set.
			dismiss();
			if (_ClickListener == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.dialog:
				_ClickListener.clickImageBtn();
				break;
			case R.id.dismiss:
				_ClickListener.clickDismissBtn();
				break;

			}

		}
	};

}
