/*
 * Fills report sections from JSON. setXianTianData and setLiuNianData fill the same views (title,
 * colored subtitle, a PowerCircleView dot, name, tag and body) from differently named keys.
 * getDetail, which ReportDaYunView also uses, turns a JSON array into text in which each part may
 * start with a colored tag drawn as an inline image by addTagToSpand.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置先天的部分
 */
public class ReportXianTianView {

    /**
     * Each object adds an optional tag image, then a space and its text, with a newline ensured at
     * the end. Example: {tagText "A", text "abc"} gives three placeholder characters under the
     * image, followed by " abc\n". A null array gives empty text.
     */
    public static SpannableStringBuilder getDetail(JSONArray texts , float textSize){
        if(texts == null)
            return new SpannableStringBuilder() ;

        SpannableStringBuilder builder = new SpannableStringBuilder() ;
        int iCount = (texts.length()) ;
        for(int i = 0 ; i < iCount ;  i++){
            JSONObject subContent = texts.optJSONObject(i) ;

            addTagToSpand(builder , subContent , textSize) ;
            // optString returns "" for a missing text, which still becomes " \n".
            String content = subContent.optString("text") ;
            if(!content.endsWith("\n"))
                content += "\n" ;
            builder.append(" "+content);
        }
        return builder ;
    }

    /**
     * A null report leaves every view unchanged. The energy value sets the dot's target angle, and
     * PowerCircleView ignores it while an animation is still running.
     */
    public void setXianTianData(Activity activity , View dayun_cycle , JSONObject xiantianReport){
        if(xiantianReport == null)
            return ;
        TextView title = (TextView)dayun_cycle.findViewById(R.id.report_item_title) ;
        title.setText(xiantianReport.optString("sectionTitle")) ;

        TextView subtitle = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_title) ;
        subtitle.setText(getSubtTitle(xiantianReport.optString("energyTitle") ,
                xiantianReport.optString("energyText")) );

        PowerCircleView powerCircleView =(PowerCircleView) dayun_cycle.findViewById(R.id.report_xiantian_power);
        powerCircleView.setPowerLevel(xiantianReport.optInt("energy"));

        TextView type_name = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_type_name) ;
        type_name.setText(xiantianReport.optString("gongWeiName")) ;

        TextView des = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_des) ;
        des.setText(xiantianReport.optString("tag")) ;

        TextView content = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_content) ;
        content.setText(getDetail(xiantianReport.optJSONArray("summarize") ,content.getTextSize())) ;
    }

    /**
     * 获得 先天 的 副标题的颜色
     */
    private SpannableStringBuilder getSubtTitle( String subTitle , String content ) {
        SpannableStringBuilder builder = new SpannableStringBuilder() ;
        builder.append(subTitle);

        int start = builder.length() ;
        builder.append(content);
        int end = builder.length() ;

        builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, end ,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return  builder ;
    }

    /**
     * 把tag 加入 到 字符颜中
     */
    public static void addTagToSpand(SpannableStringBuilder content , JSONObject detail , float textSize){
        String _iBGColor =  detail.optString("tagBackColor" ,"") ;
        String _iColor = detail.optString("tagForeColor" , "") ;
        int foreGroundColor = Color.WHITE ;
        int bgColor = Color.BLACK ;

        if(_iBGColor.startsWith("#"))
            bgColor = Color.parseColor(_iBGColor) ;
        if(_iColor.startsWith("#"))
            foreGroundColor = Color.parseColor(_iColor) ;

        String tag = detail.optString("tagText") ;
        if(tag == null || tag.length() == 0)
            return ;

        int start = content.length() ;
        // The three placeholder characters give the image span a range of text to attach to.
        content.append("***");
        int end = content.length() ;
        Bitmap bitmap = Tools.createByTag(tag , textSize  ,bgColor , foreGroundColor) ;
        Drawable logoDrawable = new BitmapDrawable(bitmap);
        // A drawable needs bounds to have a size inside a span; here they match the bitmap's pixel
        // size.
        logoDrawable.setBounds(0, 0, bitmap.getWidth(),bitmap.getHeight());

        IconImageSpan imageSpan = new IconImageSpan(logoDrawable, 1/*DynamicDrawableSpan.ALIGN_BASELINE*/);
        content.setSpan(imageSpan  , start , end ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each element's string form is appended with no separator, so JSON objects appear as raw JSON
     * text.
     */
    private void setGongWeiJieXi(JSONArray infos , TextView info){
        StringBuilder builder = new StringBuilder() ;
        int iCount = (infos.length()) ;
        for(int i = 0 ; i < iCount ;  i++){
            Object subContent = infos.opt(i) ;
            builder.append(subContent) ;
        }
        info.setText(builder.toString());
    }

    /**
     * Shows tagText as plain text, without the image that addTagToSpand draws.
     */
    private void setTag(JSONObject subContent ,TextView contentItem){
        contentItem.setText(subContent.optString("tagText")) ;
    }

    /**
     * Unlike setXianTianData there is no null check. The title is gongWeiName followed by the
     * literal 解析, and the body is the joined gongWeiJieXi array rather than getDetail's tagged
     * text.
     */
    public void setLiuNianData(Activity activity , View dayun_cycle , JSONObject liuNianData){
        TextView title = (TextView)dayun_cycle.findViewById(R.id.report_item_title) ;
        title.setText(liuNianData.optString("gongWeiName") + "解析") ;

        TextView subtitle = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_title) ;
        subtitle.setText(getSubtTitle(liuNianData.optString("gongWei") , liuNianData.optString("gongWeiEnergyText")) );

        PowerCircleView powerCircleView =(PowerCircleView) dayun_cycle.findViewById(R.id.report_xiantian_power);
        powerCircleView.setPowerLevel(liuNianData.optInt("gongWeiEnergy"));

        TextView type_name = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_type_name) ;
        type_name.setText(liuNianData.optString("gongWeiName")) ;

        TextView des = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_des) ;
        JSONObject  subContent = liuNianData.optJSONObject("gongWeiTag") ;
        setTag(subContent , des);

        TextView content = (TextView)dayun_cycle.findViewById(R.id.report_xiantian_content) ;
        setGongWeiJieXi(liuNianData.optJSONArray("gongWeiJieXi") ,content) ;
    }

}
