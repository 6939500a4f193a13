/*
 * Draws a twelve-cell chart on a 4×4 grid, with the inner 2×2 block holding birth details and, for
 * every chart type except MingPan_XianTian, a bar of time-navigation buttons; it turns taps into
 * navigation callbacks or a palace detail screen. draw stores a MingPanData, picks the bar color
 * and arrow icons for its type and requests a redraw. onDraw then runs drawLine, which lays out
 * the grid, fills allRects and sets the text sizes, before drawCenterInfo and one drawGongWei per
 * branch, which read those results. The hit rectangles built while drawing are what onTouchEvent
 * later tests, so taps only resolve after a frame has been drawn. setUserInfo supplies the center
 * text and must be called before the first frame.
 */
package cn.galvalix.ziweidoushu.paipan.paipan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.PaiPanGongWeiDetailActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.data.Constants;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData.MingPanType;
import cn.galvalix.ziweidoushu.paipan.data.XingXingData;
import cn.galvalix.ziweidoushu.paipan.data.XingYaoData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaipanNormalView extends View {

    /**
     * Results of getActionIndex, stored in click on ACTION_DOWN; Time_Unknow (-1) means the touch
     * missed every bar segment, and it equals click's reset value.
     */
    public static final int Time_Unknow = -1;
    public static final int Time_Pre = 1;
    public static final int Time_Detail = 2;
    public static final int Time_Next = 3;
    public static final int Time_All = 4;

    private int lineColor;
    private int color_shengong;
    private int color_xiantian;
    private int color_dayun;
    private int color_liunian;
    private int color_liuYue;
    private int color_liuRi;
    private int color_liuShi;
    private int color_liuFen;
    private int color_XiaoXian;
    private int color_taisuishalu;
    private int color_daxian;
    /**
     * Fill color of the navigation bar, chosen per chart type in initDrawData.
     */
    private int mMainColor;
    private Paint linePaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private TextPaint mGongWeiPaint = new TextPaint();
    /**
     * Set by onSizeChanged or initDrawData and -1 until one of them runs; drawLine divides these
     * by 4 to get the grid cell size.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;
    private MingPanData mMingPanData = null;
    /**
     * Inner 2×2 block of the grid, recomputed by drawLine each frame and passed to drawCenterInfo.
     */
    private RectF mCenterRect = new RectF();
    /**
     * Cell rectangle per branch, keyed by the hard-coded branch strings in drawLine. Each frame
     * re-puts the same twelve keys, so it never grows past twelve entries. onDraw, getLinePoint
     * and getTouchGongWei all look cells up here.
     */
    private LinkedHashMap<String, RectF> allRects = new LinkedHashMap<String, RectF>();
    Paint bitmapPaint = new Paint();
    private PaipanViewListener listener;
    /**
     * Branch names from the dizhi array resource; onDraw draws one cell per entry, so each entry
     * must also be a key that drawLine puts into allRects.
     */
    private String[] allDiZhis;
    private String mBazi_Sex_MingJu = null;
    private String mBazi_Solar = null;
    private String mBaZi_Lunar = null;
    private String mBaZi_MingZhu_ShenZhu = null;
    private String mBaZi = null;
    /**
     * Arrow icons for the bar's first and third segments; initDrawData replaces them per chart
     * type and drawCenterInfoClick rescales them.
     */
    private Bitmap yearPre;
    private Bitmap yearNext;
    /**
     * Hit areas of the bar's four segments, rebuilt by drawCenterInfoClick and cleared for
     * MingPan_XianTian; null means that button does not exist.
     */
    private RectF preYearRect;
    private RectF yearRect;
    private RectF nextYearRect;
    /**
     * viewWidth / 32, the size of the legend swatches and legend text in drawLine.
     */
    private float minTextSize;
    /**
     * Base text size, the smaller of cellWidth / 8 and cellHeight / 13, set by drawLine each
     * frame.
     */
    private float mTextSize;
    private float mXianTianNianXianSize;
    private RectF liuNianDaYunRect;
    /**
     * Touch state carried from ACTION_DOWN to ACTION_UP: the bar segment hit, the press time in
     * milliseconds, and the branch of the cell pressed.
     */
    private int click = -1;
    private long time = 0;
    private String diZhi = null;
    /**
     * Legend labels; drawLine pairs entry i with a four-element color array, so the mingpan array
     * can hold at most four entries.
     */
    private String [] mTexts;
    private MingPanType mMingPanType;

    /**
     * Loads the colors, the branch and legend arrays, and default arrow bitmaps once; initDrawData
     * later recycles and reloads the bitmaps.
     */
    public PaipanNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resource = getResources();
        lineColor = resource.getColor(R.color.textcolor);
        color_shengong = resource.getColor(R.color.shengong);
        color_xiantian = resource.getColor(R.color.xiantian);
        color_dayun = resource.getColor(R.color.dayun);
        color_liunian = resource.getColor(R.color.liunian);
        color_liuYue = resource.getColor(R.color.liuyue);
        color_liuRi = resource.getColor(R.color.liuri);
        color_liuShi = resource.getColor(R.color.liushi);
        color_liuFen = resource.getColor(R.color.liufen);
        color_XiaoXian = resource.getColor(R.color.xiaoxian);
        color_taisuishalu = resource.getColor(R.color.taisuishalu);
        color_daxian = resource.getColor(R.color.daxian);

        allDiZhis = resource.getStringArray(R.array.dizhi);
        mTexts = resource.getStringArray(R.array.mingpan);

        yearNext = BitmapFactory.decodeResource(resource, R.drawable.year_next);
        yearPre = BitmapFactory.decodeResource(resource, R.drawable.year_pre);

    }

    /**
     * Draws the center block text in vertical bands measured in lineHeight, the width of one glyph
     * at 4/3 of mTextSize. The bands are four info lines near the top, then the mBaZi pillars as
     * vertical columns, then date lines that depend on the chart type.
     */
    private void drawCenterInfo(RectF rect, MingPanData mMingPanData, Canvas canvas) {
        float cLeft = rect.left;
        float cTop  = rect.top;
        float cWidth = rect.width();
        float cHeight = rect.height();

        float x = cLeft;
        // Starts one sixth of the way down the block plus one text size; every later step offsets
        // from this y.
        float y = cTop + cHeight / 6;

        y += mTextSize;

        textPaint.setTextSize(mTextSize / 3 * 4);
        textPaint.setColor(color_taisuishalu);
        textPaint.setAntiAlias(true);
        // The width of a square CJK glyph serves as the line height for all text below.
        float lineHeight = textPaint.measureText("月");

        String[] lines = new String[] {mBazi_Sex_MingJu, mBazi_Solar, mBaZi_Lunar, mBaZi_MingZhu_ShenZhu};
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            x = cLeft + cWidth / 2f;
            // Lines are one lineHeight apart, and the first sits 1.25 lineHeight below y.
            float lineY = y + i * lineHeight + lineHeight / 4 + lineHeight;

            // Null or empty lines are skipped but keep their slot, so the remaining lines do not
            // move up.
            if (lines[i] != null && lines[i].length() > 0) {
                canvas.drawText(lines[i], x, lineY, textPaint);
            }
        }

        // Pulls y back three text sizes, so the pillar columns and date lines below are placed
        // relative to a higher origin.
        y -= mTextSize * 3;

        // mBaZi must be non-null here, so setUserInfo has to run before the first frame; each
        // dash-separated part becomes one column.
        String[] baziArray = mBaZi.split("-");

        for (int m = 0; m < baziArray.length; m++) {
            // Columns are centered in quarters of the block width. With cWidth 540 the centers are
            // 67.5, 202.5, 337.5 and 472.5 from cLeft, so a fifth part would fall outside the
            // block.
            float bazix = cLeft + cWidth / 4 * m + cWidth / 8;
            float bazin = y + lineHeight * 8;
            // Each character of a part is drawn one lineHeight below the previous one, so the
            // pillar reads top to bottom.
            for (int i = 0; i < baziArray[m].length(); i++) {
                String text = baziArray[m].substring(i, i + 1);
                canvas.drawText(text, bazix, bazin + i * lineHeight, textPaint);
            }
        }

        textPaint.setTextAlign(Paint.Align.CENTER);

        // Each deeper chart type adds one more line, starting at y + 10 lineHeight;
        // MingPan_XianTian has no case and shows only the lines above.
        switch (mMingPanData.getMingPanType()) {
            case MingPan_DaYun: {
                x = cLeft + cWidth / 2f;
                canvas.drawText(mMingPanData.getXuSuiLine(), x, y+ lineHeight * 10, textPaint);
                break;
            }
            case MingPan_LiuNian: {
                x = cLeft + cWidth / 2f;
                canvas.drawText(mMingPanData.getXuSuiLine(), x, y + lineHeight * 10, textPaint);
                canvas.drawText(mMingPanData.getLiuNianLine(), x, y + lineHeight * 11, textPaint);
                break;
            }
            case MingPan_LiuRi: {
                x = cLeft + cWidth / 2f;
                canvas.drawText(mMingPanData.getXuSuiLine(), x, y + lineHeight * 10, textPaint);
                canvas.drawText(mMingPanData.getLiuNianLine(), x, y + lineHeight * 11, textPaint);
                canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x, y + lineHeight * 12, textPaint);
                canvas.drawText(mMingPanData.getLiuRiSolar(), x, y + lineHeight * 13, textPaint);
                break;
            }
            case MingPan_LiuYue: {
                x = cLeft + cWidth / 2f;
                canvas.drawText(mMingPanData.getXuSuiLine(), x, y + lineHeight * 10, textPaint);
                canvas.drawText(mMingPanData.getLiuNianLine(), x, y + lineHeight * 11, textPaint);
                canvas.drawText(mMingPanData.getLiuYueLine(), x, y + lineHeight * 12, textPaint);
                break;
            }
            case MingPan_LiuShi: {
                x = cLeft + cWidth / 2f;
                canvas.drawText(mMingPanData.getXuSuiLine(), x, y + lineHeight * 10, textPaint);
                canvas.drawText(mMingPanData.getLiuNianLine(), x, y + lineHeight * 11, textPaint);
                canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x, y + lineHeight * 12, textPaint);
                canvas.drawText(mMingPanData.getLiuShiLine(), x, y + lineHeight * 13, textPaint);
                canvas.drawText(mMingPanData.getLiuRiSolar(), x, y + lineHeight * 14, textPaint);
                break;
            }
            // Draws the same five lines as MingPan_LiuShi.
            case MingPan_LiuFen: {
                x = cLeft + cWidth / 2f;
                canvas.drawText(mMingPanData.getXuSuiLine(), x, y + lineHeight * 10, textPaint);
                canvas.drawText(mMingPanData.getLiuNianLine(), x, y + lineHeight * 11, textPaint);
                canvas.drawText(mMingPanData.getLiuRiAndLiuRiLine(), x, y + lineHeight * 12, textPaint);
                canvas.drawText(mMingPanData.getLiuShiLine(), x, y + lineHeight * 13, textPaint);
                canvas.drawText(mMingPanData.getLiuRiSolar(), x, y + lineHeight * 14, textPaint);
                break;
            }
        }



        String line = "紫微大师APP排盘领导者";

        x = cLeft + cWidth / 2f;
        // Placed at two thirds of the full view height, independent of the center rectangle's
        // position.
        y = getHeight() / 3f * 2f + lineHeight;
        canvas.drawText(line, x, y, textPaint);
    }

    /**
     * Draws the navigation bar across the top third of the center block and records its four hit
     * rectangles. left and top are the grid cell width and height, which are also the block's left
     * and top edges.
     */
    private void drawCenterInfoClick(Canvas canvas, float left, float top) {
        float clW = left;
        float clH = top;

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(mMainColor);

        float cLeft = clW;
        float cTop = clH;
        // The block spans cell columns 1 and 2, so its right edge is three cell widths; the bar is
        // one third of a cell high.
        float cRight = clW * 3;
        float cBottom = clH + clH / 3;

        canvas.drawRect(cLeft, cTop, cRight, cBottom, linePaint);

        // Segments are cellWidth * 2 / 4.5 wide, so three fit and the fourth takes the remaining
        // 1.5 segments. With cellWidth 270, x1, x2 and x3 are 390, 510 and 630, and the last
        // segment runs to 810.
        float x1 = cLeft + clW * 2 / 4.5f;
        float x2 = cLeft + clW * 2 / 4.5f * 2;
        float x3 = cLeft + clW * 2 / 4.5f * 3;

        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1);

        canvas.drawLine(x1, cTop, x1, cBottom, linePaint);
        canvas.drawLine(x2, cTop, x2, cBottom, linePaint);
        canvas.drawLine(x3, cTop, x3, cBottom, linePaint);

        float xxx = clW / 24;

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        // White panels inset by cellWidth / 24 sit behind the date (second segment) and the
        // description (fourth segment).
        canvas.drawRect(x1 + xxx, cTop + clH/12,
                x2 - xxx, cTop + clH/12*3, linePaint);
        canvas.drawRect(x3 + xxx, cTop + clH/12,
                cRight - xxx, cTop + clH/12*3, linePaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        // Centered at cLeft + 1.5 segments, the middle of the second segment; the baseline is 1/6
        // + 1/24 of a cell height below the bar top.
        String mstring = mMingPanData.getDate();
        canvas.drawText(mstring, cLeft + clW * 2 / 4.5f * 3 / 2, clH / 6 + clH + clH / 24,
                textPaint);
        mstring = mMingPanData.getIntroduce();
        canvas.drawText(mstring, (x3 + cRight) / 2, clH / 6 + clH + clH / 24,
                textPaint);

        int w = yearNext.getWidth();
        int h = yearNext.getHeight();
        // j is the larger side of the icon, so the scale below fits that side to one segment.
        int j = w;
        if (j <= h) {
            j = h;
        }
        // scale the arrow icons to the width of one button segment
        float towScale = clW * 2 / 4.5f / j;
        yearNext = Tools.scaleBitmap(yearNext, towScale);
        yearPre = Tools.scaleBitmap(yearPre, towScale);

        // The previous arrow sits in the first segment and the next arrow in the third, matching
        // preYearRect and nextYearRect.
        canvas.drawBitmap(yearPre, cLeft, clH, bitmapPaint);
        canvas.drawBitmap(yearNext, x2, clH, bitmapPaint);

        // Hit rects exist only while the bar is shown, and getActionIndex skips any that are null.
        // liuNianDaYunRect is only set to a rect for types other than LiuFen.
        if (mMingPanType == MingPanType.MingPan_XianTian) {
            preYearRect = null;
            yearRect = null;
            nextYearRect = null;
            liuNianDaYunRect = null;
        } else {
            preYearRect = new RectF(cLeft, cTop, x1, cBottom);
            yearRect = new RectF(x1, cTop, x2, cBottom);
            nextYearRect = new RectF(x2, cTop, x3, cBottom);
            if (mMingPanType != MingPanType.MingPan_LiuFen) {
                liuNianDaYunRect = new RectF(x3, cTop, cRight, cBottom);
            } else {
                liuNianDaYunRect = null;
            }
        }
    }

    /**
     * Draws one palace cell on a grid of gWith, the width of one glyph at mGongWeiPaint's size,
     * which drawLine sets before onDraw calls this. It draws star names as vertical columns from
     * the right, transformation markers under them, type-specific side columns, and a bottom row
     * with the palace name.
     */
    private void drawGongWei(RectF rect, GongWeiData gongWeiData, Canvas canvas) {
        float gLeft = rect.left;
        float gTop = rect.top;
        float mWidth = rect.width();
        float mHeight = rect.height();

        float gWith = mGongWeiPaint.measureText("天");

        mGongWeiPaint.setColor(Color.RED);
        mGongWeiPaint.setAntiAlias(true);
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);

        // A branch without data leaves its cell empty, apart from the frame drawn by drawLine.
        if (gongWeiData == null) {
            return;
        }

        // Keys must run 0..size-1, since each star is fetched by its index.
        Map<Integer, XingXingData> xingxings = gongWeiData.getXingxings();
        int size = xingxings.size();
        for (int i = 0; i < size; i++) {
            XingXingData mXingXing = xingxings.get(i);
            // Stars fill columns right to left, seven per band, and a new band starts at every
            // seventh star. Example: i = 8 gives column 1 from the right in the second band.
            float zx = gLeft + mWidth - i % 7 * gWith - gWith;

            for (int n = 0; n < mXingXing.name.length(); n++) {
                // Band i / 7 is shifted down 6 glyphs, and character n sits n + 1 glyphs below the
                // band top.
                float zyy = gTop + i / 7 * 6 * gWith + n * gWith + gWith;
                mGongWeiPaint.setColor(mXingXing.bgcolor);

                // Background box behind each character, from just under the previous baseline to
                // just below this one.
                canvas.drawRect(zx, zyy - gWith + 2, zx + gWith, zyy + 3,
                        mGongWeiPaint);

                mGongWeiPaint.setColor(mXingXing.color);

                canvas.drawText(mXingXing.name.substring(n, n + 1), zx, zyy,   mGongWeiPaint);
            }

            // The descriptor goes on the third glyph row, directly under a two-character name.
            if(mXingXing.descriptor!=null){
                float yyy=gTop+i/7*6*gWith+gWith*3;
                mGongWeiPaint.setColor(Color.RED);
                canvas.drawText(mXingXing.descriptor, zx, yyy,   mGongWeiPaint);
            }

            // Marker rows sit 4, 5 and 6 glyphs below the band top, each holding one layer. From
            // LiuNian on, each type shows the three layers ending at its own, sliding one layer
            // per type; XianTian shows one layer, DaYun two, and LiuFen the day and hour layers.
            switch (gongWeiData.getType()) {
                case GongWei_XianTian: {


                    if (mXingXing.siHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                        mGongWeiPaint.setColor(color_xiantian);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);

                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(mXingXing.siHua, zx, zy,   mGongWeiPaint);
                    }

                    break;
                }
                case GongWei_DaYun: {
                    float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                    if (mXingXing.siHua != null) {
                        mGongWeiPaint.setColor(color_xiantian);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);

                        mGongWeiPaint.setColor(Color.WHITE);
                        canvas.drawText(mXingXing.siHua, zx, zy,   mGongWeiPaint);
                    }

                    // The decade marker always takes the row below the natal one, even when the
                    // star has no natal marker.
                    zy += gWith;

                    if (mXingXing.daYunSiHua != null) {
                        mGongWeiPaint.setColor(color_dayun);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.daYunSiHua, zx, zy,   mGongWeiPaint);
                    }
                    break;
                }
                case GongWei_LiuNian: {
                    if (mXingXing.siHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                        mGongWeiPaint.setColor(color_xiantian);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.siHua, zx, zy,   mGongWeiPaint);
                    }

                    // Each layer has a fixed row, so a missing layer leaves its row blank rather
                    // than moving the next one up.
                    if (mXingXing.daYunSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 5;

                        mGongWeiPaint.setColor(color_dayun);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.daYunSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuNianSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 6;

                        mGongWeiPaint.setColor(color_liunian);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuNianSiHua, zx, zy,   mGongWeiPaint);
                    }

                    break;
                }
                case GongWei_LiuYue: {
                    if (mXingXing.daYunSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                        mGongWeiPaint.setColor(color_dayun);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.daYunSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuNianSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 5;

                        mGongWeiPaint.setColor(color_liunian);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuNianSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuYueSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 6;

                        mGongWeiPaint.setColor(color_liuYue);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuYueSiHua, zx, zy,   mGongWeiPaint);
                    }

                    break;
                }
                case GongWei_LiuRi: {
                    if (mXingXing.liuNianSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                        mGongWeiPaint.setColor(color_liunian);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuNianSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuYueSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 5;

                        mGongWeiPaint.setColor(color_liuYue);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuYueSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuRiSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 6;

                        mGongWeiPaint.setColor(color_liuRi);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuRiSiHua, zx, zy,   mGongWeiPaint);
                    }

                    break;
                }
                case GongWei_LiuShi: {
                    if (mXingXing.liuYueSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                        mGongWeiPaint.setColor(color_liuYue);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuYueSiHua, zx, zy,   mGongWeiPaint);
                    }
                    if (mXingXing.liuRiSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 5;

                        mGongWeiPaint.setColor(color_liuRi);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuRiSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuShiSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 6;

                        mGongWeiPaint.setColor(color_liuShi);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuShiSiHua, zx, zy,   mGongWeiPaint);
                    }
                    break;
                }
                case GongWei_LiuFen: {
                    if (mXingXing.liuRiSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 4;

                        mGongWeiPaint.setColor(color_liuRi);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuRiSiHua, zx, zy,   mGongWeiPaint);
                    }

                    if (mXingXing.liuShiSiHua != null) {
                        float zy = gTop + i / 7 * 6 * gWith + gWith * 5;

                        mGongWeiPaint.setColor(color_liuShi);
                        canvas.drawRect(zx, zy - mTextSize, zx + mTextSize, zy + 3,
                                mGongWeiPaint);
                        mGongWeiPaint.setColor(Color.WHITE);

                        canvas.drawText(mXingXing.liuShiSiHua, zx, zy,   mGongWeiPaint);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        float left = 0;

        // This second pass fills the left and right side columns and sets left, the width reserved
        // at the bottom-left before the three bottom labels.
        switch (gongWeiData.getType()) {
            case GongWei_XianTian: {

                // XianTian reserves the width of "100/100" at the smaller size for the daXian
                // range, which is centered in that width on the bottom line.
                drawTaiSuiShaLu(canvas, gLeft, gTop, gWith, gongWeiData);

                TextPaint pText = new TextPaint();
                pText.setAntiAlias(true);

                pText.setColor(color_daxian);
                pText.setTextSize(mXianTianNianXianSize);
                pText.setTextAlign(Paint.Align.CENTER);
                float wText = pText.measureText("100/100");

                canvas.drawText(gongWeiData.daXian, gLeft + wText / 2, gTop + mHeight - gWith / 2,
                        pText);

                left = wText;

                break;
            }
            case GongWei_DaYun: {
                TextPaint pText = new TextPaint();
                pText.setAntiAlias(true);

                pText.setTextSize(mXianTianNianXianSize);
                pText.setTextAlign(Paint.Align.CENTER);
                pText.setColor(color_daxian);

                float wText = pText.measureText("100/100");

                canvas.drawText(gongWeiData.daYun_Begin_End, gLeft + wText / 2, gTop + mHeight - gWith / 2,
                        pText);
                left = wText;

                mGongWeiPaint.setTextAlign(Paint.Align.LEFT);

                // Draws the same way as drawYao: short names as columns from the cell's left edge,
                // starting ten glyphs down, colored by whether the entry is a LiuYao.
                Map<Integer, XingYaoData> xingYaoDatas = gongWeiData.getXingYaoDatas();
                int size2 = xingYaoDatas.size();

                for (int i = 0; i < size2; i++) {
                    float zx = gLeft + i * gWith;
                    XingYaoData mXingYaoData = xingYaoDatas.get(i);

                    if (mXingYaoData.type == XingYaoData.XingYaoType.XingYao_LiuYao) {
                        mGongWeiPaint.setColor(color_liunian);
                    } else {
                        mGongWeiPaint.setColor(color_dayun);
                    }
                    String sName = mXingYaoData.shortName;
                    for (int n = 0; n < sName.length(); n++) {
                        canvas.drawText(sName.substring(n, n + 1), zx, gTop + gWith * 10 + n * gWith,
                                mGongWeiPaint);
                    }
                }

                String daYunGW = gongWeiData.daYunGongWei;
                // gWith * 0 is zero, so zx is the cell's right edge; the decade palace tag fills
                // the rightmost column from 9 to 11 glyphs down, right-aligned.
                float zx = gLeft + mWidth - gWith * 0;

                mGongWeiPaint.setColor(color_dayun);
                canvas.drawRect(zx - gWith, gTop + gWith * 9, zx, gTop + gWith * 11, mGongWeiPaint);

                mGongWeiPaint.setColor(Color.WHITE);
                mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);

                for (int i = 0; i < daYunGW.length(); i++) {
                    canvas.drawText(daYunGW.substring(i, i + 1), zx, gTop + gWith * 10 + i * gWith - gWith / 4,
                            mGongWeiPaint);
                }

                break;
            }
            case GongWei_LiuNian: {
                drawTaiSuiShaLu(canvas, gLeft, gTop, gWith, gongWeiData);

                // drawMonth returns the reserved month-label width and drawYao returns 0, so left
                // ends up as the month width.
                left = drawMonth(canvas, gongWeiData, gLeft, gTop, gWith, mHeight);

                float ylp = drawYao(canvas, gongWeiData, gLeft, gTop, gWith);

                left += ylp;

                // Each tag is one column further left: passing gLeft - k * gWith together with the
                // cell width puts tag k in the k-th column from the right edge. The returned value
                // is always 0.
                float name = drawGongWeiItem(canvas, gongWeiData.daYunGongWei, color_dayun, gLeft, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuNianGongWei, color_liunian, gLeft - gWith, gTop, gWith, mWidth);
                break;
            }
            case GongWei_LiuYue: {
                drawTaiSuiShaLu(canvas, gLeft, gTop, gWith, gongWeiData);

                left = drawMonth(canvas, gongWeiData, gLeft, gTop, gWith, mHeight);

                float ylp = drawYao(canvas, gongWeiData, gLeft, gTop, gWith);

                left += ylp;

                float name = drawGongWeiItem(canvas, gongWeiData.daYunGongWei, color_dayun, gLeft, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuNianGongWei, color_liunian, gLeft - gWith, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuYueGongWei, color_liuYue, gLeft - gWith * 2, gTop, gWith, mWidth);
                break;
            }
            case GongWei_LiuRi: {
                drawTaiSuiShaLu(canvas, gLeft, gTop, gWith, gongWeiData);

                left = drawMonth(canvas, gongWeiData, gLeft, gTop, gWith, mHeight);

                float ylp = drawYao(canvas, gongWeiData, gLeft, gTop, gWith);

                left += ylp;

                float name = drawGongWeiItem(canvas, gongWeiData.liuNianGongWei, color_liunian, gLeft , gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuYueGongWei, color_liuYue, gLeft - gWith, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuRiGongWei, color_liuRi, gLeft - gWith * 2, gTop, gWith, mWidth);
                break;
            }
            case GongWei_LiuShi: {
                drawTaiSuiShaLu(canvas, gLeft, gTop, gWith, gongWeiData);

                left = drawMonth(canvas, gongWeiData, gLeft, gTop, gWith, mHeight);

                float ylp = drawYao(canvas, gongWeiData, gLeft, gTop, gWith);
                left += ylp;


                float name = drawGongWeiItem(canvas, gongWeiData.liuYueGongWei, color_liuYue, gLeft, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuRiGongWei, color_liuRi, gLeft - gWith, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuShiGongWei, color_liuShi, gLeft - gWith * 2, gTop, gWith, mWidth);
                break;
            }
            case GongWei_LiuFen: {
                drawTaiSuiShaLu(canvas, gLeft, gTop, gWith, gongWeiData);

                left = drawMonth(canvas, gongWeiData, gLeft, gTop, gWith, mHeight);

                float ylp = drawYao(canvas, gongWeiData, gLeft, gTop, gWith);
                left += ylp;

                float name = drawGongWeiItem(canvas, gongWeiData.liuRiGongWei, color_liuRi, gLeft, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuShiGongWei, color_liuShi, gLeft - gWith, gTop, gWith, mWidth);

                name = drawGongWeiItem(canvas, gongWeiData.liuFenGongWei, color_liuFen, gLeft - gWith * 2, gTop, gWith, mWidth);
                break;
            }
            default:
                break;
        }

        // The width left after the reserved part is split into three equal slots. Example: a
        // 270-wide cell with left 60 gives space 70 and label centers at 95, 165 and 235 from
        // gLeft; types with no case keep left at 0.
        float space = (mWidth - left) / 3;

        mGongWeiPaint.setTextAlign(Paint.Align.CENTER);

        // The body-palace color wins over the XiaoXian color, which wins over the default.
        if (gongWeiData.isShengGong) {
            mGongWeiPaint.setColor(color_shengong);
        } else if (gongWeiData.isXiaoXianIndex()) {
            mGongWeiPaint.setColor(Color.parseColor("#cea0c8"));
        } else {
            mGongWeiPaint.setColor(color_xiantian);
        }

        mGongWeiPaint.setStyle(Paint.Style.FILL);

        float x = gLeft + left + space / 2;
        float y = gTop + mHeight - gWith / 4;

        // Box two glyphs wide behind the palace name, from one glyph above the baseline to a
        // quarter glyph below it.
        canvas.drawRect(x - gWith, y - gWith, x + gWith, y + gWith / 4, mGongWeiPaint);

        mGongWeiPaint.setColor(Color.WHITE);
        canvas.drawText(gongWeiData.gongWeiName, x, y,   mGongWeiPaint);

        mGongWeiPaint.setColor(Color.BLACK);

        x = gLeft + left + space / 2 + space;

        canvas.drawText(gongWeiData.changSheng, x, y,   mGongWeiPaint);

        x = gLeft + left + space / 2 + space * 2;
        canvas.drawText(gongWeiData.tianGan_DiZhi, x, y,   mGongWeiPaint);
    }

    /**
     * Draws one palace tag: a colored box from 9 to 11 glyph heights down whose right edge is x +
     * left, with gw's characters stacked right-aligned against it. Callers pass the cell width as
     * left so the edge falls on the cell's right side; the method always returns 0.
     */
    private float drawGongWeiItem(Canvas canvas, String gw, int color, float x, float top, float width, float left) {
        float zx = x + left - width * 0;

        mGongWeiPaint.setColor(color);
        canvas.drawRect(zx - width, top + width * 9, zx, top + width * 11, mGongWeiPaint);

        mGongWeiPaint.setColor(Color.WHITE);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < gw.length(); i++) {
            canvas.drawText(gw.substring(i, i + 1), zx, top + width * 10 + i * width - width / 4,
                    mGongWeiPaint);
        }

        return 0;
    }

    /**
     * Computes the frame's layout and draws the grid, the legend, the connecting lines and the
     * navigation bar. It must run first in onDraw, because allRects, mCenterRect, mTextSize and
     * mGongWeiPaint's size are all set here.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#f4f0e7"));

        // These are a quarter of the view in each direction: the size of one grid cell.
        float halfWidth = viewWidth / 4f;
        float halfHeiht = viewHeight / 4f;

        mCenterRect.bottom = halfHeiht * 3;
        mCenterRect.left = halfWidth;
        mCenterRect.right = halfWidth * 3;
        mCenterRect.top = halfHeiht;

        float temp = halfWidth / 8f;
        float mTemp = halfHeiht / 13f;

        // Text size is the smaller of cellWidth / 8 and cellHeight / 13. Example: a 1080×1440 view
        // gives 33.75 and 27.69, so mTextSize is 27.69 and the small size is 18.46.
        if(temp>mTemp){
            temp = mTemp;
        }
        mTextSize=temp;

        mGongWeiPaint.setTextSize(mTextSize);

        mXianTianNianXianSize=mTextSize*2f/3;

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        // earthly branch of each outer cell, column by column, top to bottom
        String[] allUserDiZhis = new String[] {"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申",
                "酉", "戌", "亥"};

        int index = 0;

        // Walks columns left to right and rows top to bottom, skipping the inner 2×2 block, so
        // index runs 0..11 and matches the branch order above.
        for (int left = 0; left < 4; left++) {
            float l = left * halfWidth;
            float r = l + halfWidth;

            for (int top = 0; top < 4; top++) {
                if (left == 1 || left == 2) {
                    if (top == 1 || top == 2) {
                        continue;
                    }
                }

                float tp = top * halfHeiht;
                float bo = tp + halfHeiht;
                RectF tRectF = new RectF(l, tp, r, bo);

                // put replaces the previous frame's rect for the same key.
                allRects.put(allUserDiZhis[index], tRectF);

                canvas.drawRect(tRectF, linePaint);

                index++;
            }
        }


        linePaint.setTextSize(minTextSize);

        int[] color = new int[] { color_shengong, color_xiantian, color_dayun, color_liunian };

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.LEFT);

        // The legend row sits just above the bottom of the center block and is one minTextSize
        // tall.
        float top = halfHeiht * 3f - minTextSize * 2;
        float bottom = halfHeiht * 3f - minTextSize;

        for (int i = 0; i < mTexts.length; i++) {
            // Legend slots are two fifths of a cell apart, starting a fifth of a cell into the
            // center block; with cellWidth 270 the swatches start at 324, 432, 540 and 648.
            float s = halfWidth * 2 / 5f * i + halfWidth + halfWidth * 2 / 10;
            float e = s + minTextSize;
            linePaint.setColor(color[i]);
            canvas.drawRect(s, top, e, bottom, linePaint);

            linePaint.setColor(Color.BLACK);
            // The label starts at the swatch's right edge, with its baseline an eighth of
            // minTextSize above the row bottom.
            canvas.drawText(mTexts[i], e, bottom - minTextSize / 8 , linePaint);
        }

        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);

        String[] points;

        // The key passed to MingPanData.getLinePoint is spelled one of two ways, depending on
        // whether AppData.getPPS_Text() is "0".
        if (AppData.getPPS_Text().equals("0")) {
            points = mMingPanData.getLinePoint("命宫");
        } else {
            points = mMingPanData.getLinePoint("命宮");
        }

        // The result must hold at least four branch keys; each is turned into a point on the
        // center block's edge.
        PointF pointf1 = getLinePoint(points[0]);
        PointF pointf2 = getLinePoint(points[1]);
        PointF pointf3 = getLinePoint(points[2]);
        PointF pointf4 = getLinePoint(points[3]);

        // Joins points 1, 2 and 3 into a triangle and adds a separate line from point 1 to point
        // 4.
        canvas.drawLine(pointf1.x, pointf1.y, pointf2.x, pointf2.y, linePaint);
        canvas.drawLine(pointf1.x, pointf1.y, pointf3.x, pointf3.y, linePaint);
        canvas.drawLine(pointf2.x, pointf2.y, pointf3.x, pointf3.y, linePaint);
        canvas.drawLine(pointf1.x, pointf1.y, pointf4.x, pointf4.y, linePaint);

        // Every type except XianTian gets the navigation bar; XianTian clears the hit rects, so
        // taps fall through to the cells.
        switch (mMingPanData.getMingPanType()){
            case MingPan_DaYun: {
                drawCenterInfoClick(canvas, halfWidth, halfHeiht);
                break;
            }
            case MingPan_LiuNian: {
                drawCenterInfoClick(canvas, halfWidth, halfHeiht);
                break;
            }
            case MingPan_LiuRi: {
                drawCenterInfoClick(canvas, halfWidth, halfHeiht);
                break;
            }
            case MingPan_LiuYue: {
                drawCenterInfoClick(canvas, halfWidth, halfHeiht);
                break;
            }
            case MingPan_LiuShi: {
                drawCenterInfoClick(canvas, halfWidth, halfHeiht);
                break;
            }
            case MingPan_LiuFen: {
                drawCenterInfoClick(canvas, halfWidth, halfHeiht);
                break;
            }
            case MingPan_XianTian: {
                preYearRect = null;
                yearRect = null;
                nextYearRect = null;
                liuNianDaYunRect = null;
                break;
            }
        }
    }

    /**
     * Draws the month label centered in the width of "一月" at mTextSize on the cell's bottom line,
     * and returns that width, which drawGongWei reserves before the bottom labels.
     */
    private float drawMonth(Canvas canvas, GongWeiData gongWeiData, float gLeft, float gTop,
                            float gWith, float mHeight) {
        TextPaint pText = new TextPaint();
        pText.setAntiAlias(true);

        pText.setTextSize(mTextSize);
        pText.setTextAlign(Paint.Align.CENTER);
        float wText = pText.measureText("一月");

        pText.setColor(color_daxian);
        canvas.drawText(gongWeiData.getMonth(), gLeft + wText / 2, gTop + mHeight - gWith / 4,
                pText);

        return wText;
    }

    /**
     * Draws each liuNianArray entry as a vertical column from the cell's left edge: column i sits
     * i glyphs to the right, and its characters start seven glyphs down.
     */
    private void drawTaiSuiShaLu(Canvas canvas, float gLeft, float gTop, float gWith,
                                 GongWeiData gongWeiData) {
        String[] liuNianShaLus = gongWeiData.liuNianArray;
        mGongWeiPaint.setColor(color_taisuishalu);

        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);

        for (int i = 0; i < liuNianShaLus.length; i++) {
            float iX = gLeft + i * gWith;
            for (int n = 0; n < liuNianShaLus[i].length(); n++) {
                canvas.drawText(liuNianShaLus[i].substring(n, n + 1), iX, gTop + gWith * (7 + n),
                        mGongWeiPaint);
            }
        }
    }

    /**
     * Draws the short names of the cell's XingYaoData as vertical columns from the left edge,
     * starting ten glyphs down, with LiuYao entries in the year color and others in the decade
     * color. Keys must run 0..size-1, and the return value is always 0.
     */
    private float drawYao(Canvas canvas, GongWeiData gongWeiData, float gLeft, float gTop,
                          float gWith) {
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);

        Map<Integer, XingYaoData> xingYaoDatas = gongWeiData.getXingYaoDatas();
        int size2 = xingYaoDatas.size();

        for (int i = 0; i < size2; i++) {
            float zx = gLeft + i * gWith;
            XingYaoData mXingYaoData = xingYaoDatas.get(i);

            if (mXingYaoData.type == XingYaoData.XingYaoType.XingYao_LiuYao) {
                mGongWeiPaint.setColor(color_liunian);
            } else {
                mGongWeiPaint.setColor(color_dayun);
            }
            String sName = mXingYaoData.shortName;
            for (int n = 0; n < sName.length(); n++) {
                canvas.drawText(sName.substring(n, n + 1), zx, gTop + gWith*10 + n * gWith,
                        mGongWeiPaint);
            }
        }

        return 0;
    }

    /**
     * Maps a point to the bar segment containing it. RectF.contains includes the left and top
     * edges and excludes the right and bottom, so a point exactly on x1 counts as Time_Detail, not
     * Time_Pre. Null rects are skipped, so with no bar every point gives Time_Unknow.
     */
    private int getActionIndex(float x, float y) {
        if (preYearRect != null) {
            if (preYearRect.contains(x, y)) {
                return  Time_Pre;
            }
        }

        if (yearRect != null) {
            if (yearRect.contains(x, y)) {
                return   Time_Detail;
            }
        }

        if (nextYearRect != null) {
            if (nextYearRect.contains(x, y)) {
                return   Time_Next;
            }
        }

        if (liuNianDaYunRect != null) {
            if (liuNianDaYunRect.contains(x, y)) {
                return   Time_All;
            }
        }

        return  Time_Unknow;
    }

    /**
     * Returns the palace name whose data carries the given branch, or null if none does. Branches
     * without data are skipped.
     */
    private String getGongWeiNameByDiZhi(String code) {
        // Each branch's data is looked up and its own diZhi field compared to code, so the match
        // is made on the data's branch field.
        for (int i = 0; i < allDiZhis.length; i++) {
            RectF rectF = allRects.get(allDiZhis[i]);
            GongWeiData gongWeiDataByDiZhi = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
            if (gongWeiDataByDiZhi != null && gongWeiDataByDiZhi.diZhi.equals(code)) {
                return gongWeiDataByDiZhi.getGongWeiName();
            }
        }
        return null;
    }

    /**
     * Returns the center of the key's cell, pulled onto the nearest edge of the center block.
     * Example with 270×360 cells: 巳 has center 135,180, which becomes the block corner 270,360; 辰
     * has center 135,540, whose x becomes 270 while y stays 540.
     */
    private PointF getLinePoint(String key) {
        RectF rect = allRects.get(key);

        PointF mPointF = new PointF();

        try {
            float width = viewWidth / 4f;
            float height = viewHeight / 4f;

            mPointF.x = rect.left + width / 2;
            mPointF.y = rect.top + height / 2;

            // Thresholds of 0.8 and 3.2 cells only catch centers in the outer columns and rows,
            // which lie at 0.5 and 3.5 cells; inner centers at 1.5 and 2.5 are kept.
            if (mPointF.x > width * 3.2) {
                mPointF.x = width * 3;
            }

            if (mPointF.x < width * 0.8) {
                mPointF.x = width;
            }

            if (mPointF.y < height * 0.8) {
                mPointF.y = height;
            }

            if (mPointF.y > height * 3.2) {
                mPointF.y = height * 3;
            }
        } catch (NullPointerException e) {
            // Reached when the key is not in allRects, for example before the first drawLine; the
            // point is then returned as 0,0.
            e.printStackTrace();
        }

        return mPointF;
    }

    /**
     * Returns the branch whose cell contains the point, or null for the center block or before
     * allRects is filled. The lookup keys come from Constants.DIZHI and must match the ones
     * drawLine puts.
     */
    private String getTouchGongWei(float touchX, float touchY) {
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            RectF rectF = allRects.get(Constants.DIZHI[i]);
            if (rectF != null && rectF.contains(touchX, touchY)) {
                return Constants.DIZHI[i];
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the size fields current after layout changes; drawLine reads them on the next
        // frame.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        minTextSize = viewWidth / 32f;
    }

    /**
     * Reads the laid-out size; onSizeChanged updates it again after a later layout.
     */
    private void initDrawData() {
        // These are 0 before the first layout, and onSizeChanged sets them later.
        viewHeight = getHeight();
        viewWidth = getWidth();

        linePaint.setColor(Color.RED);

        minTextSize = viewWidth / 32f;

        Resources r = getResources();

        // yearPre is always loaded together with yearNext, so one null check covers both.
        if (yearNext != null) {
            yearNext.recycle();
            yearPre.recycle();
        }
        // Each type picks the bar color and its own pair of arrow icons; XianTian loads no icons
        // because its frames never draw the bar.
        switch (mMingPanData.getMingPanType()) {
            case MingPan_DaYun: {
                mMainColor = color_dayun;
                yearNext = BitmapFactory.decodeResource(r, R.drawable.year_next);
                yearPre = BitmapFactory.decodeResource(r, R.drawable.year_pre);
                break;
            }
            case MingPan_LiuNian: {
                mMainColor = color_liunian;
                yearNext = BitmapFactory.decodeResource(r, R.drawable.year_next);
                yearPre = BitmapFactory.decodeResource(r, R.drawable.year_pre);
                break;
            }
            case MingPan_LiuRi: {
                mMainColor = color_liuRi;
                yearNext = BitmapFactory.decodeResource(r, R.drawable.ri_next);
                yearPre = BitmapFactory.decodeResource(r, R.drawable.ri_pre);
                break;
            }
            case MingPan_LiuYue: {
                mMainColor = color_liuYue;
                yearNext = BitmapFactory.decodeResource(r, R.drawable.yue_next);
                yearPre = BitmapFactory.decodeResource(r, R.drawable.yue_pre);
                break;
            }
            case MingPan_LiuShi: {
                mMainColor = color_liuShi;
                yearNext = BitmapFactory.decodeResource(r, R.drawable.chen_next);
                yearPre = BitmapFactory.decodeResource(r, R.drawable.chen_pre);
                break;
            }
            case MingPan_LiuFen: {
                mMainColor = color_liuFen;
                yearNext = BitmapFactory.decodeResource(r, R.drawable.icon_fen_next);
                yearPre = BitmapFactory.decodeResource(r, R.drawable.icon_fen_pre);
                break;
            }
            case MingPan_XianTian: {
                mMainColor = color_xiantian;
                break;
            }
        }
    }

    /**
     * Opens the palace detail screen only when the view sits in an Activity, passing the name
     * under the "GongWei" extra.
     */
    private void toGongWeiDetail(String gongWeiName) {
        Context c = getContext();
        if (c instanceof  Activity) {
            Activity activity = (Activity)c;
            Intent i = new Intent(activity, PaiPanGongWeiDetailActivity.class);
            i.putExtra("GongWei", gongWeiName);
            activity.startActivity(i);
        }
    }

    /**
     * Entry point for new chart data: stores it and reloads type-specific resources, then
     * postInvalidate schedules onDraw, which also works when called from a non-UI thread.
     */
    public void draw(MingPanData mMingPanData) {
        this.mMingPanData = mMingPanData;
        mMingPanType = mMingPanData.getMingPanType();
        initDrawData();
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears to white before drawLine paints its own background color over the whole canvas.
        canvas.drawColor(Color.WHITE);
        if (mMingPanData != null) {
            drawLine(canvas);
            drawCenterInfo(mCenterRect, mMingPanData, canvas);

            // Each allDiZhis entry must have a rect in allRects, since drawGongWei reads the
            // rect's edges before checking for missing data.
            for (int i = 0; i < allDiZhis.length; i++) {
                RectF mRectF = allRects.get(allDiZhis[i]);
                GongWeiData gongWeiData = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
                drawGongWei(mRectF, gongWeiData, canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no chart, events are consumed and nothing is tracked.
        if (mMingPanData == null) {
            time = 0;
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On press, records the time, the bar segment and the cell under the finger, so
            // ACTION_UP can check that the tap stayed on the same target.
            time = System.currentTimeMillis();

            click = getActionIndex(x, y);
            diZhi = getTouchGongWei(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            String dz = getTouchGongWei(x, y);
            // only short taps count as clicks
            if ((System.currentTimeMillis() - time) < 200) {
                // Either no segment was pressed (-1 is Time_Unknow) or the finger moved off the
                // pressed segment, so the tap is treated as a possible cell tap.
                if (click == -1
                        || ((click) != getActionIndex(x, y))) {
                    boolean clickGong = false;
                    if (diZhi != null) {
                        // A cell counts only if down and up land in the same cell.
                        if (diZhi.equals(dz)) {
                            clickGong = true;
                        }
                    }

                    if (clickGong) {
                        String gongwei = getGongWeiNameByDiZhi(diZhi);

                        // Only the XianTian chart opens the detail screen; other types ignore cell
                        // taps.
                        if (mMingPanType == MingPanType.MingPan_XianTian) {
                            toGongWeiDetail(gongwei);
                        }
                    } else {
                        time = 0;
                        click  = -1;
                        diZhi = null;
                    }
                } else {
                    // Down and up were on the same segment, so the matching listener method is
                    // called; the listener must be set whenever the bar exists. Example with
                    // 270×360 cells: down and up at 300,400 within 150 ms hit preYearRect and call
                    // toPre.
                    if (click ==  Time_Pre) {
                        listener.toPre(mMingPanType);
                    } else if (click ==  Time_Detail) {
                        listener.selectDate(mMingPanType);
                    } else if (click ==  Time_Next) {
                        listener.toNext(mMingPanType);
                    } else if (click ==  Time_All) {
                        listener.selectMainDate(mMingPanType);
                    }
                }
            } else {
                // The press lasted too long to be a tap, so it is forgotten.
                time = 0;
                click = -1;
                diZhi = null;
            }
        }
        // Returning true for every event keeps ACTION_UP coming to this view after ACTION_DOWN.
        return true;
    }

    public void setPaipanViewListener(PaipanViewListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the center-block texts; drawCenterInfo splits mBaZi on '-' and draws one column per
     * part.
     */
    public void setUserInfo(String mBazi_Sex_MingJu, String mBazi_Solar, String mBaZi_Lunar, String mBaZi_MingZhu_ShenZhu, String mBaZi, boolean thread) {
        this.mBazi_Sex_MingJu = mBazi_Sex_MingJu;
        this.mBazi_Solar = mBazi_Solar;
        this.mBaZi_Lunar = mBaZi_Lunar;
        this.mBaZi_MingZhu_ShenZhu = mBaZi_MingZhu_ShenZhu;
        this.mBaZi = mBaZi;
    }

    /**
     * Callbacks for the bar's four segments; each receives the chart type shown when the tap
     * ended.
     */
    public interface PaipanViewListener {
        void selectMainDate(MingPanType mMingPanType);
        void selectDate(MingPanType mMingPanType);
        void toPre(MingPanType mMingPanType);
        void toNext(MingPanType mMingPanType);
    }

}
