/*
 * Fills a section with a title, a summary text and a FlowLayout of GIF gauges. The summary is
 * built by ReportXianTianView.getDetail, so each line may begin with a tag image. The gauges are
 * built the same way as in the index section, but use the report_zhishu item layout and the
 * yinyaun_zhishu container. mActivity comes from setData and must be set before setZhiShu runs.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.dayun.GifView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportLingYiBanView {
    private Activity mActivity; 
    @SuppressLint("NewApi")
	private void setZhiShu(JSONArray zhishusArray, FlowLayout zhishu) {
		// The container is cleared first, so repeat calls replace the gauges.
		zhishu.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		int width = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
		int height = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
		for (int i = 0; i < zhishusArray.length(); i++) {
			JSONObject zhishuItem = zhishusArray.optJSONObject(i);
			View view = inflater.inflate(R.layout.report_zhishu, null);
			TextView zs = (TextView) view.findViewById(R.id.zhishu);
			zs.setText(zhishuItem.optString("name"));
			zs.setTextColor(MainApplication._BlankTextColor);
			// optInt gives 0 when "value" is missing or not a number, and that 0 still picks a
			// GIF.
			int zhishuPower = zhishuItem.optInt("value");
			GifView gifView = (GifView) view.findViewById(R.id.gif_zhishu);
			gifView.setBackground(null);
			gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
			gifView.setShowDimension(width, height);
			gifView.setGifImage(UITools.getZhiShuIdByPower(zhishuPower));
			gifView.showAnimation();
			zhishu.addView(view);
		}
	}
    
    public void setData(Activity activity, JSONObject json,View view){
    	this.mActivity = activity;  
    	TextView jiexi_title = (TextView) view.findViewById(R.id.report_lingyiban_title);
    	jiexi_title.setText(json.optString("sectionTitle"));
    	TextView content = (TextView) view.findViewById(R.id.report_lingyiban_content);
    	JSONArray summarize = json.optJSONArray("summarize");
    	// The content's own text size in pixels is passed, so the tag bitmaps match the font. A
    	// missing "summarize" gives empty text.
    	SpannableStringBuilder detail = ReportXianTianView.getDetail(summarize,content.getTextSize());
    	content.setText(detail);
		FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.yinyaun_zhishu);
		JSONArray indexes = json.optJSONArray("indexes");
    	setZhiShu(indexes, flowLayout);
    }
}
