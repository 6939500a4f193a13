/*
 * Lays out a flow of feature tiles from a JSON array, each with a description and a downloaded
 * image. Tapping an image opens that feature through HomeTools, passing whether the feature is
 * marked viewed.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportZhuanYunView {
    private Activity mActivity;


    /**
     * The tapped image's tag is its JSON entry. Without a param object the feature counts as
     * viewed; otherwise only a viewed value of Y counts.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            JSONObject json = (JSONObject)view.getTag();
            String functionCode = json.optString("functionCode");
            boolean valided = true;

            JSONObject param = json.optJSONObject("param");
            if (param !=null)
            {
                valided = param.optString("viewed","").equals("Y");
            }

            HomeTools.toDiffActivityByViewed(mActivity,functionCode,valided);
        }
    };
    public void setData(Activity activity, JSONArray functions,View view) {
        mActivity = activity;

        FlowLayout flownLayout = (FlowLayout)view.findViewById(R.id.flowlayout_zhuanyun);
        // Existing tiles are removed first, so calling setData again replaces the tiles instead of
        // appending. mActivity is set before this step because the inflater and later clicks use
        // it.
        flownLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        for (int i=0; i<functions.length(); ++i) {
            JSONObject json = functions.optJSONObject(i);
            View newView = inflater.inflate(R.layout.king_report_zhuanyun_item, null);
            TextView title = (TextView)newView.findViewById(R.id.text);
            title.setText(json.optString("functionDesp"));
            ImageView img = (ImageView)newView.findViewById(R.id.image);
            img.setTag(json);
            img.setOnClickListener(onClickListener);
            AppData.displayDownloadImageNoOptions(json.optString("functionImage"),img);

            flownLayout.addView(newView);
        }
    }
}
