/*
 * Fills the title, tag, summary, gong wei name and power circle from reportContent, looking each
 * view up by id, so the inflated layout must contain all of them. The tag shows only when hasTag
 * is set.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.PowerCircleView;

public class ReportContentView0 extends ReportContentView{

	public ReportContentView0(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void bindContent() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(reportContent.title);
		title.setBackgroundColor(0x00000000);
		
		TextView tag = (TextView) findViewById(R.id.tag);
		tag.setText(reportContent.tag);
		tag.setVisibility(reportContent.hasTag? View.VISIBLE:View.GONE);
		
		TextView content = (TextView) findViewById(R.id.content);
		// The text size in pixels is passed so the summary is built for this TextView.
		content.setText(reportContent.getSummarizeText(content.getTextSize()));
		
		
		TextView gongweiTitle = (TextView) findViewById(R.id.power_type_name);
		gongweiTitle.setText(reportContent.gongWeiName);
		
		PowerCircleView powerCircleView = (PowerCircleView) findViewById(R.id.power);
		powerCircleView.setPowerLevel(reportContent.energy);
		
		String gw = reportContent.gongWeiName;
		
		// The name may arrive as the literal text "null" as well as a real null; both hide the
		// name and the circle.
		if (gw==null||gw.equalsIgnoreCase("null"))
		{
			gongweiTitle.setVisibility(View.GONE);
			powerCircleView.setVisibility(View.GONE);
		}else
		{
			gongweiTitle.setVisibility(View.VISIBLE);
			powerCircleView.setVisibility(View.VISIBLE);
		}
		

	}

}
