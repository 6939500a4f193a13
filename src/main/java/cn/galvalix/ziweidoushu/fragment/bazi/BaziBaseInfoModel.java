/*
 * Holds one BaZi chart summary built from a JSON object. The constructor reads each string with
 * optString, so a missing key becomes an empty string, and it turns three arrays into lists of
 * strings. The jieQis array is copied in order. The nested fuXings and shortCangGan arrays are
 * read back to front, and each inner array is joined with newlines into one entry. After
 * construction, the getters and setters only read or replace fields, and the getters hand out the
 * live lists.
 */
package cn.galvalix.ziweidoushu.fragment.bazi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaziBaseInfoModel implements Serializable {

    /**
     * 农历生辰
     */
    private String lunarBirthDay;
    /**
     * 阳历生辰
     */
    private String     solarBirthDay;
    /**
     * 八字
     */
    private String  baZi;
    /**
     * 八字性格
     */
    private String  baZiXingGe;
    /**
     * 八字格局
     */
    private String  geJu;
    /**
     * 八字格局说明
     */
    private String  geJuDesp;
    /**
     * 宫位提示
     */
    private String  gongWeiTips;
    /**
     * 星座
     */
    private String  horoscope;
    /**
     * 节气
     */
    private List<String> jieQis = new ArrayList<>();
    /**
     * 四柱副星，每柱一项，多个值以换行分隔
     */
    private List<String> fuXings = new ArrayList<>();
    /**
     * 藏干，每柱一项，多个值以换行分隔
     */
    private List<String> shortCangGan = new ArrayList<>();
    /**
     * 八字命局
     */
    private String  mingJu;
    /**
     * 命局解析
     */
    private String  mingJuDesp;
    /**
     * 推荐功能
     */
    private String recommendFunctions;
    /**
     * 喜用神
     */
    private String  xiYongShen;
    /**
     * 喜用神解析
     */
    private String  xiYongShenDesp;
    /**
     * 先天总结
     */
    private String  xianTianZongJie;
    /**
     * 主星
     */
    private String  zhuXing;
    /**
     * 生肖
     */
    private String  zodiacSignOfChinese;

    /**
     * Expects a non-null JSONObject, since the first optString call on null throws. Each scalar
     * field becomes an empty string rather than null when its key is absent. Each list field keeps
     * its empty default list when its array is absent or has length 0.
     */
    public BaziBaseInfoModel(JSONObject jb){
        this.lunarBirthDay = jb.optString("lunarBirthDay");
        this.solarBirthDay = jb.optString("solarBirthDay");
        this.baZi = jb.optString("baZi");
        this.baZiXingGe = jb.optString("baZiXingGe");
        this.geJu = jb.optString("geJu");
        this.geJuDesp = jb.optString("geJuDesp");
        this.gongWeiTips = jb.optString("gongWeiTips");
        this.horoscope = jb.optString("horoscope");

        // Elements are copied in array order, so index i of jieQis matches index i of the JSON
        // array.
        JSONArray jsonJieQis = jb.optJSONArray("jieQis");
        if (jsonJieQis != null &&  jsonJieQis.length() > 0) {
            this.jieQis = new ArrayList<>();
            for (int i = 0; i < jsonJieQis.length(); i++) {
                this.jieQis.add(jsonJieQis.optString(i));
            }
        }

        // Each element of fuXings is itself an array holding one pillar's values. The outer array
        // is walked from the last index down to 0, so the list comes out in reverse JSON order.
        // Example: [["a","b"],["c"]] yields ["c", "a\nb"].
        JSONArray jsonFuxings = jb.optJSONArray("fuXings");
        if (jsonFuxings != null && jsonFuxings.length() > 0) {
            this.fuXings = new ArrayList<>();
            for (int i = jsonFuxings.length()-1; i>=0; i--) {
                StringBuffer buffer = new StringBuffer();

                JSONArray item = jsonFuxings.optJSONArray(i);
                // An inner array that is missing or empty is skipped, not stored as an empty
                // string. The list can then be shorter than the JSON array, and later entries move
                // up one position.
                if (item != null && item.length() > 0) {
                    for (int j = 0; j < item.length(); j++) {
                        // A newline goes before every value except the first, so n values give n-1
                        // separators and no trailing newline.
                        if (j != 0) {
                            buffer.append("\n");
                        }
                        buffer.append(item.optString(j));
                    }
                    this.fuXings.add(buffer.toString());
                }
            }
        }

        // Applies the same reverse-and-join rule as fuXings. The two lists are built separately,
        // so an inner array skipped in one does not shift entries in the other.
        JSONArray tempShortCangGans = jb.optJSONArray("shortCangGan");
        if (tempShortCangGans != null && tempShortCangGans.length() > 0) {
            this.shortCangGan = new ArrayList<>();
            for (int i = tempShortCangGans.length()-1; i>=0; i--) {
                StringBuffer buffer = new StringBuffer();

                JSONArray item = tempShortCangGans.optJSONArray(i);
                if (item != null && item.length() > 0) {
                    for (int j = 0; j < item.length(); j++) {
                        if (j != 0) {
                            buffer.append("\n");
                        }
                        buffer.append(item.optString(j));
                    }
                    this.shortCangGan.add(buffer.toString());
                }
            }
        }

        this.mingJu = jb.optString("mingJu");
        this.mingJuDesp = jb.optString("mingJuDesp");
        this.recommendFunctions = jb.optString("recommendFunctions");
        this.xiYongShen = jb.optString("xiYongShen");
        this.xiYongShenDesp = jb.optString("xiYongShenDesp");
        this.xianTianZongJie = jb.optString("xianTianZongJie");
        this.zhuXing = jb.optString("zhuXing");
        this.zodiacSignOfChinese = jb.optString("zodiacSignOfChinese");
    }

    public String getBaZi() {
        return baZi;
    }

    public String getBaZiXingGe() {
        return baZiXingGe;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to or clears it changes
     * this model's data; the same holds for getJieQis and getShortCangGan.
     */
    public List<String> getFuXings() {
        return fuXings;
    }

    public String getGeJu() {
        return geJu;
    }

    public String getGeJuDesp() {
        return geJuDesp;
    }

    public String getGongWeiTips() {
        return gongWeiTips;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public List<String> getJieQis() {
        return jieQis;
    }

    public String getLunarBirthDay() {
        return lunarBirthDay;
    }

    public String getMingJu() {
        return mingJu;
    }

    public String getMingJuDesp() {
        return mingJuDesp;
    }

    public String getRecommendFunctions() {
        return recommendFunctions;
    }

    public List<String> getShortCangGan() {
        return shortCangGan;
    }

    public String getSolarBirthDay() {
        return solarBirthDay;
    }

    public String getXiYongShen() {
        return xiYongShen;
    }

    public String getXiYongShenDesp() {
        return xiYongShenDesp;
    }

    public String getXianTianZongJie() {
        return xianTianZongJie;
    }

    public String getZhuXing() {
        return zhuXing;
    }

    public String getZodiacSignOfChinese() {
        return zodiacSignOfChinese;
    }

    public void setBaZi(String baZi) {
        this.baZi = baZi;
    }

    public void setBaZiXingGe(String baZiXingGe) {
        this.baZiXingGe = baZiXingGe;
    }

    /**
     * Keeps the given reference as is, so later changes to the caller's list show up here, and
     * passing null makes getFuXings return null.
     */
    public void setFuXings(List<String> fuXings) {
        this.fuXings = fuXings;
    }

    public void setGeJu(String geJu) {
        this.geJu = geJu;
    }

    public void setGeJuDesp(String geJuDesp) {
        this.geJuDesp = geJuDesp;
    }

    public void setGongWeiTips(String gongWeiTips) {
        this.gongWeiTips = gongWeiTips;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public void setJieQis(List<String> jieQis) {
        this.jieQis = jieQis;
    }

    public void setLunarBirthDay(String lunarBirthDay) {
        this.lunarBirthDay = lunarBirthDay;
    }

    public void setMingJu(String mingJu) {
        this.mingJu = mingJu;
    }

    public void setMingJuDesp(String mingJuDesp) {
        this.mingJuDesp = mingJuDesp;
    }

    public void setRecommendFunctions(String recommendFunctions) {
        this.recommendFunctions = recommendFunctions;
    }

    public void setShortCangGan(List<String> shortCangGan) {
        this.shortCangGan = shortCangGan;
    }

    public void setSolarBirthDay(String solarBirthDay) {
        this.solarBirthDay = solarBirthDay;
    }

    public void setXiYongShen(String xiYongShen) {
        this.xiYongShen = xiYongShen;
    }

    public void setXiYongShenDesp(String xiYongShenDesp) {
        this.xiYongShenDesp = xiYongShenDesp;
    }

    public void setXianTianZongJie(String xianTianZongJie) {
        this.xianTianZongJie = xianTianZongJie;
    }

    public void setZhuXing(String zhuXing) {
        this.zhuXing = zhuXing;
    }

    public void setZodiacSignOfChinese(String zodiacSignOfChinese) {
        this.zodiacSignOfChinese = zodiacSignOfChinese;
    }
}
