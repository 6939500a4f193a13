/*
 * Draws a fortune chart as a 4-by-4 grid. The twelve outer cells are palaces, and the middle
 * 2-by-2 block is a centre panel with an icon, a user string and a fixed slogan. A caller passes
 * the chart data to draw(), and may set the user string with setUserInfo and age markers with
 * setAgeIndex. onDraw then rebuilds the grid first, because that step sets the shared text size,
 * the centre rectangle and the cell map keyed by earthly branch. The centre panel and each palace
 * read that state afterwards. Paints are shared fields, so alignment and size set by one step
 * carry into the next unless reset.
 */
package cn.galvalix.ziweidoushu.paipan.paipan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.data.AgeIndexModel;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.SiHuaStarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义View
 */
public class SihuaPanView extends View {

    /**
     * Middle two-by-two block of the grid; drawLine sets it on each pass and drawCenterInfo lays
     * the panel out inside it.
     */
    private RectF mCenterRect = new RectF();

    private Paint linePaint = new Paint();
    private TextPaint textPaint = new TextPaint();

    private int lineColor;

    private int color_shengong;// 身宫的颜色
    private int color_xiantian;// 先天八字

    private int color_dayun;// 大运
    private int color_liunian;// 流年
    private int color_liuYue;// 流月
    private int color_liuRi;// 流日
    private int color_liuShi;// 流时
    private int color_liuFen;// 流分
    private int color_XiaoXian;// 小限
    private final int color_black; // 飞星八字用的颜色
    private int color_taisuishalu;//太岁砂领的颜色

    // 大限颜色
    private int color_daxian;

    // 控件宽高
    private int viewWidth = -1;
    private int viewHeight = -1;
    private float mTextSize;
    private MingPanData.MingPanType mMingPanType;
    private MingPanData mMingPanData = null;
    private RectF nextYearRect;
    private RectF yearRect;
    private RectF preYearRect;
    private Bitmap yearNext;
    private Bitmap yearPre;
    private Bitmap appIcon;
    private RectF liuNianDaYunRect;

    /**
     * Branch string to cell rectangle, filled by drawLine in a fixed order. Each pass puts the
     * same twelve keys again, so it never grows past twelve entries.
     */
    private LinkedHashMap<String, RectF> allRects = new LinkedHashMap<>();
    private float mXianTianNianXianSize;
    private String[] allDiZhis;

    // 最小文字大小
    private float minTextSize;

    private TextPaint mGongWeiPaint = new TextPaint();
    private String[] mTexts;

    Paint iconPaint = new Paint();

    private String mBaZi = null;

    /**
     * Age markers applied in onDraw; an entry whose getSetAgeIndex() is n targets the n-th branch
     * of R.array.dizhi, counting from 1.
     */
    public List<AgeIndexModel> ages = new ArrayList<>();

    /**
     * Reads colours and both string arrays, and decodes the three bitmaps once, so drawing never
     * touches resources for them again.
     */
    public SihuaPanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        lineColor = res.getColor(R.color.textcolor);

        color_shengong = res.getColor(R.color.shengong);
        color_xiantian = res.getColor(R.color.xiantian);

        color_dayun = res.getColor(R.color.dayun);
        color_liunian = res.getColor(R.color.liunian);
        color_liuYue = res.getColor(R.color.liuyue);
        color_liuRi = res.getColor(R.color.liuri);
        color_liuShi = res.getColor(R.color.liushi);
        color_liuFen = res.getColor(R.color.liufen);
        color_XiaoXian = res.getColor(R.color.xiaoxian);
        color_black = res.getColor(R.color.feixingbazi);
        color_taisuishalu = res.getColor(R.color.taisuishalu);
        color_daxian = res.getColor(R.color.daxian);

        allDiZhis = res.getStringArray(R.array.dizhi);
        mTexts = res.getStringArray(R.array.mingpan);

        yearNext = BitmapFactory.decodeResource(res, R.drawable.year_next);
        yearPre = BitmapFactory.decodeResource(res, R.drawable.year_pre);

