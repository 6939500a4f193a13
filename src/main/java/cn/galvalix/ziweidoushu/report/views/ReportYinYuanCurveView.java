/*
 * Turns a JSON array into histogram bars and shows the detail of a tapped bar as formatted text.
 * setData keeps the root view, converts each array element with StatutsData.createForYinYuan and
 * passes the list to the histogram, whose click listener then feeds the bar's status detail into
 * the text builder. The text view is only shown and filled after the first click.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.MainReportHistogramView;
import cn.galvalix.ziweidoushu.report.StatutsData;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportYinYuanCurveView {

	private View mView;
	
	private void setAgeAnswerByJsonArray(JSONArray array){
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int count = array.length();
		for(int i = 0; i < count; ++i){
			JSONObject object = array.optJSONObject(i);
			int start = sb.length();
			// Each entry's title is followed by a blank line and colored red and bold over exactly
			// that range.
			sb.append(object.optString("title") + "\n\n");
			int end = sb.length();
			
			HomeTools.setRedColor(sb, start, end);
			HomeTools.setBOLD(sb, start, end);
			
			JSONArray contents = object.optJSONArray("content");
			int cCount = contents.length();
			for(int j = 0; j < cCount; ++j){
				start = sb.length();
				String content = contents.optString(j);
				end = sb.length();
				sb.append(content);
				// Empty content strings add nothing and get no separator, so they leave no blank
				// gap.
				if(content != null && content.length() > 0)
				sb.append("\n\n");
			}
		}
		TextView contentView = (TextView) mView.findViewById(R.id.yinyuan_point_content);
		contentView.setVisibility(View.VISIBLE);
		contentView.setText(sb);
	}
	

	private void setYinYuanData(JSONArray array){
		MainReportHistogramView histogramView = (MainReportHistogramView)mView.findViewById(R.id.yinyuan_histogram);
		histogramView.histogramViewClickListener = yuanHistogramViewClickListener;
		ArrayList<StatutsData> datas = new ArrayList<StatutsData>();
		for(int i = 0; i < array.length(); ++i){
			JSONObject object = array.optJSONObject(i);
			datas.add(StatutsData.createForYinYuan(object));
		}
		histogramView.setAllHunYinData(datas);
	}
	
	public void setData(Activity activity, JSONArray reportArray, View view){
		// Must be stored before setYinYuanData, which looks up the histogram in this view.
		mView = view;
		setYinYuanData(reportArray);
		
	}
	
	
	private MainReportHistogramView.YinYuanHistogramViewClickListener yuanHistogramViewClickListener = new MainReportHistogramView.YinYuanHistogramViewClickListener() {
		
		@Override
		public void click(StatutsData data) {
			setAgeAnswerByJsonArray(data.getStatusDetail());
		}
	};
	
}
