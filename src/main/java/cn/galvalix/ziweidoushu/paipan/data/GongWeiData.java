/*
 * Holds one palace of a chart and fills it from JSON text produced elsewhere. The GongWeiType
 * given to the constructor decides two things: which name field getGongWeiName returns, and which
 * extra keys initGongWeiData reads in its final switch. Star data is loaded by separate init
 * methods into three ordered maps keyed by integer position. Callers build the object with a type,
 * call one of the initGongWeiData overloads for the palace fields, then the star loaders. The
 * other classes read the results through public fields and getters.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import android.graphics.Color;
import android.util.Log;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.paipan.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One palace cell: plain text fields taken straight from JSON, a few derived display strings,
 * colour ints for the SiHua and FeiXing boards, and position-keyed star maps.
 */
public class GongWeiData {

	private static final String TAG = "GongWeiData";
	//宫位
	public String gongWeiName;
	public String monthName;
	/**
	 * Both init methods fill this and agePeriod_end from the JSON and then join them into
	 * daYun_Begin_End as "begin/end".
	 */
	public String agePeriod_begin;
	public String agePeriod_end;
	public String daYun_Begin_End;
	//宫位干支
	public String tianGan_DiZhi;
	// 长生12神
	public String changSheng;
	// 流年
	public String liuNian = "";
	// 流年干支
	String liuNianGanZhi;
	// 流年斗君
	public String liuNianDouJun;
	/**
	 * taiSuiShaLu, liuNianSuiQian and liuNianJiangQian are also copied, in that order, into
	 * liuNianArray slots 0 to 2.
	 */
	String taiSuiShaLu;
	String liuNianSuiQian;
	String liuNianJiangQian;
	String mingZhu;
	String shenZhu;
	String mingJu;
	String liuYueGanZhi;
	String liuRiGanZhi;
	public String liuShiGanZhi;
	/**先天年龄*/
	public String xianTianAge;
	// 方位
	public String fangWei;
	/** 小限年龄*/
	public String xiaoXianAge;
	String daXianBeginYear;
	String daXianEndYear;
	public String daXian;
	public String tianGan;
	public String diZhi;
	public String dateInfo;
	// 宫位索引
	public int index = -1;
	public String daYunGongWei;
	public String liuNianGongWei;
	// 虚岁
	public String xuSui;
	public String liuYueGongWei;
	public String liuRiGongWei;

	public String liuShiGongWei;
	public String liuFenGongWei;

	// 是否为身宫
	public boolean isShengGong = false;

	/**飞星盘属性*/
	public int currentDaYunIndex = 0;
	/**
	 * Filled only for the SiHua type: -1 when the JSON says "false", 0 when the parsed colour is
	 * -1 (opaque white), otherwise the parsed ARGB value.
	 */
	public int taiSuiBgColor;



	// 代表四化宫位
	public String siHuaGongWei;
	public String siHuaYunGong;
	// 来因
	public String laiYin;
	/**
	 * laiYincolor gets -1 for "false" in both the SiHua and FeiXing branches; only the SiHua
	 * branch turns a parsed -1 into 0. laiYinBgColor is filled only for SiHua and uses the same
	 * remapping.
	 */
	public int laiYincolor;
	public int laiYinBgColor;
	// 太岁
	public String taisui;
	/**
	 * Set in both the SiHua and FeiXing branches from "taisuiColor"; neither branch remaps a
	 * parsed -1, so an opaque white there also ends up as -1.
	 */
	public int taisuiColor;

	/**
	 * Rebuilt only by the FeiXing branch, one string per element of the matching JSON array, with
	 * a missing or empty array giving an empty list.
	 */
	public List<String> isSiHuaPanOfDui = new ArrayList<String>();
	public List<String> isSiHuaPanOfSelf = new ArrayList<String>();

	/**
	 * Keys run 0..n-1 in insertion order; each initXingXing overload replaces the whole map before
	 * it fills it.
	 */
	LinkedHashMap<Integer, XingXingData> xingXings = new LinkedHashMap<Integer, XingXingData>();

	/**
	 * Palace position read from "xiaoXianIndex", -1 when absent; compared with index - 1 in
	 * isXiaoXianIndex.
	 */
	private int xiaoXianIndex;

