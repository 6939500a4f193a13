/*
 * Shows one report section as a title, an optional tag and a block of body text, all read from the
 * inherited reportContent when the base class calls bindContent.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

public class ReportContentView1 extends ReportContentView {
    /**
     * Holds the body TextView after bindContent has run. It is null before that.
     */
    private TextView tvContent;

    public ReportContentView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindContent() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(reportContent.title);
        TextView tag = (TextView) findViewById(R.id.tag);
        ReportContentView1 view1 = (ReportContentView1) findViewById(R.id.contentLi1);
        tag.setText(reportContent.tag);
        tag.setVisibility(reportContent.hasTag ? VISIBLE : GONE);
        tvContent = (TextView) findViewById(R.id.content);
        tvContent.setText(reportContent.getContentText());
    }

    /**
     * A null view is ignored. Otherwise the view's layout params are replaced with fresh
     * RelativeLayout params, so any margins or rules it had are dropped. Hiding also shrinks the
     * view to 0 by 0, and showing restores MATCH_PARENT width and WRAP_CONTENT height.
     */
    public void setVisibility(boolean flag, View view) {
        if (view != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (flag) {
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                view.setVisibility(View.VISIBLE);
            } else {
                lp.height = 0;
                lp.width = 0;
                view.setVisibility(View.GONE);
            }
            view.setLayoutParams(lp);
        }
    }
}
