/*
 * Binds one GongWei JSON object into an inflated card. It sets the title, an
 * "energyTitle:energyText" line, a PowerCircleView level taken from energy, a type line formed
 * from the title without its first two characters, and a rich content block built by
 * ReportXianTianView.getDetail. Up to two tags are shown with their own background colours.
 * hideTip lets the caller remove the power tip from every card except the first. getGongWeiText
 * builds an alternative content string made of icons followed by text.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.PowerCircleView;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;
import cn.galvalix.ziweidoushu.report.views.ReportXianTianView;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportGongWeiView {

    public void setData(JSONObject object, Activity activity, View view) {
        String title = object.optString("gongWeiTitle");
        TextView txtTitle = (TextView) view.findViewById(R.id.king_report_gongwei_title);
        txtTitle.setText(title);
        String text = object.optString("energyTitle") + ":" + object.optString("energyText");
        TextView txtPowerTitle = (TextView) view.findViewById(R.id.king_gongwei_power_text);
        txtPowerTitle.setText(text);
        PowerCircleView powerCircleView = (PowerCircleView) view.findViewById(R.id.king_gongwei_power_image);
        // optInt gives 0 when energy is absent, so the circle shows level 0.
        powerCircleView.setPowerLevel(object.optInt("energy"));
        TextView txtGongweiType = (TextView) view.findViewById(R.id.king_gongwei_type);
        // Drops the first two characters. For example, a title "ABCD" gives "CD". A title shorter
        // than two characters throws StringIndexOutOfBoundsException.
        text = title.substring(2, title.length());
        txtGongweiType.setText(text);
        TextView txtGongweiContent = (TextView) view.findViewById(R.id.king_gongwei_content);
        JSONArray array = object.optJSONArray("gongWeiText");
        // The content text size is passed in so the detail builder can match it.
        SpannableStringBuilder contentString = ReportXianTianView.getDetail(array, txtGongweiContent.getTextSize());
        txtGongweiContent.setText(contentString);
        JSONArray tagArray = object.optJSONArray("tags");
        setTags(tagArray, view);
    }

    private void setTags(JSONArray array, View view) {
        // Only two tag slots exist. Extra tags are ignored, and unused slots keep their layout
        // visibility.
        int[] ids = new int[]{R.id.king_gongwei_tag_1, R.id.king_gongwei_tag_2};
        int count = array.length();
        for (int i = 0; i < count; i++) {
            if (i < 2) {
                JSONObject object = array.optJSONObject(i);
                TextView text = (TextView) view.findViewById(ids[i]);
                text.setText(object.optString("tagText"));
                text.setVisibility(View.VISIBLE);
                // mutate() keeps the tint local to this tag view. parseColor throws when
                // tagBackColor is absent or malformed.
                GradientDrawable drawable = (GradientDrawable) text.getBackground().mutate();
                drawable.setColor(Color.parseColor(object.optString("tagBackColor")));
            }
        }

    }

    /**
     * Removes the tip from layout entirely rather than just making it invisible.
     */
    public void hideTip(View view) {
        View tip = view.findViewById(R.id.king_gongwei_power_tip);
        tip.setVisibility(View.GONE);
    }

    private SpannableStringBuilder getGongWeiText(JSONArray array) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each entry adds the icon for its type and then its text, in array order, with no
        // separator.
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            HomeTools.addZiWeiIcon(builder, object.optInt("type"));
            builder.append(object.optString("text"));
        }
        return builder;
    }

}
