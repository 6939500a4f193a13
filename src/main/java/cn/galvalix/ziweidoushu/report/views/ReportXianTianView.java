/*
 * Fills the analysis section views from JSON: a title with a red subtitle, a power circle, the
 * palace name, a tag line and a content body. setLiuNianData reads the gongWei* keys and joins the
 * "gongWeiJieXi" array as plain text. setXianTianData reads the energy keys and renders
 * "summarize" through getDetail. getDetail is public and static, and is also used by the half-year
 * section.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.IconImageSpan;
import cn.galvalix.ziweidoushu.paipan.GongWei.PowerCircleView;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportXianTianView {
    
    /**
     * Colours fall back to a black background and white text unless the JSON value starts with
     * '#'.
     */
    public static void addTagToSpand(SpannableStringBuilder spand,JSONObject summarizeItem,
    		float textSize){
    	String tagBackColor = summarizeItem.optString("tagBackColor", "");
    	String tagForeColor = summarizeItem.optString("tagForeColor", "");
    	int backColor = tagBackColor.startsWith("#")?Color.parseColor(tagBackColor):Color.BLACK;
    	int foreColor = tagForeColor.startsWith("#")?Color.parseColor(tagForeColor):Color.WHITE;
    	String tag = summarizeItem.optString("tagText");
    	// For a non-empty tag, three placeholder characters are appended and covered by an image
    	// span. Only the bitmap is shown, sized from textSize so it fits the line.
    	if(tag != null && tag.length() != 0){
    		// 占位字符，随后被标签图片替换
    		int start = spand.length();
    		spand.append("***");
    		int tagEndIndex= spand.length();
    		Bitmap bitmap = Tools.createByTag(tag, textSize, backColor, foreColor);
    		Drawable d = new BitmapDrawable(bitmap);
    		// Bounds are set to the bitmap size so the span can measure and draw the drawable.
    		d.setBounds(0,0,bitmap.getWidth(),bitmap.getHeight());
    		// EXCLUSIVE_EXCLUSIVE keeps text appended later outside the image span.
    		spand.setSpan(new IconImageSpan(d,DynamicDrawableSpan.ALIGN_BASELINE),start, tagEndIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    }
    
    /**
     * Each item adds its tag image, then a space, then its text ending in one newline, which is
     * added only if missing. For example, {"tagText":"A","text":"B"} gives the image followed by "
     * B\n". A null array gives an empty builder.
     */
    public static SpannableStringBuilder getDetail(JSONArray summarize,float textSize){
    	if(summarize == null) return new SpannableStringBuilder ();
    	SpannableStringBuilder summary = new SpannableStringBuilder();
    	for(int i=0;i<summarize.length();i++){
    		JSONObject summarizeItem = summarize.optJSONObject(i);
    		addTagToSpand(summary,summarizeItem,textSize);
    		String text = summarizeItem.optString("text");
    		if(!text.endsWith("\n"))
    			text = text +"\n";
    		text =" " + text;
    		summary.append(text);
    	}
    	return summary;
    }
    private SpannableStringBuilder getSubtTitle(String title,String subTitle){
    	SpannableStringBuilder builder = new SpannableStringBuilder();
    	builder.append(title);
    	int nameLength = builder.length();
    	builder.append(subTitle);
		// Only the subtitle part is red. INCLUSIVE at the end means text appended later would also
		// be red.
		builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), nameLength, builder.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    	return builder;
    }
    
    /**
     * Elements are joined with no separator. append(Object) uses each value's string form.
     */
    private void setGongWeiJieXi(JSONArray gongWeiJieXi,TextView tv){
    	StringBuilder builder = new StringBuilder();
    	for(int i = 0;i<gongWeiJieXi.length();i++){
    		Object value = gongWeiJieXi.opt(i);
    		builder.append(value);
    	}
    	tv.setText(builder.toString());
    }
    
    private void setTag(JSONObject gongWeiTag,TextView tv){
    	String value = gongWeiTag.optString("tagText");
    	tv.setText(value);
    }
	
	/**
	 * Unlike setXianTianData, this method does not check json for null. The tag comes from the
	 * nested gongWeiTag object.
	 */
	public void setLiuNianData(Activity activity, View view ,JSONObject json){
    	TextView jiexi_title = (TextView) view.findViewById(R.id.report_item_title);
    	String value = json.optString("gongWeiName") + "解析";
    	jiexi_title.setText(value);
    	
    	TextView title = (TextView) view.findViewById(R.id.report_xiantian_title);
    	value = json.optString("gongWei") ;
    	String value1 = json.optString("gongWeiEnergyText");
    	title.setText(getSubtTitle(value, value1));
    	
		int power = json.optInt("gongWeiEnergy");
		PowerCircleView powerCircleView = (PowerCircleView) view.findViewById(R.id.report_xiantian_power);
		powerCircleView.setPowerLevel(power);
		
		TextView gongweiName = (TextView) view.findViewById(R.id.report_xiantian_type_name);
		value = json.optString("gongWeiName");
		gongweiName.setText(value);
		
		TextView des = (TextView) view.findViewById(R.id.report_xiantian_des);
		JSONObject gongWeiTag = json.optJSONObject("gongWeiTag");
		setTag(gongWeiTag, des);
		
		TextView content = (TextView) view.findViewById(R.id.report_xiantian_content);
		JSONArray gongWeiJieXi = json.optJSONArray("gongWeiJieXi");
		setGongWeiJieXi(gongWeiJieXi, content);
    }
	
    public void setXianTianData(Activity activity, View view ,JSONObject json){
    	// A null json leaves the section's views unchanged.
    	if(json == null)return;
    	
    	TextView jiexi_title = (TextView) view.findViewById(R.id.report_item_title);
    	String value = json.optString("sectionTitle");
    	jiexi_title.setText(value);
    	
    	TextView title = (TextView) view.findViewById(R.id.report_xiantian_title);
    	value = json.optString("energyTitle") ;
    	String value1 = json.optString("energyText");
    	title.setText(getSubtTitle(value, value1));
    	
		int power = json.optInt("energy");
		PowerCircleView powerCircleView = (PowerCircleView) view.findViewById(R.id.report_xiantian_power);
		powerCircleView.setPowerLevel(power);
		
		TextView gongweiName = (TextView) view.findViewById(R.id.report_xiantian_type_name);
		value = json.optString("gongWeiName");
		gongweiName.setText(value);
		
		TextView des = (TextView) view.findViewById(R.id.report_xiantian_des);
		// Here the tag is a plain string under "tag", not the nested gongWeiTag object used for
		// the liunian data.
		des.setText(json.optString("tag"));
		
		TextView content = (TextView) view.findViewById(R.id.report_xiantian_content);
		JSONArray summarize = json.optJSONArray("summarize");
		// getTextSize is in pixels, matching what Tools.createByTag receives for the tag bitmaps.
		SpannableStringBuilder detail = getDetail(summarize,content.getTextSize());
		content.setText(detail);
		
    }
}
