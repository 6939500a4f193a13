/*
 * Draws an animated bar chart of values per time slot. It draws a grid with value labels and a
 * vertical axis title, then bars that grow frame by frame, and once every bar has stopped, each
 * bar's value text written vertically above it. The height is cut into LINE_COUNT rows on the
 * first draw and those sizes are kept; the bar base sits at row 17, and a value of 12 reaches
 * twelve rows above it. drawAnimation hands in the data, and drawHistogram keeps calling
 * postInvalidate until the data reports every bar stopped. The static sizes are read through
 * MainApplication.getInstance() when the class loads, so that instance must exist first.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.report.kingreport.HisogramItemData;

public class TimeHistogramView extends View {
    private Paint mPaint = new Paint();
    /**
     * The height is split into this many rows; 17 lie above the bar base and the last two hold the
     * time labels below it.
     */
    private static final int LINE_COUNT = 19;
    private static final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);

    private static final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
    private static final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
    private TextPaint textPaint = new TextPaint();
    private TextPaint bigTextPaint= new TextPaint();
    private static final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);
    private Paint rectPaint = new Paint();
    private static final int _HistogramW = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_width);
    private final int _HistogramSpace = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.home_time_histogram_space);
    /**
     * Also serves as the flag that measure has run: while it is 0, the sizes are taken again on
     * the next draw.
     */
    private float _ItemH = 0;
    private float _EndY = 0;
    private float _ScreenH = 0;
    private float _ScreenW = 0;
    private HisogramItemData datas;
    private boolean isAnimOver = false;
    /**
     * Width of 能, used as the line height for vertical text.
     */
    private float _TextH = 0;

    public TimeHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(lineH);
        mPaint.setColor(getResources().getColor(R.color.histogram_report_line));
        textPaint.setColor(MainApplication._BlankTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        bigTextPaint.setColor(0xffffffff);
        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setTextSize(textSize + 5);
        bigTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawBG(Canvas canvas) {
        // Reset every frame because drawHistogram leaves the paint with the last bar's colour and
        // LEFT alignment from the previous frame.
        textPaint.setColor(MainApplication._BlankTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float yText = textPaint.measureText("15");

        // 画-------
        int lineC = LINE_COUNT;
        // Only even i from 2 to 14 pass the filters, giving seven lines. Line i=2 lies at _ScreenH
        // - 2*_ItemH, which equals _EndY, the bar base, and gets no label. Line i gets label i-2,
        // so the label 6 at i=8 lines up with where getPowerHeight puts a value of 6.
        for (int i = 0; i < lineC; i++) {
            if (i == 0) {
                continue;
            }
            if (i % 2 != 0) {
                continue;
            }

            if (i > 14) {
                continue;
            }
            float lineY = _ScreenH - _ItemH * i;
            canvas.drawLine(paddingLeft, lineY, _ScreenW, lineY, mPaint);

            if (i == 2) {
                continue;
            }
            // yText, the width of "15", serves both as the gap left of the axis and to centre the
            // digits vertically on the line.
            canvas.drawText("" + (i - 2), paddingLeft - yText, lineY + yText / 2 - chinese_margin, textPaint);
        }

		// 画能量值:
        float textSize2 = textPaint.measureText("能");
        // One x,y pair per character of 能量值, stacked vertically around half the height; x uses
        // integer division, so with paddingLeft 100 it is 50 - 25 = 25 minus two margins.
        float[] homeTextAry = new float[]{ paddingLeft / 2 - paddingLeft / 4 - chinese_margin * 2, _ScreenH / 2 - textSize2, paddingLeft / 2 - paddingLeft / 4 - chinese_margin * 2,
                _ScreenH / 2, paddingLeft / 2 - paddingLeft / 4 - chinese_margin * 2, _ScreenH / 2 + textSize2 };
        canvas.drawPosText("能量值", homeTextAry, textPaint);

		// 画时间:
        canvas.drawText("时间", (int) (1 * textSize2), (int) (_ScreenH - textSize2 * .7), textPaint);
    }

    private void drawHistogram(Canvas canvas) {
        // Draws no bars until drawAnimation has supplied data.
        if (datas == null) {
            return;
        }

        int count = datas.getTimeText().size();
        // Bars start half a gap right of the axis; with paddingLeft 100, gap 20 and width 30, bar
        // 0 spans 110 to 140 and bar 1 spans 160 to 190.
        float startX = paddingLeft + (_HistogramSpace / 2);
        boolean isOver = true;
        for (int i = 0; i < count; i++) {
            float left = startX + _HistogramSpace * i + _HistogramW * i;
            float right = left + _HistogramW;
            float bottom = _EndY;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // getTextColors needs at least as many entries as getTimeText, since both are indexed
            // by the same i.
            textPaint.setColor(datas.getTextColors().get(i));
            canvas.drawText(datas.getTimeText().get(i), left + _HistogramW / 2, bottom + _ItemH + chinese_margin * 5, textPaint);
            float top = getPowerHeight(datas.getPower(i));
            rectPaint.setColor(datas.getColor(i));
            canvas.drawRect(left, top, right, bottom, rectPaint);

            // add runs once per bar in every frame, so it is called count times per draw; isOver
            // stays true only if isStop holds for every bar.
            datas.add();
            if (!datas.isStop(i)) {
                isOver = false;
            }

        }
        // postInvalidate schedules the next frame, which repeats the loop above; the value labels
        // are drawn only in a frame where every bar has stopped.
        if (!isOver) {
            postInvalidate();
        } else {
            isAnimOver = true;

            HisogramItemData data = datas;
            int count2 = data.getCount();
            textPaint.setColor(MainApplication._BlankTextColor);
            for (int i = 0; i < count2; i++) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                float startX2 = startX + _HistogramW * i + _HistogramSpace * i;
                float top = getPowerHeight(data.getPower(i));
                if (data.isStop(i)) {
                    // 竖排文字的坐标: {x, y, x, y...}
                    int h = (int) (data.getPowerStr(i).length() * _TextH);

                    float[] chinaText = new float[data.getPowerStr(i).length() * 2];
                    for (int x = 0; x < chinaText.length; x++) {
                        if (x % 2 == 0) {
                            // Each character is centred on the bar by its own width.
                            float textW = textPaint.measureText(data.getPowerStr(i).substring(x / 2, x / 2 + 1));
                            chinaText[x] = startX2 + _HistogramW / 2 - textW / 2;
                        }
                        if (x % 2 != 0) {
                            chinaText[x] = (x / 2 + 1) * _TextH + top - h - chinese_margin * 2;
                        }
                    }
                    canvas.drawPosText(data.getPowerStr(i), chinaText, textPaint);
                }
            }

        }
    }

	/**
	 * Maps a value to a y coordinate at one _ItemH per unit. 0 gives _EndY and 12 gives five rows
	 * from the top, on the highest grid line; values above 12 rise past it.
	 */
	private float getPowerHeight(float power){
		// 总共 12格
		float disY = _EndY - (_ItemH * 12) * (power / 12.0f);
		return disY;
	}

	/**
	 * Sizes come from the first canvas drawn and are kept; a height of 0 leaves _ItemH at 0, so
	 * the next draw measures again.
	 */
	private void measure(Canvas canvas){
		if(_ItemH != 0){
			return;
		}
		_ScreenH = canvas.getHeight();
		_ScreenW = canvas.getWidth();
		_ItemH = _ScreenH / LINE_COUNT;
		_EndY = _ItemH * 17;
        _TextH = textPaint.measureText("能");
	}

	/**
	 * Replaces the data and requests a draw; bar heights come from the HisogramItemData through
	 * getPower, so this view keeps no growth state of its own.
	 */
	public void drawAnimation(HisogramItemData itemData){
		isAnimOver = false;
		datas = itemData;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// measure must come first because drawBG and drawHistogram use the row height and canvas
		// size it caches.
		measure(canvas);
		drawBG(canvas);
		drawHistogram(canvas);

		super.onDraw(canvas);
	}

	/**
	 * mPaint draws only the grid lines.
	 */
	public void setHistogramLineColor(int color) {
		mPaint.setColor(color);
	}

	/**
	 * drawBG sets the text colour again at the start of every draw, and drawHistogram sets a
	 * colour for each bar.
	 */
	public void setHistogramTextColor(int color) {
		textPaint.setColor(color);
	}
}
