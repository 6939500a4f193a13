/*
 * Shows a question and its answer. A reply that arrives under HANDLER_CODE_Report is checked in
 * setData. On success the hidden scroll view is shown and the question text is set. The items
 * array is then turned into styled text, where each item's title is red and is followed by its
 * joined content strings.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class PouFuChanAnswerActivity extends BaseActivity {
	
	
	private final static int HANDLER_CODE_Report=1;
	

	
	private void getData(){
		showWaitingDialog();
	}

	
	private SpannableStringBuilder getDetails(JSONArray content){
		SpannableStringBuilder builder=new SpannableStringBuilder();
		if(content==null)
			return builder;
		int length=content.length();
		for(int i=0;i<length;i++){
			JSONObject obj=content.optJSONObject(i);
			// A newline goes before every item except the first, so the text has no trailing
			// newline.
			if(i!=0)
				builder.append("\n");
			int start=builder.length();
			builder.append(obj.optString("title"));
			int end=builder.length();
			// An empty title gives start equal to end, and no span is set.
			if(start<end)
				builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Content strings are joined with nothing in between; for example, ["a","b"] gives
			// "ab".
			builder.append(getStringByConentet(obj.optJSONArray("content")));

		}
		return builder;
	}
	
	private String getStringByConentet(JSONArray array){
		if(array==null)
			return "";
		StringBuilder builder=new StringBuilder();
		int length=array.length();
		for(int i=0;i<length;i++){
			builder.append(array.optString(i));
		}
		return builder.toString();
	}
	
	private void setData(String object){
		dismissWaitingDialog();
		HttpResult httpResult=new HttpResult(object);
		if(httpResult.isOK){
			showView(R.id.scollview);
			setTitle(httpResult.JsonBody);
			setDetailContent(httpResult.JsonBody);
			
		}
	}
	

	
	private void setDetailContent(JSONObject object){
		TextView detail=(TextView)findViewById(R.id.text_content);
		JSONArray content=object.optJSONArray("items");
		SpannableStringBuilder builder=getDetails(content);
		detail.setText(builder);
		
	}
	
	private void setTitle(JSONObject obj){
		setTextById(obj.optString("question"), R.id.text_question);
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poufuchan_answer);
		getData();
		// The answer area starts invisible, and setData shows it only after a successful reply.
		invisibleView(R.id.scollview);
	}
	
	@Override
	protected void handleResult(Message msg) {
		switch(msg.what){
		case HANDLER_CODE_Report:
			setData(msg.obj.toString());
			break;
		}
		super.handleResult(msg);
	}
}
