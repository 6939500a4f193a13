/*
 * Paints a chart as a custom Android View on a 4×4 grid. The twelve outer cells are keyed by a
 * single branch character, and the central 2×2 block holds the birth details, a legend and a
 * caption. A caller hands in a MingPanData through draw() or reDraw(), and postInvalidate then
 * schedules onDraw. onDraw calls drawLine first, because it rebuilds allRects, mCenterRect and
 * mTextSize, and drawCenterInfo and drawGongWei both read those values in the same pass. The cells
 * are then drawn in allDiZhis order: optional highlight, then stars, arrows and labels. On a
 * touch, the press and release positions are both mapped back through allRects, and a short tap on
 * a single cell is reported to PaipanViewListener.
 */
package cn.galvalix.ziweidoushu.paipan.paipan;

import android.annotation.SuppressLint;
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
import cn.galvalix.ziweidoushu.network.bean.FeiXingAgeBean;
import cn.galvalix.ziweidoushu.paipan.data.AgeIndexModel;
import cn.galvalix.ziweidoushu.paipan.data.Constants;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.data.XingXingData;
import cn.galvalix.ziweidoushu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeiXingPanView extends View {
    /**
     * Shared by drawLine and drawArrows. drawArrows always resets style, color and stroke width,
     * so anything a caller sets on it beforehand is replaced.
     */
    private Paint linePaint = new Paint();
    /**
     * Used for the center-area rows, the "自化示意" caption and the legend labels. Its size and color
     * are set again before each use.
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * drawLine sets its text size to mTextSize every frame. drawGongWei and the two item helpers
     * change its color, alignment, style and stroke as they go, and later steps set each of these
     * again before relying on them.
     */
    private TextPaint mGongWeiPaint = new TextPaint();

    /**
     * These are read from getWidth and getHeight in initDrawData and updated in onSizeChanged.
     * drawLine and getLinePoint derive the cell size from them.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    /**
     * Stays null until draw() runs. Until then onDraw paints only a white background and
     * onTouchEvent ignores input.
     */
    public MingPanData mMingPanData = null;
    private MingPanData.MingPanType mMingPanType;

    /**
     * Filled by drawLine on every frame as the grid's middle block, from (dx, dy) to (3dx, 3dy).
     * drawCenterInfo reads it after that.
     */
    private RectF mCenterRect = new RectF();

    /**
     * Equals viewWidth / 32; for example, a width of 1080 gives 33.75 px. It sizes the legend
     * arrows and sets the offsets of the legend row and the caption.
     */
    public float minTextSize;//当前盘显示文字的大小

    // 文字大小（宫位文字的大小，四化、大限,流年显示，生宫标志的外边框以此计算各自的坐标）
    private float mTextSize;
    // 文字大小（小限、先天年限、起运年限显示）
    private float mXianTianNianXianSize;


    /**
     * Stroke color for the grid cell outlines drawn by drawLine.
     */
    private int lineColor;
    /**
     * Set by initDrawData from the chart type. A type not listed in that switch keeps the previous
     * value.
     */
    private int mMainColor;//当前盘的颜色
    private RectF nextYearRect;
    private RectF preYearRect;
    /**
     * When this or oldPeople is true, drawCenterInfo draws only rows 0 and 3 of the center text.
     */
    private boolean famousePeople;
    /**
     * Besides limiting the center rows, this also suppresses the current-period frame that
     * drawGongWei draws around a cell's age range.
     */
    private boolean oldPeople;
    private RectF yearRect;
    private RectF liuNianDaYunRect;
    private RectF jiexiRect;
    /**
     * onDraw matches each entry to a cell when getSetAgeIndex equals the cell's 1-based position
     * in allDiZhis. It then copies that entry's liu nian and xu sui values into the cell's
     * GongWeiData before drawing.
     */
    private List<FeiXingAgeBean> ageList =new ArrayList<>();



    /* key是宫位名称，value是宫位对应的Rect */
    public LinkedHashMap<String, RectF> allRects = new LinkedHashMap<>();
    public LinkedHashMap<String, Bitmap> allBitmaps = new LinkedHashMap<>();
    Paint defaultPaint = new Paint();
    /**
     * When false, drawCenterInfo draws only the last row (index 3).
     */
    private boolean isShowUserInfo = true;
    /**
     * Receives the tag passed to draw().
     */
    public String lineGongWeiName = "命宫";

    private int color_shengong;
    private int color_xiantian;
    private int color_dayun;
    private int color_liunian;
    private int color_liuYue;
    private int color_liuRi;
    private int color_liuShi;
    private int color_liuFen;
    private int color_XiaoXian;
    private int color_lu;
    private int color_ke;
    private int color_quan;
    private int color_ji;
    private int color_taisuishalu;
    private int color_daxian;
    /**
     * drawGongWei looks for an entry whose getGongWeiIndex equals the cell's 0-based draw position
     * and whose name equals a star's name. When it finds one, that entry's colors replace the
     * star's own background and text colors. reDraw replaces this list.
     */
    private  List<ShowSiHuaStarData> siHuaStarData=new ArrayList();
    /**
     * Set by reDraw. When empty, no cells are highlighted. Otherwise onDraw passes it to
     * getLinePoints and fills every cell named in the result before drawing that cell's content.
     * It must not be null, because onDraw calls length() on it.
     */
    private String drawDizhi="";
    /**
     * Legend labels. drawLine pairs mTexts[i] with a four-color array, so this resource must have
     * at most four entries.
     */
    private  String[] mTexts;
    public List<AgeIndexModel> ages =new ArrayList<>();

    public static final int Time_Unknow = -1;

    private String mBazi_Sex_MingJu = "";
    private String mBazi_Solar = "";
    private String mBaZi_Lunar = "";
    private String mBaZi_MingZhu_ShenZhu = "";
    private String mBaZi = "";

    /**
     * Decoded once in the constructor. initDrawData calls recycle() on both whenever yearNext is
     * non-null.
     */
    private Bitmap yearNext;
    private Bitmap yearPre;
    private String[] years = null;
    private String[] baZis = null;
    /**
     * Sets the order in which onDraw draws cells; drawOrderIndex is a position in this array plus
     * one. Its characters must match the keys drawLine stores in allRects, or the cell lookups
     * return null.
     */
    public String[] allDiZhis;

    private int xx = 0;
    /**
     * Only -1 is ever assigned here. onTouchEvent accepts a tap only while it equals -1.
     */
    private int click = -1;
    /**
     * Time of the last ACTION_DOWN in epoch milliseconds; 0 marks a reset gesture.
     */
    private long time = 0;
    // 按下时触摸到的地支
    private String diZhi = null;

    /**
     * Called on each accepted tap, so it must be set with setPaipanViewListener before the user
     * can tap a cell.
     */
    private PaipanViewListener listener;

    public FeiXingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every color and string array is read once here, so these values stay fixed for the life
        // of the view.
        Resources resources = getResources();
        lineColor = resources.getColor(R.color.textcolor);

        color_shengong = resources.getColor(R.color.shengong);
        color_xiantian = resources.getColor(R.color.xiantian);
        color_dayun = resources.getColor(R.color.dayun);
        color_liunian = resources.getColor(R.color.liunian);
        color_liuYue = resources.getColor(R.color.liuyue);
        color_liuRi = resources.getColor(R.color.liuri);
        color_liuShi = resources.getColor(R.color.liushi);
        color_liuFen = resources.getColor(R.color.liufen);
        color_XiaoXian = resources.getColor(R.color.xiaoxian);
        color_lu = resources.getColor(R.color.lu);
        color_ke = resources.getColor(R.color.ke);
        color_quan = resources.getColor(R.color.quan);
        color_ji = resources.getColor(R.color.ji);
        color_taisuishalu = resources.getColor(R.color.feixingbazi);
        color_daxian = resources.getColor(R.color.daxian);
        allDiZhis = resources.getStringArray(R.array.dizhi);
        mTexts = resources.getStringArray(R.array.feixingPan);

        yearNext = BitmapFactory.decodeResource(resources, R.drawable.icon_sanhe_right);
        yearPre = BitmapFactory.decodeResource(resources, R.drawable.icon_sanhe_left);
    }


    /**
     * 画箭头，rotateVec 的 scale 参数控制箭头的长度
     */
    private void drawArrows(Canvas canvas, int color, float arrowLength, float startx, float starty, float stopx, float stopy) {

        // Every call resets the shared linePaint to an anti-aliased 4 px stroke in the given
        // color.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(4);
        float x = startx;
        float y = starty;
        float x1 = stopx;
        float y1 = stopy;

        canvas.drawLine(x, y, x1, y1, linePaint);// 画线
        // The head's half-angle is atan(0.4375), about 0.412 rad or 23.6°.
        double par = 0.4375;
        double angle = par == 0 ? Math.PI / 2 : Math.atan(par);// 箭头的角度
        double len = arrowLength;// 箭头的长度
        // rotateVec turns the shaft direction (x1−x, y1−y) by ±angle and scales it to len.
        // Subtracting the result from the tip gives each barb end. Example: shaft (10, 0) and len
        // 8 give (7.33, 3.20) and (7.33, −3.20), so the barbs end at (x1−7.33, y1−3.20) and
        // (x1−7.33, y1+3.20). The start and stop points must differ: a zero-length shaft makes
        // rotateVec divide by zero.
        double[] arrXY_1 = rotateVec(x1 - x, y1 - y, angle, len);
        double[] arrXY_2 = rotateVec(x1 - x, y1 - y, -angle, len);
        // The int cast truncates the barb ends to whole pixels.
        int x_3 = (int) (x1 - arrXY_1[0]);
        // (x3,y3)是第一端点
        int y_3 = (int) (y1 - arrXY_1[1]);
        int x_4 = (int) (x1 - arrXY_2[0]);
        // (x4,y4)是第二端点
        int y_4 = (int) (y1 - arrXY_2[1]);
        float x2 = x_3;
        float y2 = y_3;
        // （x2,y2）是第一端点
        float x3 = x_4;
        float y3 = y_4;
        // (x3,y3)是第二端点
        Path triangle = new Path();
        triangle.moveTo(x1, y1);
        triangle.lineTo(x2, y2);
        triangle.lineTo(x3, y3);
        triangle.close();

        // The head is two strokes back to the tip, which gives an open V.
        canvas.drawLine(x2, y2, x1, y1, linePaint);
        canvas.drawLine(x3, y3, x1, y1, linePaint);
    }

    /**
     * 绘制中心文字区域的信息
     */
    private void drawCenterInfo(RectF mCenterRect, MingPanData mingPanData, Canvas canvas) {
        float left = mCenterRect.left;
        float fangkuaiWith = mCenterRect.width();
        float fangkuaihight = mCenterRect.height();
        float up = mCenterRect.top;


        // The first baseline sits one mTextSize below the top of the center area.
        float beginH = up + mTextSize;//从哪一行开先绘制文字
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(color_taisuishalu);
        textPaint.setAntiAlias(true);

        // 计算一个字的宽度，我们取“月”来计算
        float measureText = textPaint.measureText("月");

        // Horizontal center of the area. Rows are drawn with CENTER alignment, which is set below,
        // so this is each row's midpoint.
        float beginX = left + fangkuaiWith / 2.0f;// 开始绘制的X坐标
        float beginY = beginH + measureText / 2.0f;// 开始绘制的Y坐标


        String baZiEx = mBaZi_MingZhu_ShenZhu;
        String solar = mBazi_Solar;
        String lunar = mBaZi_Lunar;

        // 用来显示的字符串数组
        String[] showMsg = new String[]{mBazi_Sex_MingJu, solar, lunar, baZiEx};

        // Any exception thrown in this block leaves showMsg as whatever was assigned before it,
        // which at first is the four fields set by setUserInfo.
        try {
            //判断网络状态
            if (PhoneNetStateUtils.isNetWorkAvailble(getContext())) {
                // With a network connection and a non-empty stored list, the dates come from the
                // UserDateInfo at the stored "positions" index (default 0). An index outside the
                // list throws and falls through to the catch.
                List<UserDateInfo> userDateInfos = (List<UserDateInfo>) SPUtils.getList("userDateInfoList");
                if (userDateInfos != null && userDateInfos.size() > 0) {
                    List<UserDateInfo> userDateInfoList = userDateInfos;
                    UserDateInfo userDateInfo = userDateInfoList.get(SPUtils.getInt("positions", 0));
                    if (userDateInfo != null) {
                        UserDateInfo bean = userDateInfo;
                        if (!TextUtils.isEmpty(bean.getBirthDay()) && !TextUtils.isEmpty(bean.getLunarBirthDay())) {
                            // Both birthdays are split on '-' and must yield at least four parts.
                            // Example: "阳历1990-5-6-10" loses "阳历", splits into [1990, 5, 6, 10]
                            // and becomes "阳历:1990年5月6日 10".
                            solar = bean.getBirthDay().replaceAll("阳历", "");
                            lunar = bean.getLunarBirthDay();

                            String[] solar1 = solar.split("-");
                            String[] lunar1 = lunar.split("-");

                            // In this mode the ancient birthday goes into row 2 and row 1 is
                            // blanked. Parts 1 and 2 are joined with no separator.
                            if ("Y".equals(MKConstants.ISGU)) {
                                solar = bean.getAncientBirthday();
                                String[] ancientBirthday = solar.split("-");
                                if (ancientBirthday.length > 3) {
                                    String hours = ancientBirthday[3];
                                    solar = "阴历:" + ancientBirthday[0] + "年" + ancientBirthday[1] + ancientBirthday[2] + " " + hours;

                                    showMsg = new String[]{mBazi_Sex_MingJu, "", solar, mBaZi_MingZhu_ShenZhu};

                                }
                            } else {


                                // If either date has fewer than four parts, showMsg keeps its
                                // earlier value.
                                if (solar1.length > 3 && lunar1.length > 3) {
                                    String hours = solar1[3];
                                    solar = "阳历:" + solar1[0] + "年" + solar1[1] + "月" + solar1[2] + "日 " + hours;
                                    String hours1 = lunar1[3];

                                    lunar = "阴历:" + lunar1[0] + "年" + lunar1[1] + lunar1[2] + " " + hours1;
                                    showMsg = new String[]{mBazi_Sex_MingJu, solar, lunar, mBaZi_MingZhu_ShenZhu};
                                }
                            }
                        }

                    }

                } else {
                    if ("Y".equals(MKConstants.ISGU)) {
                        // Needs GUBirthday to have at least 2 characters and mBaZi_Lunar at least
                        // 7. A shorter string throws StringIndexOutOfBoundsException, which the
                        // catch absorbs, so showMsg keeps its earlier value.
                        String substring = MKConstants.GUBirthday.substring(0, 2);
                        lunar = "农历:" + substring + mBaZi_Lunar.substring(7, mBaZi_Lunar.length());

                        showMsg = new String[]{mBazi_Sex_MingJu, "", lunar,
                                mBaZi_MingZhu_ShenZhu};
                    } else {

                        showMsg = new String[]{mBazi_Sex_MingJu, solar, lunar, mBaZi_MingZhu_ShenZhu};
                    }

                }
            } else {
                if ("Y".equals(MKConstants.ISGU)) {
                    // Same rebuild as the network branch. It needs the same minimum lengths, and a
                    // shorter string falls through to the catch.
                    String substring = MKConstants.GUBirthday.substring(0, 2);
                    lunar = "农历:" + substring + mBaZi_Lunar.substring(7, mBaZi_Lunar.length());
                    showMsg = new String[]{mBazi_Sex_MingJu, "", lunar,
                            mBaZi_MingZhu_ShenZhu};
                } else {
                    showMsg = new String[]{mBazi_Sex_MingJu, solar, lunar, mBaZi_MingZhu_ShenZhu};
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This layout puts a bitmap one line below the first baseline, starting a quarter of the
        // area's width left of center. The text rows then start 5 lines down and sit 2 lines
        // apart: baseline i = beginH + (2i+5)·m + m/2. Example, m = 20: row 0 is at beginH + 110
        // and row 3 at beginH + 230.
        if ("Y".equals(MKConstants.ISGU)) {

            // Decoded again on every onDraw pass.
            Bitmap zitk = BitmapFactory.decodeResource(getResources(), R.mipmap.ziwei_report);
            canvas.drawBitmap(zitk, beginX - fangkuaiWith / 4, beginY + measureText * 1, textPaint);

            for (int i = 0; i < showMsg.length; i++) {
                beginY = beginH + (2 * i + 5) * measureText + measureText / 2.0f;
                // A null or empty row is skipped, but its position stays reserved, because y
                // depends only on i.
                if (showMsg[i] != null && showMsg[i].length() > 0) {
                    // Row 3 is shown even when user info is hidden. When oldPeople or
                    // famousePeople is set, only rows 0 and 3 are drawn.
                    if (isShowUserInfo || i == showMsg.length - 1) {
                        if (oldPeople || famousePeople) {

                            if (i == 0 || i == 3) {
                                canvas.drawText(showMsg[i], beginX, beginY, textPaint);
                            }
                        } else {

                            canvas.drawText(showMsg[i], beginX, beginY, textPaint);

                        }
                    }
                }

            }

        } else {
            for (int i = 0; i < showMsg.length; i++) {
                // Normal layout: rows sit one line step apart, starting half a step below beginH.
                beginY = beginH + i * measureText + measureText / 2.0f;

                if (showMsg[i] != null && showMsg[i].length() > 0) {
                    if (isShowUserInfo || i == showMsg.length - 1) {
                        if (oldPeople || famousePeople) {
                            if (i == 0 || i == 3) {
                                canvas.drawText(showMsg[i], beginX, beginY, textPaint);

                            }
                        } else {

                            canvas.drawText(showMsg[i], beginX, beginY, textPaint);

                        }
                    }
                }

            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Three quarters of the view height, which is the bottom edge of the center area, minus
        // minTextSize. This matches drawLine's legend baseline, so the caption lands about 1.4
        // text sizes above the legend. Example, 1080×1200: 900 − 33.75 − 46.41 = 819.84.
        float down = viewHeight * 3 / 4.0f - minTextSize;

        textPaint.setColor(color_taisuishalu);

        canvas.drawText("自化示意", beginX, down - minTextSize * 11 / 8, textPaint);

    }

    /**
     * 绘制宫位信息（考虑小限，起运，绘制大限再附绘制）
     */

    private void drawGongWei(RectF mGongWeiRect, GongWeiData mGongWeiData, Canvas canvas, int drawOrderIndex) {


        // Cell bounds from allRects. Every offset below is relative to these four values.
        float left = mGongWeiRect.left;
        float up = mGongWeiRect.top;
        float width = mGongWeiRect.width();
        float height = mGongWeiRect.height();
        // The width of one glyph at mTextSize, which drawLine set on this paint. It serves as the
        // row and column step inside the cell.
        float spaceWidth = mGongWeiPaint.measureText("天");
        mGongWeiPaint.setColor(Color.RED);
        mGongWeiPaint.setFakeBoldText(true);
        mGongWeiPaint.setAntiAlias(true);

        /* 文字绘制时都是从文字的左下角开始绘制 */
        float beginX = 0;
        float beginY = 0;
        // 箭头的起点和终点
        float startx;
        float starty;
        float stopx;
        float stopy;
        mGongWeiPaint.setTextAlign(Paint.Align.LEFT);

        // A cell with no data gets only the paint setup above and nothing drawn.
        if (mGongWeiData == null) {
            return;
        }


        // Declared outside the loop, so an entry whose character matches no case keeps the
        // previous entry's arrow color, or color_lu for the first entry.
        int colors = color_lu;
        //画原本在对宫位的自化
        List<String> siHuaPanOfDuis = mGongWeiData.isSiHuaPanOfDui;

        if (siHuaPanOfDuis != null && siHuaPanOfDuis.size() > 0) {
            for (int index2 = 0; index2 < mGongWeiData.isSiHuaPanOfDui.size(); index2++) {
                String chars = mGongWeiData.isSiHuaPanOfDui.get(index2);
                int charColor = -1;
                // The simplified and traditional forms (禄/祿, 权/權) get separate codes but map to
                // the same colors below.
                switch (chars) {
                    case "禄":
                        charColor = 0;
                        break;
                    case "祿":
                        charColor = 1;
                        break;
                    case "权":
                        charColor = 2;
                        break;
                    case "權":
                        charColor = 3;
                        break;
                    case "科":
                        charColor = 4;
                        break;
                    case "忌":
                        charColor = 5;
                        break;
                }

                switch (charColor) {
                    case 0:
                    case 1:
                        colors = color_lu;
                        break;
                    case 2:
                        colors = color_quan;
                        break;

                    case 3:
                        colors = color_quan;
                        break;
                    case 4:
                        colors = color_ke;
                        break;
                    case 5:
                        colors = color_ji;
                        break;

                }

                // drawOrderIndex is 1-based, so this is the cell's own branch. getLinePoint
                // returns that cell's center pulled onto the nearest edge of the center area,
                // which is where these arrows start.
                PointF linePoint = getLinePoint(allDiZhis[drawOrderIndex - 1]);

                // Each case picks the arrow direction for a cell position. Cases 2 and 3 shift
                // each further entry right by half a text size. Case 4 shifts each entry down the
                // same amount: with index2 = 1 and mTextSize = 20, it draws from (x, y+10) to
                // (x+20, y−10). The other cases do not use index2, so every entry is drawn at the
                // same spot.
                switch (drawOrderIndex) {
                    case 1:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x;
                        stopy = linePoint.y - mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx - mTextSize, stopy);
                        break;
                    case 11:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x;
                        stopy = linePoint.y - mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx - mTextSize, stopy);

                        break;
                    case 12:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x;
                        stopy = linePoint.y - mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx - mTextSize, stopy);

                        break;
                    case 2:
                        startx = linePoint.x + mTextSize / 2 * index2;
                        starty = linePoint.y;
                        stopx = linePoint.x + mTextSize + (mTextSize / 2 * index2);
                        stopy = linePoint.y - mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 3:
                        startx = linePoint.x + mTextSize / 2 * index2;
                        starty = linePoint.y;
                        stopx = linePoint.x + mTextSize + (mTextSize / 2 * index2);
                        stopy = linePoint.y - mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 4:
                        startx = linePoint.x;
                        starty = linePoint.y + mTextSize / 2 * index2;
                        stopx = linePoint.x + mTextSize;
                        stopy = linePoint.y - mTextSize + (mTextSize / 2 * index2);
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 5:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x + mTextSize;
                        stopy = linePoint.y + mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 6:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x + mTextSize;
                        stopy = linePoint.y + mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 7:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x + mTextSize;
                        stopy = linePoint.y + mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 8:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x - mTextSize;
                        stopy = linePoint.y + mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 9:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x - mTextSize;
                        stopy = linePoint.y + mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 10:
                        startx = linePoint.x;
                        starty = linePoint.y;
                        stopx = linePoint.x - mTextSize;
                        stopy = linePoint.y + mTextSize;
                        drawArrows(canvas, colors, mTextSize / 2, startx, starty, stopx, stopy);

                        break;

                }
            }

        }

        // Arrows for transformations a cell applies to itself start inside the cell and point at
        // one of its outer edges.
        List<String> isSiHuaPanOfSelf = mGongWeiData.isSiHuaPanOfSelf;
        if (isSiHuaPanOfSelf != null && isSiHuaPanOfSelf.size() > 0) {
            for (int index = 0; index < mGongWeiData.isSiHuaPanOfSelf.size(); index++) {
                String chars = mGongWeiData.isSiHuaPanOfSelf.get(index);
                int charColor = -1;
                switch (chars) {
                    case "禄":
                        charColor = 0;
                        break;
                    case "祿":
                        charColor = 1;
                        break;
                    case "权":
                        charColor = 2;
                        break;
                    case "權":
                        charColor = 3;
                        break;
                    case "科":
                        charColor = 4;
                        break;
                    case "忌":
                        charColor = 5;
                        break;
                }

                // Reset for every entry, so an unmatched character is drawn in color_ji.
                int colorS = color_ji;
                switch (charColor) {

                    case 0:
                    case 1:
                        colorS = color_lu;
                        break;
                    case 2:
                        colorS = color_quan;
                        break;

                    case 3:
                        colorS = color_quan;
                        break;
                    case 4:
                        colorS = color_ke;
                        break;
                    case 5:
                        colorS = color_ji;
                        break;
                }

                switch (drawOrderIndex) {
                    case 1: {
                        // Bottom edge: the arrow runs from one text size above the bottom, at the
                        // horizontal center, down-right to the bottom edge. Each further entry
                        // shifts half a text size right.
                        startx = left + width / 2 + index * (mTextSize / 2);
                        starty = up + height - mTextSize;
                        stopx = left + width / 2 + spaceWidth + (mTextSize / 2 * index);
                        stopy = up + height;

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    }
                    case 12:
                        startx = left + width / 2 + index * (mTextSize / 2);
                        starty = up + height - mTextSize;
                        stopx = left + width / 2 + spaceWidth + (mTextSize / 2 * index);
                        stopy = up + height;

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    case 2: {
                        // Same band as cases 1 and 12, but pointing down-left.
                        startx = left + width / 2 + mTextSize + (index * mTextSize / 2);
                        starty = up + height - mTextSize;
                        stopx = left + width / 2 + (index * mTextSize / 2);
                        stopy = up + height;

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    }

                    case 3:
                        startx = left + width / 2 + mTextSize + (index * mTextSize / 2);
                        starty = up + height - mTextSize;
                        stopx = left + width / 2 + (index * mTextSize / 2);
                        stopy = up + height;

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    case 4: {
                        // Left edge: from one text size inside the cell, 3 text sizes below the
                        // vertical middle, out to the left border and one text size lower. Entries
                        // step down by half a text size.
                        startx = left + mTextSize;
                        starty = up + height / 2 + mTextSize * 3 + (mTextSize / 2 * index);
                        stopx = left;
                        stopy = up + height / 2 + mTextSize * 4 + (mTextSize / 2 * index);

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    }
                    case 5:
                        startx = left + mTextSize;
                        starty = up + height / 2 + mTextSize * 3 + index * (mTextSize / 2);
                        stopx = left;
                        stopy = up + height / 2 + mTextSize * 4 + (mTextSize / 2 * index);

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;

                    case 6:
                        // Top edge: from one text size below the top, up-left to the top border.
                        // Entries step left by half a text size.
                        startx = left + 4 * mTextSize - (mTextSize / 2 * index);
                        starty = up + mTextSize;
                        stopx = left + 3 * mTextSize - (mTextSize / 2 * index);
                        stopy = up;

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    case 7:

                        startx = left + 4 * mTextSize - (mTextSize / 2 * index);
                        starty = up + mTextSize;
                        stopx = left + 3 * mTextSize - (mTextSize / 2 * index);
                        stopy = up;

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    case 8:
                        // Top edge: pointing up-right, starting 2 text sizes from the left.
                        // Entries step left as well.
                        startx = left + 2 * mTextSize - (mTextSize / 2 * index);
                        starty = up + mTextSize;
                        stopx = left + 3 * mTextSize - (mTextSize / 2 * index);
                        stopy = up;
                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;
                    case 9:
                        startx = left + 2 * mTextSize - (mTextSize / 2 * index);
                        starty = up + mTextSize;
                        stopx = left + 3 * mTextSize - (mTextSize / 2 * index);
                        stopy = up;
                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);

                        break;
                    case 10:

                        // Right edge: the mirror of cases 4 and 5, pointing out past the right
                        // border.
                        startx = left + width - mTextSize;
                        starty = up + height / 2 + mTextSize * 3 + index * (mTextSize / 2);
                        stopx = left + width;
                        stopy = up + height / 2 + mTextSize * 4 + (mTextSize / 2 * index);

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;

                    case 11:
                        startx = left + width - mTextSize;
                        starty = up + height / 2 + mTextSize * 3 + (mTextSize / 2 * index);
                        stopx = left + width;
                        stopy = up + height / 2 + mTextSize * 4 + (mTextSize / 2 * index);

                        drawArrows(canvas, colorS, mTextSize / 2, startx, starty, stopx, stopy);
                        break;

                }
            }
        }


        // Records whether the taisui column was drawn, so a laiYin column can move one text size
        // left and sit beside it.
        boolean hasDraw = false;

        // 绘制星星信息，如果星星较多，绘制两列
        Map<Integer, XingXingData> starsInfo = mGongWeiData.getXingxings();
        // Stars are fetched by Integer key from 0 to size−1, so the map's keys must be contiguous
        // from 0. A missing key returns null and the name access then throws.
        int starsSize = starsInfo.size();
        for (int z = 0; z < starsSize; z++) {

            XingXingData tmpStarInfo = starsInfo.get(z);
            // Star names are vertical columns placed right to left, 8 per band, with each band 6
            // glyphs lower. Example: z = 9 is column 1 (one glyph left of the rightmost) in band 1
            // (6·spaceWidth down).
            beginX = left + width - spaceWidth - (z % 8) * spaceWidth;
            boolean isHuaoon = false;
            int huaoonIndex = 0;
            // The first override entry for this cell whose name matches wins. huaoonIndex
            // remembers it so its colors are used for every character of the name.
            if (siHuaStarData != null && siHuaStarData.size() > 0) {
                for (int index = 0; index < siHuaStarData.size(); index++) {
                    if (siHuaStarData.get(index).getGongWeiIndex() == (drawOrderIndex - 1)) {
                        String name = tmpStarInfo.name;
                        String name1 = siHuaStarData.get(index).getName();
                        if (name.equals(name1)) {
                            isHuaoon = true;
                            huaoonIndex = index;
                            break;

                        }
                    }
                }
            }
            for (int i = 0; i < tmpStarInfo.name.length(); i++) {

                // One character per row, starting one glyph below the top. A 3-character name
                // fills rows 1 to 3, leaving rows 4 and 5 of the band for the markers below.
                // Longer names run into them.
                beginY = up + i * spaceWidth + (z / 8) * 6 * spaceWidth + spaceWidth;

                if (isHuaoon) {
                    mGongWeiPaint.setColor(siHuaStarData.get(huaoonIndex).getBgColor());
                } else {
                    mGongWeiPaint.setColor(tmpStarInfo.bgcolor);

                }


                // Background box from just under one glyph above the baseline to 3 px below it.
                canvas.drawRect(beginX, beginY - spaceWidth + 2, beginX + spaceWidth, beginY + 3, mGongWeiPaint);
                if (isHuaoon) {
                    mGongWeiPaint.setColor(siHuaStarData.get(huaoonIndex).getColor());
                } else {
                    mGongWeiPaint.setColor(tmpStarInfo.color);

                }

                canvas.drawText(tmpStarInfo.name.substring(i, i + 1), beginX, beginY, mGongWeiPaint);
            }


            if (tmpStarInfo.siHua != null) {
                // Row 4 of the band: a white marker character on a filled mTextSize square in
                // siHuaBgColor.
                beginY = up + z / 8 * 6 * spaceWidth + spaceWidth * 4;


                mGongWeiPaint.setColor(tmpStarInfo.siHuaBgColor);

                canvas.drawRect(beginX, beginY - mTextSize, beginX + mTextSize, beginY + 3, mGongWeiPaint);
                mGongWeiPaint.setColor(Color.WHITE);

                canvas.drawText(tmpStarInfo.siHua, beginX, beginY, mGongWeiPaint);

            }

            if (tmpStarInfo.mingGongSiHua != null) {

                // Row 5 of the band: an outlined square in the marker's color. An unmatched
                // character keeps color_lu.
                beginY = up + z / 8 * 6 * spaceWidth + spaceWidth * 5;

                mGongWeiPaint.setColor(color_lu);

                switch (tmpStarInfo.mingGongSiHua) {
                    case "禄":
                        mGongWeiPaint.setColor(color_lu);
                        break;
                    case "祿":
                        mGongWeiPaint.setColor(color_lu);
                        break;
                    case "权":
                        mGongWeiPaint.setColor(color_quan);
                        break;
                    case "權":
                        mGongWeiPaint.setColor(color_quan);
                        break;
                    case "科":
                        mGongWeiPaint.setColor(color_ke);
                        break;
                    case "忌":
                        mGongWeiPaint.setColor(color_ji);
                        break;

                }

                // The box is four 3 px lines. The stroke width is reset to 0 (hairline) afterward,
                // so later fills and text on this paint are unaffected.
                mGongWeiPaint.setStrokeWidth(3);
                canvas.drawLine(beginX, beginY - mTextSize, beginX + mTextSize, beginY - mTextSize, mGongWeiPaint);
                canvas.drawLine(beginX + mTextSize, beginY - mTextSize, beginX + mTextSize, beginY + 4, mGongWeiPaint);
                canvas.drawLine(beginX, beginY + 4, beginX + mTextSize, beginY + 4, mGongWeiPaint);
                canvas.drawLine(beginX, beginY + 4, beginX, beginY - mTextSize, mGongWeiPaint);
                mGongWeiPaint.setStrokeWidth(0);

                canvas.drawText(tmpStarInfo.mingGongSiHua, beginX, beginY, mGongWeiPaint);

            }


        }
        /**
         * 绘制太岁
         */
        String taisui = mGongWeiData.taisui;

        // A null or empty value, or the literal string "false", means there is no taisui to draw.
        if (taisui != null && taisui.length() > 0&&!mGongWeiData.taisui.equals("false")) {
            hasDraw = true;

            // Right-aligned at the cell's right edge, between 6 and 8 text sizes below the top.
            drawTaiSuiItem(canvas, mGongWeiData.taisui, Color.RED, mGongWeiData.taisuiColor, left, up, mTextSize, width);
        }

        /**
         * 绘制来因
         */
        String laiYin = mGongWeiData.laiYin;
        if (laiYin != null && laiYin.length() > 0&&!mGongWeiData.laiYin.equals("false")) {

            if (hasDraw) {
                // When taisui already occupies the right-hand column, laiYin is placed one text
                // size further left.
                drawLaiYinItem(canvas, mGongWeiData.laiYin, Color.RED, mGongWeiData.laiYincolor, left - mTextSize, up, mTextSize, width);
            } else {
                drawTaiSuiItem(canvas, mGongWeiData.laiYin, Color.RED, mGongWeiData.laiYincolor, left, up, mTextSize, width);
            }
        }

        //绘制虚岁
        beginX = left;
        // Bottom-left corner, a quarter glyph above the bottom edge.
        beginY = up + height - spaceWidth / 4;
        float charWidth = 0;
        // A local paint that shadows the field, so the arrow paint shared with drawArrows is left
        // untouched.
        TextPaint linePaint = new TextPaint();
        linePaint.setFakeBoldText(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);
        linePaint.setTextSize(mXianTianNianXianSize);
        linePaint.setTextAlign(Paint.Align.CENTER);
        try {
            if ("Y".equals(MKConstants.ISGU)) {
                // The width of the sample "222岁" is reserved in both branches, even when no age is
                // drawn, so the name box below lands at the same x in every cell.
                float textx = linePaint.measureText("222岁");
                charWidth = textx;
            } else {
                // 0 means no xu sui value, and an empty string is drawn in its place.
                if (mGongWeiData.setXuSui != 0) {
                    float textsody = linePaint.measureText("222岁");
                    charWidth = textsody;
                    canvas.drawText(mGongWeiData.setXuSui + "岁", beginX + charWidth / 2, beginY, linePaint);
                } else {
                    float textsoday = linePaint.measureText("222岁");
                    charWidth = textsoday;
                    linePaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText("", beginX + charWidth / 2, beginY, linePaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The width left after the age column is split into thirds: the name box at charWidth +
        // v/2, the liu nian value one third to its right, the stem-branch two thirds to its right.
        // Example: width 270 and charWidth 60 give v = 70, so the three are at left+95, left+165
        // and left+235.
        float widt = width - charWidth;
        float v = widt / 3;
        // 绘制生宫标志
        mGongWeiPaint.setTextAlign(Paint.Align.CENTER);
        // Color priority: shengong over xiao xian over xian tian.
        if (mGongWeiData.isShengGong) {
            // 生宫方框
            mGongWeiPaint.setColor(color_shengong);
        } else {
            if (mGongWeiData.isXiaoXianIndex()) {
                mGongWeiPaint.setColor(Color.parseColor("#cea0c8"));
            } else {
                mGongWeiPaint.setColor(color_xiantian);
            }
        }
        // 绘制生宫标志的方框
        mGongWeiPaint.setStyle(Paint.Style.FILL);
        float shenggongLeft = left + charWidth + v / 2;
        float shenggongUp = up + height;
        // One glyph wide on each side of the name center, and 1.25 glyphs tall up from the cell's
        // bottom edge.
        canvas.drawRect(shenggongLeft - spaceWidth, shenggongUp - spaceWidth - spaceWidth / 4, shenggongLeft + spaceWidth, shenggongUp, mGongWeiPaint);
        // 绘制生宫标志的文字
        mGongWeiPaint.setColor(Color.WHITE);
        String gongWeiName = mGongWeiData.gongWeiName;
        float gongWeiNameY = shenggongUp - spaceWidth / 4;
        canvas.drawText(gongWeiName, shenggongLeft, gongWeiNameY, mGongWeiPaint);

        linePaint.setColor(Color.parseColor("#333333"));

        if (!TextUtils.isEmpty(mGongWeiData.fangWei)) {
            // Drawn 2 glyphs above the bottom and 6 dp right of the name center, with the
            // CENTER-aligned local paint.
            canvas.drawText(mGongWeiData.fangWei, DensityUtil.dip2px(getContext(), 6) + shenggongLeft, shenggongUp - spaceWidth * 2, linePaint);
        }



       /* 绘制大限和流年*/
        linePaint.setTextSize(spaceWidth);
        linePaint.setColor(color_dayun);

        if (!oldPeople) {
            // Frames the age range of the current period: 4 glyphs wide, with its top 3 glyphs and
            // its bottom 1.6 glyphs above the cell bottom. Example, spaceWidth = 20: a box 80 wide
            // from bottom−60 to bottom−32.
            if (mGongWeiData.index == mGongWeiData.currentDaYunIndex) {
                float wid = 4 * spaceWidth;
                float hightRect = 8 * spaceWidth / 5;

                linePaint.setStrokeWidth(2);
                canvas.drawLine(shenggongLeft - wid / 2, shenggongUp - wid / 2 - spaceWidth, shenggongLeft + wid / 2, shenggongUp - wid / 2 - spaceWidth, linePaint);
                canvas.drawLine(shenggongLeft + wid / 2, shenggongUp - wid / 2 - spaceWidth, shenggongLeft + wid / 2, shenggongUp - hightRect, linePaint);
                canvas.drawLine(shenggongLeft + wid / 2, shenggongUp - hightRect, shenggongLeft - wid / 2, shenggongUp - hightRect, linePaint);
                canvas.drawLine(shenggongLeft - wid / 2, shenggongUp - hightRect, shenggongLeft - wid / 2, shenggongUp - wid / 2 - spaceWidth, linePaint);
            }
        }
        linePaint.setStrokeWidth(0);
        // The age range "begin-end" is drawn 14 dp above the fangWei line, in the period color at
        // glyph size.
        canvas.drawText(mGongWeiData.agePeriod_begin + "-" + mGongWeiData.agePeriod_end, DensityUtil.dip2px(getContext(), 6) + shenggongLeft, shenggongUp - spaceWidth * 2 - DensityUtil.dip2px(getContext(), 14), linePaint);
        linePaint.setColor(Color.BLACK);

        linePaint.setTextSize(mXianTianNianXianSize);
        try {
            if (!"Y".equals(MKConstants.ISGU)) {
                // 0 means no value. The literal string form "false" also draws nothing.
                if (mGongWeiData.setLiuNian != 0) {
                    if ("false".equals(mGongWeiData.setLiuNian + "")) {
                        canvas.drawText("", shenggongLeft + v, gongWeiNameY, linePaint);
                    } else {
                        canvas.drawText(mGongWeiData.setLiuNian + "", shenggongLeft + v, gongWeiNameY, linePaint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String heavenlyStemsAndEarthlyBranches = mGongWeiData.tianGan_DiZhi;

        // The stem-branch label goes in the right third of the row, with siHuaYunGong one glyph
        // above it when present.
        canvas.drawText(heavenlyStemsAndEarthlyBranches, shenggongLeft + 2 * v, gongWeiNameY, linePaint);
        if (!TextUtils.isEmpty(mGongWeiData.siHuaYunGong)) {
            canvas.drawText(mGongWeiData.siHuaYunGong, shenggongLeft + 2 * v, gongWeiNameY - spaceWidth, linePaint);

        }
    }

    /**
     * 绘制太岁星辰
     */
    private float drawTaiSuiItem(Canvas canvas, String text, int color, int value, float left, float top, float i, float width) {
        // Right edge of the cell. The background spans rows 6 to 8 (in units of i) below the top.
        // Characters are stacked right-aligned from row 7, one i apart. Example: i = 20 and top =
        // 0 give a box from 120 to 160 with baselines at 135, 155, …, so two characters fit and a
        // longer text runs below the box.
        float rx = left + width;

        //设置画笔的颜色
        mGongWeiPaint.setColor(color);
        //画背景
        canvas.drawRect(rx - i, top + 6 * i, rx, top + 8 * i, mGongWeiPaint);
        // The text size and alignment set here stay on mGongWeiPaint after the call. Callers pass
        // mTextSize as i, so the size is unchanged, and drawGongWei sets the alignment again
        // before the name box.
        mGongWeiPaint.setColor(value);
        mGongWeiPaint.setTextSize(i);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);

        for (int j = 0, k = text.length(); j < k; j++) {
            canvas.drawText(text.substring(j, j + 1), rx, top + 7 * i + j * i - i / 4, mGongWeiPaint);
        }

        return 0;
    }

    /**
     * 绘制来因星辰
     */
    private float drawLaiYinItem(Canvas canvas, String text, int color, int value, float left, float top, float i, float width) {
        // Same layout as drawTaiSuiItem. The caller gets a different column by passing a left
        // shifted by one text size.
        float rx = left + width;

        //设置画笔的颜色
        mGongWeiPaint.setColor(color);
        //画背景
        canvas.drawRect(rx - i, top + 6 * i, rx, top + 8 * i, mGongWeiPaint);
        mGongWeiPaint.setColor(value);
        mGongWeiPaint.setTextSize(i);
        mGongWeiPaint.setTextAlign(Paint.Align.RIGHT);

        for (int j = 0, k = text.length(); j < k; j++) {
            canvas.drawText(text.substring(j, j + 1), rx, top + 7 * i + j * i - i / 4, mGongWeiPaint);
        }

        return 0;
    }

    /**
     * 绘制界面上的十二地支所在的线,流年四化信息
     */
    private void drawLine(Canvas canvas) {

        // The whole canvas is cleared to white before the grid is drawn.
        canvas.drawColor(Color.parseColor("#ffffff"));
        // The view is a 4×4 grid, so each cell is a quarter of the width and a quarter of the
        // height.
        float dx = viewWidth / 4.0f;
        float dy = viewHeight / 4.0f;

        // 初始化中心的矩形区域(即整个中心文字占的矩形区域)
        mCenterRect.bottom = 3 * dy;
        mCenterRect.left = dx;
        mCenterRect.right = 3 * dx;
        mCenterRect.top = dy;
        // ======= 比较dx和dy的大小关系，找一个最小的用来计算文字的大小 =======
        float tempF = dx / 8.0f;
        tempF = dy / 13.0f < tempF ? dy / 13.0f : tempF;
        mTextSize = tempF;
        mGongWeiPaint.setTextSize(mTextSize);
        mXianTianNianXianSize = mTextSize * 2 / 3;

        // 1,初始化画笔
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        // 设置画笔非实心,只绘制空心
        linePaint.setStyle(Paint.Style.STROKE);
        // Keys in the order the loops below visit cells: column by column, top to bottom, skipping
        // the middle four. The left column gets the first four, the two middle columns get two
        // each (top, bottom), and the right column gets the last four.
        String allDiZhi[] = new String[]{"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};
        // 2,循环初始化各宫位的格式
        int tmpIndex = 0;
        for (int i = 0; i < 4; i++) {
            float tmpLeft = i * dx;
            float tmpRight = (i + 1) * dx;
            for (int j = 0; j < 4; j++) {
                // 中间的四格不绘制
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) {
                    continue;
                }
                // allRects is rewritten on every frame, so resizing the view moves touch targets
                // and arrow anchors along with the drawing.
                RectF tmpRectF = new RectF(tmpLeft, j * dy, tmpRight, (1 + j) * dy);
                allRects.put(allDiZhi[tmpIndex++], tmpRectF);
                canvas.drawRect(tmpRectF, linePaint);
            }
        }

        linePaint.setTextSize(minTextSize);
        int colorsT = 0;
        int[] colors = new int[]{color_lu, color_quan, color_ke, color_ji};
        // 绘制线条下面的四化文字
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.LEFT);
        // 计算绘制文字的Y坐标
        float lineDrawBeginY = dy * 3 - minTextSize;

        // Legend row just above the bottom of the center area. Item i starts at dx + 0.4·dx·i +
        // 0.2·dx; for dx = 270 that is 324, 432, 540 and 648. Each arrow is minTextSize long, with
        // its label 20 px past the arrow's end.
        for (int i = 0; i < mTexts.length; i++) {
            // 绘制文字下面的线条
            float drawBeginX = dx + i * dx * 2 / 5 + dx * 2 / 10;
            float drawEndX = drawBeginX + minTextSize;
            // 绘制线条
            linePaint.setColor(colors[i]);
            colorsT = colors[i];
            drawArrows(canvas, colorsT, minTextSize / 2, drawBeginX, lineDrawBeginY - minTextSize / 2, drawEndX, lineDrawBeginY - minTextSize / 2);
            textPaint.setTextSize(mTextSize);
            textPaint.setColor(color_taisuishalu);
            canvas.drawText(mTexts[i], drawEndX + 20, lineDrawBeginY - minTextSize / 8f, textPaint);
        }

    }

    /**
     * 获取触摸位置的宫位信息
     */
    private String getTouchGongWei(float currentX, float currentY) {
        // Scans in Constants.DIZHI order and returns null for the center area, outside the grid,
        // or before the first onDraw has filled allRects. RectF.contains treats the right and
        // bottom edges as outside, so a point on a shared border belongs to the cell to its right
        // or below.
        String reGongWei = null;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            RectF tmpRect = allRects.get(Constants.DIZHI[i]);
            if (tmpRect != null && tmpRect.contains(currentX, currentY)) {
                reGongWei = Constants.DIZHI[i];
                break;
            }
        }

        return reGongWei;
    }


    /**
     * 初始化计算界面绘制时需要的数据
     */
    private void initDrawData() {

        // getWidth and getHeight are 0 before layout, which makes minTextSize 0 until
        // onSizeChanged supplies real values. mMingPanData must already be set, since its type is
        // read below.
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();
        linePaint.setColor(Color.RED);
        minTextSize = viewWidth / 32.0f;
        if (yearNext != null) {
            yearNext.recycle();
            yearPre.recycle();
        }

        switch (mMingPanData.getMingPanType()) {
            case MingPan_DaYun:
                mMainColor = color_dayun;
                break;
            case MingPan_LiuNian:
                mMainColor = color_liunian;
                break;
            case MingPan_LiuRi:
                mMainColor = color_liuRi;
                break;
            case MingPan_LiuYue:
                mMainColor = color_liuYue;
                break;
            case MingPan_LiuShi:
                mMainColor = color_liuShi;
                break;
            case MingPan_LiuFen:
                mMainColor = color_liuFen;
                break;
            case MingPan_XianTian:
                mMainColor = color_xiantian;
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the cached size and minTextSize in step with layout changes. drawLine recomputes
        // every other size from these values on the next frame.
        viewWidth = w;
        viewHeight = h;
        minTextSize = viewWidth / 32.0f;
    }

    /**
     * 旋转矢量的弧度
     *
     * @param scale 矢量长度
     */
    private double[] rotateVec(float dx, float dy, double rad, double scale) {
        // Applies the 2D rotation matrix and then normalizes, so the result always has length
        // scale whatever the input length. A zero input vector makes sqr 0 and the result NaN.
        double[] vec = new double[2];
        double cosRad = Math.cos(rad);
        double sinRad = Math.sin(rad);

        double ddx = cosRad * dx - sinRad * dy;
        double ddy = sinRad * dx + cosRad * dy;

        // 得到单位矢量
        double sqr = Math.sqrt(ddx * ddx + ddy * ddy);

        // scale是箭头的长度
        vec[0] = ddx / sqr * scale;
        vec[1] = ddy / sqr * scale;

        return vec;
    }

    /**
     * 绘制紫微斗数星盘
     */
    public void draw(MingPanData mMingPanData, String tag) {
        // The data must be stored before initDrawData, which reads its chart type. postInvalidate
        // may be called off the UI thread, and the drawing itself happens later in onDraw.
        this.mMingPanData = mMingPanData;
        mMingPanType = mMingPanData.getMingPanType();
        lineGongWeiName = tag;
        initDrawData();
        postInvalidate();
    }

    /**
     * 获取宫位中心点，靠外的宫位收向中间区域的边上
     */
    public PointF getLinePoint(String gongWei) {
        // Example, dx = 270 and dy = 300: the top-left cell's center (135, 150) is below 0.8·dx
        // and 0.8·dy, so it is moved to (270, 300), the top-left corner of the center area. A key
        // not in allRects throws NullPointerException, which is caught, and (0, 0) is returned.
        RectF rect = allRects.get(gongWei);
        PointF point = new PointF();
        try {
            float dx = viewWidth / 4.0f;
            float dy = viewHeight / 4.0f;
            point.x = rect.left + dx / 2;
            point.y = rect.top + dy / 2;
            if (point.x > dx * 3.2) {
                point.x = dx * 3;
            }
            if (point.x < dx * 0.8) {
                point.x = dx;
            }
            if (point.y < 0.8 * dy) {
                point.y = dy;
            }
            if (point.y > dy * 3.2) {
                point.y = dy * 3;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return point;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        // drawLine must run first: it fills allRects and mCenterRect and computes mTextSize, which
        // every later step in this pass reads.
        canvas.drawColor(Color.WHITE);
        if (mMingPanData != null) {
            /* 绘制紫微斗数排盘 */
            drawLine(canvas);
            drawCenterInfo(mCenterRect, mMingPanData, canvas);
            /* 绘制各宫位信息 */

            for (int i = 0; i < allDiZhis.length; i++) {
                // Null if the allDiZhis character has no allRects key.
                RectF tmpRect = allRects.get(allDiZhis[i]);
                GongWeiData tmpData = mMingPanData.getGongWeiDataByDiZhi(allDiZhis[i]);
                int index = 0;
                try {
                    // Only the first matching age entry is used. Its values are written into the
                    // model's GongWeiData, so they stay there after this frame. If tmpData or
                    // ageList is null, the exception is caught and the cell is drawn without ages.
                    for (int i1 = 0; i1 < ageList.size(); i1++) {
                        if (ageList.get(i1).getSetAgeIndex() == (i + 1)) {
                            index = i1;
                            tmpData.setLiuNian = ageList.get(index).getSetLiuNian();
                            tmpData.setXuSui = ageList.get(index).getSetXuSui();
                            break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String currentPointGongWei = drawDizhi;
                if (currentPointGongWei.length() > 0) {


                    // Called once per cell per frame. Every non-null entry equal to this cell's
                    // branch fills the cell before drawGongWei runs, so the cell's content is
                    // drawn over the highlight.
                    String[] lineBeginAndEndPoint = mMingPanData.getLinePoints(currentPointGongWei);
                    for (int i1 = 0; i1 < lineBeginAndEndPoint.length; i1++) {
                        Log.i("pointSizhi", i1 + "----" + lineBeginAndEndPoint[i1]);
                        String s = lineBeginAndEndPoint[i1];
                        if (lineBeginAndEndPoint[i1] != null && s.equals(allDiZhis[i])) {
                            Paint paint = new Paint();
                            paint.setColor(getResources().getColor(R.color.color_btn_purple_pan));
                            paint.setStyle(Paint.Style.FILL);
                            canvas.drawRect(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom, paint);
                        }
                    }
                }

                drawGongWei(tmpRect, tmpData, canvas, i + 1);
            }

        }
    }


    /**
     * position is the tapped branch's index in Constants.DIZHI, and diZhi is the branch character.
     */
    public interface PaipanViewListener {
        /***
         * 方法描述：选择了那一个的监听器
         * @param position
         * @param diZhi
         */
        public void selectItem(int position, String diZhi);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data loaded, every event is consumed and the tap timer is cleared.
        if (mMingPanData == null) {
            time = 0;
            return true;
        }
        float currentX = event.getX();
        float currentY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {


            // Both the press time and the branch under the finger are remembered so ACTION_UP can
            // test for a short tap on the same cell.
            time = System.currentTimeMillis();
            diZhi = getTouchGongWei(currentX, currentY);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            String Nowidezhi = getTouchGongWei(currentX, currentY);


            LogUtils.e("Touch", "点击的天干地支：" + diZhi + " , " + Nowidezhi);


            // A tap counts only if the finger is lifted within 200 ms and over the same cell it
            // went down on. A longer press or a move to another cell resets the tap state.
            if (System.currentTimeMillis() - time < 200) {
                if (click == -1) {

                    if (diZhi != null && diZhi.equals(Nowidezhi)) {
                        LogUtils.e("", "点击的地支:" + diZhi);

                        // Gives a 20 ms vibration as feedback, which requires the VIBRATE
                        // permission.
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
                        vibrator.vibrate(20);
                        int index = 0;
                        // Since diZhi came from Constants.DIZHI, the loop finds it. Index 0 is
                        // only a default.
                        for (int i = 0; i < Constants.DIZHI.length; i++) {
                            if (diZhi.equals(Constants.DIZHI[i])) {
                                LogUtils.e("", "点击的地支:" + i);
                                index = i;
                                break;
                            }
                        }
                        listener.selectItem(index, diZhi);

                    } else {
                        time = 0;
                        click = -1;
                        diZhi = null;
                    }
                }

            } else {
                time = 0;
                click = -1;
                diZhi = null;
            }
            return true;
        }
        // Returning true for every action keeps the gesture with this view, which is needed for it
        // to receive ACTION_UP after ACTION_DOWN.
        return true;
    }

    /**
     * 方法描述：二次放到，让本宫被对宫飞化
     *
     * @param siHuaStarDataList
     */
    public void reDraw(List<ShowSiHuaStarData> siHuaStarDataList, String fanggong) {
        // Replaces the override list with the caller's list. fanggong must not be null (onDraw
        // calls length() on it), and an empty string clears the highlight. mMingPanData must
        // already be set, since initDrawData reads it.
        this.siHuaStarData = new ArrayList<>();
        this.siHuaStarData = siHuaStarDataList;
        this.drawDizhi = fanggong;
        initDrawData();
        postInvalidate();
    }

    /***
     * 方法描述：设置各宫位的年龄信息
     * @param ageList
     */

    public void setAgeList(List<FeiXingAgeBean> ageList) {
        // The list is always stored, but a redraw is requested only when it is non-empty.
        // invalidate must be called on the UI thread.
        this.ageList = ageList;

        if (ageList != null && ageList.size() > 0) {

            invalidate();
        }
    }

    public void setPaipanViewListener(PaipanViewListener listener) {
        // Must be set before the first accepted tap, since onTouchEvent calls the listener
        // directly.
        this.listener = listener;
    }

    /**
     * 设置是否显示用户的信息
     *
     * @param showUserInfo
     */
    public void setShowUserBaseInfo(boolean showUserInfo) {
        // initDrawData reads mMingPanData, so draw() must have been called first.
        this.isShowUserInfo = showUserInfo;
        initDrawData();
        postInvalidate();
    }

    /**
     * Only stores values and requests no redraw, so new values appear after the next draw, reDraw
     * or invalidate.
     */
    public void setUserInfo(String baziSex, String Solar, String Lunar, String MingZhuShenZhu, String bazi, boolean isShowUserInfo, boolean oldPeople, boolean famousePeople) {
        mBazi_Sex_MingJu = baziSex;

        Log.i("baziSex-->", baziSex);
        mBazi_Solar = Solar;
        mBaZi_Lunar = Lunar;
        mBaZi_MingZhu_ShenZhu = MingZhuShenZhu;
        this.oldPeople = oldPeople;
        this.famousePeople = famousePeople;
        mBaZi = bazi;

    }


}
