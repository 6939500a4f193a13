/*
 * Draws an energy chart: a grid with numeric labels and axis captions, one red point per
 * StatutsData entry joined by curves, a status badge and finger icon above each entry that has a
 * status, and age and year labels along the bottom. onDraw calls measure to cache the canvas size
 * once, then drawBG, drawDataCure and drawAgeAndYear. Point coordinates are built lazily by
 * initPoints and kept in allPoints until setAllHunYinData clears them. onTouchEvent detects taps
 * and touchIndex matches them against allPoints, calling the listener and setting each entry's
 * isMove flag, which drawFinger reads. While the finger is shown, drawFinger schedules a redraw
 * every 700 ms, so the icons bob between two offsets.
 */
package cn.galvalix.ziweidoushu.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import java.util.ArrayList;

public class MainReportHistogramView extends View {
    /**
     * The view height is split into this many equal rows (_ItemH), and grid lines and the energy
     * scale are placed in whole rows.
     */
    private static final int LINE_COUNT = 19;
    /**
     * These constants are read from the application instance when the class loads, so
     * MainApplication must already exist by then.
     */
    private static final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);
    private static final int mLineColor = MainApplication.getInstance().getResources().getColor(R.color.text_light_defalt_color);
    private static final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
    private static final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(
            R.dimen.rp_histogram_padding_left);
    private static final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);
    private Paint mPaint = new Paint();//画笔(绘制背景线)
    private TextPaint textPaint = new TextPaint();//文字画笔(绘制)
    private TextPaint bigTextPaint = new TextPaint();
    private Paint pointPaint = new Paint();//点的画笔
    /**
     * When true, drawDataCure also draws finger icons, and drawFinger keeps the view redrawing
     * itself.
     */
    private boolean hasFinger = true;
    private String horizontalName = "年龄";
    private float _ItemH = 0;//一个单元格的高度
    /**
     * y of energy zero, 17 rows from the top, set by measure and used by getPowerHeight.
     */
    private float _EndY = 0;
    private float _ScreenH = 0;
    private float _ScreenW = 0;
    /**
     * Toggles between 0 and 1 on each finger frame and picks the finger's vertical offset.
     */
    private int fingerIndex = 0;
    private int touchX = 0;
    private int touchY = 0;
    private Bitmap mpFinger;//手指图标
    /**
     * Index i here matches index i in allPoints. Entries without a status still get a point but no
     * badge or finger.
     */
    private ArrayList<StatutsData> allHunYinDatas = new ArrayList<StatutsData>();//所有的数据在这里 包括空数据
    /**
     * Filled by initPoints on the first draw after setAllHunYinData clears it, then reused by
     * every later draw and by touchIndex.
     */
    private ArrayList<Point> allPoints = new ArrayList<Point>();//所有数据点的坐标
    private long touchTime = 0;
    private float itemWidth;

    /**
     * When null, taps still set isMove to true on missed entries, but a hit neither fires nor
     * stops the bobbing.
     */
    public YinYuanHistogramViewClickListener histogramViewClickListener;//单击事件

    public void setHistogramLineColor(int color) {
        this.mPaint.setColor(color);
    }

    public void setHistogramTextColor(int mHistogramTextColor) {
        this.textPaint.setColor(mHistogramTextColor);
    }

    public void setHorizontalName(String horizontalName) {
        this.horizontalName = horizontalName;
    }

    public interface YinYuanHistogramViewClickListener {
        void click(StatutsData hunYinData);
    }

    public MainReportHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(lineH);
        mPaint.setColor(mLineColor);
        textPaint.setColor(MainApplication._BlankTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bigTextPaint.setColor(Color.WHITE);
        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setTextSize(textSize + 5);
        bigTextPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);
        // Decoded once; drawText uses its height to leave room for the icon under each badge, and
        // drawFinger draws it at two thirds size.
        mpFinger = BitmapFactory.decodeResource(getResources(), R.drawable.finger);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts as a click only when UP follows DOWN within 500 ms and the squared movement
        // is under 30 px², e.g. a 4 px by 3 px drift gives 25 and clicks, while 5 by 3 gives 34
        // and does not.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchTime = System.currentTimeMillis();
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                if ((now - touchTime) < 500) {
                    float d = (touchX - event.getX()) * (touchX - event.getX()) + (touchY - event.getY()) * (touchY - event.getY());
                    if (d < 30) {//代表是单击
                        touchIndex(event.getX(), event.getY());
                    }
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the matching ACTION_UP is delivered
        // here.
        return true;
    }

    /**
     * 根据touch位置调用回掉
     */
    private void touchIndex(float touchX, float touchY) {
        // The vertical tolerance of four glyph widths reaches past the point up to the badge drawn
        // above it.
        float mMonthWidth = textPaint.measureText("美");
        int size = allHunYinDatas.size();
        if (size <= 0) {
            return;
        }
        // The hit width is half the spacing that initPoints uses between points, so at most one
        // point is in range.
        float mMonthXDivide = (_ScreenW - paddingLeft * 2) / size / 2;
        // A status point within range fires the listener. Points that miss go back to bobbing.
        for (int i = 0; i < size; i++) {
            StatutsData mHunYinData = allHunYinDatas.get(i);
            if (!mHunYinData.isHasStatus()) {
                continue;
            }
            Point mPoint = allPoints.get(i);
            if (Math.abs(mPoint.x - touchX) < mMonthXDivide &&
                    Math.abs(mPoint.y - touchY) < mMonthWidth * 4) {
                if (histogramViewClickListener != null) {
                    histogramViewClickListener.click(mHunYinData);
                    mHunYinData.isMove = false;
                }
            } else {
                mHunYinData.isMove = true;
            }
        }
    }


    /**
     * 绘制背景刻度线和坐标轴文字
     */
    private void drawBG(Canvas canvas) {
        // Resets the color, because drawText and drawAgeAndYear leave other colors on the shared
        // textPaint.
        textPaint.setColor(MainApplication._BlankTextColor);
        float w = textPaint.measureText("15");
        for (int i = 0; i < LINE_COUNT; i++) {
            // Only even rows 2 to 14 get a line, seven in all, labelled i - 2. Row 2 is energy 0
            // and is left unlabelled, and row 14 is labelled 12. With _ScreenH = 19 rows and _EndY
            // = 17 rows, getPowerHeight places energy 12 on that top line.
            if (i != 0 && i % 2 == 0) {
                if (i > 14) {
                    continue;
                }
                float y = _ScreenH - i * _ItemH;
                canvas.drawLine(paddingLeft, y, _ScreenW, y, mPaint);
                if (i != 2) {//第一条线不显示刻度文字
                    // Text is center-aligned, so each label is centered one "15" width left of the
                    // line start.
                    canvas.drawText(i - 2 + "", paddingLeft - w, y + w / 2 - chinese_margin, textPaint);
                }
            }
        }
        float chineseH = textPaint.measureText("能");
        // Integer halving, e.g. paddingLeft 100 gives 50 and drawX = 50 - 25 - 2·chinese_margin,
        // which keeps the caption inside the left padding.
        int _350_div_4 = paddingLeft / 2;
        float drawX = _350_div_4 - _350_div_4 / 2 - chinese_margin * 2;
        // Stacks the three caption glyphs vertically, one glyph height apart, around mid-height.
        canvas.drawPosText("能量值", new float[]{drawX, _ScreenH / 2 - chineseH, drawX, _ScreenH / 2, drawX,
                _ScreenH / 2 + chineseH}, textPaint);
        canvas.drawText(this.horizontalName, drawX + chineseH, _ScreenH - chineseH - chineseH / 4, textPaint);
    }

    /**
     * 绘制数据曲线
     */
    private void drawDataCure(Canvas canvas) {
        // initPoints must run first because every following step reads allPoints.
        initPoints();
        drawScrollLine(canvas);
        drawPoint(canvas);
        drawText(canvas);
        if (hasFinger) {
            drawFinger(canvas);
        }
    }

    /**
     * 绘制贝塞尔曲线
     */
    private void drawScrollLine(Canvas canvas) {
        if (allHunYinDatas.size() <= 0) {
            return;
        }
        // pointPaint is shared, so each draw step sets its own width, style and color. The stroke
        // settings here are overwritten by drawPoint before the next frame.
        pointPaint.setStrokeWidth(MainApplication.getInstance().getResources().getDimension(
                R.dimen.yinyuan_histogram_line));
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.parseColor("#f8c1bc"));
        Point p1 = new Point();
        Point p2 = new Point();
        for (int i = 0; i < allPoints.size() - 1; i++) {
            Point cur = allPoints.get(i);
            Point next = allPoints.get(i + 1);
            // Both control points sit at the horizontal midpoint at the y of their own end, so
            // each segment leaves and enters a point flat. For example, (100,300) to (200,200)
            // uses controls (150,300) and (150,200).
            int mid = (cur.x + next.x) / 2;
            p1 = new Point();
            p2 = new Point();
            p1.y = cur.y;
            p1.x = mid;
            p2.y = next.y;
            p2.x = mid;
            Path path = new Path();
            path.moveTo(cur.x, cur.y);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, next.x, next.y);
            canvas.drawPath(path, pointPaint);
        }
    }

    private void drawPoint(Canvas canvas) {
        int size = allPoints.size();
        float width = MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_point);
        pointPaint.setStrokeWidth(width);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < size; i++) {
            Point point = allPoints.get(i);
            // The radius equals the stroke width just set.
            canvas.drawCircle(point.x, point.y, width, pointPaint);
        }
    }


    /**
     * 初始化点的 x/y坐标轴
     */
    private void initPoints() {
        // Returns early while points are cached; only setAllHunYinData empties the list to force a
        // rebuild.
        if (allPoints.size() > 0) {
            return;
        }
        allPoints.clear();
        int size = allHunYinDatas.size();
        if (size <= 0) {
            return;
        }
        // Each entry gets an equal column between the left and right padding and its point sits at
        // the column center. For example, width 1000, padding 100 and 8 entries give itemWidth
        // 100, with x running from 150 to 850.
        itemWidth = (_ScreenW - paddingLeft * 2) / size;
        for (int i = 0; i < size; i++) {
            StatutsData hunYinData = allHunYinDatas.get(i);
            float x = paddingLeft + itemWidth * (i + 0.5f);
            float y = getPowerHeight(hunYinData.getEnergy());
            Point point = new Point((int) x, (int) y);
            allPoints.add(point);
        }
    }

    private float getPowerHeight(float power) {
        // Reduces to _EndY - _ItemH·power, so each energy unit is one row. With _ItemH 20 and
        // _EndY 340, energy 6 gives y 220.
        return _EndY - _ItemH * 12 * (power / 12f);
    }

    private void drawText(Canvas canvas) {
        float mMonthWidth = textPaint.measureText("美");
        float mFingerH = mpFinger.getHeight();
        int size = allPoints.size();
        for (int i = 0; i < size; i++) {
            StatutsData mHunYinData = allHunYinDatas.get(i);
            if (!mHunYinData.isHasStatus()) {
                continue;
            }
            Point mPoint = allPoints.get(i);
            // The badge is two glyph widths wide and three tall, and its bottom sits one finger
            // height above the point, leaving space for the resting finger.
            RectF rct = new RectF((int) (mPoint.x - mMonthWidth), (int) (mPoint.y - mFingerH - mMonthWidth * 3), (int) (mPoint.x + mMonthWidth), (int) (mPoint.y - mFingerH));
            textPaint.setColor(mHunYinData.getStatusBackColor());
            canvas.drawRoundRect(rct, mMonthWidth, mMonthWidth, textPaint);
            textPaint.setColor(mHunYinData.getStatusForeColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            // Places the first two status characters one above the other inside the badge, using
            // left alignment so the x offsets center them.
            canvas.drawPosText(mHunYinData.getStatus(), new float[]{mPoint.x - mMonthWidth / 2,
                    mPoint.y - mFingerH - mMonthWidth * 1.5f - mMonthWidth / 4, mPoint.x - mMonthWidth / 2,
                    mPoint.y - mFingerH - mMonthWidth / 2 - mMonthWidth / 4}, textPaint);
        }
        // Restores center alignment, which drawBG and drawAgeAndYear rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawFinger(Canvas canvas) {
        int size = allPoints.size();
        // Integer division before the multiply, e.g. a 40 px wide bitmap gives 13·2 = 26.
        float _FOCW = mpFinger.getWidth() / 3 * 2;
        float _FOCH = mpFinger.getHeight() / 3 * 2;
        // fingerIndex 0 lowers the moving icon by a full icon height and 1 by half, which produces
        // the bob.
        int _M = (int) ((2 - fingerIndex) * _FOCH / 2f);
        for (int i = 0; i < size; i++) {
            StatutsData mHunYinData = allHunYinDatas.get(i);
            if (mHunYinData.isHasStatus() && mHunYinData.isMove) {
                Point mPoint = allPoints.get(i);
                // A moving finger is drawn between two and one icon heights above the point,
                // shifted down by _M.
                Rect focRect = new Rect((int) (mPoint.x - _FOCW / 2), (int) (mPoint.y - _FOCH * 2 + _M), (int) (mPoint.x + _FOCW / 2), (int) (mPoint.y - _FOCH + _M));
                canvas.drawBitmap(mpFinger, null, focRect, pointPaint);
            }
            if (mHunYinData.isHasStatus() && !mHunYinData.isMove) {
                Point mPoint = allPoints.get(i);
                // A finger that stopped after a hit rests directly on top of the point.
                Rect focRect = new Rect((int) (mPoint.x - _FOCW / 2), (int) (mPoint.y - _FOCH), (int) (mPoint.x + _FOCW / 2), (int) (mPoint.y));
                canvas.drawBitmap(mpFinger, null, focRect, pointPaint);
            }
        }
        // Toggles the bob phase and schedules the next frame, so animation continues for as long
        // as draws keep happening with hasFinger set.
        fingerIndex = (++fingerIndex) % 2;
        postInvalidateDelayed(700);
    }

    /**
     * 绘制x/y坐标轴上的文字
     */
    private void drawAgeAndYear(Canvas canvas) {
        float mMonthWidth = textPaint.measureText("美");
        int size = allPoints.size();
        for (int i = 0; i < size; i++) {
            StatutsData mHunYinData = allHunYinDatas.get(i);
            textPaint.setColor(mHunYinData.getMonth2Color());
            Point mPoint = allPoints.get(i);
            String liuNian = mHunYinData.getLiuNian();
            String age = mHunYinData.getAge();
            // Shortens the separator "\n-\n" to "\n-".
            if (liuNian != null && liuNian.contains("\n-\n")) {
                liuNian = liuNian.replace("\n-\n", "\n-");
            }
            canvas.drawText(age, mPoint.x, _ScreenH - mMonthWidth, textPaint);
            // The year text uses a size two pixels smaller and a layout six glyphs wide. The size
            // and the glyph width are restored at the end of each iteration.
            textPaint.setTextSize(textSize - 2);
            float w = textPaint.measureText("美美美美美美");
            // With an age present, a leading newline pushes the year layout down by one line.
            if (age != null && age.length() > 0 && !age.equals("null")) {
                liuNian = "\n" + liuNian;
            }
            StaticLayout layout = new StaticLayout(liuNian,
                    textPaint, (int) w, Layout.Alignment.ALIGN_NORMAL, 1.1f, 1f, true);
            mMonthWidth = textPaint.measureText("美");
            canvas.save();
            float y = _ScreenH - mMonthWidth * 2.4f;
            // Multi-line text starts a little higher so its lines stay on screen.
            if (liuNian.contains("\n")) {
                y = _ScreenH - mMonthWidth * 2.6f;
            }
            canvas.translate(mPoint.x, y);
            layout.draw(canvas);
            canvas.restore();
            textPaint.setTextSize(textSize);
            mMonthWidth = textPaint.measureText("美");
        }
        textPaint.setColor(MainApplication._BlankTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: measure supplies the sizes and drawDataCure builds the points that
        // drawAgeAndYear reads.
        measure(canvas);
        drawBG(canvas);
        drawDataCure(canvas);//绘制能量线并且绘制能量值
        drawAgeAndYear(canvas);
        super.onDraw(canvas);
    }

    private void measure(Canvas canvas) {
        // Runs only once, on the first draw, because _ItemH stays non-zero after that.
        if (_ItemH != 0) {
            return;
        }
        _ScreenH = canvas.getHeight();
        _ScreenW = canvas.getWidth();
        _ItemH = _ScreenH / LINE_COUNT;
        // Puts energy zero two rows above the bottom, leaving those rows for the age and year
        // labels.
        _EndY = _ItemH * 17;
        textPaint.measureText("能");
    }

    public void setAllHunYinData(ArrayList<StatutsData> allHunYinData) {
        // Keeps the caller's list, then clears the cached points so the next draw rebuilds them.
        // postInvalidate lets this be called from any thread.
        this.allHunYinDatas = allHunYinData;
        allPoints.clear();
        postInvalidate();
    }

    public void setHasFinger(boolean hasFinger) {
        this.hasFinger = hasFinger;
    }

}