	// 四化星
	LinkedHashMap<Integer, SiHuaStarData> siHuaStars = new LinkedHashMap<Integer, SiHuaStarData>();

	/**
	 * Fixed by the typed constructor and never reassigned; the no-argument constructor leaves it
	 * null.
	 */
	private GongWeiType type;

	/**
	 * Three slots in a fixed order: slot 0 taiSuiShaLu, slot 1 liuNianSuiQian, slot 2
	 * liuNianJiangQian, overwritten on every init call.
	 */
	public String[] liuNianArray = new String[3];

	/**
	 * 宫位类型
	 */
	public enum GongWeiType {
		GongWei_XianTian, // 先天
		GongWei_LiuNian, // 流年
		GongWei_DaYun, // 大限
		GongWei_LiuYue, // 流月
		GongWei_LiuRi, // 流日盘
		GongWei_LiuShi, // 流时盘
		GongWei_LiuFen, // 流分盘
		GongWei_SiHua, //四化盘
		GongWei_FeiXing, // 飞星盘
	}

	/**
	 * Picks the name field that belongs to the board type, so the same cell can show its natal,
	 * decade, year, month, day, hour or minute palace name.
	 */
	public String getGongWeiName() {
		switch (type) {
			case GongWei_XianTian:
				return gongWeiName;
			case GongWei_DaYun:
				return daYunGongWei;
			case GongWei_LiuYue:
				return liuYueGongWei;
			case GongWei_LiuNian:
				return liuNianGongWei;
			case GongWei_LiuRi:
				return liuRiGongWei;
			case GongWei_LiuShi:
				return liuShiGongWei;
			case GongWei_LiuFen:
				return liuFenGongWei;
		}
		// SiHua and FeiXing have no case above, so for them the result is an empty string.
		return "";
	}

	/**
	 * Returns the year as a number when Tools.isInteger accepts the text, for example "2020" gives
	 * 2020. For null, for the initial empty string, or for non-numeric text it returns
	 * Tools.getYear() instead.
	 */
	public int getLiuNian() {
		if (liuNian != null && Tools.isInteger(liuNian)) {
			return Integer.parseInt(liuNian);
		}
		return Tools.getYear();
	}

	public String getLiuNianLine() {
		return "流年："+liuNian;
	}

	/**
	 * Both init methods reset setLiuNian and setXuSui to 0; nothing in this class sets them to any
	 * other value.
	 */
	public int setLiuNian = 0;
	public int setXuSui = 0;
	/** 虚岁与流年斗君的显示行*/
	public String getXuSuiLine() {
		return "虚岁："+xuSui+" 流年斗君："+liuNianDouJun;
	}

	/**
	 * The only constructor that sets the type and creates xingYaoDatas; initGongWeiData switches
	 * on type and initXingYao writes into that map, so both need an instance built this way.
	 */
	public GongWeiData(GongWeiType type) {
		this.type = type;
		xingYaoDatas = new LinkedHashMap<Integer, XingYaoData>();
	}

	/**
	 * Leaves type and xingYaoDatas null.
	 */
	public GongWeiData() {
	}

	/**
	 * 初始化四化星数据
	 */
	public void initSihuaStar(String sihua) {
		// The map is replaced first, so a JSON failure part-way through leaves only the entries
		// added before the failure, not the old contents.
		siHuaStars = new LinkedHashMap<Integer, SiHuaStarData>();
		try {
			JSONObject siHuaObject = new JSONObject(sihua);
			// siHuaOfDui is shared by every star in this palace and is passed to each
			// SiHuaStarData.init call.
			String siHuaOfDui = siHuaObject.optString("siHuaOfDui", "");
			JSONArray starArrays = siHuaObject.optJSONArray("starArry");
			int startLength = starArrays.length();
			// An empty starArry still produces one entry: a placeholder at key 0, initialised with
			// a null star object but the same siHuaOfDui value.
			if (startLength > 0) {
				for (int j = 0; j < startLength; j++) {
					JSONObject starObject = starArrays.getJSONObject(j);
					SiHuaStarData data = new SiHuaStarData();
					data.init(starObject, siHuaOfDui);
					// Keys follow the array position, so key j holds element j.
					siHuaStars.put(j, data);
				}
			} else { //生成空对象
				SiHuaStarData data = new SiHuaStarData();
				data.init(null, siHuaOfDui);
				siHuaStars.put(0, data);
			}
		} catch (JSONException e) {
			// The exception is only printed; callers get no signal and the map keeps whatever was
			// added so far.
			e.printStackTrace();
		}
	}

