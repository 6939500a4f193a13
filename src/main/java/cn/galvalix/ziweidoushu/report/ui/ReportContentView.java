/*
 * Abstract report item layout: setReportContent stores an item, lets the subclass fill its views
 * in bindContent, then attaches a touch listener. A left swipe of more than 200 pixels opens a
 * feedback dialog for the user's own items not yet rated.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvalix.ziweidoushu.paipan.SelectDialog;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.data.ReportItemContent;

import java.util.ArrayList;

public abstract class ReportContentView extends RelativeLayout{
	
	protected ReportItemContent reportContent;
	
	private float xStartPostion = 0,xEndPostion = 0;
	
	public ReportContentView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	protected abstract void bindContent();

	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				xStartPostion = event.getX();
			}else if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL) {
				// Example: down at x 500 and up at x 250 gives 250, over 200, so the dialog opens;
				// up at 320 gives 180 and nothing happens.
				xEndPostion = event.getX();
				// 向左滑动超过阈值时弹出评价
				if (xStartPostion-xEndPostion>200) {
					showRateDialog();
				}
				
			}
			// Returning true consumes every touch, so this view's own onTouchEvent and click
			// listener do not run.
			return true;
		}
	};
	
	private void showRateDialog()
	{
		if (!reportContent.isMine) {
			return;
		}
		if (reportContent.feedback) {
			UITools.showToast("已评价！");
			return;
		}
		String selects[] = new String[] { "准", "不准", "再看看"};
		ArrayList<String> strings = new ArrayList<String>();
		for (String string : selects) {
			strings.add(string);
		}
		new SelectDialog().createNoCancelFeedBack(getContext(), reportContent.title, strings, listener).show();
	}
	
	
	private SelectDialog.SelectDialogListener listener = new SelectDialog.SelectDialogListener() {
		
		@Override
		public void select(int sign, String string) {
			// Any other sign leaves feedback false, so a later swipe opens the dialog again.
			if (sign==0||sign==1) {
				reportContent.feedback=true;
			}
		}
	};
	
	public void setReportContent(ReportItemContent itemContent)
	{
		// The same object skips rebinding; a different object rebinds even if equal.
		if (reportContent==itemContent) {
			return;
		}
		this.reportContent = itemContent;
		bindContent();
		
		this.setOnTouchListener(onTouchListener);
	}
}
