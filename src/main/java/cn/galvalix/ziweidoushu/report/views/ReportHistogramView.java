/*
 * Draws an energy chart as a custom view. It shows horizontal guide lines with numeric labels on
 * the left, one red dot per data item placed at a height set by that item's energy, and smooth
 * curves joining neighbouring dots. Each item's liunian text is drawn under the baseline. onDraw
 * calls measure, drawBG, drawDataCure and drawAgeAndYear in that order. measure caches the canvas
 * size and scale on the first draw, and the dot coordinates stay cached in allPoints until
 * setAllHunYinData clears them. The text pass reads allPoints, so it must run after the curve pass
 * has built them.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.report.StatutsData;
import cn.galvalix.ziweidoushu.utils.DensityUtil;

import java.util.ArrayList;

public class ReportHistogramView extends View{
	
	/** 能量值的满刻度 */
	private static final float POWER_NUMBER = 12;
	/** 文字绘制时的偏移间隔 */
	private static final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);
	/** 背景线颜色 */
	private static final int mLineColor = MainApplication.getInstance().getResources().getColor(R.color.text_light_defalt_color);
	/** 背景线宽度 */
	private static final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
	/**
	 * Left margin in pixels before the first column. The scale numbers and the vertical axis
	 * caption are drawn inside this margin.
	 */
	private static final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
	private static final int paddingbottom = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_bottom);
	private static final int paddingbottom1 = 220;
	/** 柱状图中的字体大小 */
	private static final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size1);
	/** 纵向刻度的数量 */
	private static final int LINE_COUNT = 13;
	/** 每列柱的实际宽度，已经排除了paddingLeft*/
	private float itemWidth;
	/** 用户绘制直线的画笔 */
	private Paint mPaint = new Paint();
	/** 用户绘制字符的 **/
	private TextPaint textPaint = new TextPaint();
	/** 调用方设置的文字颜色，为null时使用默认颜色 **/
	private Integer mTextColor = null;
	private TextPaint bigTextPaint = new TextPaint();
	/** 画点，柱状图中的点曲线 **/
	private Paint pointPaint = new Paint();
	/** 水平坐标名称 */
	private String horizontalName = "日期";
	/** 每一个刻度之间的间隔高度 */
	private float _ItemPowerH = 0;
	/** 能量柱起始绘制处（底线的Y坐标） */
	private float _EndLinePositionY = 0;
	/**
	 * Canvas size in pixels, recorded once by measure. Both are zero until the first draw.
	 */
	private float _ViewH = 0;
	private float _ViewW = 0;
	/** 所有的年份数据 **/
	private ArrayList<StatutsData> allHunYinDatas = new ArrayList<StatutsData>();
	/** 所有能量柱的顶点坐标，按照allHunYinDatas的顺序来 **/
	private ArrayList<Point> allPoints = new ArrayList<Point>();
	
	/**
	 * mPaint draws the guide lines and textPaint draws the labels centred on their x. pointPaint
	 * is shared by the dots and the curves, so each of those draw methods sets its own style and
	 * colour.
	 */
	public ReportHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置背景线的宽度
		mPaint.setStrokeWidth(lineH);
		// 设置背景线的颜色
		mPaint.setColor(mLineColor);
		// 设置绘制文字的颜色
		textPaint.setColor(MainApplication._BlankTextColor);
		// 抗锯齿
		textPaint.setAntiAlias(true);
		// 设置柱文字大小
		textPaint.setTextSize(textSize);
		// 重要：TextPaint和Paint将字符串中心居中对齐，默认为左对齐。
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		// 设置绘制文字的颜色
		bigTextPaint.setColor(Color.WHITE);
		// 抗锯齿
		bigTextPaint.setAntiAlias(true);
		// 设置柱文字大小
		bigTextPaint.setTextSize(textSize+5);
		// 重要：TextPaint和Paint将字符串中心居中对齐，默认为左对齐。
		bigTextPaint.setTextAlign(Paint.Align.CENTER);
		
		// 设置绘制柱顶点的颜色
		pointPaint.setColor(Color.RED);
		// 去锯齿 
		pointPaint.setAntiAlias(true); 
	}
	
	/**
	 * 绘制柱下面的年数和年份信息
	 * @param canvas
	 */
	private void drawAgeAndYear(Canvas canvas){
		// 设置年龄文字大小
		textPaint.setTextSize(textSize);
		// The loop is bounded by allPoints, so no text appears until initPoints has built the
		// points in this frame.
		int count = allPoints.size();
		for(int index = 0; index < count; index++){
			// save and restore wrap each translate, so each item's offset starts from the
			// untranslated canvas instead of adding to the previous one.
			canvas.save();
			StatutsData statutsData = allHunYinDatas.get(index);
			textPaint.setColor(statutsData.getMonth2Color());
			float startX = allPoints.get(index).x;
			// Text starts 20 px below the baseline, in the band that measure keeps free at the
			// bottom.
			float startY = _EndLinePositionY + 20;
			
			String dateInfo = statutsData.getLiuNian();
			// StaticLayout wraps the text to the column width, so long labels break onto several
			// lines.
			StaticLayout sl = new StaticLayout(dateInfo, textPaint, (int)itemWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
			canvas.translate(startX, startY);
			sl.draw(canvas);
			canvas.restore();
		}
		// Each item leaves its own month colour on the shared paint, so the chart text colour is put
		// back here.
		textPaint.setColor(mTextColor != null ? mTextColor : MainApplication._BlankTextColor);
	}

	/**
	 * 绘制背景线和说明文字
	 * @param canvas
	 */
	private void drawBG(Canvas canvas){
		// The chosen text colour is set again here: the value from setHistogramTextColor, or the
		// default when none was set.
		textPaint.setColor(mTextColor != null ? mTextColor : MainApplication._BlankTextColor);
		float y = 0;
		// 直接采用根据文本的实际高度和宽度来计算出正确的对齐方式
		float fontHeight = textPaint.measureText("15");
		// Of the 13 steps, only even indices draw a line and a label: 0, 2, …, 12, which gives 7
		// lines. Label 12 sits 12 steps above the baseline, the same height that getPowerHeight
		// gives for energy 12.
		for(int i = 0; i < LINE_COUNT; i++){
			if(i % 2 == 0){
				y = _EndLinePositionY - i * _ItemPowerH;
				// The line runs 3000 dp past the view width.
				canvas.drawLine(paddingLeft, y,  _ViewW + DensityUtil.dip2px(getContext(), 3000), y, mPaint);
				// 绘制左边的数字
				canvas.drawText(""  + i, paddingLeft - fontHeight, y + fontHeight / 2 - chinese_margin, textPaint);
			}
		}
		
		float fontHeight1 = textPaint.measureText("能");
		int paddContext = paddingLeft;
		// The int divisions give an x of about paddingLeft/4. For example, paddingLeft 100 gives
		// 50 - 25 = 25, minus 2*chinese_margin. The horizontal name sits below the baseline, and
		// the three characters 能/量/值 are stacked 30 px apart around half of that y.
		canvas.drawText(horizontalName, paddContext / 2 - paddContext / 4 - 2 * chinese_margin + fontHeight1 + 10, _EndLinePositionY + fontHeight1 * 2, textPaint);
		canvas.drawText("能", paddContext / 2 - paddContext / 4 - 2 * chinese_margin, (_EndLinePositionY + fontHeight1 * 2)/2  - 30, textPaint);
		canvas.drawText("量", paddContext / 2 - paddContext / 4 - 2 * chinese_margin, (_EndLinePositionY + fontHeight1 * 2)/2, textPaint);
		canvas.drawText("值", paddContext / 2 - paddContext / 4 - 2 * chinese_margin, (_EndLinePositionY + fontHeight1 * 2)/2 + 30, textPaint);
	}
	
	
	/**
	 * Curves are drawn before dots, so the dots cover the curve ends.
	 */
	private void drawDataCure(Canvas canvas){
		initPoints();
		drawScrollLine(canvas);
		drawPoint(canvas);
	}
	
	private void drawPoint(Canvas canvas){
		int count = allPoints.size();
		// The radius is also used as the stroke width with FILL_AND_STROKE. The half of the stroke
		// that falls outside the circle makes each dot reach about 1.5 × radius.
		float radius = MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_point);
		pointPaint.setStrokeWidth(radius);
		pointPaint.setColor(Color.RED);
		pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for(int i = 0; i < count; i++){
			Point point = allPoints.get(i);
			canvas.drawCircle((float)point.x, (float)point.y, radius, pointPaint);
		}
		
	}
	
	/**
	 * Each pair of neighbours is joined by a cubic Bezier whose two control points share the
	 * midpoint x and take the y of their own end. This makes the curve level at both dots. For
	 * example, (100,300) to (200,200) uses controls (150,300) and (150,200). With a single item
	 * the loop does not run.
	 */
	private void drawScrollLine(Canvas canvas){
		if(allHunYinDatas.size() <= 0){return;}
		
		float width =  MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_line);
		pointPaint.setStrokeWidth(width);
		pointPaint.setStyle(Paint.Style.STROKE);
		// The style is set back to STROKE because drawPoint leaves FILL_AND_STROKE on the shared
		// paint.
		pointPaint.setColor(Color.parseColor("#f8c1bc"));
		Point point1 = new Point();
		Point point2 = new Point();
		Point control1 = new Point();
		Point control2 = new Point();
		for (int i = 0; i < allPoints.size() - 1; i++) {
			point1 = allPoints.get(i);
			point2 = allPoints.get(i + 1);
			int middleX = (point1.x + point2.x) / 2;
			control1 = new Point();
			control2 = new Point();
			control1.y = point1.y;
			control1.x = middleX;
			control2.y = point2.y;
			control2.x = middleX;
			Path path = new Path();
			path.moveTo(point1.x, point1.y);
			path.cubicTo(control1.x, control1.y, control2.x, control2.y, point2.x, point2.y);
			canvas.drawPath(path, pointPaint);
		}
	}
	
	/**
	 * 根据能量值返回柱应该绘制在的Y坐标
	 * @param power
	 * @return
	 */
	private float getPowerHeight(float power){
		// This reduces to baseline - power × step. For example, energy 6 with a 40 px step gives a
		// y 240 px above the baseline. Values above 12 rise past the top labelled line, and
		// negative values fall below the baseline.
		float postion = _EndLinePositionY - _ItemPowerH * POWER_NUMBER * (power / POWER_NUMBER);
		return postion;
	}
	
	/**
	 * Points are computed once per data set. A non-empty allPoints means they are current, and
	 * setAllHunYinData empties it to force a rebuild.
	 */
	private void initPoints(){
		if(allPoints.size() > 0){return;}
		
		allPoints.clear();
		int count = allHunYinDatas.size();
		if(count <= 0){return;}
		
		// Each column gets an equal share of the width past the margin plus 46 dp. The columns
		// together are therefore wider than the drawable area. For example, 980 px over 7 items is
		// 140 px + 46 dp each.
		itemWidth = (_ViewW - paddingLeft) / count + DensityUtil.dip2px(getContext(), 46);
		for(int i = 0; i < count; i++){
			StatutsData statutsData = allHunYinDatas.get(i);
			// x is the column centre. Values are truncated to int when stored in Point.
			float x = (float)paddingLeft + itemWidth * (i + 0.5f);
			float y = getPowerHeight(statutsData.getEnergy());
			Point point = new Point((int)x, (int)y);
			allPoints.add(point);
		}
	}
	
	private void measure(Canvas canvas){
		// The non-zero step acts as a "done" flag. If the canvas is exactly 160 dp high, the step
		// stays 0 and this code runs again on every draw.
		if(_ItemPowerH != 0){return;}
		_ViewH = canvas.getHeight();
		_ViewW = canvas.getWidth();
		// 除去底部160dp后的可见高度
		_ItemPowerH = (float)(_ViewH - DensityUtil.dip2px(getContext(), 160)) / LINE_COUNT;
		_EndLinePositionY = _ViewH - DensityUtil.dip2px(getContext(), 160);
	}
	
	/**
	 * The order matters: the measurements feed the background, the points built by the curve pass
	 * feed the text pass, and the text pass restores the text colour at its end.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		measure(canvas);
		drawBG(canvas);
		drawDataCure(canvas);
		drawAgeAndYear(canvas);
		super.onDraw(canvas);
	}

	/**
	 * The caller's list itself is kept, not a copy. Clearing the points makes the next draw
	 * rebuild them. postInvalidate can be called off the UI thread.
	 */
	public void setAllHunYinData(ArrayList<StatutsData> allHunYinData){
		allHunYinDatas = allHunYinData;
		allPoints.clear();
		postInvalidate();
	}

	public void setHistogramLineColor(int histogramLineColor) {
		this.mPaint.setColor(histogramLineColor);
	}

	/**
	 * The colour is stored as well as applied, so drawBG and drawAgeAndYear can restore it after
	 * the per-item month colours.
	 */
	public void setHistogramTextColor(int histogramTextColor) {
		this.mTextColor = histogramTextColor;
		this.textPaint.setColor(histogramTextColor);
	}

	/**
	 * The new name appears on the next redraw; this setter does not invalidate the view.
	 */
	public void setHorizontalName(String horizontalName) {
		this.horizontalName = horizontalName;
	}
}
