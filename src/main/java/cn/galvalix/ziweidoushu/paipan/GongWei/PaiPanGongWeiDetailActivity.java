/*
 * Shows the detail cards for one palace, looked up by the name passed in the GongWei intent extra.
 * Each card has a title, a description and a row of image buttons, and each button's tag holds a
 * function code. A tap maps that code to a report type and a year; clickReport shows the waiting
 * dialog and stores both. When a reply arrives under HANDLER_CODE_ReportCode, setReportView hides
 * the dialog and opens the report through ReportTools with the stored type and year. The fourth
 * argument is true only when the reply body is "Y".
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;

import org.json.JSONObject;

public class PaiPanGongWeiDetailActivity extends BaseActivity {

	public static final String GongWei="GongWei";
	
    private static final int HANDLER_CODE_ReportCode=1;
	
	private GongWeiIntroduceData data;
	/**
	 * Report type and year are saved by clickReport and read back when the reply arrives; reports
	 * with no year get -1.
	 */
	private int _ReportType,_liuNian;

	private BaseAdapter adapter=new CardAdapter();

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String _reportCode=(String) v.getTag();
            // The tag is compared with equals, so every image needs a non-null string tag;
            // unlisted codes and the codes in the empty branches do nothing.
            if(_reportCode.equals("RSBG")||_reportCode.equals("DYBG")){
                // 这些报告在此不处理
            }else if(_reportCode.equals("LNBG2018")){
                // Yearly reports use type 5 with the year taken from the code; LNBG2019, for
                // example, gives type 5 and year 2019.
                clickReport(5,2018);
         }else if(_reportCode.equals("LNBG2019")){
            clickReport(5,2019);
            }else if(_reportCode.equals("HHBB")||_reportCode.equals("HPAR")||_reportCode.equals("HPHY")){
                // 合盘报告在此不处理
            }else if(_reportCode.equals("JKBG")){
                clickReport(13,-1);
            }else if(_reportCode.equals("CFBG"))
                clickReport(14,-1);
            else if(_reportCode.equals("LNBG2018"))
                clickReport(5, 2018);
            else if(_reportCode.equals("SYBG"))
                clickReport(15,-1);
            else if(_reportCode.equals("YYJN"))
                clickReport(2,-1);


        }
    };

	private void clickReport(int style,int year){
		showWaitingDialog();
		_ReportType=style;
		_liuNian=year;
	}

	private void initData(){
		// The adapter and initView read this result right away, so the name must match an entry
		// GongWeiTools knows.
		data=GongWeiTools.getDataByName(getIntent().getStringExtra(GongWei));
	}
	
	private void initView(){
		ListView list=(ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
		setTextById(data._GongWeiName, R.id.title);
	}
	
	private void setReportView(String reuslt){
		dismissWaitingDialog();
        HttpResult _result=new HttpResult(reuslt);
        if(_result.isOK){
            String _auth;
            try {
                // The body is read again from the raw reply as a string; a parse failure is caught
                // and no report is opened.
                _auth=new JSONObject(reuslt).optString("body","");
                if(_auth.equals("Y"))
                    ReportTools.toReport(getActivity(),null,_ReportType,true , true,null,-1,_liuNian,null);
                else
                    ReportTools.toReport(getActivity(),null, _ReportType, false, true, null, -1, _liuNian, null);
            } catch (Exception e) {
            }
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paipan_gongweis);
		initData();
		initView();
	}

	
	@Override
	protected void onResume() {
		// Rebuilds the card views on every resume.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	
	@Override
	protected void handleResult(Message msg) {
		switch(msg.what) {
		case HANDLER_CODE_ReportCode:
			setReportView(msg.obj.toString());
			break;
		}
		super.handleResult(msg);
	}
	
	private class CardAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			return data.allItemCard.size();
		}

		private LayoutInflater inflater;
		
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
			GongWeiIntroduceData.ItemCard card=data.allItemCard.get(position);
			View view=convertView;
			if(view==null){
				// The inflater is created with the first new row and reused for the image items
				// below; a recycled row can only exist after that first row, so it is set by the
				// loop.
				if(inflater==null)
					inflater=LayoutInflater.from(getActivity());
				view=inflater.inflate(R.layout.gongwei_card, null);
			}
			
			TextView title=(TextView)view.findViewById(R.id.title);
			TextView content=(TextView)view.findViewById(R.id.content);
			
			title.setText(card.title);
			content.setText(card.detail);
			
			FlowLayout flow=(FlowLayout) view.findViewById(R.id.flowlayout);
			// A recycled row keeps its old children, so the flow layout is cleared before this
			// card's buttons are added.
			flow.removeAllViews();
			// The loop runs over imageUrl while titles and function codes are read at the same
			// index, so all three lists must be the same length.
			for(int i=0;i<card.imageUrl.size();i++){
				View cView = inflater.inflate(R.layout.layout_jiedu_item_banner, null);
	            TextView text = (TextView)cView.findViewById(R.id.click_title);
	            ImageView image = (ImageView) cView.findViewById(R.id.banner_image);
	            text.setText(card.imageTitle.get(i));
	            // The item view gets its index, while the image gets the function code that
	            // onClickListener reads.
	            cView.setTag(i);
	            image.setTag(card.imageFuncode.get(i));
	            image.setOnClickListener(onClickListener);
	            flow.addView(cView);
			}
			return view;
		}
		
	}
}
