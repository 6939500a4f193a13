/*
 * Lists report entries fetched from the server and opens the tapped one through ReportTools. Each
 * onResume posts a request through HttpHandler with ids read from SPUtils. The reply arrives in
 * handleResult under HANDLER_CODE_DAYUN. A successful result replaces mBannerDatas, which backs
 * both BannerAdapter and the item-click handler. Because notifyDataSetChanged follows right away,
 * list positions and entries stay in step.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpResultArray;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 大运报告列表：每步大运一条，点击打开该步大运报告（已看为内容，未看为介绍）
 */
public class DaYunListActivity extends BaseActivity {

	private static final int HANDLER_CODE_DAYUN = 1;

	private ArrayList<BannerButton> mBannerDatas = new ArrayList<BannerButton>();
	private BaseAdapter adapter = new BannerAdapter();

	private void getReports() {
		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		params.add(new BasicNameValuePair("userId", SPUtils.getInt("userId") + ""));
		params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
		params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		// The type 12 sent here is the same code the click handler passes to ReportTools.toReport.
		params.add(new BasicNameValuePair("type", "12"));
		HttpHandler.httpPost("https://report.example/baogao/getReport", params, handler, HANDLER_CODE_DAYUN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuyue_banner_layout);
		setTextById("大运报告", R.id.title);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BannerButton button = mBannerDatas.get(position);
				// Passes the entry's viewed flag and daYun; daYun stays DaYunIndex_Unknow when the
				// reply had no param object for it.
				ReportTools.toReport(getActivity(), "DYBG", 12, button.viewed, true, "", button.daYun, -1, "");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, the first one included, so coming back from a report fetches the
		// list again.
		getReports();
	}

	@Override
	protected void handleResult(Message msg) {
		// Other message codes and null replies are ignored, and a failed result leaves the current
		// list as it is.
		if (msg.what == HANDLER_CODE_DAYUN && msg.obj != null) {
			HttpResultArray result = new HttpResultArray(msg.obj.toString());
			if (result.isOK) {
				// Clearing first keeps entries from piling up across repeated resumes.
				mBannerDatas.clear();
				for (int i = 0; i < result.JsonBody.length(); i++) {
					mBannerDatas.add(new BannerButton(result.JsonBody.optJSONObject(i)));
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class BannerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mBannerDatas.size();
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
			View view = convertView;
			if (view == null) {
				// convertView is reused when the ListView offers one, so the image and text below
				// must be set on every call.
				view = LayoutInflater.from(DaYunListActivity.this).inflate(R.layout.jieming_banner_item, null);
			}
			BannerButton button = mBannerDatas.get(position);
			AppData.displayDownloadImageNoOptions(button.image, (ImageView) view.findViewById(R.id.image));
			((TextView) view.findViewById(R.id.text)).setText(button.viewNum + "人已订阅");
			return view;
		}
	}

	class BannerButton {
		String image;
		/**
		 * Default kept when param is missing or has no daYun key.
		 */
		int daYun = ReportTools.DaYunIndex_Unknow;
		int viewNum;
		boolean viewed;

		public BannerButton(JSONObject obj) {
			image = obj.optString("image");
			JSONObject json = obj.optJSONObject("param");
			if (json != null) {
				daYun = json.optInt("daYun", ReportTools.DaYunIndex_Unknow);
				viewNum = json.optInt("viewNum");
				// Only the exact string Y counts as viewed; a missing key reads as empty, so the
				// flag is false.
				viewed = json.optString("viewed", "").equals("Y");
			}
		}
	}
}
