/*
 * Fills a report section with a title and one card per entry in "keyQuestions", laid out in a
 * FlowLayout. Each card starts with its question text; tapping the question hides it and shows the
 * answer view, and tapping the answer view switches back. The answer text joins the "items"
 * entries, with each title red and enlarged, followed by its content lines. setJieXiKeyQuestions
 * must set mActivity before the cards are inflated.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportJieXiKeyQuestionView {
    private Activity mActivity; 
    
    /**
     * A newline is added to a title or content line only when it is non-empty, so empty strings
     * add nothing. The red and large spans cover exactly the title range, which is empty when
     * there is no title.
     */
    private SpannableStringBuilder getText(JSONArray jsonDetails){
    	SpannableStringBuilder builder = new SpannableStringBuilder();
    	for(int j = 0;j<jsonDetails.length();j++){
    		JSONObject details = jsonDetails.optJSONObject(j);
    		int startIndex = builder.length();
    		String title = details.optString("title");
    		if(title.length() > 0)
    			title += "\n";
			builder.append(title);
    		int endIndex = builder.length();
    		HomeTools.setRedColor(builder,startIndex,endIndex);
    		HomeTools.setBigSize(builder,startIndex,endIndex);
    		JSONArray jcontents = details.optJSONArray("content");
    		for(int k =0;k<jcontents.length();k++){
    			String content = jcontents.optString(k);
    			if(content.length() > 0)
    				content += "\n";
    			builder.append(content);
    		}
    	}
    	return builder;
    }
    
	private void setKeyQustions(JSONArray jkeyQuestions,FlowLayout qustions){
		// Old cards are removed so a repeat call replaces them instead of adding more.
		qustions.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		for(int i = 0 ;i<jkeyQuestions.length();i++){
			JSONObject json = jkeyQuestions.optJSONObject(i);
			View view = inflater.inflate(R.layout.report_jiexi_key_question_item_answer, null);
			setQuestionDetail(view,json);
			qustions.addView(view);
		}
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both views are looked up in the clicked view's direct parent, so question_name and
			// question_view must be siblings in the item layout.
			ViewGroup parent = (ViewGroup) v.getParent();
			View question_name_view = parent.findViewById(R.id.question_name);
			View question_view = parent.findViewById(R.id.question_view);
			switch (v.getId()) {
			case R.id.question_name:
				question_name_view.setVisibility(View.GONE);
				question_view.setVisibility(View.VISIBLE);
				break;
			case R.id.question_view:
				question_name_view.setVisibility(View.VISIBLE);
				question_view.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	
	private void setQuestionDetail(View view,JSONObject json) {
		TextView question_name = (TextView) view.findViewById(R.id.question_name);
		question_name.setText(json.optString("question"));
		question_name.setOnClickListener(onClickListener);
		TextView question_answer = (TextView) view.findViewById(R.id.question_answer);
		SpannableStringBuilder builder = getText(json.optJSONArray("items"));
		question_answer.setText(builder);
		View question_view = view.findViewById(R.id.question_view);
		question_view.setOnClickListener(onClickListener);
	}
	/**
	 * The section title is the palace name followed by "关键问题". The question list then fills the
	 * FlowLayout in the given view.
	 */
	public void setJieXiKeyQuestions(Activity activity, JSONObject json,View view){
    	this.mActivity = activity;  
    	TextView title = (TextView) view.findViewById(R.id.report_jiexi_keyquestion_title);
    	title.setText(json.optString("gongWeiName") + "关键问题");
		JSONArray keyQuestions = json.optJSONArray("keyQuestions");
		FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.report_jiexi_key_questions);
    	setKeyQustions(keyQuestions, flowLayout);
    }
}
