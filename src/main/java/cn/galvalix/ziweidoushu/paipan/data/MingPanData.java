/*
 * Holds one astrology chart: twelve palace records keyed 1 to 12, a chart type, a label, and for
 * the date-based types a LunarCalendar. The constructor overload picks the type: year alone gives
 * a LiuNian chart, year and month LiuYue, year, month and day LiuRi, four ints LiuShi, five ints
 * LiuFen, and a step gives DaYun. Callers then fill each palace through the initGongWei,
 * initXingXing, initSihuaStar and initXingYao methods, keyed by palace number. After that, the
 * display getters switch on the type and read either the stored date fields or palace 1.
 * getLinePoint finds the earthly branch of a named palace and returns it with the branches 4, 8
 * and 6 steps further round the twelve. Some constructors also write to SPUtils or post an
 * EventBus event.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.utils.MingPanInfo;

import com.bigkoo.pickerviews.utils.LunarCalendars;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every constructor only creates the twelve GongWeiData records of the matching GongWeiType.
 * Getters that dereference fields of gongWeiData.get(1) rely on the init methods having filled
 * palace 1 first.
 */
public class MingPanData {
    /**
     * Keys 1 to 12 are inserted in ascending order. Loops that run from 0 to size hit the absent
     * key 0, where get returns null, and their null checks skip it.
     */
    private LinkedHashMap<Integer, GongWeiData> gongWeiData = new LinkedHashMap<Integer, GongWeiData>();
    /**
     * Set only by the constructors. Every switch in the getters branches on it, so one chart's
     * labels and lookups follow this single value.
     */
    private MingPanType mPanType;
    /**
     * Shown by getIntroduce for most types. For DaYun it is one of the allDaYuns labels rather
     * than a fixed text.
     */
    private String mMingPanText;

    public String getEnergyStr() {
        return energyStr;
    }

    public void setEnergyStr(String energyStr) {
        this.energyStr = energyStr;
    }

    private String energyStr;

    public String getGanzhi() {
        return ganzhi;
    }

    public void setGanzhi(String ganzhi) {
        this.ganzhi = ganzhi;
    }
    private String ganzhi;

    private int year;
    /**
     * Read only by getMonthChinese, and only for a LiuYue chart. While it is null that method
     * falls back to the lunar month name.
     */
    public String mMonth = null;
    /**
     * These index fields are set only by the date constructors and stay 0 otherwise. hourIndex is
     * also set by the (int, String) constructor.
     */
    private int monthIndex;
    private int dayIndex;
    private int hourIndex;
    private int minuteIndex;
    /**
     * Twelve step labels indexed by step minus one. A step outside 1 to 12 throws
     * ArrayIndexOutOfBoundsException in the DaYun constructor.
     */
    private String[] allDaYuns = {
            "第一大运",
            "第二大运",
            "第三大运",
            "第四大运",
            "第五大运",
            "第六大运",
            "第七大运",
            "第八大运",
            "第九大运",
            "第十大运",
            "第十一大运",
            "第十二大运",
    };
    /**
     * The DaYun constructor stores its step here; every other constructor leaves it at 0.
     */
    public int daYunStep = 0;
    /**
     * Assigned only by the constructors that take a year. Methods that read it, such as
     * getLiuRiSolar, getMonthName and getPaiPanMonthName, need one of those constructors to have
     * run.
     */
    private LunarCalendar lcDate;

