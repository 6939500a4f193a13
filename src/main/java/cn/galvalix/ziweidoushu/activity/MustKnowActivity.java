/*
 * Shows a list of questions fetched from the server and sends each tap either to the question's
 * report or to a purchase dialog. onResume calls getData, which posts the request. handleResult
 * receives the reply, hides the waiting dialog, rebuilds the shared questions list in setData and
 * refreshes the adapter. The adapter and the click listener both read that list by position. When
 * the DINGYUE extra is true, only questions already marked viewed are kept.
 */
package cn.galvalix.ziweidoushu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewArrayResult;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.report.Question;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MustKnowActivity extends BaseActivity {

	private static final int HANDLER_CODE_Data = 1;
	/**
	 * Intent extra key read in initData. When its value is true, setData keeps only questions
	 * whose viewed flag is set.
	 */
	public static final String DINGYUE = "DINGYUE";
	private Button btnNeednot, btnNeed, btnAllNeed;
	private CustomDialog customDialog; 
	private Question payQuestion;
	private TextView tvToolbar;
	/**
	 * Shared by the adapter, the click listener and setData. It is cleared and refilled on each
	 * successful reply, so row positions always index into the latest list.
	 */
	private ArrayList<Question> questions = new ArrayList<Question>();
	private BaseAdapter adapter = new QuestionAdapter();
	private boolean isDingYue = false;
	private RelativeLayout rl_share;

	private AdapterView.OnItemClickListener questionItemClickListener= new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				// The footer ViewStub added in initView takes the position just past the last
				// question. With 3 questions, a footer tap gives position 3, get(3) throws, and
				// the catch below only prints the trace.
				Question question = questions.get(position);
				payQuestion = question;
				// Questions already viewed open their report straight away; any other question
				// opens the purchase dialog.
				if(question.viewed)
					toQuestionDetail(question);
				else
					showPayDailog(question);
			}
			catch (IndexOutOfBoundsException ex)
			{
				ex.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiehuo_must_know);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		// Fetching in onResume, not onCreate, reloads the list every time the screen comes back to
		// the front, for example after returning from DredgePay.
		getData();
		super.onResume();
	}

	private void initData(){
		isDingYue = getIntent().getBooleanExtra(DINGYUE,false);
	}

	private void initView(){
		rl_share = findViewById(R.id.rl_share);
		rl_share.setVisibility(View.GONE);
		tvToolbar = findViewById(R.id.tv_toolbar);
		tvToolbar.setText("必知必懂");
		ListView questionListView = findViewById(R.id.jiehuo_must_know_list);
		questionListView.setAdapter(adapter);
		// The empty footer row adds one position beyond the questions list, which is why the click
		// listener catches IndexOutOfBoundsException.
		questionListView.addFooterView(new ViewStub(this));
		questionListView.setOnItemClickListener(questionItemClickListener);
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void getData(){
		showProgress();
    	// Parameters start from HttpHandler's defaults. contactId is the stored "contactIds"
    	// preference string.
    	List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		params.add(new BasicNameValuePair("app","app_ziweidoushu"));
		params.add(new BasicNameValuePair("userId",String.valueOf(MKBaseData.getUserId())));
		params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
		params.add(new BasicNameValuePair("version", AppData.getVersion()));
		params.add(new BasicNameValuePair("client","dshuAndroid"));

		// The reply reaches handleResult with what equal to HANDLER_CODE_Data.
		HttpHandler.httpPost("https://nginx.service.example/doushu/getBiZhiBiDongList", params, handler, HANDLER_CODE_Data);
    }

	private void setData(String result){
		// If the result is not OK, the previous list stays as it was. On success the list is
		// cleared first, so repeated onResume loads do not duplicate rows.
		HttpNewArrayResult res = new HttpNewArrayResult(result);
		if(res.isOK){
			questions.clear();
			for(int i=0;i<res.JsonBody.length();i++){
				Question question = new Question(res.JsonBody.optJSONObject(i));
				// For example, a reply with 5 questions of which 2 are viewed gives 2 rows when
				// isDingYue is true and 5 rows otherwise.
				if(isDingYue){
					if(question.viewed){
						questions.add(question);
					}else {
						LogUtils.d("cccccccccccccccc","dasdas");
					}
				}else {
					questions.add(question);
				}
			}
		}
	}

	/**
	 * getItem returns null and getItemId returns 0, so rows reach their data only through
	 * questions.get(position).
	 */
	private class QuestionAdapter extends BaseAdapter
	{
		QuestionAdapter()
		{}
		@Override
		public int getCount() {
			return questions.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only a new row is inflated, with no parent.
			if(convertView==null)convertView = LayoutInflater.from(MustKnowActivity.this).inflate(R.layout.yinyuan_question_item, null);
			ImageView image = (ImageView)convertView.findViewById(R.id.image);
			TextView countTextView = (TextView)convertView.findViewById(R.id.count);
			Question question = questions.get(position);
			// A viewNum of 25 is shown as "25人订阅".
			countTextView.setText(question.viewNum+"人订阅");
			AppData.displayDownloadImageNoOptions(question.image, image);
			return convertView;
		}
	}

	/**
	 * Builds a new CustomDialog on each call and replaces the field. Every button dismisses the
	 * dialog after it acts.
	 */
	private void showPayDailog(final Question question) {
		getResources().getDisplayMetrics();
		customDialog = new CustomDialog(this,R.layout.set_meal_dialog,R.style.pay_method_dialog_style);
		btnNeednot = (Button) customDialog.findViewById(R.id.btn_neednot);
		btnNeed = (Button) customDialog.findViewById(R.id.btn_need);
		btnAllNeed = (Button) customDialog.findViewById(R.id.btn_all_need);
		btnNeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MustKnowActivity.this,DredgePay.class);
				// Single purchase passes the question's cost, text, id and code to DredgePay. The
				// all-purchase button below passes only its payType.
				intent.putExtra("payType", "BiZhiBiDongSinglePurchase");
				intent.putExtra("CHARGE_TYPE", 117);
				intent.putExtra("BiZhiBiDongQuestionPay",question.getMenoyCost());
				intent.putExtra("BiZhiBiDongQuestionStr",question.question);
				intent.putExtra("BiZhiBiDongQuestionID",question.questionId);
				intent.putExtra("BiZhiBiDongQuestionCode",question.questionCode);
				startActivity(intent);
				customDialog.dismiss();
			}
		});
		btnNeednot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		btnAllNeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MustKnowActivity.this,DredgePay.class);
				intent.putExtra("payType", "AllPurchase");
				startActivity(intent);
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}

	private void toQuestionDetail(Question question)
	{
		Intent intent = new Intent(this, ReportContentActivity.class);
		// Opens the report as ReportType 16 with IsMine true, keyed by the question's id.
		intent.putExtra("ReportType", 16);
		intent.putExtra("ReportQuestionId", question.questionId);
		intent.putExtra("IsMine", true);
		startActivity(intent);
	}

	@Override
	protected void handleResult(Message msg) {
		switch (msg.what)
		{
			case HANDLER_CODE_Data:
				dismissWaitingDialog();
				// The list is rebuilt before notifyDataSetChanged, so the adapter redraws from the
				// new contents.
				setData(msg.obj.toString());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		// Every message, handled here or not, is passed on to the base class as well.
		super.handleResult(msg);
	}

}
