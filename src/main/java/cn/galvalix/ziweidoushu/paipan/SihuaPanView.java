/*
 * Renders an interactive chart on an Android View as a 4×4 grid: the twelve outer cells are
 * palaces keyed by diZhi strings, and the middle 2×2 block holds birth text, an icon and a slogan.
 * Callers load data with draw(), set highlights with reDraw(), and set per-palace year and age
 * values with setAgeIndex(). Each onDraw re-reads the view size, rebuilds the palace rectangles in
 * allRects, and draws the center. It then fills highlighted cells and draws each palace's
 * contents, with arrows between palaces that use those rectangles. A short tap on one palace
 * vibrates and reports that palace to the listener.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.network.PhoneNetStateUtils;
import cn.galvalix.ziweidoushu.paipan.data.AgeIndexModel;
import cn.galvalix.ziweidoushu.paipan.data.Constants;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.data.SiHuaStarData;
import cn.galvalix.ziweidoushu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap that lands on a palace calls listener.selectItem, so setPaipanViewListener must be called
 * before the user can tap a loaded chart.
 */
public class SihuaPanView extends View {
    public static final int Time_Unknow = -1;
    /**
     * All of these colors are read once from resources in the constructor. Of them, lineColor
     * draws the grid and palace separators, and color_taisuishalu colors the center text.
     */
    private int color_shengong, color_xiantian, color_dayun, color_liunian, color_liuYue, color_liuRi, color_liuShi, color_liuFen, color_XiaoXian, color_taisuishalu, color_daxian, lineColor;

    /**
     * Stays -1 in every path shown, and a release only selects a palace while it is -1.
     */
    private int click;
    /**
     * Time in milliseconds of the last ACTION_DOWN. It is 0 when no press is pending.
     */
    private long time;

    private PaipanViewListener listener;

    /**
     * Palace order used by onDraw. The index into this array is the gongWeiIndex passed to
     * drawGongWei, and the opposite palace is found at index ±6, so it must hold twelve keys
     * matching those in drawLine.
     */
    private String[] allDiZhis;
    private String[] mTexts;
    private RectF preYearRect;
    private RectF nextYearRect;
    private RectF yearRect;
    private RectF liuNianDaYunRect;
    /**
     * Key of the palace under the finger at ACTION_DOWN, or null if the press started outside
     * every palace. It is compared with the key at ACTION_UP.
     */
    private String diZhi; //所点的地支
    /**
     * 容纳12个宫位四角坐标
     */
    private LinkedHashMap<String, RectF> allRects = new LinkedHashMap<String, RectF>();
    /**
     * Shared by the grid, the palace separators and the arrows. Each user sets its own color and
     * style before drawing, because the previous user leaves them changed.
     */
    private Paint linePaint = new Paint();
    /**
     * Alignment on this paint persists between calls. drawCenterInfo sets it to CENTER before any
     * palace is drawn, so x positions used with it in drawGongWei are glyph centers.
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * Shared by star names, highlight backgrounds and laiYin boxes. drawLaiYinItem leaves it
     * right-aligned, so drawGongWei resets alignment and size afterwards.
     */
    private TextPaint mGongWeiPaint = new TextPaint();

    /**
     * 视图宽高
     */
    private int viewWidth = -1;
    /**
     * Both stay -1 until initDrawData copies the real size. Before layout that size can be 0.
     */
    private int viewHeight = -1;
    /**
     * 需要高亮显示的四化星
     */
    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<ShowSiHuaStarData>();
    /**
     * Key passed to MingPanData.getLinePoints to choose which cells get a purple fill. The empty
     * string means no fill, and it must not be null because onDraw reads its length.
     */
    private String drawDizhi = "";
    /**
     * 宫位默认文字大小
     */
    private float minTextSize;

    /**
     * 命盘数据
     */
    public MingPanData mMingPanData = null;
    /**
     * 命盘类型
     */
    private MingPanData.MingPanType mMingPanType;
    /**
     * 正中间命盘信息显示位置
     */
    private RectF mCenterRect = new RectF();
    /**
     * Set in drawLine to two thirds of mTextSize on every layout pass.
     */
    private float mXianTianNianXianSize;
    /**
     * Base text unit recomputed by drawLine from the cell size. Most offsets inside a palace are
     * multiples of it.
     */
    private float mTextSize;
    Paint iconPaint = new Paint();

    /**
     * The bitmaps are decoded once here and drawn at their decoded pixel size, so they do not
     * scale with the view.
     */
    private Bitmap yearNext;
    private Bitmap yearPre;
    private Bitmap appIcon;
    /**
     * 是否显示用户基本信息
     */
    private boolean isShowUserInfo = true;

