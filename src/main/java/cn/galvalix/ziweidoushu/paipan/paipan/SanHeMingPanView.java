/*
 * A custom Android View that draws a twelve-palace astrological chart on a 4×4 grid keyed by
 * earthly-branch strings. The twelve outer cells each show one palace's stars, transformation
 * badges and labels, and the inner 2×2 block holds birth info, period lines, a navigation bar and
 * an analysis button. Callers pass a MingPanData to draw or drawEnergy; these cache the view size,
 * pick the bar colour and arrow bitmaps in initDrawData, and schedule onDraw. onDraw must call
 * drawLine first, because drawLine fills allRects, mCenterRect and mTextSize, which drawGongWei
 * and drawCenterInfo then read. onTouchEvent hit-tests those rectangles and the button rectangles,
 * then forwards taps to a PaipanViewListener.
 */
package cn.galvalix.ziweidoushu.paipan.paipan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.PaiPanGongWeiDetailActivity;
import cn.galvalix.ziweidoushu.paipan.data.Constants;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData.MingPanType;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.data.XingXingData;
import cn.galvalix.ziweidoushu.paipan.data.XingYaoData;
import cn.galvalix.ziweidoushu.paipan.data.XingYaoData.XingYaoType;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.utils.DensityUtil;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout and gesture state is kept in fields between calls. Every rectangle used for hit-testing
 * is rebuilt during onDraw, so touches only map to cells and buttons after at least one draw with
 * chart data.
 */
public class SanHeMingPanView extends View {

    /**
     * Maps each branch string to its outer grid cell. drawLine refills it with twelve entries on
     * every draw, and getLinePoint, getTouchGongWei and onDraw look cells up by the same strings,
     * so a string that is not a key here yields a null rectangle.
     */
    public LinkedHashMap<String, RectF> allRects = new LinkedHashMap<>();

    public LinkedHashMap<String, Bitmap> allBitmaps = new LinkedHashMap<>();

    /**
     * Background image behind the date in the navigation bar, plus the two arrow bitmaps that
     * initDrawData recycles and decodes again for each new chart.
     */
    private Bitmap centerBt, yearPre, yearNext;

    private TextPaint textPaint = new TextPaint();

    /**
     * Receives navigation, analysis and palace taps from onTouchEvent. It is called without a null
     * check, so it has to be set before the chart can be touched.
     */
    private PaipanViewListener listener;

    /**
     * On yearly charts for oldPeople, drawCenterInfoClick subtracts this from the chart's year to
     * show an age instead of the year.
     */
    private int minYear;

    Paint bitmapPaint = new Paint();

    /**
     * Palace whose connecting lines and highlighted cells are drawn. MingPanData.getLinePoint
     * turns it into branch keys; it is also the label of the analysis button and the argument
     * passed to jixiClick.
     */
    public String lineGongWeiName = "命宫";

    /**
     * Pixel size of the whole view, -1 until onSizeChanged or initDrawData reads it; every cell is
     * a quarter of each dimension.
     */
    private int viewWidth = -1, viewHeight = -1;

    /**
     * Branch strings from resources, used to walk the cells in onDraw and getGongWeiNameByDiZhi.
     * Each entry must match a key that drawLine puts into allRects, or the cell lookup returns
     * null.
     */
    public String[] allDiZhis;

    public String[] allDiZhiFans;

    /**
     * Chart currently shown. While it is null, onDraw paints only the white background and
     * onTouchEvent ignores gestures.
     */
    public MingPanData mMingPanData = null;

    /**
     * Inner 2×2 block of the grid, set by drawLine and read by drawCenterInfo during the same
     * onDraw.
     */
    private RectF mCenterRect = new RectF();

    private MingPanType mMingPanType;

    /**
     * Fill colour of the navigation bar, chosen from the chart type in initDrawData.
     */
    private int mMainColor;

    /**
     * Legend labels from resources. drawLine pairs entry i with the i-th of four fixed colours, so
     * this array may hold at most four entries.
     */
    private String[] mTexts;

    /**
     * Glyph size for cell text, derived in drawLine from the cell size; the second value is two
     * thirds of it and sizes the range labels at the bottom of natal and decade cells.
     */
    private float mTextSize, mXianTianNianXianSize;

    /**
     * Energy line for daily, hourly and minute charts, rebuilt in drawCenterInfo from the chart's
     * ganzhi and energy text whenever ganzhi is non-empty.
     */
    private String energyString = "";

    private TextPaint energyPaint = new TextPaint();

    private Paint linePaint = new Paint();

    /**
     * Passed to getLiuRiSolar and getLiuRiSolar1 when the date line in the centre block is built.
     */
    private int leep = 0;

    /**
     * Stars to draw in their own colours. Each entry names a star and gives the position of its
     * cell in allDiZhis order; null is allowed and disables the highlighting.
     */
    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<ShowSiHuaStarData>();

    /**
     * When set, the centre block hides its second and third info lines, and no analysis button is
     * drawn on decade, yearly, monthly or natal charts.
     */
    private boolean isFamouse;

    /**
     * Switches decade and yearly centre lines to cyclical-year text and drops the virtual-age line
     * on other chart types. Together with isFamouse, it also hides the second and third info
     * lines.
     */
    private boolean oldPeople;

    private String mBazi_Sex_MingJu = "";

    private String mBazi_Solar = "";

    private String mBaZi_Lunar = "";

    private String mBaZi_MingZhu_ShenZhu = "";

    /**
     * Four pillars joined by '-'. drawCenterInfo splits on '-' and draws each part as a vertical
     * column.
     */
    private String mBaZi = "";

    /**
     * With the global ISGU flag set to 'Y', keeps the full solar and lunar lines instead of the
     * rewritten lunar line. On natal charts it also suppresses the analysis button.
     */
    private boolean isDangQian = false;

    /**
     * When false, the centre block shows only the last info line and skips the pillars and period
     * lines; buttons are still drawn.
     */
    private boolean isShowUserInfo = true;

    /**
     * Codes returned by getActionIndex and compared in onTouchEvent; Time_Unknow means the touch
     * hit no button.
     */
    public final static int Time_Unknow = -1;

    public final static int Time_Pre = 1;

    public final static int Time_Detail = 2;

    public final static int Time_Next = 3;

    public final static int Time_All = 4;

    public final static int Time_JIEXI = 5;

    /**
     * Button code captured on ACTION_DOWN and compared with the button under the finger on
     * ACTION_UP.
     */
    private int click = Time_Unknow;

    /**
     * Press time in milliseconds, used to tell a tap from a long press. It is reset to 0 when a
     * gesture does not count.
     */
    private long time = 0;

    /**
     * Branch cell under the press. A palace tap needs the same branch again on release.
     */
    private String diZhi = null;

    /**
     * Size of legend squares and legend text in drawLine, refreshed whenever the view size
     * changes.
     */
    public float minTextSize;

    /**
     * Shared paint for cell text and badges. Each helper resets its colour and alignment, so code
     * after a helper call must set them again before drawing.
     */
    private TextPaint mGongWeiPaint = new TextPaint();

