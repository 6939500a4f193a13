/*
 * Fills a report section's title and body TextViews from a JSON object, either as a summary with
 * tag images or as a title-only block whose body is hidden.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

import org.json.JSONObject;

/**
 * 设置大运的先天
 */
public class ReportDaYunView {
    private View mView ;

    public  ReportDaYunView(){

    }

    /**
     * The view is stored even when data is null, and in that case no text changes. The body passes
     * its own current text size so the tag images drawn by getDetail match the surrounding text.
     */
    public void setDaYunData(Activity activity , JSONObject data , View view){
        mView = view ;
        if(data == null)
            return ;

        TextView title = (TextView)view.findViewById(R.id.report_dayun_item_title) ;
        title.setText(data.optString("sectionTitle")) ;

        TextView content = (TextView)view.findViewById(R.id.report_dayun_content) ;
        content.setText(ReportXianTianView.getDetail(data.optJSONArray("summarize"), content.getTextSize())) ;
    }

    /**
     * Unlike setDaYunData there is no null check. Only the title is set, and the body is removed
     * from layout with GONE.
     */
    public void setJieXiData(Activity activity , JSONObject data , View view){
        mView = view ;
        TextView title = (TextView)view.findViewById(R.id.report_dayun_item_title) ;
        title.setText(data.optString("monthStatusTitle")) ;

        TextView content = (TextView)view.findViewById(R.id.report_dayun_content) ;
        content.setVisibility(View.GONE);
    }

}
