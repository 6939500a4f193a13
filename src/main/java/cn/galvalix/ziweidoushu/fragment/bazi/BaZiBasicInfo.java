/*
 * Parses a JSON reply into the values of a four-column chart plus plain text fields, which
 * BaZiPanAdapter reads through the getters. The constructor takes the object under the "data" key.
 * It turns each per-column array into a List<String> through getListString or getListData, and
 * reads the remaining values with optString, so a missing key yields an empty string. Both list
 * helpers walk their arrays from the end, so the last JSON element becomes column 0. The setters
 * replace fields directly, and no other state is kept.
 */
package cn.galvalix.ziweidoushu.fragment.bazi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields hold Strings or ArrayLists of Strings as built by the constructor, and these
 * serialize with the default mechanism.
 */
public class BaZiBasicInfo implements Serializable
{
	/**
	 * cangGans and fuxings hold one entry per column, and each entry may span several lines joined
	 * with \n by getListData.
	 */
	private List<String> cangGans;// 藏干
	private List<String> diZhis;// 地支
	private List<String> fuxings;
	private List<String> kongWangs;
	private String qiDaYunDesc;
	private List<String> tianGans;// 天干
	private List<String> xingYuns;
	private List<String> zhuXings;// 主星
	private List<String> naYin;// 纳音
	private String xiYongShen;
	private String xiYongShenDesc;
	private String xingZuo;
	private String jiLiLocation;
	private String jiLiColours;
	private String jiLiShus;
	private String baZiXingGe;
	private String shuXiang;
	private String taiYuan;
	/**
	 * Null until the JSON holds shenShas.data. After that it has exactly four entries in the order
	 * shizhu, rizhu, yuezhu, nianzhu, each a \n-joined list.
	 */
	private List<String> shenShas;// 神煞
	private String solarBirthday;
	private String lunarBirthday;
	private String mingGong;