    /**
     * Text drawn in the center when no stored user list can be used.
     */
    private String mBaZi = null;
    /**
     * If either flag is true, no birth text or mBaZi is drawn in the center.
     */
    private boolean oldPeople, famousePeople;
    /**
     * Per-palace year and age entries. onDraw copies them into the matching GongWeiData before
     * drawing.
     */
    public List<AgeIndexModel> ages;

    /**
     * Layout-inflation constructor. Colors, string arrays and bitmaps are loaded once here, so
     * later resource changes are not picked up.
     */
    public SihuaPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ages = new ArrayList<AgeIndexModel>();
        click = -1;
        time = 0;
        diZhi = null;

        lineColor = getResources().getColor(R.color.textcolor);
        color_shengong = getResources().getColor(R.color.shengong);
        color_xiantian = getResources().getColor(R.color.xiantian);
        color_dayun = getResources().getColor(R.color.dayun);
        color_liunian = getResources().getColor(R.color.liunian);
        color_liuYue = getResources().getColor(R.color.liuyue);
        color_liuRi = getResources().getColor(R.color.liuri);
        color_liuShi = getResources().getColor(R.color.liushi);
        color_liuFen = getResources().getColor(R.color.liufen);
        color_XiaoXian = getResources().getColor(R.color.xiaoxian);
        color_taisuishalu = getResources().getColor(R.color.taisuishalu);
        color_daxian = getResources().getColor(R.color.daxian);
        allDiZhis = getResources().getStringArray(R.array.dizhi);
        mTexts = getResources().getStringArray(R.array.mingpan);
        yearNext = BitmapFactory
                .decodeResource(getResources(), R.drawable.year_next);
        yearPre = BitmapFactory.decodeResource(getResources(),
                R.drawable.year_pre);
        appIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ziwei_report);

    }

    /**
     * 绘制方向
     *
     * @param canvas
     * @param mColor
     * @param k      箭头长度
     * @param startX 第一个点
     * @param startY 第一个点
     * @param stopX  第二个点
     * @param stopY  第二个点
     */
    private void drawArrows(Canvas canvas, int mColor, float k, float startX,
                            float startY, float stopX, float stopY) {
        // Draws a shaft from start to stop and two short strokes meeting at stop to form the
        // arrowhead.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // 画线
        linePaint.setColor(Color.RED);
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        // 画箭头
        double radian = Math.atan(7 / 16.0); // 箭头角度
        // rotateVec turns the shaft direction by ±radian and scales it to length k. Subtracting
        // the results from the stop point gives the two wing tips behind the tip. Example: a shaft
        // pointing right with k = 10 gives d1 ≈ (9.17, 4.01), so the first wing sits about 9 px
        // back and 4 px to the side.
        double[] d1 = rotateVec(stopX - startX, stopY - startY, radian,
                Double.valueOf(k));
        double[] d2 = rotateVec(stopX - startX, stopY - startY, -radian,
                Double.valueOf(k));
        // Wing coordinates are truncated to whole pixels.
        int x_3 = (int) (stopX - d1[0]); // （x3,y3)是第一端点
        int y_3 = (int) (stopY - d1[1]);
        int x_4 = (int) (stopX - d2[0]); // （x4,y4)是第二端点
        int y_4 = (int) (stopY - d2[1]);

        Path path = new Path();
        path.moveTo(stopX, stopY);
        path.lineTo(x_3, y_3);
        path.lineTo(x_4, y_4);
        path.close();

        canvas.drawLine(x_3, y_3, stopX, stopY, linePaint);// 画直线
        canvas.drawLine(x_4, y_4, stopX, stopY, linePaint);// 画直线
    }

    /**
     * 绘制命盘中间内容
     */
    private void drawCenterInfo(RectF mrectf, MingPanData data, Canvas canvas) {
        // Positions are derived from the center rectangle. The width of one glyph, lunar, is used
        // as the vertical unit.
        float mleft = mrectf.left;
        float mwidth = mrectf.width();
        float mheight = mrectf.height();
        float mtop = mrectf.top + mheight / 6F;
        float textSize = mTextSize;
        textPaint.setTextSize(textSize);
        textPaint.setColor(color_taisuishalu);
        textPaint.setAntiAlias(true);
        float lunar = textPaint.measureText("月"); // 农历 宽度
        float x = 0, y = 0;
        // With textSize equal to mTextSize, this puts lunarY two text sizes above mtop, which is
        // the center top plus one sixth of its height.
        float lunarY = mtop + textSize - mTextSize * 3;
        x = mleft + mwidth / 4F * 1f;
        // The icon's top-left corner sits one quarter of the way across the center, five lunar
        // units below lunarY.
        y = lunarY + lunar * 5;

        iconPaint.setAntiAlias(true);
        iconPaint.setTextAlign(Align.CENTER);
        canvas.drawBitmap(appIcon, x, y, iconPaint);

        textPaint.setTextAlign(Align.CENTER);
        x = mwidth / 2F + mleft;
        // The birth text baseline is nine lunar units below lunarY and horizontally centered.
        y = lunar * 8f + lunarY + 1f * lunar;
        // With the network available and a non-empty stored list, the entry at the stored
        // "positions" index is used. Otherwise mBaZi is shown. Any exception raised here is
        // printed, and the slogan below still draws.
        if (isShowUserInfo)
            try {
                if (PhoneNetStateUtils.isNetWorkAvailble(getContext())) {
                    List<UserDateInfo> infos = (List<UserDateInfo>) SPUtils.getList("userDateInfoList");

                    if (infos != null && infos.size() > 0) {
                        int position = SPUtils.getInt("positions", 0);
                        UserDateInfo userDateInfo = infos.get(position);
                        if (userDateInfo != null && !TextUtils.isEmpty(userDateInfo.getBirthDay()) && !TextUtils.isEmpty(userDateInfo.getLunarBirthDay())) {
                            // Fields are split on '-', and at least four parts are needed. For
                            // example, "A-B-C-D" becomes "阴历:A年BC D".
                            String[] birthDays = userDateInfo.getLunarBirthDay().split("-");
                            // When ISGU is "Y", the ancient birthday replaces the lunar one, but
                            // the emptiness check above still applies to the lunar and regular
                            // birthdays.
                            if ("Y".equals(MKConstants.ISGU)) {
                                birthDays = userDateInfo.getAncientBirthday().split("-");
                                if (birthDays.length > 3) {
                                    if (!oldPeople) {
                                        if (!famousePeople) {
                                            String showSrt =
                                                    "阴历:" + birthDays[0] + "年" + birthDays[1] + birthDays[2] + " " + birthDays[3];
                                            canvas.drawText(showSrt, x, y, textPaint);
                                        }
                                    }
                                }
                            } else {
                                if (birthDays.length > 3) {
                                    if (!oldPeople) {
                                        if (!famousePeople) {
                                            String showSrt =
                                                    "阴历:" + birthDays[0] + "年" + birthDays[1] + birthDays[2] + " " + birthDays[3];
                                            canvas.drawText(showSrt, x, y, textPaint);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (!oldPeople) {
                            if (!famousePeople) {
                                canvas.drawText(mBaZi, x, y, textPaint); // 时间八字
                            }
                        }
                    }
                } else {
                    if (!oldPeople) {
                        if (!famousePeople) {
                            canvas.drawText(mBaZi, x, y, textPaint); // 时间八字
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        textSize = mTextSize;
        // The slogan is drawn at 4/3 of the base size, centered at two thirds of the whole view
        // height plus one lunar unit.
        textPaint.setTextSize(textSize / 3 * 4);
        //底部标语
        canvas.drawText("紫微斗数APP皇家典藏", x, getHeight() / 3F * 2F + lunar, textPaint);
    }

    /**
     * 绘制每个宫位信息,文字有先后顺序,注意变更
     *
     * @param mrectf
     * @param data
     * @param canvas
     * @param gongWeiIndex
     */
    private void drawGongWei(RectF mrectf, GongWeiData data, Canvas canvas,
                             int gongWeiIndex) {
        // Each palace is split at two thirds of its height. Stars fill the upper part. The lower
        // band has three columns: the left holds tianGan_DiZhi, the right holds gongWeiName, and
        // the middle holds siHuaYunGong above the 5/6 line and the age range below it.
        float mleft = mrectf.left;
        float mtop = mrectf.top;
        float mwidth = mrectf.width();
        float mheight = mrectf.height();

        // 容错，不画空数据
        if (null == data) {
            // A palace without data keeps only its grid border and any highlight fill.
            return;
        }

        // 画界线
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Style.STROKE);
        // 下部
        float startX = mleft;
        float startY = mtop + mheight * 2 / 3;
        float stopX = mleft + mwidth;
        float stopY = mtop + mheight * 2 / 3;
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        // 星值
        startX = mleft + mwidth / 5;
        startY = mtop + mheight * 5 / 6;
        stopX = mleft + mwidth * 4 / 5;
        stopY = mtop + mheight * 5 / 6;
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        // 星值竖线
        startX = mleft + mwidth / 5;
        startY = mtop + mheight * 2 / 3;
        stopX = mleft + mwidth / 5;
        stopY = mtop + mheight;
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        startX = mleft + mwidth * 4 / 5;
        startY = mtop + mheight * 2 / 3;
        stopX = mleft + mwidth * 4 / 5;
        stopY = mtop + mheight;
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        // 流年信息上方的横线
        canvas.drawLine(mleft, startY - DensityUtil.dip2px(getContext(), 2 * 8),
                mleft + mwidth, startY - DensityUtil.dip2px(getContext(), 2 * 8), linePaint);
        // 描绘地支宫名
        float contentX = mleft + mTextSize;
        float contentY = mtop + mheight * 5 / 6;
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        // Both tianGan_DiZhi and gongWeiName must have at least two characters, since each is
        // drawn as two stacked glyphs.
        canvas.drawText(data.tianGan_DiZhi.substring(0, 1), contentX,
                contentY, textPaint);
        canvas.drawText(data.tianGan_DiZhi.substring(1, 2), contentX,
                contentY + mTextSize, textPaint);
        contentX = mleft + mwidth * 4 / 5 + mTextSize;
        canvas.drawText(data.gongWeiName.substring(0, 1), contentX, contentY,
                textPaint);
        canvas.drawText(data.gongWeiName.substring(1, 2), contentX, contentY
                + mTextSize, textPaint);
        contentX = mleft + mwidth / 2;
        // 自化
        textPaint.setTextAlign(Align.CENTER);
        canvas.drawText(data.siHuaYunGong, contentX, contentY - mTextSize / 2,
                textPaint);
        // 虚岁段
        textPaint.setTextAlign(Align.CENTER);
        canvas.drawText(data.agePeriod_begin + "-" + data.agePeriod_end,
                contentX,
                contentY + mTextSize / 2 * 3, textPaint);

        // 公历信息
        float gold_Y = mtop + mheight * 2 / 3 - mTextSize * 1 / 2;
        float gold_X = mleft + mwidth / 2;

        // A new bold paint at 4/5 size is created for every palace on every draw.
        TextPaint tPaint = new TextPaint();
        tPaint.setFakeBoldText(true);
        tPaint.setAntiAlias(true);
        tPaint.setColor(Color.BLACK);
        tPaint.setTextSize(mTextSize * 4 / 5);
        tPaint.setTextAlign(Align.CENTER);

        if (!"Y".equals(MKConstants.ISGU)) {
            // The year/age line, in the form "<setLiuNian>年<setXuSui>岁", is shown only when ISGU
            // is not "Y" and onDraw copied a nonzero year into this palace.
            if (data.setLiuNian != 0) {
                canvas.drawText(data.setLiuNian + "年" + data.setXuSui + "岁", gold_X,
                        gold_Y - DensityUtil.dip2px(getContext(), 2 * 8), tPaint);
            }
        }

        if (!TextUtils.isEmpty(data.fangWei)) {
            canvas.drawText(data.fangWei, gold_X, gold_Y, tPaint);
        }
        // 来因
        if (null != data.laiYin && data.laiYin.length() > 0) {
            drawLaiYinItem(canvas, data.laiYin, Color.RED,
                    Color.WHITE, mleft, mtop, mTextSize, mwidth);
        }

        // Reset after drawLaiYinItem, which leaves this paint right-aligned.
        mGongWeiPaint.setColor(Color.RED);
        mGongWeiPaint.setFakeBoldText(true);
        mGongWeiPaint.setAntiAlias(true);
        mGongWeiPaint.setTextAlign(Align.LEFT);
        mGongWeiPaint.setTextSize(mTextSize * 4 / 3);
        // 星耀
        Map stars = data.getSihuaStars();
        int islevel = stars.size();
        for (int k = 0; k < islevel; k++) {
            SiHuaStarData level = (SiHuaStarData) stars.get(k);

            //第一颗星 判断时候是对宫
            if (k == 0 && level.siHuaOfDui.length() > 0) {
                PointF centerPointF = getLinePoint(allDiZhis[gongWeiIndex]);//交点坐标
                PointF duiPointF = null;
                if (gongWeiIndex > 5) {
                    duiPointF = getLinePoint(allDiZhis[gongWeiIndex - 6]);
                } else {
                    duiPointF = getLinePoint(allDiZhis[gongWeiIndex + 6]);
                }

                textPaint.setColor(Color.RED);
                float duiX = (duiPointF.x);
                float duiY = (duiPointF.y);
                float centerX = (centerPointF.x);
                float centerY = (centerPointF.y);
                // The label is shifted 1.5 text sizes from the opposite anchor toward this palace
                // on each axis. Because anchors lie on the middle block's border, this places it
                // inside the middle block. Equal coordinates take the minus side.
                if (centerX > duiX) {
                    if (centerY > duiY) {
                        canvas.drawText(level.siHuaOfDui, duiX + mTextSize * 3 / 2,
                                duiY + mTextSize * 3 / 2, textPaint);
                    } else {
                        canvas.drawText(level.siHuaOfDui, duiX + mTextSize * 3 / 2,
                                duiY - mTextSize * 3 / 2, textPaint);
                    }
                } else {
                    if (centerY > duiY) {
                        canvas.drawText(level.siHuaOfDui, duiX - mTextSize * 3 / 2,
                                duiY + mTextSize * 3 / 2, textPaint);
                    } else {
                        canvas.drawText(level.siHuaOfDui, duiX - mTextSize * 3 / 2,
                                duiY - mTextSize * 3 / 2, textPaint);
                    }
                }
                //绘制箭头 画对宫
                drawArrows(canvas, Color.RED, mTextSize / 2f,
                        centerPointF.x,
                        centerPointF.y,
                        duiPointF.x, duiPointF.y);

            }

            if (level.name == null) {
                // A star with no name is skipped; the stars after it in this palace are still
                // drawn.
                continue;
            }
            // 画星名
            float starX = mleft + mTextSize * (k % 7) * 4 / 3;
            float starY;

            // 收集数据 与 命宫 对照
            boolean isTarget = false;
            int posIndex = 0;
            if (siHuaStarData != null && siHuaStarData.size() > 0) {
                for (int kk = 0; kk < siHuaStarData.size(); kk++) {
                    if (siHuaStarData.get(kk).getGongWeiIndex() == gongWeiIndex
                            && level.name.equals(siHuaStarData.get(kk).getName())) {
                        isTarget = true;
                        posIndex = kk;
                        break;
                    }
                }
            }

            // Stars are laid out in columns of seven. k%7 picks the column, one text size apart,
            // and k/7 picks a band six lines tall with 4/3 line spacing. Example: k = 8 gives
            // column 1 in band 1, with the first glyph baseline at mtop + 9⅓ text sizes.
            mGongWeiPaint.setTextSize(mTextSize * 4 / 4);
            starX = mleft + (k % 7) * mTextSize * 4 / 4;
            starY = mtop + (k / 7 * 6) * mTextSize * 4 / 3 + mTextSize
                    * 4 / 3;
            // The name is written vertically, one character per line. A highlighted star gets a
            // background rectangle behind each character before the text is drawn in the highlight
            // color.
            for (int kk = 0; kk < level.name.length(); kk++) {
                if (isTarget) {
                    mGongWeiPaint
                            .setColor(siHuaStarData.get(posIndex).getBgColor());
                    canvas.drawRect(starX, starY - mTextSize - mTextSize / 6,
                            starX + mTextSize + mTextSize / 5, starY + 5
                                    + mTextSize / 6, mGongWeiPaint);
                }
                if (isTarget) {
                    mGongWeiPaint.setColor(siHuaStarData.get(posIndex)
                            .getColor());
                } else {
                    mGongWeiPaint.setColor(level.color);
                }
                canvas.drawText(level.name.substring(kk, kk + 1), starX, starY,
                        mGongWeiPaint);
                starY = starY + mTextSize * 4 / 3;
            }
            // 画自化
            if (null != level.siHua) {
                mGongWeiPaint.setColor(Color.RED);
                starX = mleft + mTextSize * (k % 7) * 4 / 3;
                starY = mtop + mTextSize * (k / 7 * 6) * 4 / 3
                        + mTextSize * 3 * 4 / 3;
                canvas.drawText(level.siHua, starX, starY, mGongWeiPaint);
            }
            // 自化宫位
            if (level.ifSiHuaPanOfSelf) {
                starX = mleft + mTextSize * (k % 7) * 4 / 3;
                starY = mtop + mTextSize * (k / 7 * 6) * 4 / 3
                        + mTextSize * 2 * 4 / 3;
                float startX1, startY1, stopY2;
                startX1 = starX + mTextSize * 2 / 3;
                startY1 = starY;
                // End of the vertical segment, half a text size above the lower band.
                stopY2 = mtop + mheight * 2 / 3 - mTextSize * 1 / 2;
                linePaint.setColor(Color.RED);
                switch (gongWeiIndex) {
                    case 11:
                    case 0:
                    case 1:
                    case 2:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(level.siHuaPanOfSelf, starX + mTextSize,
                                mtop + mheight * 2 / 3 - mTextSize * 2, textPaint);
                        canvas.drawLine(startX1, startY1, startX1, stopY2, linePaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2f,
                                startX1,
                                stopY2,
                                startX1, mtop + mheight);
                        break;
                    case 9:
                    case 10:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(level.siHuaPanOfSelf, starX + mTextSize,
                                mtop + mheight * 2 / 3 - mTextSize * 2 - mTextSize * (k), textPaint);
                        canvas.drawLine(startX1, startY1, startX1,
                                stopY2 - mTextSize * (k),
                                linePaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2f,
                                startX1,
                                stopY2 - mTextSize * (k),
                                mleft + mwidth, stopY2 - mTextSize * (k));
                        break;
                    case 8:
                    case 7:
                    case 6:
                    case 5:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(level.siHuaPanOfSelf, starX + mTextSize,
                                startY1 + mTextSize, textPaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2f,
                                startX1,
                                startY1 + mTextSize,
                                startX1, mtop);
                        break;
                    case 3:
                    case 4:
                        textPaint.setColor(Color.RED);
                        canvas.drawText(level.siHuaPanOfSelf, starX + mTextSize,
                                mtop + mheight * 2 / 3 - mTextSize * 2 - mTextSize * k, textPaint);
                        canvas.drawLine(startX1, startY1, startX1,
                                stopY2 - mTextSize * k, linePaint);
                        drawArrows(canvas, Color.RED, mTextSize / 2f,
                                startX1,
                                stopY2 - mTextSize * k,
                                mleft, stopY2 - mTextSize * k);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 绘制流年宫位来因
     *
     * @param canvas
     * @param laiYinString
     * @param bgColor
     * @param stringColor
     * @param x
     * @param y
     * @param textSize
     * @param width
     */
    private float drawLaiYinItem(Canvas canvas, String laiYinString,
                                 int bgColor, int stringColor, float x, float y, float textSize,
                                 float width) {
        // Draws a strip one text size wide and two tall against the cell's right edge, starting
        // six text sizes below the cell top.
        float resultY = 0;

        float startX, startY, stopX, stopY;
        startX = x + width;
        startY = y + 6 * textSize;
        stopX = x + width;
        stopY = y + 8 * textSize;

        mGongWeiPaint.setColor(bgColor);
        canvas.drawRect(startX - textSize, startY, stopX, stopY, mGongWeiPaint);

        // 画来因文字
        mGongWeiPaint.setColor(stringColor);
        mGongWeiPaint.setTextSize(textSize);
        mGongWeiPaint.setTextAlign(Align.RIGHT);

        // Characters are right-aligned to the cell edge, one per line, with the first baseline at
        // 6.75 text sizes. A string longer than two characters runs below the box.
        for (int i = 0; i < laiYinString.length(); i++) {
            canvas.drawText(laiYinString.substring(i, i + 1), startX, y
                    + textSize * 7 + textSize * (i) - textSize / 4,
                    mGongWeiPaint);
        }
        return resultY;
    }

    /**
     * 绘制宫位表格
     */
    private void drawLine(Canvas canvas) {
        // Rebuilds allRects on every call. getLinePoint, getTouchGongWei and onDraw all read it
        // afterwards, so this must run before any palace is drawn.
        canvas.drawColor(Color.parseColor("#ffffff"));

        float viewDragonHeight = viewHeight / 4F;
        float viewDragonWidth = viewWidth / 4F;
        float mDiZhiWidth = viewDragonWidth;
        float mDiZhiHeight = viewDragonHeight;
        // 中宫位置和最终文字大小
        mCenterRect.bottom = mDiZhiHeight * 3F;
        mCenterRect.left = mDiZhiWidth;
        mCenterRect.right = mDiZhiWidth * 3F;
        mCenterRect.top = mDiZhiHeight;
        // 按宫宽计算的文字大小
        mTextSize = mDiZhiWidth / 8.0f;
        // 按宫高计算的文字大小
        float mTextSize_6 = mDiZhiHeight / 13.0f;
        // 取较小者
        mTextSize = mTextSize > mTextSize_6 ? mTextSize_6 : mTextSize;
        mGongWeiPaint.setTextSize(mTextSize);
        mXianTianNianXianSize = mTextSize * 2 / 3;

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Style.STROKE);

        // 各宫位地支，按列从上到下排列
        String[] resouce = {"巳", "辰", "卯", "寅", "午", "丑", "未", "子",
                "申", "酉", "戌", "亥"};
        int resouceIndex = 0;
        for (int i = 0; i < 4; i++) {
            float startWidth_6 = i * mDiZhiWidth;
            float finishWidth_6 = (i + 1) * mDiZhiWidth;
            for (int j = 0; j < 4; j++) {
                if (i == 1 || i == 2) {
                    if (j == 1 || j == 2) {
                        continue;
                    }
                }
                float startHeight_6 = j * mDiZhiHeight;
                float finishHeight_6 = (j + 1) * mDiZhiHeight;
                RectF rectF = new RectF(startWidth_6, startHeight_6,
                        finishWidth_6, finishHeight_6);
                allRects.put(resouce[resouceIndex++], rectF);
                canvas.drawRect(rectF, linePaint);
            }
        }
    }

    /**
     * Returns the arrow anchor for a palace: its center pulled onto the border of the middle
     * block. Example: the top-left cell's center (0.5w, 0.5h) clamps to the corner (w, h). The
     * next cell on the top row, centered at (1.5w, 0.5h), maps to (1.5w, h). An unknown key gives
     * a null rectangle, and the point stays at (0, 0).
     */
    private PointF getLinePoint(String mDiZhi) {
        RectF rect = allRects.get(mDiZhi);
        PointF pointF = new PointF();
        try {
            float mDiZhiWidth = viewWidth / 4f;
            float mDiZhiHeigth = viewHeight / 4f;
            pointF.x = rect.left + mDiZhiWidth / 2f;
            pointF.y = rect.top + mDiZhiHeigth / 2f;
            // 将宫位中心点收到中宫边界上
            if (pointF.x > mDiZhiWidth * 3.2) {
                pointF.x = mDiZhiWidth * 3;
            }
            if (pointF.x < mDiZhiWidth * 0.8) {
                pointF.x = mDiZhiWidth;
            }
            if (pointF.y < mDiZhiHeigth * 0.8) {
                pointF.y = mDiZhiHeigth;
            }
            if (pointF.y > mDiZhiHeigth * 3.2) {
                pointF.y = mDiZhiHeigth * 3;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return pointF;
    }

    /**
     * 判断点击事件以确认所选宫位
     *
     * @param touchX
     * @param touchY
     * @return
     */
    private String getTouchGongWei(float touchX, float touchY) {
        // Returns the first key in Constants.DIZHI whose rectangle contains the point. It returns
        // null for the middle block, outside the grid, or before the first layout.
        String gongWei = null;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            RectF rectF = allRects.get(Constants.DIZHI[i]);
            if (rectF != null && rectF.contains(touchX, touchY)) {
                gongWei = Constants.DIZHI[i];
                break;
            }
        }
        return gongWei;
    }

    /**
     * 初始化 绘制基本数据
     */
    private void initDrawData() {
        // The size is cached here and read again at the start of each onDraw, so a draw() before
        // layout or a later resize uses the current size.
        viewHeight = getHeight();
        viewWidth = getWidth();
        this.linePaint.setColor(Color.RED);
        // 宫位默认字大小
        minTextSize = viewWidth / 32.0f;
    }

    /**
     * 旋转向量方向
     *
     * @param originX
     * @param originY
     * @param angle
     * @param mMul
     * @return
     */
    private double[] rotateVec(float originX, float originY, double angle,
                               double mMul) {
        // Applies the 2D rotation matrix, then normalizes to unit length and scales to mMul. A
        // zero-length input divides by zero and yields NaN components.
        double[] touch = new double[]{originX, originY};
        double vx = touch[0] * Math.cos(angle) - touch[1] * Math.sin(angle);
        double vy = touch[0] * Math.sin(angle) + touch[1] * Math.cos(angle);
        double d = (double) Math.sqrt(vx * vx + vy * vy);
        vx /= d;
        vy /= d;
        vx *= mMul;
        vy *= mMul;
        double[] length = new double[]{vx, vy};
        return length;
    }

    /**
     * 填画命盘
     *
     * @param siHuaData 显示四化后数据
     */
    public void draw(MingPanData siHuaData) {
        // siHuaData must not be null, because its type is read immediately. postInvalidate lets
        // this be called from a non-UI thread.
        mMingPanData = siHuaData;
        mMingPanType = siHuaData.getMingPanType();
        initDrawData();
        postInvalidate();
    }

    /**
     * 绘制命盘的底和内布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(-1);
        if (null != mMingPanData) {
            // Size and layout are refreshed on every frame, and the center is drawn before the
            // palaces so its settings on textPaint apply to them.
            initDrawData();
            drawLine(canvas);
            // 绘制中央基本信息
            drawCenterInfo(mCenterRect, mMingPanData, canvas);

            for (int i = 0; i < allDiZhis.length; i++) {
                RectF rectF = allRects.get(allDiZhis[i]);
                GongWeiData data = mMingPanData
                        .getGongWeiDataByDiZhi(allDiZhis[i]);
                // Age entries use 1-based indices, so entry index 1 matches palace 0. Only the
                // first matching entry is copied into the palace data.
                int detailSuiShu = i + 1;
                for (int j = 0; j < ages.size(); j++) {

                    if (ages.get(j).getSetAgeIndex() != detailSuiShu) {
                        continue;
                    }
                    // A palace with no data throws here. The exception is printed and that entry
                    // is skipped.
                    try {
                        data.setLiuNian = ages.get(j).getSetLiuNian();
                        data.setXuSui = ages.get(j).getSetXuSui();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    break;
                }
                // Every cell named by getLinePoints is filled purple before its contents are
                // drawn, so text and stars appear on top of the fill.
                if (drawDizhi.length() > 0) {
                    String[] pointSizhi = mMingPanData.getLinePoints(drawDizhi);

                    for (int j = 0; j < pointSizhi.length; j++) {
                        Log.i("pointSizhi", j + "----" + pointSizhi[j]);
                        if (pointSizhi[j] != null
                                && pointSizhi[j].equals(allDiZhis[i])) {
                            Paint mPaint = new Paint();
                            mPaint.setColor(getResources().getColor(R.color.color_btn_purple_pan));
                            mPaint.setStyle(Style.FILL);
                            canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, mPaint);
                        }
                    }
                }
                drawGongWei(rectF, data, canvas, i);
            }
        }
    }

    /**
     * 处理宫位点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored until chart data is loaded.
        if (mMingPanData == null) {
            time = 0;
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        // Returning true from every event keeps the gesture delivered to this view, so the
        // matching ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {       //ACT_DOWN，手势按下事件
            time = System.currentTimeMillis();
            diZhi = getTouchGongWei(x, y);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {       //ACT_UP，手势抬起事件
            int i = 0;
            String diZhiNow = getTouchGongWei(x, y);
            LogUtils.e("Touch","点击的天干地支：" + diZhi + " , " +  diZhiNow);
            // Selection needs press and release on the same palace within 200 ms. Example: down at
            // 1000 ms and up at 1150 ms on one cell selects it. Releasing at 1250 ms, or on
            // another cell, clears the pending press.
            if (System.currentTimeMillis() - time < 200) {
                if (click == -1) {
                    if (diZhi == null || !diZhi.equals(diZhiNow)) {
                        time = 0;
                        click = -1;
                        diZhi = null;
                    } else {
                        LogUtils.e("", "点击的地支:" + diZhi);
                        Vibrator vb = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vb.vibrate(20);
                        // The index passed to the listener is the position of the key in
                        // Constants.DIZHI. Since diZhi came from that array, it is always found.
                        for (i = 0; i < Constants.DIZHI.length; i++) {
                            if (diZhi.equals(Constants.DIZHI[i])) {
                                LogUtils.e("", "点击的地支:" + i);
                                break;
                            }
                        }
                        listener.selectItem(i, diZhi);
                    }
                }
            } else {
                time = 0;
                click = -1;
                diZhi = null;
            }
        }
        return true;
    }


    /**
     * Receives the Constants.DIZHI index and key of a palace picked by a short tap.
     */
    public interface PaipanViewListener {
        void selectItem(int position, String diZhi);
    }


    /**
     * The view keeps the caller's list and reads it on each draw. diZhi must be non-null; pass an
     * empty string to clear the cell fills.
     */
    public void reDraw(List<ShowSiHuaStarData> dataList, String diZhi) {
        siHuaStarData = new ArrayList<ShowSiHuaStarData>();
        siHuaStarData = dataList;
        drawDizhi = diZhi;
        initDrawData();
        postInvalidate();
    }


    /**
     * The given list replaces the current one and is read on the next draw; this method does not
     * request a redraw. It must not be null, because onDraw reads its size.
     */
    public void setAgeIndex(List<AgeIndexModel> data) {
        ages = new ArrayList<AgeIndexModel>();
        ages = data;
    }

    public void setPaipanViewListener(PaipanViewListener listener) {
        this.listener = listener;
    }


    /**
     * 设置是否显示阴历，阳历等.
     *
     * @param pIsShowUserInfo
     */
    public void setShowUserBaseInfo(boolean pIsShowUserInfo) {
        // Changes only the center birth text and triggers a redraw.
        this.isShowUserInfo = pIsShowUserInfo;
        initDrawData();
        postInvalidate();
    }

    /**
     * 记录用户信息.
     *
     * @param pBazi
     */
    public void setUserInfo(String pBazi, boolean pOldPeople, boolean famousePeople) {
        // The values are stored without requesting a redraw, so they appear on the next draw.
        mBaZi = pBazi;
        this.oldPeople = pOldPeople;
        this.famousePeople = famousePeople;
    }

}
