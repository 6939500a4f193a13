/*
 * Shows a report section as a title above a FlowLayout of text chips, one per entry in
 * reportContent.texts. Each chip is a spannable built by getTextItem: a styled tag from
 * ReportXianTianView.addTagToSpand, scaled to the chip's text size, followed by two spaces and the
 * entry's "text".
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.report.views.ReportXianTianView;

import org.json.JSONObject;

public class ReportContentView6 extends ReportContentView {


	public ReportContentView6(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initAllTexts(){
		FlowLayout mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);

		// Clearing before the null check removes old chips even when there are no texts.
		// bindContent still sets the title afterwards.
		mFlowLayout.removeAllViews();

		if(reportContent.texts==null){
			return;
		}

		int length = reportContent.texts.length();

		for (int i = 0; i < length; i++) {

			View textItem= LayoutInflater.from(getContext()).inflate(R.layout.layout_report_content_6_text, null) ;
			TextView tv= (TextView)textItem.findViewById(R.id.text);
			// The size is read from the freshly inflated TextView so the tag matches the layout's
			// font. An entry that is not an object gives null and becomes an empty chip.
			tv.setText( getTextItem(tv.getTextSize(),reportContent.texts.optJSONObject(i)));
			mFlowLayout.addView(textItem);
		}
	}

	@Override
	protected void bindContent() {
		initAllTexts();

		TextView titleView= (TextView) findViewById(R.id.title);
		titleView.setText(reportContent.title);
		titleView.setBackgroundColor(Color.TRANSPARENT);
	}

	public SpannableStringBuilder getTextItem(float textSize, JSONObject temp){
		// A null entry gives an empty builder, with no tag and no spaces.
		if(temp==null){
			return new SpannableStringBuilder("");
		}
		SpannableStringBuilder item= new SpannableStringBuilder();

		//添加标签样式
		ReportXianTianView.addTagToSpand(item,temp,textSize);

		// optString returns "" when "text" is missing, so the chip then ends with just the tag and
		// two spaces.
		item.append("  "+temp.optString("text"));

		return item;
	}

}
