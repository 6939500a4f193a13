/*
 * Draws an energy bar chart made of grid lines labelled 0 to 12, a vertical axis caption, and
 * groups of coloured bars with a title under each group. drawAnimation hands over the data and
 * onDraw repaints, and while any bar reports that it has not stopped, each frame calls
 * postInvalidate again. Once every bar has stopped, the value text is drawn above each bar, and
 * refresh can then restart the run. Layout sizes are taken from the first canvas and kept in the
 * underscore fields that all drawing steps share.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.report.kingreport.HisogramItemData;

import java.util.ArrayList;

public class PowerHistogramView extends View {
    /**
     * The height above the bottom padding is split into 19 steps. Grid lines use steps 0 to 12,
     * which leaves the upper steps as headroom for the value text.
     */
    private static final int LINE_COUNT = 19;
    /**
     * Read once when the class loads, through the application instance.
     */
    private static final int paddingbottom = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.power_histogram_padding_bottom);

    private Paint mPaint = new Paint();
    private TextPaint textPaint = new TextPaint();

    private TextPaint bigTextPaint = new TextPaint();

    private Paint rectPaint = new Paint();

    private final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);

    private final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);

    private final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);

    private final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);

    private final int _HistogramW = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_width);
    private final int _HistogramSpace = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_space);

    /**
     * Height of one grid step and the y of the chart baseline; both stay 0 until the first onDraw
     * measures the canvas.
     */
    private float _ItemH = 0;
    private float _EndY = 0;  //柱状图底部

    private float _ScreenH = 0;
    private float _ScreenW = 0;

    private ArrayList<HisogramItemData> datas;

    private boolean isAnimOver = false;

    private float _TextH = 0;

    public PowerHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint.setStrokeWidth(lineH);
        this.mPaint.setColor(getResources().getColor(R.color.histogram_report_line));
        this.textPaint.setColor(MainApplication._BlankTextColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);  //设置文本对齐方式

        this.bigTextPaint.setColor(Color.WHITE);
        this.bigTextPaint.setAntiAlias(true);
        this.bigTextPaint.setTextSize(textSize+1);
        this.bigTextPaint.setTextAlign(Paint.Align.CENTER);  //设置文本对齐方式
    }

    /**
     * Draws lines at the even steps 0 through 12, seven in all, each labelled with its step number
     * to the left of paddingLeft. It then writes the three-character axis caption one character
     * per line around mid-height.
     */
    private void drawBG(Canvas canvas) {

        float fontSize = this.textPaint.measureText("15");
        for (int i = 0; i < LINE_COUNT; i++) {
            if ((i % 2) == 0 && i <= 12) {
                float yGap = _ItemH * i;
                float y = _EndY - yGap;
                canvas.drawLine(paddingLeft, y, _ScreenW, y, mPaint);

                canvas.drawText("" + i, paddingLeft - fontSize, y + fontSize / 2 - chinese_margin, this.textPaint);  //绘制文字
            }
        }

        float textH = this.textPaint.measureText("能");

        // Uses integer arithmetic on paddingLeft; for example, paddingLeft 40 and margin 2 give 20
        // - 10 - 4 = 6.
        float labelXOffest = paddingLeft/2 - paddingLeft/4 - 2* chinese_margin;

        float[] pointPos = new float[] {
                labelXOffest, _ScreenH / 2 - textH,
                labelXOffest, _ScreenH / 2,
                labelXOffest, _ScreenH / 2 + textH};

        canvas.drawPosText("能量值", pointPos, this.textPaint);

    }


    private void drawHistogram(Canvas canvas) {
        if (datas == null) {
            return;
        }
        boolean isOver = true;
        int indexCount = datas.size();

        // Splits the width between the side paddings evenly across the groups, and centres each
        // group's bars in its slot.
        float itemWidth = (_ScreenW - paddingLeft * 2) / indexCount;
        float offsetX;
        for (int index = 0; index < indexCount; index++) {
            HisogramItemData data = datas.get(index);
            offsetX = index * itemWidth;
            float paddingX = paddingLeft + offsetX + itemWidth / 2;

            this.bigTextPaint.setColor(data.titleColor);
            canvas.drawText(data.title, paddingX, _EndY + _ItemH + chinese_margin*5, this.bigTextPaint);
            this.bigTextPaint.setColor(Color.WHITE);

            int count = data.getCount();
            // Shifts left by half the group's total width. For example, three bars 10 wide with 4
            // between them span 38, so the first bar starts 19 left of the slot centre.
            paddingX -= (_HistogramW * count + (count - 1) * _HistogramSpace) / 2;
            for (int i = 0; i < count; i++) {
                this.textPaint.setTextAlign(Paint.Align.LEFT);
                float x = paddingX + _HistogramW * i + _HistogramSpace * i;
                float power = data.getPower(i);
                float y = getPowerHeight(power);
                boolean stopOver = data.isStop(i);
                // The chart counts as finished only when every bar in every group reports stopped.
                isOver = isOver && stopOver;
                rectPaint.setColor(data.getColor(i));
                canvas.drawRect(x, y, x + _HistogramW, _EndY, rectPaint);

                // Called once per bar on each frame, after that bar is drawn.
                data.add();
            }
            this.textPaint.setTextAlign(Paint.Align.CENTER);
        }
        // While any bar is still moving, another frame is requested; the value labels are drawn
        // only on the frame where all bars have stopped.
        if (isOver == false) {
            postInvalidate();
        } else {
            isAnimOver = true;
            for (int index = 0; index < indexCount; index++) {
                HisogramItemData data = datas.get(index);
                offsetX = index * itemWidth;
                int count = data.getCount();
                float paddingX = paddingLeft + offsetX + itemWidth / 2;
                paddingX -= (_HistogramW * count + (count - 1) * _HistogramSpace) / 2;
                for (int i = 0; i < count; i++) {
                    this.textPaint.setTextAlign(Paint.Align.LEFT);
                    float x = paddingX + _HistogramW * i + _HistogramSpace * i;
                    float power = data.getPower(i);
                    float y = getPowerHeight(power);
                    if (data.isStop(i) == true) {
                        // Stacks the value text vertically, one character per line and centred on
                        // the bar. The offsets place the last character 2*chinese_margin above the
                        // bar top, so two characters sit at y - _TextH - 2m and y - 2m.
                        int strWidth = (int) (data.getPowerStr(i).length() * _TextH);

                        float[] pointPos = new float[data.getPowerStr(i).length() * 2];
                        for (int posIndex = 0; posIndex < pointPos.length; posIndex++) {
                            if ((posIndex % 2) == 0) {
                                pointPos[posIndex] = (float) x + _HistogramW / 2 - this.textPaint.measureText(data.getPowerStr(i).substring(posIndex / 2, posIndex / 2 + 1)) / 2;
                            }
                            if ((posIndex % 2) == 1) {
                                pointPos[posIndex] = y + (posIndex / 2 + 1) * _TextH - strWidth - 2*chinese_margin;
                            }
                        }

                        canvas.drawPosText(data.getPowerStr(i), pointPos, this.textPaint);
                    }
                }
                // Centre alignment is restored because the grid numbers and the axis caption are
                // drawn with it.
                this.textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    /**
     * Maps a value to y linearly at one grid step per unit. For example, with _ItemH 20 and _EndY
     * 380, a value of 6 gives 260, and a value of 12 reaches the top grid line at 140.
     */
    private float getPowerHeight(float power) {
        float powerHeight = _EndY - _ItemH * 12 * (power / 12f);
        return powerHeight;
    }

    /**
     * Returns early once _ItemH is non-zero, so the size of the first canvas is kept for later
     * frames.
     */
    private void measure(Canvas canvas) {
        if (_ItemH != 0) {
            return;
        }
        _ScreenH = canvas.getHeight();
        _ScreenW = canvas.getWidth();

        _ItemH = (_ScreenH - paddingbottom) / (float) LINE_COUNT;
        _EndY = _ScreenH - paddingbottom;

        _TextH = this.textPaint.measureText("能");
    }

    /**
     * Clears isAnimOver so that refresh is ignored until this run finishes.
     */
    public void drawAnimation(ArrayList<HisogramItemData> datas) {
        this.isAnimOver = false;
        this.datas = datas;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measure(canvas);
        drawBG(canvas);
        drawHistogram(canvas);
        super.onDraw(canvas);
    }

    /**
     * Does nothing until a run has finished; after that, clean is called on each item and drawing
     * starts again.
     */
    public void refresh() {
        if (isAnimOver == false) {
            return;
        }
        isAnimOver = false;
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            HisogramItemData histogramItemData = datas.get(i);
            histogramItemData.clean();
        }
        postInvalidate();
    }

    public void setHistogramLineColor(int color) {
        this.mPaint.setColor(color);
    }

    public void setHistogramTextColor(int color) {
        this.textPaint.setColor(color);
    }

}