	/**
	 * True when the stored position is one below index, for example index 5 with xiaoXianIndex 4;
	 * both are -1 when their keys are missing.
	 */
	public boolean isXiaoXianIndex() {
		return xiaoXianIndex == index - 1;
	}

	/**
	 * 初始化杂曜数据
	 *
	 * @param xingXing
	 */
	public void initXingXing(String xingXing) {
		// Fresh map on each call, so a parse error leaves this palace with no entries from earlier
		// calls.
		xingXings = new LinkedHashMap<Integer, XingXingData>();
		try {
			Log.i("xinxingData", xingXing);
			// The text must be a JSON array of objects; a non-object element stops the loop at
			// that position, and entries already added are kept.
			JSONArray starArray = new JSONArray(xingXing);
			int priminary = starArray.length();
			for (int i = 0; i < priminary; i++) {
				JSONObject priminaryObject = starArray.getJSONObject(i);
				XingXingData data = new XingXingData();
				data.init(priminaryObject);
				xingXings.put(i, data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化杂曜数据，先放入传入的星曜，再放入非主星的杂曜
	 *
	 * @param xingXing 杂曜数据
	 * @param xinxing 先放入的星曜
	 */
	public void initXingXing(String xingXing,JSONArray xinxing) {
		// Keys are contiguous across both sources. With 2 entries in xinxing and a starArray of 5
		// where 2 are main stars, xinxing fills keys 0 and 1 and the 3 other stars fill keys 2, 3
		// and 4.
		xingXings = new LinkedHashMap<Integer, XingXingData>();
		try {
			Log.i("xinxingData", xingXing);
			int daxianSize = 0;
			// A null or empty xinxing just makes daxianSize 0, so the filtered stars start at key
			// 0.
			if (xinxing!=null&& xinxing.length()>0) {
				daxianSize = xinxing.length();
				for (int i = 0; i < daxianSize ; i++)
				{
					XingXingData data = new XingXingData();
					// optJSONObject gives null for an element that is not an object, and that null
					// is passed to init unchanged.
					data.init(xinxing.optJSONObject(i));
					xingXings.put(i, data);
				}
			}
			// Counts only the stars that are kept, so skipped main stars leave no gaps in the
			// keys.
			int sixIndex = 0;
			JSONArray starArray = new JSONArray(xingXing);
			int priminary = starArray.length();
			for (int i = 0; i < priminary; i++) {
				JSONObject priminaryObject = starArray.getJSONObject(i);
				//跳过主星
				if (!priminaryObject.optString("mainStar").equals("true")) {
					// Entries whose "mainStar" reads as the string "true" are left out, so only
					// the stars from xinxing and the non-main stars end up in the map.
					XingXingData data = new XingXingData();
					data.init(priminaryObject);
					xingXings.put(daxianSize + sixIndex, data);
					sixIndex++;
				}
			}
		} catch (JSONException e) {
			// Only the array parse and getJSONObject can raise this; the entries added before that
			// point stay in the map.
			e.printStackTrace();
		}
	}


	public LinkedHashMap<Integer, SiHuaStarData> getSihuaStars() {
		return siHuaStars;
	}

	public void setSihuaStars(LinkedHashMap<Integer, SiHuaStarData> sihuaStars) {
		this.siHuaStars = sihuaStars;
	}

	public GongWeiType getType() {
		return type;
	}

	public String getMonth() {
		return monthName;
	}

	/**
	 * 初始化宫位数据，宫位名取自数据中的gongWei
	 *
	 * @param gongWei
	 */
	public void initGongWeiData(String gongWei) {
		try {
			// Only this parse can throw JSONException in the method, because every later read uses
			// opt methods; a malformed string therefore changes no field.
			JSONObject gongWeiObject = new JSONObject(gongWei);

			index = gongWeiObject.optInt("index", -1);

			tianGan = gongWeiObject.optString("tianGan", null);
			diZhi = gongWeiObject.optString("diZhi", null);
			xianTianAge = gongWeiObject.optString("xianTianAge", null);
			fangWei = gongWeiObject.optString("fangWei", null);
			setLiuNian = 0;
			setXuSui = 0;

			// The raw name keeps its marker, for example "命宫身宫": isShengGong becomes true and
			// gongWeiName keeps only the first two characters, "命宫".
			String gong = gongWeiObject.optString("gongWei", null);
			if (gong != null) {
				if (gong.contains("身宫") || gong.contains("身宮")) {
					isShengGong = true;
				} else {
					isShengGong = false;
				}
				// The name must have at least two characters; the marker is stripped by position,
				// not by searching for it.
				gongWeiName = gong.substring(0, 2);
			}
			xiaoXianAge=gongWeiObject.optString("xiaoXianAge", null);
			daXianBeginYear = gongWeiObject.optString("daXianBeginYear", null);
			daXianEndYear = gongWeiObject.optString("daXianEndYear", null);
			changSheng = gongWeiObject.optString("changSheng", null);
			taiSuiShaLu = gongWeiObject.optString("taiSuiShaLu", null);
			liuNianSuiQian = gongWeiObject.optString("liuNianSuiQian", null);
			liuNianJiangQian = gongWeiObject.optString("liuNianJiangQian", null);

			mingZhu = gongWeiObject.optString("mingZhu", null);
			shenZhu = gongWeiObject.optString("shenZhu", null);
			mingJu = gongWeiObject.optString("mingJu", null);
			monthName = gongWeiObject.optString("month", null);

			// A missing key leaves daYunGongWei null; otherwise only the first two characters are
			// kept, the same cut as gongWeiName.
			String daYun = gongWeiObject.optString("daYunGongWei", null);
			daYunGongWei = daYun;
			if (daYun != null) {
				daYunGongWei = daYun.substring(0, 2);
			}
			String liuNian = gongWeiObject.optString("liuNianGongWei", null);
			liuNianGongWei = liuNian;
			if (liuNian != null) {
				liuNianGongWei = liuNian.substring(0, 2);
			}
			// The text "false" in the JSON is treated as no value, so xuSui ends up null either
			// way.
			xuSui = gongWeiObject.optString("xuSui", null);
			if (xuSui != null) {
				if (xuSui.equals("false")) {
					xuSui = null;
				}
			}
			// The local liuNian above holds the palace name, so this.liuNian is needed to reach
			// the year field.
			this.liuNian = gongWeiObject.optString("liuNian", null);
			liuNianGanZhi = gongWeiObject.optString("liuNianGanZhi", null);
			liuNianDouJun = gongWeiObject.optString("liuNianDouJun", null);

			// Plain string joins, so missing parts show as "null", for example "null/null" for
			// daXian when neither year key is present.
			tianGan_DiZhi = tianGan + diZhi;
			daXian = daXianBeginYear + "/" + daXianEndYear;
			xiaoXianIndex = gongWeiObject.optInt("xiaoXianIndex", -1);
            agePeriod_begin=gongWeiObject.optString("agePeriod_begin", null);
            agePeriod_end=gongWeiObject.optString("agePeriod_end", null);
            // Joined after both ends are read, in the form "begin/end".
            daYun_Begin_End=agePeriod_begin+"/"+agePeriod_end;
			liuNianArray[0] = taiSuiShaLu;
			liuNianArray[1] = liuNianSuiQian;
			liuNianArray[2] = liuNianJiangQian;

			// Type-specific keys; XianTian, DaYun and LiuNian read nothing more here.
			switch (type) {
				case GongWei_LiuYue:
					// Month boards require "liuYueGongWei" to be present with at least two
					// characters, because substring runs without a length check.
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei", null).substring(0, 2);
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					break;
				case GongWei_LiuRi:
					// 流月流日
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei").substring(0, 2);
					liuRiGongWei = gongWeiObject.optString("liuRiGongWei").substring(0, 2);
					dateInfo = gongWeiObject.optString("dateInfo", null);
					liuRiGanZhi = gongWeiObject.optString("liuRiGanZhi");
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					break;
				case GongWei_LiuShi:
					// 流月流日
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei").substring(0, 2);
					liuRiGongWei = gongWeiObject.optString("liuRiGongWei").substring(0, 2);
					// 流日流时干支
					liuRiGanZhi = gongWeiObject.optString("liuRiGanZhi");
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					liuShiGanZhi=gongWeiObject.optString("liuShiGanZhi", null);
					liuShiGongWei = gongWeiObject.optString("liuShiGongWei", null);
					if (liuShiGongWei !=null && liuShiGongWei.length()>2)
						liuShiGongWei = liuShiGongWei.substring(0, 2);
					break;
				case GongWei_LiuFen:
					// 流月流日
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei").substring(0, 2);
					liuRiGongWei = gongWeiObject.optString("liuRiGongWei").substring(0, 2);
					// 流日流时干支
					liuRiGanZhi = gongWeiObject.optString("liuRiGanZhi");
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					liuShiGanZhi=gongWeiObject.optString("liuShiGanZhi", null);
					liuShiGongWei = gongWeiObject.optString("liuShiGongWei", null);
					if (liuShiGongWei !=null && liuShiGongWei.length()>2)
						liuShiGongWei = liuShiGongWei.substring(0, 2);
					// The minute palace name comes from the key "liuMinGongWei".
					liuFenGongWei=gongWeiObject.optString("liuMinGongWei", null);
					if (liuFenGongWei !=null && liuFenGongWei.length()>2)
						liuFenGongWei = liuFenGongWei.substring(0, 2);
					break;
				case GongWei_FeiXing:
					// FeiXing colours are stored as parsed, with -1 set only for the literal
					// "false".
					siHuaYunGong = gongWeiObject.optString("siHuaYunGong", null);
                    currentDaYunIndex=gongWeiObject.optInt("currentDaYunIndex", 0);
					laiYin = gongWeiObject.optString("laiYin", null);
					if (laiYin!=null&& laiYin.equals("false")) {
						laiYin = null;
					}
					// The local copy shadows the field of the same name, so this. is needed to
					// store the int.
					String laiYincolor=gongWeiObject.optString("laiYincolor", null);
					if (laiYincolor != null && laiYincolor.equals("false")) {
						this.laiYincolor = -1;
					}else {
						this.laiYincolor = Color.parseColor(laiYincolor);
					}
					taisui = gongWeiObject.optString("taisui", null);
					if (laiYin!=null&&laiYin.equals("false")) {
						laiYin = null;
					}
					String mtaisuiColor=gongWeiObject.optString("taisuiColor", null);
					if (mtaisuiColor != null&& mtaisuiColor.equals("false")) {
						taisuiColor=-1;
					}else {
						taisuiColor=Color.parseColor(mtaisuiColor);
					}
					// Each element is kept as a string through optString, and the whole array is
					// logged once per element.
					JSONArray ofDui = gongWeiObject.optJSONArray("isSiHuaPanOfDui");
					isSiHuaPanOfDui = new ArrayList<String>();
					if (ofDui != null && ofDui.length() > 0) {
						for (int j=0;j<ofDui.length();j++)
						{
							isSiHuaPanOfDui.add(ofDui.optString(j));
							LogUtils.d("isSiHuaPanOfDui"+ofDui);
						}
					}
					JSONArray ofSelf = gongWeiObject.optJSONArray("isSiHuaPanOfSelf");
					isSiHuaPanOfSelf = new ArrayList<String>();
					if (ofSelf != null && ofSelf.length() > 0) {
						for (int j=0;j<ofSelf.length();j++)
						{
							isSiHuaPanOfSelf.add(ofSelf.optString(j));
						}
					}

					break;
				// SiHua has the only background colours, laiYinBgColor and taiSuiBgColor. In both,
				// a parsed -1 (white) is stored as 0, which keeps -1 free to mean "false" in the
				// JSON.
				case GongWei_SiHua:
					this.siHuaGongWei = gongWeiObject.optString("siHuaGongWei", null);
					siHuaYunGong = gongWeiObject.optString("siHuaYunGong", null);

					laiYin = gongWeiObject.optString("laiYin", null);
					if (laiYin!=null&& laiYin.equals("false")) {
						laiYin = null;
					}
					taisui = gongWeiObject.optString("taisui", null);
					String mlaiYincolor=gongWeiObject.optString("laiYincolor", null);
					if (mlaiYincolor != null && mlaiYincolor.equals("false")) {
						this.laiYincolor = -1;
					}else {
						// For example "#FFFFFF" parses to -1 and is stored as 0, while "#FF0000"
						// is stored as parsed.
						int color = Color.parseColor(mlaiYincolor);
						if (color ==-1) {
							this.laiYincolor = 0;
						}else 
							this.laiYincolor=color;
					}
					
					String mbackgorundlai=gongWeiObject.optString("laiYinBgColor", null);
					if (mbackgorundlai != null && mbackgorundlai.equals("false")) {
						laiYinBgColor = -1;
					}else {
						int color = Color.parseColor(mbackgorundlai);
						if (color ==-1) {
							laiYinBgColor = 0;
						}else 
							laiYinBgColor=color;
					}
					String mlaitiancolor=gongWeiObject.optString("taisuiColor", null);
					if (mlaitiancolor != null && mlaitiancolor.equals("false")) {
						taisuiColor = -1;
					}else {
							taisuiColor=Color.parseColor(mlaitiancolor);
					}
					String mtaisuibarckcolor=gongWeiObject.optString("taiSuiBgColor", null);
					if (mtaisuibarckcolor != null && mtaisuibarckcolor.equals("false")) {
						taiSuiBgColor = -1;
					}else {
						int color = Color.parseColor(mtaisuibarckcolor);
						if (color ==-1) {
							taiSuiBgColor = 0;
						}else 
							taiSuiBgColor=color;
					}
					break;
			}
		} catch (JSONException e) {
			// Printed only; since the parse is the only throwing step, the object keeps its
			// previous state.
			e.printStackTrace();
		}
	}

	public Map<Integer, XingYaoData> getXingYaoDatas() {
		// Returns the live map, not a copy, so changes made by the caller show in this palace.
		return xingYaoDatas;
	}

	/**
	 * Created only by the typed constructor; initXingYao adds to it and never clears it.
	 */
	LinkedHashMap<Integer, XingYaoData> xingYaoDatas = null;

	/**
	 * 初始化杂曜数据
	 *
	 * @param priminaries 杂耀数据
	 * @param xingYaoType 星耀类型
	 */
	public void initXingYao(JSONObject priminaries, XingYaoData.XingYaoType xingYaoType) {
		try {
			JSONArray starArray = priminaries.getJSONArray("starArray");
			int priminary = starArray.length();
			// Appends after the existing entries: with 4 entries already and 3 new stars, the keys
			// used are 4, 5 and 6. Repeated calls with different XingYaoType values build one
			// combined list.
			int origin = xingYaoDatas.size();
			for (int i = 0; i < priminary; i++) {

				JSONObject priminaryObject = starArray.getJSONObject(i);
				XingYaoData data = new XingYaoData(xingYaoType);
				data.init(priminaryObject);
				// Each entry carries the type passed in, so callers can tell the groups apart
				// after they are merged.
				xingYaoDatas.put(i + origin, data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public Map<Integer, XingXingData> getXingxings() {
		return xingXings;
	}

	/**
	 * Same as the single-argument version, except that the palace name comes from the gong
	 * argument instead of the JSON "gongWei" key; the same two-character cut and 身宫 check apply.
	 */
	public void initGongWeiData(String gongWei, String gong) {
		try {
			JSONObject gongWeiObject = new JSONObject(gongWei);

			index = gongWeiObject.optInt("index", -1);

			tianGan = gongWeiObject.optString("tianGan", null);
			diZhi = gongWeiObject.optString("diZhi", null);
			xianTianAge = gongWeiObject.optString("xianTianAge", null);
			fangWei = gongWeiObject.optString("fangWei", null);
			setLiuNian = 0;
			setXuSui = 0;

			// A null gong leaves gongWeiName and isShengGong as they were.
			if (gong != null) {
				if (gong.contains("身宫") || gong.contains("身宮")) {
					isShengGong = true;
				} else {
					isShengGong = false;
				}
				gongWeiName = gong.substring(0, 2);
			}
		    xiaoXianAge=gongWeiObject.optString("xiaoXianAge", null);
			daXianBeginYear = gongWeiObject.optString("daXianBeginYear", null);
			daXianEndYear = gongWeiObject.optString("daXianEndYear", null);
			changSheng = gongWeiObject.optString("changSheng", null);
			taiSuiShaLu = gongWeiObject.optString("taiSuiShaLu", null);
			liuNianSuiQian = gongWeiObject.optString("liuNianSuiQian", null);
			liuNianJiangQian = gongWeiObject.optString("liuNianJiangQian", null);

			mingZhu = gongWeiObject.optString("mingZhu", null);
			shenZhu = gongWeiObject.optString("shenZhu", null);
			mingJu = gongWeiObject.optString("mingJu", null);
			monthName = gongWeiObject.optString("month", null);

			String daYun = gongWeiObject.optString("daYunGongWei", null);
			daYunGongWei = daYun;
			if (daYun != null) {
				daYunGongWei = daYun.substring(0, 2);
			}
			String liuNian = gongWeiObject.optString("liuNianGongWei", null);
			liuNianGongWei = liuNian;
			if (liuNian != null) {
				liuNianGongWei = liuNian.substring(0, 2);
			}
			xuSui = gongWeiObject.optString("xuSui", null);
			if (xuSui != null) {
				if (xuSui.equals("false")) {
					xuSui = null;
				}
			}
			this.liuNian = gongWeiObject.optString("liuNian", null);
			liuNianGanZhi = gongWeiObject.optString("liuNianGanZhi", null);
			liuNianDouJun = gongWeiObject.optString("liuNianDouJun", null);
			tianGan_DiZhi = tianGan + diZhi;
			daXian = daXianBeginYear + "/" + daXianEndYear;
			xiaoXianIndex = gongWeiObject.optInt("xiaoXianIndex", -1);
			agePeriod_begin=gongWeiObject.optString("agePeriod_begin", null);
            agePeriod_end=gongWeiObject.optString("agePeriod_end", null);
            daYun_Begin_End=agePeriod_begin+"/"+agePeriod_end;
			liuNianArray[0] = taiSuiShaLu;
			liuNianArray[1] = liuNianSuiQian;
			liuNianArray[2] = liuNianJiangQian;

			// Same type-specific reads as the other overload; the default case below only makes
			// explicit that XianTian, DaYun and LiuNian add nothing.
			switch (type) {
				case GongWei_LiuYue:
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei", null).substring(0, 2);
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);

					break;
				case GongWei_LiuRi:
					// 流月流日
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei").substring(0, 2);
					liuRiGongWei = gongWeiObject.optString("liuRiGongWei").substring(0, 2);
					dateInfo = gongWeiObject.optString("dateInfo", null);
					liuRiGanZhi = gongWeiObject.optString("liuRiGanZhi");
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					break;
				case GongWei_LiuShi:
					// 流月流日
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei").substring(0, 2);
					liuRiGongWei = gongWeiObject.optString("liuRiGongWei").substring(0, 2);
					// 流日流时干支
					liuRiGanZhi = gongWeiObject.optString("liuRiGanZhi");
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					liuShiGanZhi=gongWeiObject.optString("liuShiGanZhi", null);
					liuShiGongWei = gongWeiObject.optString("liuShiGongWei", null);
					if (liuShiGongWei !=null && liuShiGongWei.length()>2)
						liuShiGongWei = liuShiGongWei.substring(0, 2);
					break;
				case GongWei_LiuFen:
					// 流月流日
					liuYueGongWei = gongWeiObject.optString("liuYueGongWei").substring(0, 2);
					liuRiGongWei = gongWeiObject.optString("liuRiGongWei").substring(0, 2);
					// 流日流时干支
					liuRiGanZhi = gongWeiObject.optString("liuRiGanZhi");
					liuYueGanZhi = gongWeiObject.optString("liuYueGanZhi", null);
					liuShiGanZhi=gongWeiObject.optString("liuShiGanZhi", null);
					liuShiGongWei = gongWeiObject.optString("liuShiGongWei", null);
					if (liuShiGongWei !=null && liuShiGongWei.length()>2)
						liuShiGongWei = liuShiGongWei.substring(0, 2);
					liuFenGongWei=gongWeiObject.optString("liuMinGongWei", null);
					if (liuFenGongWei !=null && liuFenGongWei.length()>2)
						liuFenGongWei = liuFenGongWei.substring(0, 2);
					break;
				case GongWei_FeiXing:
					siHuaYunGong = gongWeiObject.optString("siHuaYunGong", null);
                    currentDaYunIndex=gongWeiObject.optInt("currentDaYunIndex", 0);
					laiYin = gongWeiObject.optString("laiYin", null);
					if (laiYin!=null&& laiYin.equals("false")) {
						laiYin = null;
					}
					String laiYincolor=gongWeiObject.optString("laiYincolor", null);
					if (laiYincolor != null && laiYincolor.equals("false")) {
						this.laiYincolor = -1;
					}else {
						this.laiYincolor = Color.parseColor(laiYincolor);
					}
					taisui = gongWeiObject.optString("taisui", null);
					if (laiYin!=null&&laiYin.equals("false")) {
						laiYin = null;
					}
					String mtaisuiColor=gongWeiObject.optString("taisuiColor", null);
					if (mtaisuiColor != null&& mtaisuiColor.equals("false")) {
						taisuiColor=-1;
					}else {
						taisuiColor=Color.parseColor(mtaisuiColor);
					}
					JSONArray ofDui = gongWeiObject.optJSONArray("isSiHuaPanOfDui");
					isSiHuaPanOfDui = new ArrayList<String>();
					if (ofDui != null && ofDui.length() > 0) {
						for (int j=0;j<ofDui.length();j++)
						{
							isSiHuaPanOfDui.add(ofDui.optString(j));
							LogUtils.d("isSiHuaPanOfDui"+ofDui);
						}
					}
					JSONArray ofSelf = gongWeiObject.optJSONArray("isSiHuaPanOfSelf");
					isSiHuaPanOfSelf = new ArrayList<String>();
					if (ofSelf != null && ofSelf.length() > 0) {
						for (int j=0;j<ofSelf.length();j++)
						{
							isSiHuaPanOfSelf.add(ofSelf.optString(j));
						}
					}

					break;
				case GongWei_SiHua:
					this.siHuaGongWei = gongWeiObject.optString("siHuaGongWei", null);
					siHuaYunGong = gongWeiObject.optString("siHuaYunGong", null);

					laiYin = gongWeiObject.optString("laiYin", null);
					if (laiYin!=null&& laiYin.equals("false")) {
						laiYin = null;
					}
					taisui = gongWeiObject.optString("taisui", null);
					String mlaiYincolor=gongWeiObject.optString("laiYincolor", null);
					if (mlaiYincolor != null && mlaiYincolor.equals("false")) {
						this.laiYincolor = -1;
					}else {
						int color = Color.parseColor(mlaiYincolor);
						if (color ==-1) {
							this.laiYincolor = 0;
						}else 
							this.laiYincolor=color;
					}
					
					String mbackgorundlai=gongWeiObject.optString("laiYinBgColor", null);
					if (mbackgorundlai != null && mbackgorundlai.equals("false")) {
						laiYinBgColor = -1;
					}else {
						int color = Color.parseColor(mbackgorundlai);
						if (color ==-1) {
							laiYinBgColor = 0;
						}else 
							laiYinBgColor=color;
					}
					String mlaitiancolor=gongWeiObject.optString("taisuiColor", null);
					if (mlaitiancolor != null && mlaitiancolor.equals("false")) {
						taisuiColor = -1;
					}else {
							taisuiColor=Color.parseColor(mlaitiancolor);
					}
					String mtaisuibarckcolor=gongWeiObject.optString("taiSuiBgColor", null);
					if (mtaisuibarckcolor != null && mtaisuibarckcolor.equals("false")) {
						taiSuiBgColor = -1;
					}else {
						int color = Color.parseColor(mtaisuibarckcolor);
						if (color ==-1) {
							taiSuiBgColor = 0;
						}else 
							taiSuiBgColor=color;
					}
					break;
				// Reached for XianTian, DaYun and LiuNian.
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
