/*
 * Shows a grid of recommended functions, each with a description and a downloaded image. Each
 * image carries its JSON entry as a tag, and a click reads it back to open the matching screen
 * with a viewed flag.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportRecommendView {

	private Activity mActivity;
	public void setData(Activity activity, JSONArray jview,View view){
		// A null array returns early and leaves the view's visibility unchanged; otherwise the
		// section is made visible.
		if(jview == null)
			return;
		else view.setVisibility(View.VISIBLE);
		this.mActivity = activity;  
		ViewGroup flow = (FlowLayout) view.findViewById(R.id.flowlayout_zhuanyun);  
    	flow.removeAllViews();
    	LayoutInflater inflater = LayoutInflater.from(mActivity);
    	for(int i = 0;i<jview.length();i++){
    		JSONObject item = jview.optJSONObject(i);
    		View itemView = inflater.inflate(R.layout.report_recommend_item, null);
    		TextView textView = (TextView) itemView.findViewById(R.id.text);
    		textView.setText(item.optString("functionDesp"));
    		ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
    		// The whole entry is stored on the image so the shared listener can find which item
    		// was tapped.
    		imageView.setTag(item);
    		imageView.setOnClickListener(onClickListener);
    		AppData.displayDownloadImageNoOptions(item.optString("functionImage"), imageView);
    		flow.addView(itemView);
    	}
		
    }
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			JSONObject json = (JSONObject) v.getTag();
			String functionCode = json.optString("functionCode");
			JSONObject param = json.optJSONObject("param");
			// hasRead is true when the entry has no "param". With a param, it is true only when
			// "viewed" equals "Y", so a missing "viewed" gives false.
			boolean hasRead = true;
			if(param != null)
				hasRead = param.optString("viewed","").equals("Y")?true:false;
			HomeTools.toDiffActivityByViewed(mActivity, functionCode,hasRead);
		}
	};
}