	/**
	 * If the text is malformed, the JSONException is caught and printed, and the fields stay null,
	 * including the lists, so the getters can then return null.
	 */
	public BaZiBasicInfo(String jsonString)
	{
		try
		{
			JSONObject json = new JSONObject(jsonString);
			// Every field comes from this inner object, not from the top level of the reply.
			JSONObject jsonObject = json.optJSONObject("data");
			kongWangs = new ArrayList<>();
			// getListString returns a fresh list, so it replaces the empty list created on the
			// line above. A missing or empty array gives an empty list, not null.
			kongWangs = getListString(jsonObject.optJSONArray("kongWangs"));
			qiDaYunDesc = jsonObject.optString("qiDaYunDesc");
			tianGans = new ArrayList<>();
			tianGans = getListString(jsonObject.optJSONArray("tianGans"));
			diZhis = new ArrayList<>();
			diZhis = getListString(jsonObject.optJSONArray("diZhis"));
			xingYuns = new ArrayList<>();
			xingYuns = getListString(jsonObject.optJSONArray("xingYuns"));
			zhuXings = new ArrayList<>();
			zhuXings = getListString(jsonObject.optJSONArray("zhuXings"));
			cangGans = new ArrayList<>();
			// cangGans and fuxings hold arrays of arrays, so they go through getListData, which
			// joins each inner array into one multi-line string per column.
			cangGans = getListData(jsonObject.optJSONArray("cangGans"));
			fuxings = new ArrayList<>();
			fuxings = getListData(jsonObject.optJSONArray("fuxings"));
			naYin = new ArrayList<>();
			naYin = getListString(jsonObject.optJSONArray("naYin"));
			xiYongShen = jsonObject.optString("xiYongShen");
			xiYongShenDesc = jsonObject.optString("xiYongShenDesc");
			xingZuo = jsonObject.optString("xingZuo");
			jiLiLocation = jsonObject.optString("jiLiLocation");
			jiLiColours = jsonObject.optString("jiLiColours");
			jiLiShus = jsonObject.optString("jiLiShus");
			baZiXingGe = jsonObject.optString("baZiXingGe");
			shuXiang = jsonObject.optString("shuXiang");
			taiYuan = jsonObject.optString("taiYuan");
			// The reversal used for the other lists does not apply here. The four keys are read in
			// a fixed order, the same as the shizhu, rizhu, yuezhu, nianzhu header labels of
			// BaZiPanAdapter.
			if(jsonObject.optJSONObject("shenShas") != null)
			{
				JSONObject shenSahJson = jsonObject.optJSONObject("shenShas").optJSONObject("data");
				if(shenSahJson != null)
				{
					shenShas = new ArrayList<>();
					// A missing key adds an empty string rather than being skipped, so once the
					// list is created it always has four entries.
					shenShas.add(getShenShaString(shenSahJson.optJSONArray("shizhu")));
					shenShas.add(getShenShaString(shenSahJson.optJSONArray("rizhu")));
					shenShas.add(getShenShaString(shenSahJson.optJSONArray("yuezhu")));
					shenShas.add(getShenShaString(shenSahJson.optJSONArray("nianzhu")));
				}
				
			}
			solarBirthday = jsonObject.optString("solarBirthday");
			lunarBirthday = jsonObject.optString("lunarBirthday");
			mingGong = jsonObject.optString("mingGong");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取一条数据分行展示
	 */
	private List<String> getListData(JSONArray array)
	{
		// Reverses the outer array and joins each inner array with newlines. An empty or non-array
		// element gives an empty entry, so each pillar keeps its column. Example:
		// [["a","b"],[],["c"]] gives ["c", "", "a\nb"].
		List<String> list = new ArrayList<>();
		if(array != null && array.length() > 0)
		{
			list = new ArrayList<>();
			for (int i = array.length() - 1; i >= 0; i--)
			{
				StringBuffer buffer = new StringBuffer();
				JSONArray tempArray = array.optJSONArray(i);
				if(tempArray != null && tempArray.length() > 0)
				{
					for (int i1 = 0; i1 < tempArray.length(); i1++)
					{
						if(i1 != 0)
						{
							buffer.append("\n");
						}
						buffer.append(tempArray.optString(i1));
					}
				}
				list.add(buffer.toString());
			}
		}
		return list;
	}

	// 倒序取出数组中的字符串
	private List<String> getListString(JSONArray array)
	{
		// Example: ["a","b","c"] gives ["c","b","a"], and null or [] gives an empty list.
		List<String> list = new ArrayList<>();
		if(array != null && array.length() > 0)
		{
			for (int i = array.length() - 1; i >= 0; i--)
			{
				list.add(array.optString(i));
			}
		}
		return list;
	}

	/**
	 * Joins the elements with \n in their JSON order, without reversal, and gives "" for null or
	 * empty input. Example: ["a","b"] gives "a\nb".
	 */
	private String getShenShaString(JSONArray array)
	{
		StringBuffer buffer = new StringBuffer();
		if(array != null && array.length() > 0)
		{
			for (int i = 0; i < array.length(); i++)
			{
				if(i != 0)
				{
					buffer.append("\n");
				}
				buffer.append(array.optString(i));
			}
		}
		return buffer.toString();
	}

	public String getBaZiXingGe()
	{
		return baZiXingGe;
	}

	public List<String> getCangGans()
	{
		return cangGans;
	}

	public List<String> getDiZhis()
	{
		return diZhis;
	}

	public List<String> getFuxings()
	{
		return fuxings;
	}

	public String getJiLiColours()
	{
		return jiLiColours;
	}

	public String getJiLiLocation()
	{
		return jiLiLocation;
	}

	public String getJiLiShus()
	{
		return jiLiShus;
	}

	public List<String> getKongWangs()
	{
		return kongWangs;
	}

	public String getLunarBirthday()
	{
		return lunarBirthday;
	}

	public String getMingGong()
	{
		return mingGong;
	}

	public List<String> getNaYin()
	{
		return naYin;
	}

	public String getQiDaYunDesc()
	{
		return qiDaYunDesc;
	}

	public List<String> getShenShas()
	{
		return shenShas;
	}

	public String getShuXiang()
	{
		return shuXiang;
	}

	public String getSolarBirthday()
	{
		return solarBirthday;
	}

	public String getTaiYuan()
	{
		return taiYuan;
	}

	public List<String> getTianGans()
	{
		return tianGans;
	}

	public String getXiYongShen()
	{
		return xiYongShen;
	}

	public String getXiYongShenDesc()
	{
		return xiYongShenDesc;
	}

	public List<String> getXingYuns()
	{
		return xingYuns;
	}

	public String getXingZuo()
	{
		return xingZuo;
	}

	public List<String> getZhuXings()
	{
		return zhuXings;
	}

	public void setBaZiXingGe(String baZiXingGe)
	{
		this.baZiXingGe = baZiXingGe;
	}

	public void setCangGans(List<String> cangGans)
	{
		this.cangGans = cangGans;
	}

	public void setDiZhis(List<String> diZhis)
	{
		this.diZhis = diZhis;
	}

	public void setFuxings(List<String> fuxings)
	{
		this.fuxings = fuxings;
	}

	public void setJiLiColours(String jiLiColours)
	{
		this.jiLiColours = jiLiColours;
	}

	public void setJiLiLocation(String jiLiLocation)
	{
		this.jiLiLocation = jiLiLocation;
	}

	public void setJiLiShus(String jiLiShus)
	{
		this.jiLiShus = jiLiShus;
	}

	public void setKongWangs(List<String> kongWangs)
	{
		this.kongWangs = kongWangs;
	}

	public void setLunarBirthday(String lunarBirthday)
	{
		this.lunarBirthday = lunarBirthday;
	}

	public void setMingGong(String mingGong)
	{
		this.mingGong = mingGong;
	}

	public void setNaYin(List<String> naYin)
	{
		this.naYin = naYin;
	}

	public void setQiDaYunDesc(String qiDaYunDesc)
	{
		this.qiDaYunDesc = qiDaYunDesc;
	}

	public void setShenShas(List<String> shenShas)
	{
		this.shenShas = shenShas;
	}

	public void setShuXiang(String shuXiang)
	{
		this.shuXiang = shuXiang;
	}

	public void setSolarBirthday(String solarBirthday)
	{
		this.solarBirthday = solarBirthday;
	}

	public void setTaiYuan(String taiYuan)
	{
		this.taiYuan = taiYuan;
	}

	public void setTianGans(List<String> tianGans)
	{
		this.tianGans = tianGans;
	}

	public void setXiYongShen(String xiYongShen)
	{
		this.xiYongShen = xiYongShen;
	}

	public void setXiYongShenDesc(String xiYongShenDesc)
	{
		this.xiYongShenDesc = xiYongShenDesc;
	}

	public void setXingYuns(List<String> xingYuns)
	{
		this.xingYuns = xingYuns;
	}

	public void setXingZuo(String xingZuo)
	{
		this.xingZuo = xingZuo;
	}

	public void setZhuXings(List<String> zhuXings)
	{
		this.zhuXings = zhuXings;
	}

}
