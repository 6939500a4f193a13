/*
 * Shows the detail of one 大运 period. onCreate hides the content views, reads the period index and
 * ownership flag from the intent, then posts a report request whose reply comes back through
 * handleResult. A successful reply fills the title, summary, question grid, notice list, histogram
 * and optional HuaJie image, while a failed reply leaves the content hidden. initData must run
 * before getData, since the request is built from the values it reads.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.report.views.ReportDaYunLiuNianGridView;
import cn.galvalix.ziweidoushu.report.views.ReportDaYunNotifView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DaYunDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys for the period index and for whether the data belongs to the current user.
	 */
	public static final String DaYunIndex = "DaYunIndex";
	public static final String DaYun_Of_Mine = "DaYun_Of_Mine";

	/**
	 * Tags the report request so handleResult can match its reply.
	 */
	private static final int HANDLER_Code_Data = 1;

	private int _daYunIndex = 0;
	private boolean isMine = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dayun_detail);
		invisibleView(R.id.scrollview);
		invisibleView(R.id.report_exmple);

		bindClickListener(R.id.huajie_image);

		initData();
		getData();
	}

	private void initData() {
		// A missing index gives -1, which is then sent as the daYun parameter "-1".
		_daYunIndex = getIntent().getIntExtra(DaYunIndex, -1);
		isMine = getIntent().getBooleanExtra(DaYun_Of_Mine, false);
	}

	private void getData() {
		List params = HttpHandler.getDefultParams();

		// 不是自己的时候取示例用户的数据
		if (!isMine) {
			// clear drops every default parameter, so the request carries only the fixed userId
			// and the fields added below.
			params.clear();
			params.add(new BasicNameValuePair("userId", "14"));
		}

		params.add(new BasicNameValuePair("type", "12"));

		params.add(new BasicNameValuePair("daYun", ("" + _daYunIndex)));
		params.add(new BasicNameValuePair("useComment", "N"));
		params.add(new BasicNameValuePair("version", "5.5.8"));

		HttpHandler.httpPostNoVersion("https://api.example/baogao/getReport", params, handler,
				HANDLER_Code_Data);
	}

	/**
	 * Views stay hidden unless HttpResult reports isOK; the example banner shows only for someone
	 * else's data.
	 */
	private void setDaYunData(String data) {
		HttpResult httpResult = new HttpResult(data);
		if (httpResult.isOK) {
			showView(R.id.scrollview);
			if (isMine) {
				invisibleView(R.id.report_exmple);
			} else {
				showView(R.id.report_exmple);
			}

			setTextById(httpResult.JsonBody.optString("title"), R.id.title);

			setSummarize(httpResult.JsonBody.optJSONArray("daYunSummarize"));

			initDaYunQuestion(httpResult.JsonBody.optJSONArray("daYunDetails"));

			initNotif(httpResult.JsonBody.optJSONArray("otherCarefulInfo"));

			initHisogram(httpResult.JsonBody.optJSONObject("graph"));

			initHuaJie(httpResult.JsonBody.optJSONObject("huaJie"));
		}
	}

	@Override
	protected void handleResult(Message msg) {
		switch (msg.what) {
		case HANDLER_Code_Data:
			// msg.obj must be non-null here, as its string form is parsed as the reply.
			setDaYunData(msg.obj.toString());
			break;
		default:
			break;
		}
		super.handleResult(msg);
	}

	/**
	 * Joins each entry's text with no separator; a missing array leaves the layout's text as it
	 * was.
	 */
	private void setSummarize(JSONArray summarize) {
		if (summarize == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < summarize.length(); ++i) {
			JSONObject item = summarize.optJSONObject(i);
			builder.append(item.optString("text"));
		}
		setTextById(builder.toString(), R.id.dayun_gaikuang_content);
	}

	private void initDaYunQuestion(JSONArray array) {
		ReportDaYunLiuNianGridView dayunQuestion = new ReportDaYunLiuNianGridView();
		GridView gridView = (GridView) findViewById(R.id.report_dayun_question);
		dayunQuestion.setData(this, array, gridView);
		dayunQuestion.setMine(isMine);
	}

	private void initNotif(JSONArray array) {
		ReportDaYunNotifView dayunZhuyi = new ReportDaYunNotifView();
		ListView zhuyiList = (ListView) findViewById(R.id.report_dayun_zhuyi_list);
		dayunZhuyi.setData(this, array, zhuyiList);
	}

	private void initHisogram(JSONObject graph) {
		MineYunShiHisogram hisogram = new MineYunShiHisogram(this,
				findViewById(R.id.yunshi_hisogram));
		hisogram.setData(graph);
		hisogram.hideDimonVip();
	}

	private void initHuaJie(JSONObject object) {
		if (object == null) {
			return;
		}

		// The HuaJieData stored as the image tag is what onViewClick reads back; with no huaJie
		// object, initHuaJie neither shows the image nor sets a tag.
		ImageView imageView = (ImageView) findViewById(R.id.huajie_image);
		showView(R.id.huajie_image);
		HuaJieData data = new HuaJieData(object);
		imageView.setTag(data);
		AppData.displayDownloadImageNoOptions(data.getImg(), imageView);
	}

	@Override
	protected void onViewClick(int viewID) {
		if (viewID == R.id.huajie_image) {
			ImageView imageView = (ImageView) findViewById(viewID);
			HuaJieData data = (HuaJieData) imageView.getTag();
			data.toHuaJie(this);
		}
		super.onViewClick(viewID);
	}

}
