/*
 * Shows a report section of "indexes": each entry's name and value become a tile with a caption
 * and an animated GIF chosen by the value, laid out in a FlowLayout. A tag and an optional title
 * are also set. bindContent sets the tag first, then calls initZhiShu(). That method clears the
 * layout, reads the entries into parallel name and value lists, passes them to the two-argument
 * overload to build the tiles, and then shows or hides the title.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.dayun.GifView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReportContentView4 extends ReportContentView {


	public ReportContentView4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initZhiShu() {
		FlowLayout mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);

		// Clearing happens before the null check, so a rebind with no indexes leaves the layout
		// empty. In that case the early return also leaves the title view untouched.
		mFlowLayout.removeAllViews();
		if(reportContent.indexes==null){
			return;
		}

		int l = reportContent.indexes.length();

		ArrayList<String> titles = new ArrayList<>();
		ArrayList<Integer> ranks = new ArrayList<>();

		for (int i = 0; i < l; i++) {
			JSONObject zhishu = reportContent.indexes.optJSONObject(i);
			titles.add(zhishu.optString("name"));
			// optInt gives 0 when "value" is missing or not numeric.
			ranks.add(zhishu.optInt("value"));
		}

		initZhiShu(titles,ranks);

		TextView titleView = (TextView) findViewById(R.id.title);
		String rptitle = reportContent.title;
		if (rptitle != null && rptitle.length() > 0) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(reportContent.title);
			titleView.setBackgroundColor(Color.TRANSPARENT);
		}else{
			titleView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindContent() {
    	TextView labelView= (TextView)findViewById(R.id.tag);
		labelView.setText(reportContent.tag);
        // The tag text is always set. hasTag alone decides whether it shows.
        labelView.setVisibility(reportContent.hasTag ?View.VISIBLE:View.GONE);

		initZhiShu();
	}

	//titles 为名称，ranks 为等级数字
	@SuppressLint("NewApi")
	private void initZhiShu(ArrayList<String> titles,ArrayList<Integer> ranks) {
		FlowLayout mFlowLayout=(FlowLayout)findViewById(R.id.flowlayout);

		mFlowLayout.removeAllViews();
		
		LayoutInflater mInflater = LayoutInflater.from(getContext());

		Resources mres= MainApplication.getInstance().getResources();
		// Every GIF gets the same fixed pixel size from the dimension resources, whatever the
		// image's own size.
		int w= mres.getDimensionPixelSize(R.dimen.rp_zhishu_width);;
		int h= mres.getDimensionPixelSize(R.dimen.rp_zhishu_height);;

		int l= titles.size();

		for (int i=0; i<l; i++) {
			// Inflating with a null parent means the root's layout_ attributes are not applied.
			// FlowLayout's addView supplies the layout params instead.
			View view = mInflater.inflate(R.layout.layout_report_content_4_zhishu, null);
			
			TextView tv = (TextView) view.findViewById(R.id.zhishu);
			tv.setText(titles.get(i));
			
			//设置贴图
			GifView gv= (GifView)view.findViewById(R.id.gif_zhishu);
			gv.setBackground(null);
			gv.setGifImageType(GifView.GifImageType.WAIT_FINISH);

			gv.setShowDimension(w, h);//gif固定长宽
			// UITools maps the numeric value to the GIF resource for that tile.
			gv.setGifImage(UITools.getZhiShuIdByPower(ranks.get(i)));
			gv.showAnimation();
			mFlowLayout.addView(view);
		}
	}
}