        //在App内绘制appicon
        appIcon = BitmapFactory.decodeResource(res, R.drawable.ziwei_report);
    }

    //绘制箭头
    private void drawArrows(Canvas cans, int color, float r, float sx, float sy, float ex, float ey) {
        // Draws the shaft from start to end, then two head strokes of length r that run back from
        // the end point; the paint colour is set to red here.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xffff0000);
        cans.drawLine(sx, sy, ex, ey, linePaint);
        // Half-angle of the arrow head: each stroke is turned this many radians, the angle whose
        // tangent is 0.4375, to either side of the shaft.
        double arrowAngle = Math.atan(0.4375);
        double d = r;
        float f = ex - sx;
        float f2 = ey - sy;
        double[] arrowVec = rotateVec(f, f2, arrowAngle, d);
        double[] arrowVec2 = rotateVec(f, f2, -arrowAngle, d);
        // rotateVec keeps the shaft's direction from start to end, so subtracting its result from
        // the end point walks back along the shaft. The head corners are cut to whole pixels.
        int intValue = Double.valueOf(ex - arrowVec[0]).intValue();
        int intValue2 = Double.valueOf(ey - arrowVec[1]).intValue();
        int intValue3 = Double.valueOf(ex - arrowVec2[0]).intValue();
        int intValue4 = Double.valueOf(ey - arrowVec2[1]).intValue();
        Path path = new Path();
        path.moveTo(ex, ey);
        float f3 = (float) intValue;
        float f4 = (float) intValue2;
        path.lineTo(f3, f4);
        float f5 = (float) intValue3;
        float f6 = (float) intValue4;
        path.lineTo(f5, f6);
        path.close();
        cans.drawLine(f3, f4, ex, ey, linePaint);
        cans.drawLine(f5, f6, ex, ey, linePaint);
    }

    /**
     * Lays out the centre panel from the top of the rectangle plus one sixth of its height. The
     * icon's top-left corner goes a quarter of the width in, the user string is centred, and the
     * slogan is placed at two thirds of the view height. mBaZi stays null until setUserInfo is
     * called.
     */
    private void drawCenterInfo(RectF rectF, MingPanData data, Canvas canvas) {

        float left = rectF.left;
        float width = rectF.width();
        float height = rectF.height();
        float top = rectF.top + height / 6F;
        float f = mTextSize;

        textPaint.setTextSize(f);
        textPaint.setColor(color_black);
        textPaint.setAntiAlias(true);

        // Width of one CJK character at the current size, used as the vertical step. With the base
        // at top − 2·mTextSize, the icon sits 5 steps down and the user string 9 steps down.
        float fontSize = textPaint.measureText("月");

        /**
         * -----in APP-----
         */
        float textCY = (top + f) - f * 3;

        iconPaint.setAntiAlias(true);
        iconPaint.setTextAlign(Paint.Align.CENTER);
        // setTextAlign(Paint.Align.CENTER) -> 只能设置绘制的文本对齐方式，而不会影响图片的位置


        canvas.drawBitmap(appIcon, left + width / 4f * 1f, textCY + fontSize * 5f, iconPaint);
        // Centre alignment is never reset on textPaint, so every later drawText with this paint,
        // including the palace stems and names, is centred on its x.
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mBaZi, left + width / 2, textCY + fontSize * 8f + fontSize * 1f,
                textPaint);
        // Grows the shared paint to 4/3 of the base size for the slogan. drawGongWei sets it back
        // to mTextSize before any palace text.
        textPaint.setTextSize(mTextSize / 3f * 4f);
        canvas.drawText("紫薇大师APP排盘领导者", left + width / 2, getHeight() / 3f * 2 + fontSize, textPaint);
        /**
         * -----end in APP-----
         */

    }

    /**
     * 绘制宫位（外围12宫）
     *
     * @param rectF
     * @param data
     * @param canvas
     */
    private void drawGongWei(RectF rectF, GongWeiData data, Canvas canvas, int diZhi) {

        float left = rectF.left;
        float top = rectF.top;
        float width = rectF.width();
        float height = rectF.height();

        // Palaces with no data keep only the cell outline drawn by drawLine.
        if (data == null) return;

        // 画线
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        // Splits the bottom third of the cell into a left box for stem and branch, a right box for
        // the palace name, and a middle box cut into two rows at five sixths of the height.
        canvas.drawLine(left, top + height / 3 * 2, left + width, top + height / 3 * 2, linePaint);
        canvas.drawLine(left + width / 5, top + height / 6 * 5, left + width / 5 * 4,
                top + height / 6 * 5, linePaint);
        canvas.drawLine(left + width / 5, top + height / 3 * 2, left + width / 5, top + height,
                linePaint);
        canvas.drawLine(left + width / 5 * 4, top + height / 3 * 2, left + width / 5 * 4, top
                + height, linePaint);

        float mTextSize = this.mTextSize;

        // Stem and branch are stacked one text size apart in the left box, as are the two name
        // characters in the right box; both strings must hold at least two characters for
        // substring to succeed.
        float lx1 = left + mTextSize;
        float ly1 = top + height / 6 * 5;// 天干
        float ly2 = ly1 + mTextSize;// 地支

        float lx2 = left + width / 5 * 4 + mTextSize;

        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        // 天干地支文字
        canvas.drawText(data.tianGan_DiZhi.substring(0, 1), lx1, ly1, textPaint);
        canvas.drawText(data.tianGan_DiZhi.substring(1, 2), lx1, ly2, textPaint);

        // 宫位名称
        canvas.drawText(data.gongWeiName.substring(0, 1), lx2, ly1, textPaint);
        canvas.drawText(data.gongWeiName.substring(1, 2), lx2, ly2, textPaint);

        // 画四化运宫文字
        float sh_x = left + width / 2;// 四化运宫
        float sh_y = ly1 - mTextSize / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(data.siHuaYunGong, sh_x, sh_y, textPaint);

        // 画岁数
        float sui_y = ly1 + mTextSize * 3 / 2;
        // The age range goes in the lower middle row, 1.5 text sizes below the row divider.
        canvas.drawText(data.agePeriod_begin + "-" + data.agePeriod_end, sh_x, sui_y, textPaint);

        // 画 ？年 ？岁
        TextPaint temPaint = new TextPaint();
        temPaint.setAntiAlias(true);
        temPaint.setColor(Color.BLACK);
        temPaint.setTextSize(mTextSize * 4 / 5);
        temPaint.setTextAlign(Paint.Align.CENTER);
        float y = top + height / 3 * 2;// 宫内横线的y值
        float lianNianY = y - mTextSize * 1 / 2;
        // A zero setLiuNian means no age marker for this palace; onDraw writes a non-zero value
        // for palaces matched by the ages list.
        if (data.setLiuNian != 0)
            canvas.drawText(data.setLiuNian + "年" + data.setXuSui + "岁", sh_x, lianNianY, temPaint);

        // 画来因
        String LaiYin = data.laiYin;
        int LaiYinTextColor = Color.WHITE;
        int LaiYinBgColor = Color.RED;
        // Null or empty strings are skipped, so the label and its red background appear only for
        // palaces that have one.
        if (LaiYin != null && LaiYin.length() > 0) drawLaiYinItem(canvas, data.laiYin, LaiYinBgColor, LaiYinTextColor,
                left, top, mTextSize, width);

        // Resets mGongWeiPaint after drawLaiYinItem switched it to right alignment and base size.
        // Star names need left alignment at 4/3 size.
        mGongWeiPaint.setColor(Color.RED);
        mGongWeiPaint.setAntiAlias(true);
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);
        mGongWeiPaint.setTextSize(mTextSize * 4 / 3);

        // Entries are fetched by position, so keys must run 0 to size−1. A gap yields null and the
        // field access below fails.
        Map<Integer, SiHuaStarData> map = data.getSihuaStars();
        int mapSize = map.size();
        for (int index = 0; index < mapSize; index++) {

            // Only the first star's siHuaOfDui triggers the arrow to the opposite palace. The
            // palace six places away in allDiZhis is used, wrapping by subtracting 6 for indices
            // above 5.
            SiHuaStarData siHuaStarData = map.get(index);
            // 绘制对宫信息 & 箭头
            if (index == 0 && siHuaStarData.siHuaOfDui.length() > 0) {
                // 得到起始点
                PointF sp = getLinePoint(allDiZhis[diZhi]);
                // 得到结束点
                PointF ep = null;
                if (diZhi > 5) {
                    ep = getLinePoint(allDiZhis[diZhi - 6]);
                } else {
                    ep = getLinePoint(allDiZhis[diZhi + 6]);
                }
                // 首先绘制对宫文字
                textPaint.setColor(Color.RED);
                // The label goes 1.5 text sizes from the arrow tip on the side facing the start.
                // For example, a start to the right of and below the tip puts the text right of
                // and below the tip.
                if (sp.x > ep.x) {
                    if (sp.y > ep.y) {
                        canvas.drawText(siHuaStarData.siHuaOfDui, ep.x + 3 * mTextSize / 2,
                                ep.y + 3 * mTextSize / 2, textPaint);
                    } else {
                        canvas.drawText(siHuaStarData.siHuaOfDui, ep.x + 3 * mTextSize / 2,
                                ep.y - 3 * mTextSize / 2, textPaint);
                    }
                } else {
                    if (sp.y > ep.y) {
                        canvas.drawText(siHuaStarData.siHuaOfDui, ep.x - 3 * mTextSize / 2,
                                ep.y + 3 * mTextSize / 2, textPaint);
                    } else {
                        canvas.drawText(siHuaStarData.siHuaOfDui, ep.x - 3 * mTextSize / 2,
                                ep.y - 3 * mTextSize / 2, textPaint);
                    }
                }
                // 绘制箭头
                drawArrows(canvas, Color.RED, mTextSize / 2, sp.x, sp.y, ep.x, ep.y);
            }
            // Stars are laid out seven per row, each a column 4/3 text size wide; each row block
            // is 8 text sizes tall (six steps of 4/3). Index 8, for example, lands in column 1 of
            // the second block, 4/3·t right of left and 8·t down.
            String name = siHuaStarData.name;
            // A star with no name is skipped; the stars after it in this palace are still drawn.
            if (name == null) continue;
            // 每行7个
            float x = left + index % 7 * mTextSize * 4 / 3;
            // Name characters are stacked vertically one step apart, starting one step below the
            // block top.
            for (int i = 0, length = name.length(); i < length; i++) {
                float cx = x;
                float cy = top + index / 7 * 6 * mTextSize * 4 / 3 + i * mTextSize * 4 / 3
                        + mTextSize * 4 / 3;
                mGongWeiPaint.setColor(siHuaStarData.color);//星名的颜色
                canvas.drawText(siHuaStarData.name.substring(i, i + 1), cx, cy, mGongWeiPaint);
            }

            // The transformation label sits three steps down, under a two-character name; longer
            // names run into it.
            if (siHuaStarData.siHua != null) {
                mGongWeiPaint.setColor(Color.RED);//四化的颜色
                canvas.drawText(siHuaStarData.siHua,
                        x,
                        top + index / 7 * 6 * mTextSize * 4 / 3
                                + 3 * mTextSize * 4 / 3, mGongWeiPaint);
            }

            // Self-transformation arrows start two steps down in the star's column. Their label
            // and direction depend on where the palace sits in the allDiZhis order.
            if (siHuaStarData.ifSiHuaPanOfSelf) {
                // 画自化 && 绘制箭头
                float sx = x;
                float sy = top + index / 7 * 6 * mTextSize * 4 / 3 + 2 * mTextSize * 4
                        / 3;
                float ey = y - mTextSize * 1 / 2;
                linePaint.setColor(Color.RED);
                // Palaces 0, 1, 2 and 11 send the arrow straight down to the cell's bottom edge.
                switch (diZhi) {
                    case 0:
                    case 1:
                    case 2:
                    case 11:
                        textPaint.setColor(Color.RED);//自化信息的颜色
                        canvas.drawText(siHuaStarData.siHuaPanOfSelf, sx + mTextSize, y - 2
                                * mTextSize, textPaint);
                        canvas.drawLine(sx + mTextSize * 2 / 3, sy, sx + mTextSize * 2 / 3,
                                ey, linePaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2, sx + mTextSize * 2 / 3,
                                ey, sx + mTextSize * 2 / 3, top + height);
                        break;
                    // Palaces 3 and 4 turn the arrow left to the cell's left edge. Each star is
                    // raised by index·mTextSize so that several self-transformations in one palace
                    // do not share a row.
                    case 3:
                    case 4:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStarData.siHuaPanOfSelf, sx + mTextSize, y - 2
                                * mTextSize - mTextSize * index / 1, textPaint);
                        canvas.drawLine(sx + mTextSize * 2 / 3, sy, sx + mTextSize * 2 / 3,
                                ey - mTextSize * index / 1, linePaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2, sx + mTextSize * 2 / 3,
                                ey - mTextSize * index / 1, left, ey - mTextSize * index / 1);
                        break;
                    // Palaces 5 to 8 point the arrow up to the cell's top edge, with the label one
                    // text size below the start.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStarData.siHuaPanOfSelf, sx + mTextSize, sy
                                + mTextSize, textPaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2, sx + mTextSize * 2 / 3,
                                sy + mTextSize, sx + mTextSize * 2 / 3, top);
                        break;
                    // Palaces 9 and 10 mirror cases 3 and 4, ending at the right edge with the
                    // same per-index raise.
                    case 9:
                    case 10:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(siHuaStarData.siHuaPanOfSelf, sx + mTextSize, y - 2
                                * mTextSize - mTextSize * index / 1, textPaint);
                        canvas.drawLine(sx + mTextSize * 2 / 3, sy, sx + mTextSize * 2 / 3,
                                ey - mTextSize * index / 1, linePaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2, sx + mTextSize * 2 / 3,
                                ey - mTextSize * index / 1, left + width, ey
                                        - mTextSize * index / 1);
                        break;
                }
            }
        }
    }

    /**
     * Paints a red strip one text size wide against the right edge, from 6 to 8 text sizes below
     * the top. The label's characters are right-aligned down the strip, one per text size,
     * starting at 7·t − t/4.
     */
    private float drawLaiYinItem(Canvas canvas, String laiYin, int bgColor, int txtColor, float left, float top,
                                 float mTextSize, float width) {
        float laiYinStartX = left + width;
        // 画底色
        mGongWeiPaint.setColor(bgColor);
        float r = mTextSize;
        float bgLeft = laiYinStartX - r;
        canvas.drawRect(bgLeft, top + mTextSize * 6, laiYinStartX, top + mTextSize * 8, mGongWeiPaint);
        // 写来因
        mGongWeiPaint.setColor(txtColor);
        mGongWeiPaint.setTextSize(mTextSize);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0, length = laiYin.length(); i < length; i++) {
            float cx = laiYinStartX;
            float cy = top + mTextSize * 7 + i * mTextSize - r / 4;
            canvas.drawText(laiYin.substring(i, i + 1), cx, cy, mGongWeiPaint);
        }
        return 0;
    }

    /**
     * 绘制天地交泰网格区域
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {

        // Fills the background over the white that onDraw painted first.
        canvas.drawColor(Color.parseColor("#f4f0e7"));// 项目界面底色

        // Each cell is a quarter of the view. For an 800×1000 view, cells are 200×250, so
        // mTextSize = min(200/8, 250/13) ≈ 19.2.
        float rectW = viewWidth / 4f;
        float rectH = viewHeight / 4f;
        mCenterRect.top = rectH;
        mCenterRect.left = rectW;
        mCenterRect.bottom = rectH * 3;
        mCenterRect.right = rectW * 3;

        mTextSize = rectW / 8;
        float textSize2 = rectH / 13;
        if (mTextSize > textSize2) mTextSize = textSize2;
        mGongWeiPaint.setTextSize(mTextSize);
        mXianTianNianXianSize = mTextSize * 2 / 3;

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        // Order matches the loop below, which runs columns outer and rows inner. The left column
        // is filled top to bottom as 巳辰卯寅, the bottom row as 寅丑子亥, the top row as 巳午未申, and the
        // right column as 申酉戌亥.
        String[] diZhiArr = {"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};
        int index = 0;
        for (int i = 0; i < 4; i++) {
            float left = i * rectW;
            float right = (i + 1) * rectW;
            for (int j = 0; j < 4; j++) {
                // 不画中间的区域
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) continue;

                float top = j * rectH;
                float bottom = (j + 1) * rectH;
                RectF r = new RectF(left, top, right, bottom);
                // Keys must equal the strings in R.array.dizhi, because onDraw and getLinePoint
                // look cells up by those strings.
                allRects.put(diZhiArr[index++], r);

                canvas.drawRect(r, linePaint);
            }
        }
    }

    // 获得辰,戌,丑,未 在终点箭头指向的位置
    private PointF getLinePoint(String diZhi) {
        // Takes the cell centre and clamps it onto the border of the centre block. For example,
        // the top-left cell's centre (0.5w, 0.5h) becomes (w, h). An unknown key leaves the
        // rectangle null; the exception is caught and the point stays at (0, 0).
        RectF rectF = allRects.get(diZhi);
        PointF p = new PointF();
        try {
            float rectW = viewWidth / 4f;
            float rectH = viewHeight / 4f;
            p.x = rectF.left + rectW / 2;
            p.y = rectF.top + rectH / 2;
            if (p.x > 3.2 * rectW) p.x = rectW * 3;
            if (p.x < 0.8 * rectW) p.x = rectW;
            if (p.y < 0.8 * rectH) p.y = rectH;
            if (p.y > 3.2 * rectH) p.y = rectH * 3;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return p;
    }

    // 初始化数据
    private void initDrawData() {
        // Size is reread on every draw so rectangles and text size follow the current layout.
        viewHeight = getHeight();
        viewWidth = getWidth();
        linePaint.setColor(Color.RED);
        minTextSize = viewWidth / 32f;
    }

    // 计算绘制
    private double[] rotateVec(float px, float py, double ang, double newLen) {

        // Rotates (px, py) by ang and rescales it to length newLen. A zero input vector makes d
        // zero, so both components become NaN.
        double[] mat = new double[2];
        // 矢量旋转函数，参数分别是：x分量，y分量，旋转角（弧度），新长度（负值为反向）
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        vx = vx / d * newLen;
        vy = vy / d * newLen;

        mat[0] = vx;
        mat[1] = vy;

        return mat;
    }

    public void draw(MingPanData data) {
        // Stores the chart; it is read only inside onDraw, on the UI thread.
        this.mMingPanData = data;
        this.mMingPanType = data.getMingPanType();

        // The size is read here and again in onDraw, so a later layout change is still used.
        initDrawData();
        // postInvalidate lets callers on other threads request the redraw.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (mMingPanData == null) return;
        initDrawData();
        // Must run before the centre panel and palaces, since it sets mTextSize, mCenterRect and
        // allRects for this pass.
        drawLine(canvas);
        drawCenterInfo(mCenterRect, this.mMingPanData, canvas);

        for (int i = 0; i < allDiZhis.length; i++) {
            RectF rectF = allRects.get(allDiZhis[i]);
            GongWeiData gongWeiDataByDiZhi = this.mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);

            for (int j = 0; j < ages.size(); j++) {
                // The first matching entry wins. The values are written into the chart's palace
                // objects, so they stay set on later draws even if the ages list changes.
                if (ages.get(j).getSetAgeIndex() == i + 1) {
                    try {
                        // A palace missing from the chart makes this access throw; the catch only
                        // logs it, and drawGongWei then returns early.
                        gongWeiDataByDiZhi.setLiuNian = ages.get(j).getSetLiuNian();
                        gongWeiDataByDiZhi.setXuSui = ages.get(j).getSetXuSui();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            drawGongWei(rectF, gongWeiDataByDiZhi, canvas, i);
        }
    }

    public void setAgeIndex(List<AgeIndexModel> ages) {
        this.ages = new ArrayList<AgeIndexModel>();
        // Keeps the caller's list itself, so later changes to it show on the next redraw.
        this.ages = ages;
    }


    /**
     * String drawn centred in the middle panel; it should be set before the first draw.
     */
    public void setUserInfo(String bazi) {
        this.mBaZi = bazi;
    }
}
