/*
 * Fills a question section: the title text comes from the object's sectionTitle, and each entry of
 * its redirectQuestions array becomes an inflated image tile added to a FlowLayout. setData stores
 * the activity first because tile inflation uses it, then rebuilds the layout. Each tile keeps its
 * JSON object as its tag and shares one click listener.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportYinYuanQestionsView {

    private Activity mActivity;

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private boolean isMine;
    /**
     * 问题与建议
     */
    private void setQuestionImageView(JSONArray questions, FlowLayout flowLayout) {
        // Clearing first means repeated setData calls replace the tiles instead of appending to
        // them.
        flowLayout.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < questions.length(); i++) {
            JSONObject questionobject = questions.optJSONObject(i);
            // With a null parent, the item's root layout parameters from XML are dropped.
            View view = layoutInflater.inflate(R.layout.report_introduce_imagebutton_item, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.image);
            AppData.displayDownloadImageNoOptions(questionobject.optString("image"), imageview);
            view.setOnClickListener(onImageClickListener);
            view.setTag(questionobject);
            flowLayout.addView(view);
        }
    }

    public void setData(Activity activity, JSONObject qestionObject, View view) {
        // Stored before setQuestionImageView, which builds its inflater from this activity.
        mActivity = activity;

        TextView titleView = (TextView) view.findViewById(R.id.report_yinyuan_question_title);
        titleView.setText(qestionObject.optString("sectionTitle"));

        JSONArray questions = qestionObject.optJSONArray("redirectQuestions");
        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.yinyaun_questions);
        setQuestionImageView(questions, flowLayout);
    }
    
    public void setMine(boolean isMine){
        this.isMine = isMine;
    }
}
