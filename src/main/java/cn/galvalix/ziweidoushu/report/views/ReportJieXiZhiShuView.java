/*
 * Fills a section with a title made from the palace name plus "指数", and one animated GIF gauge per
 * "indexes" entry, each labelled with its name. The integer "value" of an entry picks the GIF
 * through UITools.getZhiShuIdByPower. setData must set mActivity before setZhiShu inflates the
 * items.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class ReportJieXiZhiShuView {
    private Activity mActivity; 
    @SuppressLint("NewApi")
	private void setZhiShu(JSONArray zhishusArray, FlowLayout zhishu) {
		// The container is cleared so calling again replaces the gauges instead of adding to them.
		zhishu.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// One fixed display size from resources is read once and applied to every gauge.
		int width = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
		int height = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
		for (int i = 0; i < zhishusArray.length(); i++) {
			JSONObject zhishuItem = zhishusArray.optJSONObject(i);
			View view = inflater.inflate(R.layout.report_jiexi_zhishu_item, null);
			TextView zs = (TextView) view.findViewById(R.id.zhishu);
			zs.setText(zhishuItem.optString("name"));
			zs.setTextColor(MainApplication._BlankTextColor);
			int zhishuPower = zhishuItem.optInt("value");
			GifView gifView = (GifView) view.findViewById(R.id.gif_zhishu);
			// The background is removed and the type and size are set before the image is loaded
			// and the animation started.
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
    	TextView jiexi_title = (TextView) view.findViewById(R.id.report_jiexi_zhishu_title);
    	String title = json.optString("gongWeiName") + "指数";
    	jiexi_title.setText(title);
		FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.report_jiexi_zhishu);
		JSONArray indexes = json.optJSONArray("indexes");
    	setZhiShu(indexes, flowLayout);
    }
}
