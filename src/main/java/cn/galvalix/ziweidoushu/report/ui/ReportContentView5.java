/*
 * Shows a titled image grid for a report section, unless the title contains "流月运势", in which case
 * the whole container is hidden and nothing else is bound. Otherwise it passes the column count,
 * images and the isMine flag to ReportDaYunLiuNianGridView, which fills the GridView, and
 * resizeHeight sizes the container to the number of rows.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.views.ReportDaYunLiuNianGridView;

public class ReportContentView5 extends ReportContentView {


	public ReportContentView5(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void bindContent() {
    	String rptitle = reportContent.title;
        if( rptitle!=null&& rptitle.length()>0 && rptitle.contains("流月运势")){//流月运势
            LinearLayout contain= (LinearLayout) findViewById(R.id.contain);
            contain.setVisibility(View.GONE);
        }else {
            TextView titleView = (TextView) findViewById(R.id.title);
			titleView.setText(reportContent.title);
			titleView.setBackgroundColor(Color.TRANSPARENT);

            ReportDaYunLiuNianGridView daYunTuGridView =new ReportDaYunLiuNianGridView();
            daYunTuGridView.setColumn(reportContent.column);
            // The context must be an Activity or the cast throws ClassCastException. imgs must be
            // non-null, because its length is read for the resize below.
            daYunTuGridView.setData((Activity)getContext(),reportContent.imgs,(GridView)findViewById(R.id.report_liunian_xiangjie));
            daYunTuGridView.setMine(reportContent.isMine);

            resetHeight(reportContent.column,reportContent.imgs.length());
        }
	}

    private void  resetHeight(int column,int sum){
        // Two columns with four items keeps the height set in the layout XML.
        if(column == 2  && sum==4){//默认值处理
            return;
        }
        Resources res=getResources(); /*获得res资源对象*/

        int firstTextHeight= res.getDimensionPixelOffset(R.dimen.report_content_5_title_height);//标题高度
        int contentHeight= res.getDimensionPixelOffset(R.dimen.report_content_5_height_item);//条item高度

        int margin= 0;
        // A partial last row counts as a full row: 5 items in 2 columns gives 3 rows. A column
        // of 0 throws ArithmeticException.
        int rows = (sum + column - 1)/column;
        // For example, with a 40px title and 100px items, 7 images in 3 columns give 3 rows, so
        // the height is 40 + 3 × 100 = 340.
        int height = firstTextHeight + rows*contentHeight + margin;

        LinearLayout contain = (LinearLayout)findViewById(R.id.contain);
        // The new RelativeLayout params copy the current width and height and then take the
        // computed height. This assumes the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams Params= new RelativeLayout.LayoutParams(contain.getLayoutParams());
        Params.height = height; //计算长度
        contain.setLayoutParams(Params);
    }
}
