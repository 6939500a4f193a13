/*
 * Lists the monthly fortune reports for one year as image banners. initData reads the year from
 * the intent extra, defaulting to Tools.getYear(), and puts it in the title. Each onResume posts a
 * type 7 request for that year and the stored month, and the reply comes back through handleResult
 * under HANDLER_CODE_2017. setReports rebuilds the banner list from the reply and refreshes the
 * adapter. Tapping a banner opens that month's report through ReportTools, using the same year.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.HttpResultArray;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LiuYueYunShiReportListActivity extends BaseActivity {

	public static final String LiuNianLiuYueBaoGao="LiuNianLiuYueBaoGao";
	
	/**
	 * Starts as the current year but is replaced in initData from onCreate, which runs before the
	 * first onResume request.
	 */
	private int year=Tools.getYear();
	
	
	private ArrayList<BannerButton> mBannerDatas=new ArrayList<BannerButton>();
	private BaseAdapter adapter=new BannerAdapter();

	private void getReports() {

		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		params.add(new BasicNameValuePair("userId", SPUtils.getInt("userId") + ""));
		params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
		params.add(new BasicNameValuePair("version", "1.0.1"));
		params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		params.add(new BasicNameValuePair("type", "7"));
		// liuNian comes from the year field, the same year used when a report is opened.
		params.add(new BasicNameValuePair("liuNian", String.valueOf(year)));
		// The month sent comes from stored preferences under "month", not from any banner.
		params.add(new BasicNameValuePair("liuYue", SPUtils.getString("month")));
		HttpHandler.httpPost("https://report.example/baogao/getReport", params, handler, HANDLER_CODE_2017);
	}
	
	private void initBanner(){
		ListView list=(ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(onItemClickListener);
		// The empty header and footer stubs shift list positions by one against adapter rows,
		// which onItemClick offsets.
		list.addHeaderView(new ViewStub(this));
		list.addFooterView(new ViewStub(this));
	}
	
	private void initData(){
		year=getIntent().getIntExtra(LiuNianLiuYueBaoGao, Tools.getYear());
		setTextById(year+"年流月报告", R.id.title);
	}
	
	private void setReports(String httpReesult){
		HttpResultArray result=new HttpResultArray(httpReesult);
		// On a failed result the old banners stay; on success the list is cleared and refilled in
		// reply order.
		if(result.isOK){
			mBannerDatas.clear();
			int length = result.JsonBody.length();
			for (int i = 0; i < length; i++) {
				BannerButton button=new BannerButton(result.JsonBody.optJSONObject(i));
				mBannerDatas.add(button);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BannerButton button = null;
			try {
				// 列表带有头部视图，位置需减一
				button = mBannerDatas.get(position - 1);
				toLiuYueQuestionList(button);
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	};
	
	private void toLiuYueQuestionList(BannerButton button) {
		// Passes report code LYBG, type 7, the banner's viewed flag, the activity's year and the
		// banner's month string.
		ReportTools.toReport(getActivity(), "LYBG", 7,
				button.viewed, true, "", -1, year, button.liuYue);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuyue_banner_layout);
		initData();
		initBanner();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getReports();
	}
	
	@Override
	protected void handleResult(Message msg) {
		
		switch(msg.what){
		case HANDLER_CODE_2017:
			setReports(msg.obj.toString());
			break;
		}
	}
	
	/**
	 * Must match the code given to httpPost in getReports so that handleResult picks up the reply.
	 */
	private static final int HANDLER_CODE_2017=1;
	
	private class BannerAdapter extends BaseAdapter{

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
			View view=convertView;
			if(view==null){
				view=LayoutInflater.from(LiuYueYunShiReportListActivity.this).inflate(R.layout.jieming_banner_item, null);
			}
			BannerButton button=mBannerDatas.get(position);
			ImageView image=(ImageView)view.findViewById(R.id.image);
			AppData.displayDownloadImageNoOptions(button.image,image);
			// The row's tag holds the BannerButton shown in it.
			view.setTag(button);
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(button.getViewNum());

			return view;
		}
		
	}
	
	/**
	 * One banner parsed from a JSON object. The month, year, count and viewed flag come from the
	 * nested param object and keep their defaults (null, 0, false) when param is missing.
	 */
	class BannerButton{
		String image;
		String liuNian;
		String liuYue;
		int type;
		int viewNum;
		public BannerButton(JSONObject obj){
			image=obj.optString("image");
			type=obj.optInt("type");
			JSONObject json=obj.optJSONObject("param");
			if(json!=null){
				liuYue=json.optString("liuYue");
				liuNian=json.optString("liuNian");
				viewNum=json.optInt("viewNum");
				// True only for the exact string "Y"; a missing key gives the empty string, so the
				// flag is false.
				viewed = json.optString("viewed", "").equals("Y");
			}
		}

		boolean viewed;

		public String getViewNum() {
			// For example, a viewNum of 12 gives "12人已订阅".
			return viewNum + "人已订阅";
		}
	}
	

}
