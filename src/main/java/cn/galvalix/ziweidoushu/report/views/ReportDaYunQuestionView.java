/*
 * Shows a question whose answer can be expanded and collapsed. setData fills the question text
 * from "question" and the answer from "items" via HomeMonthView.getText. It then attaches one
 * listener to the close button and the question text. Tapping the question shows report_view and
 * hides the question; close reverses this.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.dayun.HomeMonthView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDaYunQuestionView {
    private Activity mActivity;
    private View mView;

    private void setAnswer(JSONArray array) {
        TextView answer = (TextView) mView.findViewById(R.id.report_dayun_question_answer);
        answer.setText(HomeMonthView.getText(array));
    }

    private void setQuestionText(String text) {
        TextView textView = (TextView) mView.findViewById(R.id.report_dayun_question_text);
        textView.setText(text);
    }

    public void setData(Activity activity, JSONObject obj, View view) {
        // A null obj returns before the view is stored, so it stays in its current visibility and
        // the listener is never attached.
        if (obj == null){
            return;
        }
        mActivity = activity;
        mView = view;
        mView.setVisibility(View.VISIBLE);
        setQuestionText(obj.optString("question"));
        setAnswer(obj.optJSONArray("items"));

       mView.findViewById(R.id.close).setOnClickListener(onClickListener);
       mView.findViewById(R.id.report_dayun_question_text).setOnClickListener(onClickListener);
    }

    /**
     * mView is only set in setData, which also attaches this listener, so mView is always set by
     * the time a click arrives.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.close:
                    mView.findViewById(R.id.report_view).setVisibility(View.GONE);
                    mView.findViewById(R.id.report_dayun_question_text).setVisibility(View.VISIBLE);
                    break;
                case R.id.report_dayun_question_text:
                    mView.findViewById(R.id.report_view).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.report_dayun_question_text).setVisibility(View.GONE);
                    break;
            }
        }
    };
}
