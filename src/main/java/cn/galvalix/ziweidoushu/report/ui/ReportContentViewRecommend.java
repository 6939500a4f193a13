/*
 * Shows a recommended report as a clickable row. bindContent writes reportContent.text into the
 * title view and attaches a listener. The listener opens the report described by reportContent's
 * code, reportType, viewed and isMine fields through ReportTools.toReport.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.ReportTools;

public class ReportContentViewRecommend extends ReportContentView {

    public ReportContentViewRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindContent() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(reportContent.text);
        setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires this view to be hosted directly by an Activity context.
            Activity activity = (Activity) getContext();
            ReportTools.toReport(activity, reportContent.code,  reportContent.reportType, reportContent.viewed,
                    reportContent.isMine, null, -1, -1, null);
        }
    };


}
