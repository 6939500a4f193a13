package cn.galvalix.ziweidoushu.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 批流年：一年中每个月十项运势的吉凶。Started from the chart's report list (type 19) with "year" and
 * "isViewed"; rows stay locked (month text only) unless the report was bought.
 */
public class BatchYearActivity extends BaseActivity {

	private static final int HANDLER_CODE_Data = 1;
	private String year;
	private BatchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_year);
		year = getIntent().getStringExtra("year");
		((TextView) findViewById(R.id.tv_toolbar)).setText(year + "年");
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		RecyclerView recyclerView = findViewById(R.id.rv_batch_year);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new BatchAdapter(this);
		adapter.setIsViewed(getIntent().getBooleanExtra("isViewed", false));
		recyclerView.setAdapter(adapter);
		getData();
	}

	private void getData() {
		showProgress();
		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
		params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
		params.add(new BasicNameValuePair("version", AppData.getVersion()));
		params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		params.add(new BasicNameValuePair("client", "dshuAndroid"));
		params.add(new BasicNameValuePair("type", "19"));
		params.add(new BasicNameValuePair("liuNian", year));
		HttpHandler.httpPost("https://api.report.example/baogao/getReport", params, handler, HANDLER_CODE_Data);
	}

	private void setData(String result) {
		HttpResult res = new HttpResult(result);
		if (res.isOK && res.JsonBody != null) {
			List<MonthSummaryModel> models = new ArrayList<>();
			JSONArray array = res.JsonBody.optJSONArray("monthSummary");
			for (int i = 0; array != null && i < array.length(); i++) {
				models.add(new MonthSummaryModel(array.optJSONObject(i)));
			}
			adapter.setSummaryModels(models);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void handleResult(Message msg) {
		dismissProgress();
		if (msg.what == HANDLER_CODE_Data && msg.obj != null) {
			setData(msg.obj.toString());
		}
	}
}