    /**
     * Sets the type to LiuNian, but year stays 0 and lcDate stays null. As a result getYear
     * returns 0 on this chart.
     */
    public MingPanData() {
        mPanType = MingPanType.MingPan_LiuNian;
        mMingPanText = "四化命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_SiHua);
            gongWeiData.put(i, data);
        }

    }

    /**
     * Only XianTian, LiuYue, LiuRi, LiuShi, LiuFen, SiHua and FeiXing have a case. Any other type
     * leaves mPanType and mMingPanText null and the map empty, and a later switch on a null enum
     * throws NullPointerException.
     */
    public MingPanData(MingPanType panType) {
        switch (panType) {
            case MingPan_XianTian:
                mPanType = MingPanType.MingPan_XianTian;
                mMingPanText = "先天命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_XianTian);
                    gongWeiData.put(i, data);
                }
                break;
            case MingPan_LiuYue:
                mPanType = MingPanType.MingPan_LiuYue;
                mMingPanText = "流月命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuYue);
                    gongWeiData.put(i, data);
                }
                break;
            case MingPan_LiuRi:
                mPanType = MingPanType.MingPan_LiuRi;
                mMingPanText = "流日命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuRi);
                    gongWeiData.put(i, data);
                }
                break;
            case MingPan_LiuShi:
                mPanType = MingPanType.MingPan_LiuShi;
                mMingPanText = "流时命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuShi);
                    gongWeiData.put(i, data);
                }
                break;
            case MingPan_LiuFen:
                mPanType = MingPanType.MingPan_LiuFen;
                mMingPanText = "流分命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuFen);
                    gongWeiData.put(i, data);
                }
                break;
            case MingPan_SiHua:
                mPanType = MingPanType.MingPan_SiHua;
                mMingPanText = "四化命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_SiHua);
                    gongWeiData.put(i, data);
                }
                break;
            case MingPan_FeiXing:
                mPanType = MingPanType.MingPan_FeiXing;
                mMingPanText = "飞星命盘";
                for (int i = 1; i <= 12; i++) {
                    GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_FeiXing);
                    gongWeiData.put(i, data);
                }
                break;

        }
    }

    public MingPanType getMingPanType() {
        return mPanType;
    }

    public enum MingPanType {
        MingPan_XianTian,		//先天命盘
        MingPan_LiuNian,		//流年命盘
        MingPan_DaYun,			//大运六宫
        MingPan_LiuYue,			//流月六宫
        MingPan_LiuRi,			//流日命盘
        MingPan_LiuShi,			//流时命盘
        MingPan_LiuFen,			//流分命盘
        MingPan_SiHua,			//四化命盘
        MingPan_FeiXing,		//飞星命盘
        MingPan_DiPan,			//地盘命盘
        MingPan_RenPan,			//人盘命盘
    }

    /**
     * Stores only hourIndex, which getDate turns into an hour label through LunarCalendar.getTime.
     * Year stays 0 and lcDate stays null.
     */
    public MingPanData(int hourIndex, String time) {
        mPanType = MingPanType.MingPan_XianTian;
        mMingPanText = "先天命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_XianTian);
            gongWeiData.put(i, data);
        }
        this.hourIndex=hourIndex;
    }

    /**
     * Keeps hourIndex and minuteIndex so that getDate can build its label through
     * LunarCalendar.getMinTime(hourIndex, minuteIndex).
     */
    public MingPanData(int year, int month, int mDayIndex, int mHourIndex, int mMinuteIndex) {
        mPanType = MingPanType.MingPan_LiuFen;
        mMingPanText = "流分命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuFen);
            gongWeiData.put(i, data);
        }
        this.year = year;
        this.dayIndex=mDayIndex;
        this.monthIndex=month;
        this.hourIndex = mHourIndex;
        this.minuteIndex = mMinuteIndex;
        lcDate = new LunarCalendar(year, month, mDayIndex, mMinuteIndex);

    }

    /**
     * The LunarCalendar is built from the date only. The hour is kept separately in hourIndex for
     * getDate's getTime label.
     */
    public MingPanData(int mYear, int mMonth, int mDay, int mHour) {
        mPanType = MingPanType.MingPan_LiuShi;
        mMingPanText = "流时命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuShi);
            gongWeiData.put(i, data);
        }
        this.year=mYear;
        this.dayIndex=mDay;
        this.monthIndex=mMonth;
        this.hourIndex=mHour;
        lcDate = new LunarCalendar(mYear, mMonth, mDay);
    }

    /**
     * Builds the LunarCalendar for the given day. getDate later reads that day back through
     * lcDate.getDay().
     */
    public MingPanData(int mYear, int mMonth, int mDay) {
        mPanType = MingPanType.MingPan_LiuRi;
        mMingPanText = "流日命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuRi);
            gongWeiData.put(i, data);
        }
        this.year = mYear;
        this.dayIndex=mDay;
        this.monthIndex = mMonth;
        lcDate = new LunarCalendar(mYear, mMonth, mDay);
    }

    /**
     * The LunarCalendar is anchored on day 1 of the given month, so only its year and month matter
     * to the month-name getters.
     */
    public MingPanData(int mYear, int mMonth) {
        mPanType = MingPanType.MingPan_LiuYue;
        mMingPanText = "流月命盘";
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuYue);
            gongWeiData.put(i, data);
        }
        this.year=mYear;
        this.monthIndex=mMonth;
        // Side effect shared with the LiuNian constructor: constructing either chart overwrites
        // the stored preference "year".
        SPUtils.putInt("year", mYear);
        LogUtils.d("month--->"+this.monthIndex);
        lcDate = new LunarCalendar(year, monthIndex, 1);
    }

    /**
     * Stores the year, saves it to preferences and posts a MingPanInfo carrying it on the default
     * EventBus. Only after that post are the palaces created.
     */
    public MingPanData(int year) {
        mPanType = MingPanType.MingPan_LiuNian;
        mMingPanText = "流年命盘";
        this.year = year;
        LogUtils.d("year==========================" + year);
        SPUtils.putInt("year", year);

        MingPanInfo info = new MingPanInfo();
        info.setLiuNian(year);
        EventBus.getDefault().post(info);

        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_LiuNian);
            gongWeiData.put(i, data);
        }
        lcDate = new LunarCalendar(year, 1, 1, false);
    }

    /**
     * Always builds a DaYun chart, whatever panType is passed. For example, step 3 selects
     * allDaYuns[2], 第三大运, which becomes the label and is also saved under the preference key
     * fewDaYun.
     */
    public MingPanData(MingPanType panType, int step) {
        mPanType = MingPanType.MingPan_DaYun;
        Log.i("MingPanData-->dayun1", "" + step);
        daYunStep = step;
        mMingPanText = allDaYuns[step - 1];
        Log.i("mMingPanText-->dayun1", mMingPanText);
        SPUtils.putString("fewDaYun", mMingPanText);
        for (int i = 1; i <= 12; i++) {
            GongWeiData data = new GongWeiData(GongWeiData.GongWeiType.GongWei_DaYun);
            gongWeiData.put(i, data);
        }
    }

    /**
     * Returns the given branch followed by the branches 4, 8 and 6 positions after it. For
     * example, a branch at index 10 yields indexes 10, 2, 6 and 4. A branch not found in DIZHI
     * leaves j at 0, so the other three come from index 0, while lines[0] still echoes the input.
     */
    public String[] getLinePoints(String point) {
        String lines[] = new String[4];

        lines[0] = point;
        int j = 0;
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            if (Constants.DIZHI[i].equals(point)) {
                j = i;
                break;
            }
        }

        lines[1] = Constants.DIZHI[(j + 4) % 12];
        lines[2] = Constants.DIZHI[(j + 8) % 12];
        lines[3] = Constants.DIZHI[(j + 6) % 12];

        return lines;
    }

    /**
     * Each type matches minggong against its own name field: gongWeiName for XianTian,
     * liuYueGongWei for LiuYue, and so on. The matched palace's diZhi is then placed in a triangle
     * like getLinePoints. With no match the point stays 子. lines[0] is filled only inside a case,
     * so for SiHua, FeiXing, DiPan and RenPan it stays null while the other three are computed
     * from 子.
     */
    public String[] getLinePoint(String minggong) {
        String lines[] = new String[4];

        String point = "子";

        int size = gongWeiData.size();

        int j = 0;

        GongWeiData data;
        switch (mPanType) {
            case MingPan_XianTian:

                // Only this case scans from key 1 and guards both the palace name and minggong
                // against null.
                for (int i = 1; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null && data.gongWeiName != null && minggong != null)

                        if (data.gongWeiName.equals(minggong)) {
                            point = data.diZhi;
                            break;
                        }
                }

                lines[0] = point;
                break;
            case MingPan_LiuYue:

                // The only guard is for data being null, so liuYueGongWei must be non-null on
                // every palace scanned before a match is found.
                for (int i = 0; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null)
                        if (data.liuYueGongWei.equals(minggong)) {
                            point = data.diZhi;
                            break;
                        }
                }

                lines[0] = point;
                break;
            case MingPan_LiuRi:

                // TextUtils.isEmpty skips palaces whose liuRiGongWei is null or empty, so unset
                // palaces never match.
                for (int i = 0; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null)
                        if (!TextUtils.isEmpty(data.liuRiGongWei))
                            if (data.liuRiGongWei.equals(minggong)) {
                                point = data.diZhi;
                                break;
                            }
                }

                lines[0] = point;
                break;
            case MingPan_LiuShi:

                for (int i = 0; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null)
                        if (data.liuShiGongWei != null)
                            if (data.liuShiGongWei.equals(minggong)) {
                                point = data.diZhi;
                                break;
                            }
                }

                lines[0] = point;
                break;
            case MingPan_LiuFen:
                // The call is made on minggong, so a null liuFenGongWei is tolerated, but a null
                // minggong throws.
                for (int i = 0; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null)
                        if (minggong.equals(data.liuFenGongWei)) {
                            point = data.diZhi;
                            break;
                        }
                }

                lines[0] = point;
                break;
            case MingPan_DaYun:
                // Like LiuYue, this needs daYunGongWei set on every palace reached before the
                // match.
                for (int i = 0; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null)
                        if (data.daYunGongWei.equals(minggong)) {
                            point = data.diZhi;
                            break;
                        }
                }

                lines[0] = point;
                break;
            case MingPan_LiuNian:
                for (int i = 0; i <= size; i++) {
                    data = gongWeiData.get(i);
                    if (data != null)
                        if (data.liuNianGongWei != null)
                            if (data.liuNianGongWei.equals(minggong)) {
                                point = data.diZhi;
                                break;
                            }
                }

                lines[0] = point;
                break;
        }

        // Converts the branch name to its position. A point missing from DIZHI leaves j at 0.
        for (int i = 0; i < Constants.DIZHI.length; i++) {
            if (Constants.DIZHI[i].equals(point)) {
                j = i;
                break;
            }
        }

        // The modulo wraps around the twelve branches. For example, j = 9 gives 13 % 12 = 1, 17 %
        // 12 = 5 and 15 % 12 = 3.
        lines[1] = Constants.DIZHI[(j + 4) % 12];
        lines[2] = Constants.DIZHI[(j + 8) % 12];
        lines[3] = Constants.DIZHI[(j + 6) % 12];

        return lines;
    }

    /**
     * For DaYun the year comes from palace 1 through getLiuNian. If that throws
     * NumberFormatException, the code falls through to the year field, which is 0 on a DaYun
     * chart. Every other type returns the year field directly.
     */
    public int getYear() {
        switch (mPanType) {
            case MingPan_DaYun:
                try {
                    return gongWeiData.get(1).getLiuNian();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
        return year;
    }

    /**
     * Only DaYun reads palace 1. LiuNian and LiuYue return the year field, and every other type
     * returns a fixed literal.
     */
    public String getYearString(){
        switch (mPanType) {
            case MingPan_DaYun:
                // Returns palace 1's raw liuNian string without parsing, unlike getYear. It is
                // null if the palace was not initialised with a year.
                return gongWeiData.get(1).liuNian;
            case MingPan_LiuNian:
            case MingPan_LiuYue:
                return String.valueOf(year);
        }
        return "2018";
    }

    /**
     * Builds a per-type date label. SiHua and FeiXing leave it as the empty string. LiuYue and
     * LiuRi dereference lcDate, and XianTian and LiuShi use only hourIndex.
     */
    public String getDate() {
        String date = "";
        switch (mPanType) {
            case MingPan_XianTian:
                date = LunarCalendar.getTime(hourIndex);

                break;
            case MingPan_LiuNian:
                // LiuNian and DaYun both go through getYear, so DaYun shows palace 1's year.
                date = "" + getYear();
                break;
            case MingPan_DaYun:
                date = "" + getYear();
                break;
            case MingPan_LiuYue:
                date =lcDate.getMonthName();

                break;
            case MingPan_LiuRi:
                date = LunarCalendar.getChinaDayString(lcDate.getDay());

                break;
            case MingPan_LiuShi:
                date = LunarCalendar.getTime(hourIndex);
                break;
            case MingPan_LiuFen:
                date = LunarCalendar.getMinTime(hourIndex, minuteIndex);
                break;
            case MingPan_SiHua:

                break;
            case MingPan_FeiXing:

                break;
            case MingPan_DiPan:
                date = "";
                break;
            case MingPan_RenPan:
                date = "";
                break;
        }
        return date;
    }

    /**
     * Returns the field itself, so changes a caller makes to the map change this chart.
     */
    public Map<Integer, GongWeiData> getGongWeiData() {
        return gongWeiData;
    }


    /**
     * Parameter order here is name then index, the reverse of the other overloads. The index must
     * be a key from 1 to 12, or get returns null and the call throws.
     */
    public void initGongWei(String gongWei, int i) {
        gongWeiData.get(i).initGongWeiData(gongWei);
    }

    /**
     * The liuNian string stored here on palace 1 is what getYear and getYearString later read for
     * a DaYun chart.
     */
    public void initGongWei(int minggong, String gongWeiName, String liuNian) {
        gongWeiData.get(minggong).initGongWeiData(gongWeiName, liuNian);
    }

    public void initGongWei(int minggong, String gongWeiName) {
        gongWeiData.get(minggong).initGongWeiData(gongWeiName);
    }

    public void initXingXing(int position, String xingxingStr) {
        gongWeiData.get(position).initXingXing(xingxingStr);
    }

    /**
     * The brightness text and the JSON array are handed to the palace at position, which must be 1
     * to 12.
     */
    public void initXingXing(int position, String brightness,
                             JSONArray positiveArray) {
        gongWeiData.get(position).initXingXing(brightness, positiveArray);
    }

    public void initSihuaStar(int position, String starStr) {
        gongWeiData.get(position).initSihuaStar(starStr);
    }

    /**
     * Element i of the array goes to palace i + 1. A parse failure leaves the array null, so size
     * is 0 and nothing changes. An array with more than 12 elements reaches the absent key 13, and
     * the call on the null data throws NullPointerException. Any type other than LiuYao and YunYao
     * matches no case.
     */
    public void initXingYao(XingYaoData.XingYaoType type, String xingYaoStr) {
        Log.i("initXingYao-->", xingYaoStr);
        JSONArray xingYaoArray = null;
        try {
            xingYaoArray = new JSONArray(xingYaoStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int size = xingYaoArray == null ? 0 : xingYaoArray
                .length();

        switch (type) {
            case XingYao_LiuYao:
                for (int i = 0; i < size; i++) {
                    GongWeiData data = gongWeiData.get(i + 1);
                    try {
                        data.initXingYao(xingYaoArray.getJSONObject(i), XingYaoData.XingYaoType.XingYao_LiuYao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case XingYao_YunYao:
                for (int i = 0; i < size; i++) {
                    GongWeiData data = gongWeiData.get(i + 1);
                    try {
                        data.initXingYao(xingYaoArray.getJSONObject(i), XingYaoData.XingYaoType.XingYao_YunYao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public int getMonth() {
        return this.monthIndex;
    }

    public int getDay() {
        return this.dayIndex;
    }

    /**
     * Age and dou-jun lines come from palace 1. DaYun instead appends the year and its cyclical
     * name. XianTian, and any type without a case, returns the empty string.
     */
    public String getXuSuiLine() {
        switch (mPanType) {
            case MingPan_XianTian:

                break;
            case MingPan_LiuNian:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:"
                        + gongWeiData.get(1).liuNianDouJun;
            case MingPan_DaYun:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年："
                        + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuYue:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:"
                        + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuRi:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:"
                        + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuShi:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:"
                        + gongWeiData.get(1).liuNianDouJun;
            case MingPan_LiuFen:
                return "虚岁:" + gongWeiData.get(1).xuSui + " 流年斗君:"
                        + gongWeiData.get(1).liuNianDouJun;
        }
        return "";
    }

    /**
     * Date-based charts show the year with its cyclical name. DaYun shows palace 1's liuNianDouJun
     * instead.
     */
    public String getLiuNianLine() {
        switch (mPanType) {
            case MingPan_XianTian:
                return "";
            case MingPan_LiuNian:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuYue:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuRi:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuShi:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuFen:
                return "流年:" + getYear() + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_SiHua:
                return "";
            case MingPan_FeiXing:
                return "";
            case MingPan_DaYun:
                return "流年斗君:" + gongWeiData.get(1).liuNianDouJun;
        }
        return "";
    }

    /**
     * Same as getLiuNianLine, but without the numeric year before the cyclical name.
     */
    public String getLiuNianLineNoNian() {
        switch (mPanType) {
            case MingPan_XianTian:
                return "";
            case MingPan_LiuNian:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuYue:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuRi:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuShi:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_LiuFen:
                return "流年:" + LunarCalendar.cyclicalByYear(getYear());
            case MingPan_SiHua:
                return "";
            case MingPan_FeiXing:
                return "";
            case MingPan_DaYun:
                return "流年斗君:" + gongWeiData.get(1).liuNianDouJun;
        }
        return "";
    }


    /**
     * The date-based charts show the enclosing period rather than their own label. LiuYue shows
     * the year, LiuRi the lunar month name and LiuShi the lunar day.
     */
    public String getIntroduce() {
        switch (mPanType) {
            case MingPan_XianTian:
                return mMingPanText;
            case MingPan_LiuNian:
                return mMingPanText;
            case MingPan_DaYun:
                return mMingPanText;
            case MingPan_LiuYue:
                return getYear() + "";
            case MingPan_LiuRi:
                return lcDate.getMonthName();
            case MingPan_LiuShi:
                return LunarCalendar.getChinaDayString(lcDate.getDay());
            case MingPan_LiuFen:
                return mMingPanText;
            case MingPan_SiHua:
                return mMingPanText;
            case MingPan_FeiXing:
                return mMingPanText;
            case MingPan_DiPan:
                return mMingPanText;
            case MingPan_RenPan:
                return mMingPanText;
        }
        return mMingPanText;
    }

    /**
     * Read from palace 1, so this needs that palace initialised.
     */
    public String getLiuShiLine() {
        return "流时:"
                + gongWeiData.get(1).liuShiGanZhi;
    }

    public String getLiuYueLine() {
        return "流月:" + gongWeiData.get(1).liuYueGanZhi;
    }

    /**
     * A LiuYue chart with mMonth set returns mMonth. Every other path returns lcDate's month name,
     * so charts built without a date throw here.
     */
    public String getMonthChinese() {
        switch (mPanType) {
            case MingPan_DaYun:
                getYear();
                break;
            case MingPan_LiuNian:
                getYear();
                break;
            case MingPan_LiuYue:
                if (mMonth != null) {
                    return mMonth;
                }
                break;
            case MingPan_LiuRi:
                LunarCalendar.getChinaDayString(lcDate.getDay());
                break;
            case MingPan_LiuShi:
                LunarCalendar.getTime(hourIndex);
                break;
        }
        return getLunarCalendar().getMonthName();
    }

    public LunarCalendar getLunarCalendar() {
        return lcDate;
    }

    public String getLiuRiLine() {
        return "流日:" + gongWeiData.get(1).liuRiGanZhi;
    }

    public String getLiuRiAndLiuRiLine() {
        // Joins the LiuYue and LiuRi lines from palace 1 with a single space.
        String line = getLiuYueLine() + " " + getLiuRiLine();
        return line;
    }

    /**
     * Formats lcDate's getDate1 result with zero-padded month and day, using the default time zone
     * of SimpleDateFormat.
     */
    @SuppressLint("SimpleDateFormat")
    public String getLiuRiSolar() {
        LunarCalendar lunarCalendar = lcDate;
        Date date = lunarCalendar.getDate1();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String format = sdf.format(date);
        return format;
    }

    /**
     * Same as getLiuRiSolar(), but with a hyphenated yyyy-MM-dd pattern.
     */
    @SuppressLint("SimpleDateFormat")
    public String getLiuRiSolar1() {
        LunarCalendar lunarCalendar = lcDate;
        Date date = lunarCalendar.getDate1();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date);
        return format;
    }

    public String getPaiPanMonthName() {
        LunarCalendar lunarCalendar = lcDate;
        String monthName = lunarCalendar.getMonthName();
        return monthName;
    }

    /**
     * A month name containing 闰 marks a leap month. In that case the name of the month after it is
     * returned instead.
     */
    public String getMonthName() {
        LunarCalendar lunarCalendar = getLunarCalendar();
        String monthName = lunarCalendar.getMonthName();
        if (monthName.contains("闰")) {
            return getLunarCalendar().getNextMonth().getMonthName();
        }
        return monthName;
    }

    /**
     * Returns the first palace whose diZhi equals the argument, or null. Any exception in the
     * scan, such as a palace with a null diZhi, is caught and also yields null.
     */
    public GongWeiData getGongWeiDataByDiZhi(String diZhi) {
        try {
            int size = gongWeiData.size();
            for (int i = 0; i <= size; i++) {
                GongWeiData data = gongWeiData.get(i);
                if (data != null)
                    if (data.diZhi.equals(diZhi)) {
                        return data;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * po 1 forces a leap-month conversion and po 2 forces a normal one. Any other value treats the
     * date as leap only when its lunar year has a leap month and its month name is marked leap. The result is
     * not zero-padded, so month 5 prints as "5", unlike getLiuRiSolar().
     */
    @SuppressLint("SimpleDateFormat")
    public String getLiuRiSolar(int po) {
        LunarCalendar lunarCalendar = lcDate;
        lunarCalendar.getDate();
        new SimpleDateFormat("yyyy年MM月dd日");
        int year = lunarCalendar.getYear();
        int month = lunarCalendar.getMonth();
        int day = lunarCalendar.getDay();
        // LunarCalendars.leapMonth returns 0 when the year has no leap month. This is the first
        // test in the default branch below.
        int isleap = LunarCalendars.leapMonth(year);
        int[] solarDate = null;
        if (po == 1) {
            solarDate = LunarCalendars.lunarToSolar(year, month, day, true);

        } else if (po == 2) {
            solarDate = LunarCalendars.lunarToSolar(year, month, day, false);

        } else {
            if (isleap == 0 || !lunarCalendar.getMonthName().contains("闰")) {
                solarDate = LunarCalendars.lunarToSolar(year, month, day, false);
            } else {
                solarDate = LunarCalendars.lunarToSolar(year, month, day, true);
            }
        }

        // lunarToSolar returns the year, month and day in that order.
        int year1 = solarDate[0];
        int month1 = solarDate[1];
        int day1 = solarDate[2];
        String date1 = year1 + "年" + month1 + "月" + day1 + "日";
        return date1;
    }

    @SuppressLint("SimpleDateFormat")
    public String getLiuRiSolar1(int po) {
        // Uses the same leap-month choice as getLiuRiSolar(int), but joins with hyphens and
        // without padding. For example, month 5 and day 3 give "-5-3", where getLiuRiSolar1()
        // gives "-05-03".
        LunarCalendar lunarCalendar = lcDate;
        lunarCalendar.getDate();
        new SimpleDateFormat("yyyy-MM-dd");
        int year = lunarCalendar.getYear();
        int month = lunarCalendar.getMonth();
        int day = lunarCalendar.getDay();
        int isleap = LunarCalendars.leapMonth(year);
        int[] solarDate = null;
        if (po == 1) {
            solarDate = LunarCalendars.lunarToSolar(year, month, day, true);

        } else if (po == 2) {
            solarDate = LunarCalendars.lunarToSolar(year, month, day, false);

        } else {
            if (isleap == 0 || !lunarCalendar.getMonthName().contains("闰")) {
                solarDate = LunarCalendars.lunarToSolar(year, month, day, false);
            } else {
                solarDate = LunarCalendars.lunarToSolar(year, month, day, true);
            }
        }

        int year1 = solarDate[0];
        int month1 = solarDate[1];
        int day1 = solarDate[2];
        String date1 = year1 + "-" + month1 + "-" + day1;
        return date1;
    }

}
