/*
 * Shows the answers for one question: onCreate hides the scroll view, and initData reads the
 * gongWei and questionType extras. getData then posts them, along with the contactIds and userId
 * stored in SPUtils, to the report service. handleResult routes a message whose what is
 * HANLDER_CODE_Type to setDatas. Only for an OK result, setDatas reveals the scroll view and fills
 * up to three answer blocks and up to three function links. Tapping a link opens that feature
 * through HomeTools, with a flag saying whether it counts as viewed.
 */
package cn.galvalix.ziweidoushu.report.kingreport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KingReportQuestionActivity extends BaseActivity {
	private final static int HANLDER_CODE_Type = 1;
	private TextView mToolbar;
	private TextView tvToolbar;
	private RelativeLayout rl_share;

	private Button btnAddUser;
	private Button btnFenXiang;
	/**
	 * These are the intent extra keys: callers must store the two strings under these names, or
	 * initData reads null.
	 */
	public final static String GongWei = "gongWei";
	public final static String QuestionType = "questionType";
	private String _GongWei;
	private String _QuestionType;

	/**
	 * Each function TextView's tag holds its JSON entry. An entry without a param object counts as
	 * viewed. With a param, only a viewed value of exactly Y counts; a missing value defaults to
	 * empty and counts as not viewed.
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

			HomeTools.toDiffActivityByViewed(KingReportQuestionActivity.this,functionCode,valided);
		}
	};
	private void setFunction(JSONObject json) {

	}

	private void setFunctions(JSONArray functions) {
		if (functions== null) {
			return;
		}
		// Only the first three entries are shown, one per fixed id; further entries are ignored,
		// and unused ids keep their layout visibility. The tag is set twice, and the later JSON
		// object replaces the functionCode string, which the click listener's cast to JSONObject
		// relies on.
		int[] ids = new int[] { R.id.king_report_dashi_question_1, R.id.king_report_dashi_question_2, R.id.king_report_dashi_question_3};
		for (int i=0; i<3 && i<functions.length(); ++i) {
			JSONObject json = functions.optJSONObject(i);
			TextView textView = (TextView)findViewById(ids[i]);
			textView.setText("  " + json.optString("desp"));
			textView.setVisibility(View.VISIBLE);
			textView.setTag(json.optString("functionCode"));
			textView.setVisibility(View.VISIBLE);
			textView.setTag(json);
			textView.setOnClickListener(onClickListener);
		}
	}

	private void setQuesiont(JSONArray answers1) {
		// Headings are picked by index, so the first answer always gets the first heading. Each
		// answer's lines are joined with a newline after every line, so ["a","b"] becomes
		// "a\nb\n".
		String[] compareQuestionTilte = new String[] { "为什么",  "有什么影响", "怎么做"};
		int[] ids = new int[] { R.id.king_answer_1, R.id.king_answer_2, R.id.king_answer_3};
		for (int i=0; i<answers1.length() && i<3; ++i) {
			JSONObject json = answers1.optJSONObject(i);
			View view = findViewById(ids[i]);
			view.setVisibility(View.VISIBLE);
			TextView title = (TextView)view.findViewById(R.id.king_answer_title);
			TextView question = (TextView)view.findViewById(R.id.king_answer_item_title);
			TextView answerContent = (TextView)view.findViewById(R.id.king_answer_item_content);
			question.setText(json.optString("question"));
			title.setText(compareQuestionTilte[i]);

			JSONArray answer = json.optJSONArray("answer");
			StringBuilder builder = new StringBuilder();
			for (int k=0; k<answer.length(); ++k) {
				builder.append(answer.optString(k));
				builder.append("\n");
			}
			answerContent.setText(builder.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.king_report_question_layout);
		invisibleView(R.id.scrollview);
		mToolbar = (TextView) findViewById(R.id.about_toolbar);
		tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
		rl_share = (RelativeLayout) findViewById(R.id.rl_share);
		rl_share.setVisibility(View.GONE);
		tvToolbar.setText("皇家报告");
		initData();

		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
		Intent intent = getIntent();
		_GongWei = intent.getStringExtra(GongWei);
		_QuestionType = intent.getStringExtra(QuestionType);

		getData(_GongWei,_QuestionType);
	}


	/**
	 * Returns true for every item, so the menu event is consumed even when it is not the home
	 * button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return true;
	}



	private void getData(String gongWei, String type) {
		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
		params.add(new BasicNameValuePair("gongWei", gongWei));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
		params.add(new BasicNameValuePair("version", AppData.getVersion()));
		HttpHandler.httpPost("https://report.example/baogao/getXianTianJieXi", params, handler, HANLDER_CODE_Type);
	}

	private void setDatas(String result) {
		HttpResult res = new HttpResult(result);
		if (res.isOK) {
			showView(R.id.scrollview);
			JSONArray answer = res.JsonBody.optJSONArray("questions");
			setQuesiont(answer);
			setFunction(res.JsonBody);
			setFunctions(res.JsonBody.optJSONArray("functions"));
		}
	}

	/**
	 * Messages with any other code go only to the base class; the base class also receives the
	 * message handled here.
	 */
	@Override
	protected void handleResult(Message msg) {
		switch (msg.what) {
			case HANLDER_CODE_Type:
				setDatas(msg.obj.toString());
				break;
		}
		super.handleResult(msg);
	}
}