    /**
     * Loads colours, branch arrays, legend labels and bitmaps once. The colour fields are declared
     * near the end of the class, but they are all set here before any draw.
     */
    public SanHeMingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineColor = getResources().getColor(R.color.textcolor);
        color_shengong = getResources().getColor(R.color.shengong);// 身宫
        color_xiantian = getResources().getColor(R.color.xiantian);// 先天
        color_dayun = getResources().getColor(R.color.dayun);// 大运
        color_liunian = getResources().getColor(R.color.liunian);// 流年
        color_liuYue = getResources().getColor(R.color.liuyue);// 流月
        color_liuRi = getResources().getColor(R.color.liuri);// 流日
        color_liuShi = getResources().getColor(R.color.liushi);// 流时
        color_liuFen = getResources().getColor(R.color.liufen);// 流分
        color_XiaoXian = getResources().getColor(R.color.xiaoxian);// 小限
        color_taisuishalu = getResources().getColor(R.color.taisuishalu);// 太岁煞禄
        color_daxian = getResources().getColor(R.color.daxian);// 大限
        allDiZhis = getResources().getStringArray(R.array.dizhi);
        allDiZhiFans = getResources().getStringArray(R.array.dizhifan);
        // 设置文本
        mTexts = getResources().getStringArray(R.array.mingpan);
        // The arrows decoded here serve only until the first draw call, when initDrawData recycles
        // and replaces them.
        yearNext = BitmapFactory.decodeResource(getResources(), R.drawable.icon_single_arrow_r);
        yearPre = BitmapFactory.decodeResource(getResources(), R.drawable.icon_single_arrow_l);
        centerBt = BitmapFactory.decodeResource(getResources(), R.drawable.rectangle_sanhe);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // White background; drawLine clears the canvas again before drawing the grid.
        canvas.drawColor(Color.WHITE);
        if (mMingPanData != null) {
            // drawLine must run first: it fills allRects, mCenterRect and mTextSize, which the
            // calls below read.
            drawLine(canvas);
            drawCenterInfo(mCenterRect, mMingPanData, canvas);
            // Passing j + 1 to drawGongWei makes j - 1 inside it equal to this position in
            // allDiZhis, which is the index siHuaStarData entries are matched against.
            for (int j = 0; j < allDiZhis.length; j++) {
                RectF rectF = allRects.get(allDiZhis[j]);
                GongWeiData ww = this.mMingPanData.getGongWeiDataByDiZhi(allDiZhis[j]);
                String[] allLinePoints = mMingPanData.getLinePoint(lineGongWeiName);
                for (int i = 0; i < allLinePoints.length; i++) {
                    // A cell listed among the line points is filled before its contents are drawn,
                    // so its stars appear on top of the purple fill. Null entries in the array are
                    // skipped.
                    if (allLinePoints[i] != null && allLinePoints[i].equals(allDiZhis[j])) {
                        Paint paint = new Paint();
                        int color = getResources().getColor(R.color.color_btn_purple_pan);
                        paint.setColor(color);
                        paint.setStyle(Style.FILL);
                        canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);// 实心矩形
                    }
                }
                drawGongWei(rectF, ww, canvas, j + 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a chart no rectangles exist yet, but the event is still consumed.
        if (this.mMingPanData == null) {
            time = 0;
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // The button code and the cell under the finger are both captured at press time, so the
        // release can be checked against the same target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            time = System.currentTimeMillis();
            click = getActionIndex(x, y);
            diZhi = getTouchGongWei(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            String diZhi_new = this.getTouchGongWei(x, y);
            // A press counts only if released within 200 ms. For example, down at 1000 ms and up
            // at 1150 ms passes; up at 1250 ms falls to the reset branch.
            if ((System.currentTimeMillis() - time) < 200) {
                // Buttons are checked before cells: a button tap needs the same button under both
                // press and release.
                if (click != Time_Unknow && click == getActionIndex(x, y)) {
                    if (click == Time_Pre) {
                        this.listener.toPre(this.mMingPanType);
                    } else if (click == Time_Detail) {
                        this.listener.selectDate(this.mMingPanType);
                    } else if (click == Time_Next) {
                        this.listener.toNext(this.mMingPanType);
                    } else if (click == Time_All) {
                        this.listener.selectMainDate(this.mMingPanType);
                    } else if (click == Time_JIEXI) {
                        this.listener.jixiClick(this.mMingPanType, this.lineGongWeiName);
                    }
                } else if (null != diZhi && diZhi.equals(diZhi_new)) {
                    String gongWeiName = this.getGongWeiNameByDiZhi(diZhi);
                    LogUtils.e("", "点击的地支:" + diZhi + " 宫位名称 ： " + gongWeiName);
                    // A 20 ms vibration gives tap feedback before the listener runs. On Android
                    // this call requires the VIBRATE permission.
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    // 控制手机震动20ms
                    vibrator.vibrate(20);
                    // The index defaults to 0 when the branch is not found in Constants.DIZHI.
                    int index = 0;
                    for (int i = 0; i < Constants.DIZHI.length; i++) {
                        if (diZhi.equals(Constants.DIZHI[i])) {
                            index = i;
                            break;
                        }
                    }
                    this.listener.selectItem(mMingPanData, gongWeiName, index);
                    // Returns before the reset branches, so click, time and diZhi keep their
                    // values until the next press overwrites them.
                    return true;
                } else {
                    time = 0;
                    click = Time_Unknow;
                    diZhi = null;
                }
            } else {
                time = 0;
                click = Time_Unknow;
                diZhi = null;
            }
        }
        // Always returning true keeps this view receiving the rest of the gesture after
        // ACTION_DOWN; otherwise ACTION_UP would never arrive.
        return true;
    }

    /**
     * Redraws for a new chart and line palace, keeping any previously set siHuaStarData.
     * postInvalidate lets callers on any thread schedule onDraw.
     */
    public void draw(MingPanData panData, String lineGongWeiName) {
        this.mMingPanData = panData;
        // The type is cached so onTouchEvent can pass it to the listener and drawCenterInfoClick
        // can compare it without reading the chart again.
        this.mMingPanType = this.mMingPanData.getMingPanType();
        this.lineGongWeiName = lineGongWeiName;
        this.initDrawData();
        this.postInvalidate();
    }

    /**
     * Same as the two-argument form, but also replaces the highlight list.
     */
    public void draw(MingPanData panData, String lineGongWeiName, List<ShowSiHuaStarData> siHuaStarData) {
        this.mMingPanData = panData;
        this.mMingPanType = this.mMingPanData.getMingPanType();
        this.lineGongWeiName = lineGongWeiName;
        this.siHuaStarData = new ArrayList<ShowSiHuaStarData>();
        this.siHuaStarData = siHuaStarData;
        this.initDrawData();
        this.postInvalidate();
    }

    /**
     * Redraws a new chart but keeps the current lineGongWeiName and highlight list.
     */
    public void drawEnergy(MingPanData panData) {
        this.mMingPanData = panData;
        this.mMingPanType = this.mMingPanData.getMingPanType();
        this.initDrawData();
        this.postInvalidate();
    }

    public int getLeep() {
        return leep;
    }

    /**
     * Returns where a connecting line ends for a branch key: the centre of its cell, pulled onto
     * the border of the central block. With a 1080-px view each cell is 270 px; the 巳 cell at
     * (0,0) has its centre at (135,135), both below 0.8×270 = 216, so the point becomes (270,270),
     * the top-left corner of the block. For an unknown key the lookup yields null, the exception
     * is caught, and (0,0) is returned.
     */
    public PointF getLinePoint(String lineGongWeiName) {
        RectF rectF = allRects.get(lineGongWeiName);
        PointF p = new PointF();
        try {
            float width = viewWidth / 4.0f;
            float height = viewHeight / 4.0f;
            p.x = rectF.left + width / 2;
            p.y = rectF.top + height / 2;
            // Clamping only affects coordinates outside 0.8 to 3.2 cell sizes, so a side cell
            // keeps its centre along the edge it shares with the block.
            if (p.x > 3.2 * width) {
                p.x = 3 * width;
            }
            if (p.x < 0.8 * width) {
                p.x = width;
            }
            if (p.y < 0.8 * height) {
                p.y = height;
            }
            if (p.y > 3.2 * height) {
                p.y = 3 * height;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return p;
    }

    public void setLeep(int leep) {
        this.leep = leep;
    }

    public void setPaipanViewListener(PaipanViewListener listener) {
        this.listener = listener;
    }

    /**
     * Calls initDrawData, which reads mMingPanData, so this has to follow a draw call.
     */
    public void setShowUserBaseInfo(boolean isShow) {
        this.isShowUserInfo = isShow;
        this.initDrawData();
        this.postInvalidate();
    }

    /**
     * Only stores the values; they appear after the next draw or invalidate, so call this before
     * draw.
     */
    public void setUserInfo(String baZi_Sex_MingJu, String baZi_Solar, String baZi_Lunar, String baZi_MingZhu_ShenZhu, String bazi, boolean isShow, boolean oldPeople, int minYear, boolean isFamouse, boolean isDangQian) {
        mBazi_Sex_MingJu = baZi_Sex_MingJu;
        mBazi_Solar = baZi_Solar;
        mBaZi_Lunar = baZi_Lunar;
        mBaZi_MingZhu_ShenZhu = baZi_MingZhu_ShenZhu;
        mBaZi = bazi;
        this.oldPeople = oldPeople;
        this.isFamouse = isFamouse;
        this.minYear = minYear;
        this.isDangQian = isDangQian;
    }

    /**
     * Draws a two-row badge flush against x = left + width, spanning rows 9 to 11 of the cell,
     * with each character of the text right-aligned on its own row. Callers shift left by one
     * glyph width per extra badge to stack columns. Always returns 0.
     */
    private float drawGongWeiItem(Canvas canvas, String first, int color, float left, float top, float textSize, float width) {
        float x = width + left;
        mGongWeiPaint.setColor(color);
        canvas.drawRect(x - textSize, top + 9 * textSize, x, top + 11 * textSize, mGongWeiPaint);
        mGongWeiPaint.setColor(Color.WHITE);

        mGongWeiPaint.setTextAlign(Align.RIGHT);
        for (int i = 0, m = first.length(); i < m; i++) {
            canvas.drawText(first.substring(i, i + 1), x, top + i * textSize + 10 * textSize - textSize / 4, mGongWeiPaint);
        }
        return 0;
    }

    /**
     * Rebuilds the grid geometry and draws the cell borders, legend, connecting lines and, for the
     * listed chart types, the navigation bar. It also derives mTextSize, so it must come before
     * drawGongWei and drawCenterInfo in onDraw.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#ffffff"));
        float width = viewWidth / 4.0f;
        float height = viewHeight / 4.0f;
        this.mCenterRect.bottom = height * 3;
        this.mCenterRect.left = width;
        this.mCenterRect.right = width * 3;
        this.mCenterRect.top = height;

        float a = width / 8;
        float b = height / 13;
        // Glyph size is the smaller of an eighth of the cell width and a thirteenth of its height,
        // so eight star columns and about thirteen rows fit. A 1080×1080 view has 270-px cells,
        // giving 33.75 against 20.77, so 20.77 is used.
        mTextSize = a > b ? b : a;
        mGongWeiPaint.setTextSize(mTextSize);
        this.mXianTianNianXianSize = mTextSize * 2 / 3;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Style.STROKE);// 空心矩形

        // 外围十二宫的格子，中间四格留给中宫
        String[] allDizhis = new String[]{"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};
        // i is the column and j the row, walked column by column and skipping the four centre
        // cells. This array order puts 巳午未申 across the top row and 寅丑子亥 across the bottom, with 辰卯
        // down the left side and 酉戌 down the right.
        for (int i = 0, k = 0; i < 4; i++) {
            float left = i * width;
            float right = (i + 1) * width;
            for (int j = 0; j < 4; j++) {
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) {
                    continue;
                }
                RectF rectF = new RectF(left, j * height, right, (j + 1) * height);
                // put replaces the previous rectangle for the same key, so the map keeps exactly
                // these twelve cells between draws.
                this.allRects.put(allDizhis[k++], rectF);

                canvas.drawRect(rectF, this.linePaint);// 空心矩形
            }
        }
        // Legend text uses minTextSize rather than mTextSize, so it scales with the view width
        // only.
        this.linePaint.setTextSize(this.minTextSize);
        int textColors[] = new int[]{this.color_shengong, this.color_xiantian, this.color_dayun, this.color_liunian};

        linePaint.setStyle(Style.FILL);// 实心矩形
        this.linePaint.setTextAlign(Align.LEFT);
        // Legend items step by two fifths of a cell along the bottom of the centre block. With
        // 270-px cells, item i starts at 324 + 108·i px.
        float textWidth = width * 2 / 5;

        float top = height * 3 - this.minTextSize * 2;
        float bottom = height * 3 - this.minTextSize;
        for (int i = 0; i < mTexts.length; i++) {
            float left = width + textWidth * i + textWidth / 2;
            float right = left + this.minTextSize;
            linePaint.setColor(textColors[i]);
            canvas.drawRect(left, top, right, bottom, linePaint);// 图例色块
            this.linePaint.setColor(Color.BLACK);
            canvas.drawText(mTexts[i], right, bottom - this.minTextSize / 8, this.linePaint);
        }

        // 画斜线
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        // Only the first four entries are used as line ends, so the array must hold at least four
        // branch keys.
        String[] linePoint = this.mMingPanData.getLinePoint(this.lineGongWeiName);

        PointF p1 = getLinePoint(linePoint[0]);
        PointF p2 = getLinePoint(linePoint[1]);
        PointF p3 = getLinePoint(linePoint[2]);
        PointF p4 = getLinePoint(linePoint[3]);
        // Joins the first three points into a triangle, and the next call adds one more line from
        // the first point to the fourth.
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linePaint);
        canvas.drawLine(p1.x, p1.y, p3.x, p3.y, linePaint);
        canvas.drawLine(p2.x, p2.y, p3.x, p3.y, linePaint);

        canvas.drawLine(p1.x, p1.y, p4.x, p4.y, linePaint);
        // All seven listed chart types share the navigation bar. Any other type gets no bar and
        // keeps the button rectangles from an earlier draw.
        switch (this.mMingPanData.getMingPanType()) {

            case MingPan_DaYun:

            case MingPan_LiuNian:

            case MingPan_LiuRi:

            case MingPan_LiuYue:

            case MingPan_LiuShi:

            case MingPan_LiuFen:

            case MingPan_XianTian:
                this.drawCenterInfoClick(canvas, width, height);
                break;
            default:

        }

    }

    /**
     * Draws the month centred in a slot as wide as the two-glyph sample at mTextSize, on the
     * bottom text row. It returns that width so the name row starts after the slot.
     */
    private float drawMonth(Canvas canvas, GongWeiData mindData, float left, float top, float textSize, float height) {
        float x = left;
        TextPaint textPaint = new TextPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.mTextSize);
        textPaint.setTextAlign(Align.CENTER);
        float daXianWidth = textPaint.measureText("一月");
        textPaint.setColor(this.color_daxian);
        canvas.drawText(mindData.getMonth(), x + daXianWidth / 2, top + height - textSize / 4, textPaint);
        return daXianWidth;
    }

    /**
     * Each string becomes a vertical column: column i sits at left plus i glyph widths, and
     * character j on row j + 7.
     */
    private void drawTaiSuiShaLu(Canvas canvas, float left, float top, float textSize, GongWeiData mindData) {
        String[] liuNianArray = mindData.liuNianArray;
        this.mGongWeiPaint.setColor(this.color_taisuishalu);
        this.mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0, m = liuNianArray.length; i < m; i++) {
            float x = left + i * textSize;
            for (int j = 0, l = liuNianArray[i].length(); j < l; j++) {
                canvas.drawText(liuNianArray[i].substring(j, j + 1), x, top + (j + 7) * textSize, mGongWeiPaint);
            }
        }
    }

    /**
     * Draws each entry's short name as a vertical column starting on row 10, in the yearly colour
     * for the liu-yao type and the decade colour otherwise. Keys must run from 0 to size-1, since
     * entries are fetched by index. Always returns 0.
     */
    private float drawYao(Canvas canvas, GongWeiData mindData, float left, float top, float textSize) {
        float result = 0;
        int shiYi = 10;
        this.mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        Map<Integer, XingYaoData> xingYaoDatas = mindData.getXingYaoDatas();

        for (int i = 0, m = xingYaoDatas.size(); i < m; i++) {
            float x = left + i * textSize;
            XingYaoData data = xingYaoDatas.get(i);
            if (data.type == XingYaoType.XingYao_LiuYao) {
                mGongWeiPaint.setColor(this.color_liunian);
            } else {
                mGongWeiPaint.setColor(this.color_dayun);
            }
            for (int j = 0, l = data.shortName.length(); j < l; j++) {

                canvas.drawText(data.shortName.substring(j, j + 1), x, top + j * textSize + shiYi * textSize, mGongWeiPaint);
            }
        }
        return result;
    }

    /**
     * Fills one cell with star columns across the top, transformation badges under them, extras
     * for the cell type, and a bottom row with palace name, changSheng and stem-branch text.
     * Positions are in units of one glyph width measured with mGongWeiPaint, so mTextSize must
     * already be set.
     */
    private void drawGongWei(RectF rectF, GongWeiData data, Canvas canvas, int j) {
        float left = rectF.left;
        float top = rectF.top;
        float width = rectF.width();
        float height = rectF.height();
        float textWidth = mGongWeiPaint.measureText("天");
        mGongWeiPaint.setColor(Color.RED);// 红色

        mGongWeiPaint.setFakeBoldText(true);
        mGongWeiPaint.setAntiAlias(true);
        mGongWeiPaint.setTextAlign(Align.LEFT);
        // A branch with no palace data leaves the cell empty apart from any fill drawn by onDraw.
        if (null == data) {
            return;
        }
        Map<Integer, XingXingData> map = data.getXingxings();
        for (int i = 0, m = map.size(); i < m; i++) {
            XingXingData xingxing = map.get(i);
            // Stars fill columns from the right edge leftward, eight per band. Star i goes to
            // column i%8 and band i/8, and each band starts 6 glyphs lower; for example, i = 9 is
            // the second column from the right in the second band.
            float newLeft = left + width - textWidth - (i % 8) * textWidth;
            boolean isSiHuaXingXing = false;
            int siHuaIndex = 0;
            // 是否为需要突出显示的四化星
            if (siHuaStarData != null && siHuaStarData.size() > 0) {
                for (int k = 0; k < siHuaStarData.size(); k++) {
                    if (siHuaStarData.get(k).getGongWeiIndex() == j - 1 && xingxing.name.equals(siHuaStarData.get(k).getName())) {
                        isSiHuaXingXing = true;
                        siHuaIndex = k;
                        break;
                    }
                }
            }
            for (int k = 0, l = xingxing.name.length(); k < l; k++) {
                float newTop = top + textWidth + k * textWidth + (i / 8) * textWidth * 6;
                // 颜色
                if (isSiHuaXingXing) {
                    mGongWeiPaint.setColor(siHuaStarData.get(siHuaIndex).getBgColor());
                } else {
                    mGongWeiPaint.setColor(xingxing.bgcolor);
                }

                // The background square runs from 2 px below the previous character's baseline to
                // 3 px below this one, so stacked squares form one unbroken strip.
                canvas.drawRect(newLeft, newTop - textWidth + 2, newLeft + textWidth, newTop + 3, mGongWeiPaint);// 矩形
                // 颜色
                if (isSiHuaXingXing) {
                    mGongWeiPaint.setColor(siHuaStarData.get(siHuaIndex).getColor());
                } else {
                    mGongWeiPaint.setColor(xingxing.color);
                }
                canvas.drawText(xingxing.name.substring(k, k + 1), newLeft, newTop, mGongWeiPaint);
            }

            // Descriptor text goes on row 3 of the star's band, whatever the length of the name.
            if (xingxing.descriptor != null) {
                mGongWeiPaint.setColor(Color.RED);
                float newTop = textWidth * 3 + top + (i / 8) * textWidth * 6;
                canvas.drawText(xingxing.descriptor, newLeft, newTop, mGongWeiPaint);
            }

            // The rows under each star show the transformations of this cell's layer and the one
            // or two layers above it. Rows 4, 5 and 6 are reused, and each layer moves down one
            // row.
            switch (data.getType()) {
                case GongWei_XianTian: // 先天
                    if (xingxing.siHua != null) {
                        float newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_xiantian);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.siHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                case GongWei_DaYun: // 大运
                    // newTop declared at case level stays in scope for the later cases of this
                    // switch, which is why they assign it instead of declaring it again.
                    float newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                    if (xingxing.siHua != null) {
                        mGongWeiPaint.setColor(color_xiantian);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.siHua, newLeft, newTop, mGongWeiPaint);
                    }
                    // 大运四化
                    if (xingxing.daYunSiHua != null) {
                        // The decade badge always lands on row 5, whether or not a natal badge is
                        // drawn on row 4.
                        newTop = newTop + textWidth;
                        mGongWeiPaint.setColor(color_dayun);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.daYunSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                case GongWei_LiuNian: // 流年
                    if (xingxing.siHua != null) {
                        newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_xiantian);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.siHua, newLeft, newTop, mGongWeiPaint);
                    }
                    // 大运四化
                    if (xingxing.daYunSiHua != null) {
                        // On yearly cells each layer has a fixed row: natal on 4, decade on 5,
                        // yearly on 6.
                        newTop = textWidth * 5 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_dayun);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.daYunSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    // 流年四化
                    if (xingxing.liuNianSiHua != null) {
                        newTop = textWidth * 6 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liunian);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuNianSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                case GongWei_LiuYue: // 流月
                    // 大运四化
                    if (xingxing.daYunSiHua != null) {
                        // Monthly cells drop the natal row: decade on 4, yearly on 5, monthly on
                        // 6.
                        newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_dayun);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.daYunSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuNianSiHua != null) {
                        newTop = textWidth * 5 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liunian);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuNianSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuYueSiHua != null) {
                        newTop = textWidth * 6 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuYue);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuYueSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                case GongWei_LiuRi: // 流日
                    // 流年四化
                    if (xingxing.liuNianSiHua != null) {
                        // Daily cells keep yearly on 4, monthly on 5, daily on 6.
                        newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liunian);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuNianSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuYueSiHua != null) {
                        newTop = textWidth * 5 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuYue);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuYueSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuRiSiHua != null) {
                        newTop = textWidth * 6 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuRi);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuRiSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                case GongWei_LiuShi: // 流时
                    // 流月四化
                    if (xingxing.liuYueSiHua != null) {
                        // Hourly cells keep monthly on 4, daily on 5, hourly on 6.
                        newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuYue);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuYueSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuRiSiHua != null) {
                        newTop = textWidth * 5 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuRi);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuRiSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuShiSiHua != null) {
                        newTop = textWidth * 6 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuShi);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuShiSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                case GongWei_LiuFen: // 流分
                    // 流日四化
                    if (xingxing.liuRiSiHua != null) {
                        // Minute cells show only daily on row 4 and hourly on row 5.
                        newTop = textWidth * 4 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuRi);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuRiSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    if (xingxing.liuShiSiHua != null) {
                        newTop = textWidth * 5 + top + (i / 8) * textWidth * 6;
                        mGongWeiPaint.setColor(color_liuShi);
                        canvas.drawRect(newLeft, newTop - mTextSize, newLeft + mTextSize, newTop + 3, mGongWeiPaint);// 色块
                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(xingxing.liuShiSiHua, newLeft, newTop, mGongWeiPaint);
                    }
                    break;
                default:
            }
        }

        // Width reserved at the bottom-left for range or month text. It stays 0 for types that
        // draw none, which moves the name row toward the left edge.
        float daXianWidth = 0;
        switch (data.getType()) {
            case GongWei_XianTian:
                // 太岁煞禄
                drawTaiSuiShaLu(canvas, left, top, textWidth, data);

                TextPaint textPaint = new TextPaint();
                textPaint.setFakeBoldText(true);
                textPaint.setAntiAlias(true);
                textPaint.setColor(this.color_daxian);
                textPaint.setTextSize(this.mXianTianNianXianSize);
                textPaint.setTextAlign(Align.CENTER);
                // The slot is sized from the sample text '100/100' at the smaller size, so its
                // width does not depend on the actual range text.
                daXianWidth = textPaint.measureText("100/100");
                // Range text is centred in the slot, half a glyph above the bottom edge.
                canvas.drawText(data.daXian, left + daXianWidth / 2, top + height - textWidth / 2, textPaint);
                //小限年龄/流年年龄
                if (data != null && !TextUtils.isEmpty(data.xianTianAge)) {
                    // Both age labels are centred at mid-width near four fifths of the cell
                    // height: the yearly age above that point and the minor-period age below, with
                    // offsets in dp converted by DensityUtil.
                    textPaint.setColor(Color.parseColor("#806a73ec"));
                    // Fixed pixel size, not scaled with the cell.
                    textPaint.setTextSize(20);
                    float x = left + width / 2;
                    float y = top + (height / 5 * 4) - textWidth / 2;
                    canvas.drawText("流年", x, y - DensityUtil.dip2px(getContext(), 12), textPaint);
                    canvas.drawText(data.xianTianAge, x, y - DensityUtil.dip2px(getContext(), 4), textPaint);
                }
                //小限年龄/流年年龄
                if (data != null && !TextUtils.isEmpty(data.xiaoXianAge)) {
                    textPaint.setColor(Color.parseColor("#806a73ec"));
                    textPaint.setTextSize(20);
                    float x = left + width / 2;
                    float y = top + (height / 5 * 4) - textWidth / 2;
                    canvas.drawText("小限", x, y + DensityUtil.dip2px(getContext(), 4), textPaint);
                    canvas.drawText(data.xiaoXianAge, x, y + DensityUtil.dip2px(getContext(), 12), textPaint);
                }
                break;
            case GongWei_DaYun:
                TextPaint textPaintDaxian = new TextPaint();
                textPaintDaxian.setFakeBoldText(true);
                textPaintDaxian.setAntiAlias(true);
                textPaintDaxian.setTextSize(this.mXianTianNianXianSize);
                textPaintDaxian.setTextAlign(Align.CENTER);
                textPaintDaxian.setColor(this.color_daxian);
                daXianWidth = textPaintDaxian.measureText("100/100");
                canvas.drawText(data.daYun_Begin_End, left + daXianWidth / 2, top + height - textWidth / 2, textPaintDaxian);
                this.mGongWeiPaint.setTextAlign(Align.LEFT);
                {//流年-大运-性别
                    // Same column layout as drawYao, drawn inline here: one vertical column per
                    // entry from row 10.
                    Map<Integer, XingYaoData> xingYaoDatas = data.getXingYaoDatas();

                    for (int i = 0, m = xingYaoDatas.size(); i < m; i++) {
                        float x = left + i * textWidth;
                        XingYaoData d = xingYaoDatas.get(i);
                        if (d.type == XingYaoType.XingYao_LiuYao) {
                            mGongWeiPaint.setColor(this.color_liunian);
                        } else {
                            mGongWeiPaint.setColor(this.color_dayun);
                        }
                        for (int k = 0, l = d.shortName.length(); k < l; k++) {

                            canvas.drawText(d.shortName.substring(k, k + 1), x, top + k * textWidth + 10 * textWidth, mGongWeiPaint);
                        }
                    }

                }
                {//大运宫干支
                    String value = data.daYunGongWei;
                    // Decade cells carry a single badge at the right edge.
                    drawGongWeiItem(canvas, value, this.color_dayun, left, top, textWidth, width);
                }

                break;
            case GongWei_LiuNian:
                // 太岁煞禄
                drawTaiSuiShaLu(canvas, left, top, textWidth, data);
                // 月份
                daXianWidth = drawMonth(canvas, data, left, top, textWidth, height);
                // 星曜的特性
                drawYao(canvas, data, left, top, textWidth);
                // 大运宫干支
                drawGongWeiItem(canvas, data.daYunGongWei, this.color_dayun, left, top, textWidth, width);
                //流年宫干支
                {
                    String name = data.liuNianGongWei;
                    mGongWeiPaint.setColor(color_liunian);
                    this.mGongWeiPaint.setTextAlign(Align.RIGHT);
                    // The yearly badge sits one glyph in from the right edge, beside the decade
                    // badge drawn just before it.
                    float newLeft = left + width - textWidth;
                    canvas.drawRect(newLeft - textWidth, top + 9 * textWidth, newLeft, top + 11 * textWidth, mGongWeiPaint);
                    mGongWeiPaint.setColor(Color.WHITE);

                    for (int i = 0, m = name.length(); i < m; i++) {
                        canvas.drawText(name.substring(i, i + 1), newLeft, top + i * textWidth + 10 * textWidth - textWidth / 4, mGongWeiPaint);
                    }
                }
                break;
            // Monthly cells stack the decade, yearly and monthly badges leftward from the right
            // edge, one glyph apart; daily, hourly and minute cells below do the same with their
            // three layers.
            case GongWei_LiuYue:
                // 太岁煞禄
                drawTaiSuiShaLu(canvas, left, top, textWidth, data);
                // 月份
                daXianWidth = drawMonth(canvas, data, left, top, textWidth, height);
                // 星曜的特性
                drawYao(canvas, data, left, top, textWidth);
                //大运宫干支
                drawGongWeiItem(canvas, data.daYunGongWei, this.color_dayun, left, top, textWidth, width);
                //流年宫干支
                drawGongWeiItem(canvas, data.liuNianGongWei, this.color_liunian, left - textWidth, top, textWidth, width);
                //流月宫干支
                drawGongWeiItem(canvas, data.liuYueGongWei, this.color_liuYue, left - textWidth * 2, top, textWidth, width);
                break;

            case GongWei_LiuRi:
                // 太岁煞禄
                drawTaiSuiShaLu(canvas, left, top, textWidth, data);
                // 月份
                daXianWidth = drawMonth(canvas, data, left, top, textWidth, height);
                // 星曜的特性
                drawYao(canvas, data, left, top, textWidth);
                //流年宫干支
                drawGongWeiItem(canvas, data.liuNianGongWei, this.color_liunian, left, top, textWidth, width);
                //流月宫干支
                drawGongWeiItem(canvas, data.liuYueGongWei, this.color_liuYue, left - textWidth, top, textWidth, width);
                //流日宫干支
                drawGongWeiItem(canvas, data.liuRiGongWei, this.color_liuRi, left - textWidth * 2, top, textWidth, width);

                // Date text at two-thirds size on row 9, at the left edge of the cell.
                if (true) {//添加日期
                    TextPaint dayTextPaint = new TextPaint();
                    dayTextPaint.setFakeBoldText(true);
                    dayTextPaint.setColor(this.color_dayun);
                    dayTextPaint.setTextAlign(Align.LEFT);
                    dayTextPaint.setTextSize(this.mTextSize / 3 * 2);
                    canvas.drawText(data.dateInfo, left, top + 9 * textWidth, dayTextPaint);
                }
                break;
            case GongWei_LiuShi:
                // 太岁煞禄
                drawTaiSuiShaLu(canvas, left, top, textWidth, data);
                // 月份
                daXianWidth = drawMonth(canvas, data, left, top, textWidth, height);
                // 星曜的特性
                drawYao(canvas, data, left, top, textWidth);
                //流月宫干支
                drawGongWeiItem(canvas, data.liuYueGongWei, this.color_liuYue, left, top, textWidth, width);
                //流日宫干支
                drawGongWeiItem(canvas, data.liuRiGongWei, this.color_liuRi, left - textWidth, top, textWidth, width);
                //流时宫干支
                drawGongWeiItem(canvas, data.liuShiGongWei, this.color_liuShi, left - textWidth * 2, top, textWidth, width);
                break;

            case GongWei_LiuFen:
                // 太岁煞禄
                drawTaiSuiShaLu(canvas, left, top, textWidth, data);
                // 月份
                daXianWidth = drawMonth(canvas, data, left, top, textWidth, height);
                // 星曜的特性
                drawYao(canvas, data, left, top, textWidth);
                //流日宫干支
                drawGongWeiItem(canvas, data.liuRiGongWei, this.color_liuRi, left, top, textWidth, width);
                //流时宫干支
                drawGongWeiItem(canvas, data.liuShiGongWei, this.color_liuShi, left - textWidth, top, textWidth, width);
                //流分宫干支
                drawGongWeiItem(canvas, data.liuFenGongWei, this.color_liuFen, left - textWidth * 2, top, textWidth, width);
                break;
            default:

        }
        // The width left after the slot is split into thirds for name, changSheng and stem-branch,
        // each centred. With width 270 and daXianWidth 60, x = 70: the name sits at left + 95,
        // changSheng at left + 165 and stem-branch at left + 235.
        float x = (width - daXianWidth) / 3.0f;
        mGongWeiPaint.setTextAlign(Align.CENTER);
        // Badge colour priority: body palace first, then minor period, then the natal colour.
        if (data.isShengGong) {
            // 身宫
            mGongWeiPaint.setColor(this.color_shengong);
        } else if (data.isXiaoXianIndex()) {
            // 小限
            mGongWeiPaint.setColor(Color.parseColor("#cea0c8"));
        } else {
            // 先天
            mGongWeiPaint.setColor(this.color_xiantian);
        }
        // 绘制名字
        mGongWeiPaint.setStyle(Style.FILL);// 实心矩形
        float nameX = x / 2 + left + daXianWidth;
        // The badge spans one glyph on each side of nameX, from 1.25 glyphs above the cell's
        // bottom edge down to that edge.
        canvas.drawRect(nameX - textWidth, top + height - textWidth - textWidth / 4, nameX + textWidth, top + height, mGongWeiPaint);// 色块
        mGongWeiPaint.setColor(Color.WHITE);// 白色
        canvas.drawText(data.gongWeiName, nameX, top + height - textWidth / 4, mGongWeiPaint);// 宫位名字
        // 绘制长生和天干地支
        mGongWeiPaint.setColor(Color.BLACK);// 黑色

        canvas.drawText(data.changSheng, nameX + x, top + height - textWidth / 4, mGongWeiPaint);// 长生
        canvas.drawText(data.tianGan_DiZhi, nameX + x * 2, top + height - textWidth / 4, mGongWeiPaint);// 天干地支
    }

    /**
     * Draws birth info, four pillars, period lines, the analysis button and a fixed caption in the
     * central block. It also sets jiexiRect, the tap area for the analysis button.
     */
    private void drawCenterInfo(RectF mCenterRect, MingPanData data, Canvas canvas) {
        float left = mCenterRect.left;
        float top = mCenterRect.top;
        float width = mCenterRect.width();
        float height = mCenterRect.height();
        float x = left + width / 2;

        // Info lines start a sixth of the block down, plus one text size. Row i has its baseline
        // at y + (i + 1.25) glyphs, with glyphs measured at 4/3 of mTextSize.
        float y = top + height / 6 + this.mTextSize;
        textPaint.setTextSize(this.mTextSize / 3 * 4);
        textPaint.setColor(this.color_taisuishalu);
        textPaint.setAntiAlias(true);
        float textWidth = textPaint.measureText("月");
        // 个人信息（性别五行局/公历/农历/命主身主）
        String[] all_info;
        // When the global ISGU flag is 'Y' and isDangQian is false, the solar line is blanked and
        // the lunar line is rebuilt from the first two characters of GUBirthday plus mBaZi_Lunar
        // from index 7 on. Both strings must be at least that long.
        if ("Y".equals(MKConstants.ISGU)) {
            if (isDangQian) {
                all_info = new String[]{this.mBazi_Sex_MingJu, this.mBazi_Solar, this.mBaZi_Lunar, this.mBaZi_MingZhu_ShenZhu};
            } else {
                all_info = new String[]{
                        this.mBazi_Sex_MingJu,
                        "",
                        "农历:" + MKConstants.GUBirthday.substring(0, 2) + mBaZi_Lunar.substring(7, mBaZi_Lunar.length()),
                        this.mBaZi_MingZhu_ShenZhu
                };
            }
        } else {
            all_info = new String[]{
                    this.mBazi_Sex_MingJu,
                    this.mBazi_Solar,
                    this.mBaZi_Lunar,
                    this.mBaZi_MingZhu_ShenZhu,
            };
        }

        textPaint.setTextAlign(Align.CENTER);
        // Empty lines are skipped but keep their row, so the lines after them do not move up.
        for (int i = 0; i < all_info.length; i++) {
            String str = all_info[i];

            float newY = y + textWidth + i * textWidth + textWidth / 4;
            if (null != str && str.length() > 0) {
                // With user info hidden, only the last line remains.
                if (!isShowUserInfo && i != (all_info.length - 1)) {
                    continue;
                }
                // Net effect of the branches below: rows 0 and 3 always appear. Rows 1 and 2
                // appear only when neither isFamouse nor oldPeople is set, and the stored lunar
                // birthday is not a leap month with PPS_RunYue equal to '0'.
                if (!TextUtils.isEmpty(UserInfo.getInstance().getmLunarBathday())) {
                    String ispp = AppData.getPPS_RunYue();
                    if (UserInfo.getInstance().getmLunarBathday().contains("闰") || UserInfo.getInstance().getmLunarBathday().contains("閏")) {
                        if ("0".equals(ispp)) {
                            if (isFamouse || oldPeople) {
                                if (i == 0 || i == 3) {
                                    canvas.drawText(str, x, newY, textPaint);
                                }
                            } else {
                                if (i == 0 || i == 3) {
                                    canvas.drawText(str, x, newY, textPaint);
                                }
                            }
                        } else {
                            if (isFamouse || oldPeople) {
                                if (i == 0 || i == 3) {
                                    canvas.drawText(str, x, newY, textPaint);
                                }
                            } else {
                                canvas.drawText(str, x, newY, textPaint);
                            }
                        }
                    } else {
                        if (isFamouse || oldPeople) {
                            if (i == 0 || i == 3) {
                                canvas.drawText(str, x, newY, textPaint);
                            }
                        } else {
                            canvas.drawText(str, x, newY, textPaint);
                        }
                    }
                } else {
                    if (isFamouse || oldPeople) {
                        if (i == 0 || i == 3) {
                            canvas.drawText(str, x, newY, textPaint);
                        }
                    } else {
                        canvas.drawText(str, x, newY, textPaint);
                    }
                }
            }

        }
        // y moves up three text sizes; the pillars and all period lines below are placed relative
        // to this new y.
        y = y - this.mTextSize * 3;
        String[] bazi = mBaZi.split("-");

        // 八字竖排，每柱占中宫宽度的四分之一
        for (int i = 0; i < bazi.length; i++) {
            // Each pillar is centred in a quarter of the block width. With a 540-px block, the
            // pillars land at left + 67.5, 202.5, 337.5 and 472.5, and more than four '-' parts
            // would run past the block.
            float x1 = left + i * width / 4 + width / 8;
            for (int j = 0; j < bazi[i].length(); j++) {

                String message = bazi[i].substring(j, j + 1);
                float y1 = y + j * textWidth + textWidth * 8;
                if (this.isShowUserInfo) {
                    canvas.drawText(message, x1, y1, textPaint);
                }
            }
        }
        textPaint.setTextAlign(Align.CENTER);
        energyPaint.setTextSize(this.mTextSize / 3 * 4);
        energyPaint.setTextAlign(Align.CENTER);
        energyPaint.setColor(Color.BLACK);
        energyPaint.setAntiAlias(true);
        // Cleared on every draw, so no button area from an earlier chart stays tappable unless a
        // branch below sets it again.
        jiexiRect = null;
        // 解析按钮的尺寸按宫位画笔的字宽计算
        float gongWeiTextWidth = mGongWeiPaint.measureText("月");

        switch (data.getMingPanType()) {
            case MingPan_DaYun:
                if (!"Y".equals(MKConstants.ISGU)) {
                    float top2 = y + textWidth * 10;
                    if (this.isShowUserInfo) {
                        if (oldPeople) {
                            canvas.drawText(" 流年：" + LunarCalendar.cyclicalByYear(data.getYear()), x, top2, textPaint);
                        } else {
                            canvas.drawText(data.getXuSuiLine(), x, top2, textPaint);
                        }
                    }

                    if (!isFamouse) {
                        // The button is drawn only for decade steps 2 to 7. Other steps still set
                        // jiexiRect without drawing, so the same area stays tappable.
                        if (data.daYunStep > 1 && data.daYunStep < 8) {
                            mGongWeiPaint.setColor(color_dayun);
                            mGongWeiPaint.setAntiAlias(true);
                            textPaint.setColor(Color.WHITE);
                            mGongWeiPaint.setTextAlign(Align.CENTER);
                            float top3 = y + textWidth * 12;
                            // The button is ten glyphs wide, centred on x, and runs from two
                            // glyphs above the text baseline to one below; the rounded fill is
                            // inset 2.5 px.
                            jiexiRect = new RectF(x - gongWeiTextWidth * 5, top3 - gongWeiTextWidth * 2 + 2, x + gongWeiTextWidth * 5, top3 + gongWeiTextWidth + 3);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                canvas.drawRoundRect(jiexiRect.left + 2.5f, jiexiRect.top + 2.5f, jiexiRect.right - 2.5f, jiexiRect.bottom - 2.5f, 20, 20, mGongWeiPaint);// 矩形
                            } else {
                                canvas.drawRect(jiexiRect, mGongWeiPaint);
                            }

                            // PPS_Text '0' selects the simplified suffixes, and any other value
                            // the traditional ones. The life palace name takes no extra palace
                            // character.
                            if (AppData.getPPS_Text().equals("0")) {
                                if (this.lineGongWeiName.equals("命宫")) {
                                    canvas.drawText(this.lineGongWeiName + "解析", x, top3, textPaint);
                                } else {
                                    canvas.drawText(this.lineGongWeiName + "宫解析", x, top3, textPaint);
                                }
                            } else {
                                if (this.lineGongWeiName.equals("命宮") || this.lineGongWeiName.equals("命宫")) {
                                    canvas.drawText(this.lineGongWeiName + "解析", x, top3, textPaint);
                                } else {
                                    canvas.drawText(this.lineGongWeiName + "宮解析", x, top3, textPaint);
                                }
                            }
                        } else {
                            mGongWeiPaint.setColor(Color.parseColor("#f4f0e7"));
                            mGongWeiPaint.setAntiAlias(true);
                            textPaint.setColor(Color.WHITE);
                            mGongWeiPaint.setTextAlign(Align.CENTER);
                            float top3 = y + textWidth * 12;
                            jiexiRect = new RectF(x - gongWeiTextWidth * 5, top3 - gongWeiTextWidth * 2 + 2, x + gongWeiTextWidth * 5, top3 + gongWeiTextWidth + 3);
                        }
                    }
                }

                break;
            case MingPan_LiuNian:
                if (!"Y".equals(MKConstants.ISGU)) {
                    float top3 = y + textWidth * 10;
                    if (this.isShowUserInfo) {
                        if (oldPeople) {
                            // Reads liuNianDouJun from the palace data at list position 1.
                            canvas.drawText(" 流年斗君:" + data.getGongWeiData().get(1).liuNianDouJun, x, top3, textPaint);
                        } else {
                            canvas.drawText(data.getXuSuiLine(), x, top3, textPaint);
                        }

                    }
                    top3 = y + textWidth * 11;
                    // 流年天干地支 年龄 星宿
                    if (this.isShowUserInfo) {
                        if (oldPeople) {
                            canvas.drawText("流年:" + LunarCalendar.cyclicalByYear(data.getYear()), x, top3, textPaint);
                        } else {
                            canvas.drawText(data.getLiuNianLine(), x, top3, textPaint);
                        }

                    }
                    // 绘制解析
                    top3 = y + textWidth * 13;
                    if (!isFamouse) {
                        mGongWeiPaint.setColor(color_liunian);
                        mGongWeiPaint.setAntiAlias(true);
                        textPaint.setColor(Color.WHITE);
                        mGongWeiPaint.setTextAlign(Align.CENTER);
                        jiexiRect = new RectF(x - gongWeiTextWidth * 5, top3 - gongWeiTextWidth * 2 + 2, x + gongWeiTextWidth * 5, top3 + gongWeiTextWidth + 3);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            canvas.drawRoundRect(jiexiRect.left + 2.5f, jiexiRect.top + 2.5f, jiexiRect.right - 2.5f, jiexiRect.bottom - 2.5f, 20, 20, mGongWeiPaint);// 矩形
                        } else {
                            canvas.drawRect(jiexiRect, mGongWeiPaint);
                        }
                        if (AppData.getPPS_Text().equals("0")) {
                            if (this.lineGongWeiName.equals("命宫")) {
                                canvas.drawText(this.lineGongWeiName + "解析", x, top3, textPaint);
                            } else {
                                canvas.drawText(this.lineGongWeiName + "宫解析", x, top3, textPaint);
                            }
                        } else {
                            if (this.lineGongWeiName.equals("命宮") || this.lineGongWeiName.equals("命宫")) {
                                canvas.drawText(this.lineGongWeiName + "解析", x, top3, textPaint);
                            } else {
                                canvas.drawText(this.lineGongWeiName + "宮解析", x, top3, textPaint);
                            }
                        }
                    }
                }
                break;
            case MingPan_LiuYue:
                // Monthly charts draw their lines and button whatever the ISGU flag is.
                if (this.isShowUserInfo) {
                    if (!oldPeople) {
                        float top2 = y + textWidth * 10;
                        canvas.drawText(data.getXuSuiLine(), x, top2, textPaint);
                    }
                    float top2 = y + textWidth * 11;
                    // 流年天干地支 年龄 星宿
                    canvas.drawText(data.getLiuNianLine() + "  " + data.getLiuYueLine(), x, top2, textPaint);
                }
                float jiexiTop = y + textWidth * 13;
                if (!isFamouse) {
                    mGongWeiPaint.setColor(color_liuYue);
                    mGongWeiPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    mGongWeiPaint.setTextAlign(Align.CENTER);
                    jiexiRect = new RectF(x - gongWeiTextWidth * 5, jiexiTop - gongWeiTextWidth * 2 + 2, x + gongWeiTextWidth * 5, jiexiTop + gongWeiTextWidth + 3);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(jiexiRect.left + 2.5f, jiexiRect.top + 2.5f, jiexiRect.right - 2.5f, jiexiRect.bottom - 2.5f, 20, 20, mGongWeiPaint);// 矩形
                    } else {
                        canvas.drawRect(jiexiRect, mGongWeiPaint);
                    }
                    if (AppData.getPPS_Text().equals("0")) {
                        if (lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x, jiexiTop, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宫解析", x, jiexiTop, textPaint);
                        }
                    } else {
                        if (lineGongWeiName.equals("命宮") || lineGongWeiName.equals("命宫")) {
                            canvas.drawText(lineGongWeiName + "解析", x, jiexiTop, textPaint);
                        } else {
                            canvas.drawText(lineGongWeiName + "宮解析", x, jiexiTop, textPaint);
                        }
                    }
                }

                break;
            case MingPan_LiuRi:
                // Daily, hourly and minute charts draw no analysis button, so jiexiRect stays null
                // and Time_JIEXI cannot fire for them.
                if (this.isShowUserInfo) {
                    float top2 = y + textWidth * 10;
                    if (!oldPeople) {
                        canvas.drawText(data.getXuSuiLine(), x, top2, textPaint);
                    }
                    {
                        energyPaint.setColor(this.color_liuRi);
                        // A non-empty ganzhi switches to the energy layout, where one period line
                        // is replaced by the energy line drawn with energyPaint in the layer's
                        // colour.
                        if (!TextUtils.isEmpty(data.getGanzhi())) {
                            // 流日 天干地支 能量
                            energyString = "流日" + ":" + data.getGanzhi() + " " + data.getEnergyStr();
                            // 流年 流月
                            canvas.drawText(data.getLiuNianLineNoNian() + " " + data.getLiuYueLine(), x, y + textWidth * 11, textPaint);
                            canvas.drawText(energyString, x, y + textWidth * 12, this.energyPaint);
                            // 日期
                            canvas.drawText(data.getLiuRiSolar(leep) + TimeUtils.getWeekOfDate(TimeUtils.parseDate(data.getLiuRiSolar1(leep))), x, y + textWidth * 13, textPaint);
                        } else {
                            // 流年 流日
                            canvas.drawText(data.getLiuNianLine(), x, y + textWidth * 11, textPaint);
                            canvas.drawText(data.getLiuRiAndLiuRiLine(), x, y + textWidth * 12, textPaint);
                            // 日期
                            canvas.drawText(data.getLiuRiSolar(leep) + TimeUtils.getWeekOfDate(TimeUtils.parseDate(data.getLiuRiSolar1(leep))), x, y + textWidth * 13, textPaint);
                        }
                    }
                }
                break;
            case MingPan_LiuShi:
                if (this.isShowUserInfo) {
                    if (!oldPeople) {
                        float top2 = y + textWidth * 10;
                        canvas.drawText(data.getXuSuiLine(), x, top2, textPaint);
                    }
                    {
                        energyPaint.setColor(this.color_liuShi);
                        if (!TextUtils.isEmpty(data.getGanzhi())) {
                            // 流时 地支 能量
                            energyString = "流时" + ":" + data.getGanzhi() + " " + data.getEnergyStr();
                            // 流年 流日
                            canvas.drawText(data.getLiuNianLineNoNian(), x, y + textWidth * 11, textPaint);
                            canvas.drawText(data.getLiuRiAndLiuRiLine(), x, y + textWidth * 12, textPaint);
                            canvas.drawText(energyString, x, y + textWidth * 13, this.energyPaint);
                            // 日期
                            canvas.drawText(data.getLiuRiSolar(leep) + TimeUtils.getWeekOfDate(TimeUtils.parseDate(data.getLiuRiSolar1(leep))), x, y + textWidth * 14, textPaint);
                        } else {
                            // 流年 流日 流时
                            canvas.drawText(data.getLiuNianLine(), x, y + textWidth * 11, textPaint);
                            canvas.drawText(data.getLiuRiAndLiuRiLine(), x, y + textWidth * 12, textPaint);
                            canvas.drawText(data.getLiuShiLine(), x, y + textWidth * 13, textPaint);
                            // 日期
                            canvas.drawText(data.getLiuRiSolar(leep) + TimeUtils.getWeekOfDate(TimeUtils.parseDate(data.getLiuRiSolar1(leep))), x, y + textWidth * 14, textPaint);
                        }
                    }

                }
                break;
            case MingPan_LiuFen:
                if (this.isShowUserInfo) {
                    float top2 = y + textWidth * 10;
                    if (!oldPeople) {
                        canvas.drawText(data.getXuSuiLine(), x, top2, textPaint);
                    }
                    {
                        energyPaint.setColor(this.color_liuFen);
                        if (!TextUtils.isEmpty(data.getGanzhi())) {
                            // 流分 地支 能量
                            energyString = "流分" + ":" + data.getGanzhi() + " " + data.getEnergyStr();
                            // 流年 流月
                            canvas.drawText(data.getLiuNianLineNoNian() + " " + data.getLiuYueLine(), x, y + textWidth * 11, textPaint);
                            // 流日 流时
                            canvas.drawText(data.getLiuRiLine() + " " + data.getLiuShiLine(), x, y + textWidth * 12, textPaint);
                            canvas.drawText(energyString, x, y + textWidth * 13, this.energyPaint);
                            // 日期
                            canvas.drawText(data.getLiuRiSolar(leep) + TimeUtils.getWeekOfDate(TimeUtils.parseDate(data.getLiuRiSolar1(leep))), x, y + textWidth * 14, textPaint);
                        } else {
                            // 流年
                            canvas.drawText(data.getLiuNianLine(), x, y + textWidth * 11, textPaint);
                            // 流日 流时
                            canvas.drawText(data.getLiuRiAndLiuRiLine(), x, y + textWidth * 12, textPaint);
                            canvas.drawText(data.getLiuShiLine(), x, y + textWidth * 13, textPaint);
                            // 日期
                            canvas.drawText(data.getLiuRiSolar(leep) + TimeUtils.getWeekOfDate(TimeUtils.parseDate(data.getLiuRiSolar1(leep))), x, y + textWidth * 14, textPaint);
                        }
                    }
                }
                break;
            case MingPan_XianTian:
                // Natal charts show no period lines, and the button is skipped under ISGU,
                // isDangQian or isFamouse.
                float top3 = y + textWidth * 11;
                if ("Y".equals(MKConstants.ISGU)) {
                    break;
                }

                if (isDangQian) {
                    break;
                }
                if (isFamouse) {
                    break;
                }
                mGongWeiPaint.setColor(this.color_xiantian);
                mGongWeiPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                mGongWeiPaint.setTextAlign(Align.CENTER);
                jiexiRect = new RectF(x - gongWeiTextWidth * 5, top3 - gongWeiTextWidth * 2 + 2, x + gongWeiTextWidth * 5, top3 + gongWeiTextWidth + 3);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(jiexiRect.left + 2.5f, jiexiRect.top + 2.5f, jiexiRect.right - 2.5f, jiexiRect.bottom - 2.5f, 20, 20, mGongWeiPaint);// 矩形
                } else {
                    canvas.drawRect(jiexiRect, mGongWeiPaint);
                }
                if (AppData.getPPS_Text().equals("0")) {
                    if (lineGongWeiName.equals("命宫")) {
                        canvas.drawText(lineGongWeiName + "解析", x, top3, textPaint);
                    } else {
                        canvas.drawText(lineGongWeiName + "宫解析", x, top3, textPaint);
                    }
                } else {
                    if (lineGongWeiName.equals("命宮") || lineGongWeiName.equals("命宫")) {
                        canvas.drawText(lineGongWeiName + "解析", x, top3, textPaint);
                    } else {
                        canvas.drawText(lineGongWeiName + "宮解析", x, top3, textPaint);
                    }
                }
                break;
            default:
        }

        // textPaint was set to white for button text, so the caption colour is restored before
        // drawing the caption near two thirds of the view height.
        textPaint.setColor(this.color_taisuishalu);
        canvas.drawText("紫薇斗数APP皇家典藏", x, this.getHeight() / 3.0f * 2 + textWidth, textPaint);
    }

    // 中宫上方的日期切换栏：前一个、日期、后一个
    private void drawCenterInfoClick(Canvas canvas, float width, float height) {
        this.linePaint.setStyle(Style.FILL);// 实心矩形
        this.linePaint.setColor(this.mMainColor);
        canvas.drawRect(width, height, 3 * width, height + height / 3, this.linePaint);
        float itemWidth = 2 * width / 4.5f;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(this.mTextSize / 3 * 4);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        float x = width * 2;
        Bitmap myBt = this.centerBt;
        float left = x - DensityUtil.dip2px(getContext(), 44);
        float top = height + height / 3 / 2 + height / 24;
        canvas.drawBitmap(myBt, left, top - DensityUtil.dip2px(getContext(), 20), this.bitmapPaint);

        // Decade charts show their introduce text. Yearly charts for oldPeople show the age,
        // computed as the parsed date minus minYear, so getDate must be numeric there. Other
        // charts show the date.
        if (this.mMingPanType == MingPanType.MingPan_DaYun) {
            canvas.drawText(this.mMingPanData.getIntroduce(), x, top, textPaint);
        } else if (this.mMingPanType == MingPanType.MingPan_LiuNian && oldPeople) {
            canvas.drawText(String.valueOf(Integer.parseInt(this.mMingPanData.getDate()) - minYear) + "岁", x, top, textPaint);
        } else {
            canvas.drawText(this.mMingPanData.getDate(), x, top, textPaint);
        }
        int width1 = this.yearNext.getWidth();
        int height1 = this.yearNext.getHeight();
        myBt = this.yearPre;
        // Arrow positions combine fractions of itemWidth with dp offsets. Taps are matched against
        // the rectangles set below, not against the images.
        left = width + itemWidth * 4 / 8 - DensityUtil.dip2px(getContext(), 8);
        top = height + height / 8;
        canvas.drawBitmap(myBt, left, top - DensityUtil.dip2px(getContext(), 7), this.bitmapPaint);
        myBt = this.yearNext;
        canvas.drawBitmap(myBt, width + itemWidth * 28 / 8 + DensityUtil.dip2px(getContext(), 3), top - DensityUtil.dip2px(getContext(), 7), this.bitmapPaint);

        // 按钮矩阵
        this.preYearRect = new RectF(width, height, width + itemWidth, height + height / 3);
        this.yearRect = new RectF(width + itemWidth, height, width + 3 * itemWidth, height + height / 3);
        this.nextYearRect = new RectF(width + 3 * itemWidth, height, 3 * width, height + height / 3);
        this.liuNianDaYunRect = null;

    }

    /**
     * Hit areas tested by getActionIndex; null means that button is not on screen.
     */
    private RectF preYearRect, yearRect, nextYearRect, liuNianDaYunRect, jiexiRect;

    /**
     * @param touchX 点击位置 x轴
     * @param touchY 点击位置 y轴
     * @return 1 表示点击了前一个 2表示点击了日期 3表示点击了后一个 4表示点击了大运流年 5表示点击了解析 -1表示没有点击到按钮
     */
    private int getActionIndex(float touchX, float touchY) {
        int result = Time_Unknow;
        if (this.preYearRect != null && this.preYearRect.contains(touchX, touchY)) {
            //点击了前一个按钮
            result = Time_Pre;
        } else if (this.yearRect != null && this.yearRect.contains(touchX, touchY)) {
            result = Time_Detail;
        } else if (this.nextYearRect != null && this.nextYearRect.contains(touchX, touchY)) {
            // 点击了后一个按钮
            result = Time_Next;
        } else if (this.liuNianDaYunRect != null && this.liuNianDaYunRect.contains(touchX, touchY)) {
            // 显示大运流年
            result = Time_All;
        } else if (jiexiRect != null && jiexiRect.contains(touchX, touchY)) {
            //点击解析
            result = Time_JIEXI;
        }
        return result;
    }

    //得到当前地支宫位的 中文名称
    private String getGongWeiNameByDiZhi(String diZhi) {
        String result = null;
        for (int i = 0; i < this.allDiZhis.length; i++) {
            RectF rectF = this.allRects.get(this.allDiZhis[i]);
            GongWeiData ww = this.mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
            // ww.diZhi is compared rather than the loop key, so the match follows the chart data.
            if (ww != null && ww.diZhi.equals(diZhi)) {
                String[] allGongWeiNames = {"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
                String[] allGongWeiNames1 = {"命宮", "事業", "財帛", "遷移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"};
                if (AppData.getPPS_Text().equals("1")) {
                    for (int k = 0; k < 12; k++) {
                        if (ww.getGongWeiName().equals(allGongWeiNames[k])) {
                            result = allGongWeiNames1[k];
                            break;
                        }
                    }
                }
                if (result == null) {
                    result = ww.getGongWeiName();
                }
                break;
            }
        }
        return result;
    }

    /**
     * 获取触摸到的 宫位 地支
     *
     * @param x
     * @param y
     * @return 返回的是地支
     */
    private String getTouchGongWei(float x, float y) {
        // Walks Constants.DIZHI in order and returns the first branch whose cell contains the
        // point. Points inside the central block match no cell and give null.
        String result = null;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            RectF rectF = this.allRects.get(Constants.DIZHI[i]);
            if (rectF != null && rectF.contains(x, y)) {
                result = Constants.DIZHI[i];
                break;
            }
        }
        return result;
    }

    /**
     * Opens the detail screen only when the view's context is an Activity; any other context does
     * nothing.
     */
    private void toGongWeiDetail(String gongWei) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, PaiPanGongWeiDetailActivity.class);
            intent.putExtra("GongWei", gongWei);
            activity.startActivity(intent);
        }
    }

    /**
     * Colours loaded once in the constructor. The chart-layer colours also choose the bar colour
     * in initDrawData.
     */
    private int lineColor;

    private int color_shengong;    // 身宫
    private int color_xiantian;    // 先天
    private int color_dayun;    // 大运
    private int color_liunian;    // 流年
    private int color_liuYue;
    private int color_liuRi;
    private int color_liuShi;
    private int color_liuFen;
    private int color_XiaoXian;
    private int color_taisuishalu;
    private int color_daxian;

    /**
     * Records the new size for initDrawData and drawLine, and updates the legend size with it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.minTextSize = this.viewWidth / 32.0f;
    }

    /**
     * 初始化值和一些控件类
     */
    private void initDrawData() {
        // The size is read when draw is called and again in onSizeChanged, so a layout after the
        // draw call is still used. minTextSize is one 32nd of the width, e.g. 1080 px gives 33.75.
        this.viewHeight = this.getHeight();
        this.viewWidth = this.getWidth();
        this.linePaint.setColor(Color.RED);
        this.minTextSize = this.viewWidth / 32.0f;
        Resources resources = this.getResources();
        // Both arrows are recycled together whenever the right arrow exists, then decoded again in
        // the chart-type switch below.
        if (this.yearNext != null) {
            this.yearNext.recycle();
            this.yearPre.recycle();
        }

        // Each listed type sets the bar colour to its layer colour. Any other type keeps the
        // previous colour.
        switch (this.mMingPanData.getMingPanType()) {
            case MingPan_DaYun:
                this.mMainColor = this.color_dayun;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuNian:
                this.mMainColor = this.color_liunian;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuRi:
                this.mMainColor = this.color_liuRi;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuYue:
                this.mMainColor = this.color_liuYue;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuShi:
                this.mMainColor = this.color_liuShi;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_LiuFen:
                this.mMainColor = this.color_liuFen;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            case MingPan_XianTian:
                this.mMainColor = this.color_xiantian;
                this.yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_r);
                this.yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_single_arrow_l);
                break;
            default:

        }
    }

    /**
     * Callbacks fired from onTouchEvent; each receives the type of the chart on screen when the
     * tap happened.
     */
    public interface PaipanViewListener {

        /**
         * 选择日期
         */
        void selectDate(MingPanType type);

        /**
         * 下一个
         *
         * @param type
         */
        void toNext(MingPanType type);

        /**
         * 前一个
         *
         * @param type
         */
        void toPre(MingPanType type);

        /**
         * Called for taps inside liuNianDaYunRect, reported as Time_All.
         */
        void selectMainDate(MingPanType type);

        /**
         * @param type
         * @param lineGongWeiName 得到相关的宫位名称
         */
        void jixiClick(MingPanType type, String lineGongWeiName);

        /**
         * 选择某一个宫位
         */
        void selectItem(MingPanData data, String gongWei, int index);
    }

}
