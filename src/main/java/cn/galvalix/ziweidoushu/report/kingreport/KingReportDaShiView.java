/*
 * Fills the flowlayout_dashi container with one card per entry of a JSON array. Each card's title
 * shows the entry's gongWeiEnergy, coloured with its energyColor. Up to two of the entry's
 * questions become tappable chips tinted with the same colour. Each chip stores its question JSON
 * as its view tag. The shared click listener reads that tag to start KingReportQuestionActivity
 * with the chip's gongWei and questionType. The activity passed to setData is kept so the listener
 * can start that screen later.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportDaShiView {

    /**
     * Set by setData and used by the shared listener, so setData must run before any chip can be
     * tapped.
     */
    private Activity mActivity;

    public void setData(Activity activity, JSONArray gongWeis, View view) {
        mActivity = activity;
        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout_dashi);
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int count = gongWeis.length();
        for (int i = 0; i < count; i++) {
            JSONObject object = gongWeis.optJSONObject(i);
            // Inflated with the flow layout as parent but not attached, so it gets that layout's
            // params. It is added explicitly after it is filled.
            View dashiItemView = inflater.inflate(R.layout.king_report_dashi_item, flowLayout, false);
            TextView title = (TextView) dashiItemView.findViewById(R.id.king_report_dashi_title);
            title.setText(getText(object));
            JSONArray questions = object.optJSONArray("questions");
            int count1 = questions.length();
            // Only two question slots exist. Questions beyond the second are ignored, and unused
            // slots keep their layout visibility.
            int[] ids = new int[]{R.id.king_report_dashi_question_1, R.id.king_report_dashi_question_2};
            for (int j = 0; j < count1; j++) {
                if (j < 2) {
                    JSONObject question = questions.optJSONObject(j);
                    TextView txt = (TextView) dashiItemView.findViewById(ids[j]);
                    txt.setText("  " + question.optString("question"));
                    txt.setVisibility(View.VISIBLE);
                    // mutate() gives this chip its own drawable, so the tint does not spread to
                    // other views that share the background resource.
                    GradientDrawable drawable = (GradientDrawable) txt.getBackground().mutate();
                    drawable.setColor(getColor(object));
                    txt.setOnClickListener(onClickListener);
                    // The question JSON is kept on the view for the click listener to read.
                    txt.setTag(question);
                }
            }
            flowLayout.addView(dashiItemView);
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, KingReportQuestionActivity.class);
            JSONObject obj = (JSONObject) v.getTag();
            // Both extras are read from the question object itself, not from the outer GongWei
            // entry.
            intent.putExtra("gongWei", obj.optString("gongWei"));
            intent.putExtra("questionType", obj.optString("questionType"));
            mActivity.startActivity(intent);
        }
    };

    private SpannableStringBuilder getText(JSONObject object) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = getColor(object);
        builder.append("你的" + object.optString("gongWeiEnergy"));
        // The span starts at index 2 so that only the energy text, not the two-character prefix,
        // is coloured. For an energy text of length 3, the span covers indexes 2 to 5.
        builder.setSpan(new ForegroundColorSpan(color), 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private int getColor(JSONObject object) {
        // An absent or malformed energyColor makes Color.parseColor throw
        // IllegalArgumentException.
        return Color.parseColor(object.optString("energyColor"));
    }

}
