/*
 * Holds one row of yearly chart data read directly from the top-level keys of a JSON object, with
 * the fuxing array flattened into one multi-line string.
 */
package cn.galvalix.ziweidoushu.activity.bazi;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoYunModel1 implements Serializable {
    private String age ="";
    /**
     * nianTianGanDiZhi, tianGanDiZhi and swsj are not read by the constructor: the first two stay
     * null and swsj stays empty until their setters are called.
     */
    private String nianTianGanDiZhi;
    private String swsj = "";
    private String tianGanDiZhi;
    private String year = "";
    private String kongWang;
    private String date;
    private String zhuxing;
    private String tianGan;
    private String diZhi;
    private String fuXingDa;
    private String xingyun;
    private String jieqi;

    /**
     * Reads keys at the top level of the object, unlike XiaoYunModel, which looks inside a nested
     * data object. Every key except year has an explicit empty default; year uses optString
     * without one, which also yields an empty string when the key is missing.
     */
    public XiaoYunModel1(JSONObject jsonObject) {
        this.year = jsonObject.optString("year");
        this.age = jsonObject.optString("age","");
        this.kongWang = jsonObject.optString("kongWang","");
        this.zhuxing = jsonObject.optString("zhuxing","");
        this.tianGan = jsonObject.optString("tianGan","");
        this.diZhi = jsonObject.optString("diZhi","");
        this.xingyun = jsonObject.optString("xingyun","");
        this.date = jsonObject.optString("date","");
        this.jieqi = jsonObject.optString("jieqi","");

        // fuXingDa is set last, from the fuxing array of the same object.
        this.fuXingDa = getListData(jsonObject);
    }

    /**
     * Joins the elements of the fuxing array with line breaks and no trailing break, so an array
     * of a, b and c gives a, b and c on three lines. Non-string elements are added in their string
     * form, and a missing or empty array gives an empty string.
     */
    private String getListData(JSONObject jsonObject) {
        StringBuffer dayun = new StringBuffer();
        JSONArray dayunArray = jsonObject.optJSONArray("fuxing");
        if (dayunArray != null && dayunArray.length() > 0) {
            for (int j = 0; j < dayunArray.length(); j++) {
                // The separator is added before every element except the first.
                if (j != 0) {
                    dayun.append("\n");
                }
                dayun.append(dayunArray.optString(j));
            }
        }
        return dayun.toString();
    }

    public String getAge() {
        return age;
    }

    public String getDate() {
        return date;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public String getFuXingDa() {
        return fuXingDa;
    }

    public String getJieqi() {
        return jieqi;
    }

    public String getKongWang() {
        return kongWang;
    }

    public String getNianTianGanDiZhi() {
        return nianTianGanDiZhi;
    }

    public String getSwsj() {
        return swsj;
    }

    public String getTianGan() {
        return tianGan;
    }

    public String getTianGanDiZhi() {
        return tianGanDiZhi;
    }

    public String getXingyun() {
        return xingyun;
    }

    public String getYear() {
        return year;
    }

    public String getZhuxing() {
        return zhuxing;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public void setFuXingDa(String fuXingDa) {
        this.fuXingDa = fuXingDa;
    }

    public void setJieqi(String jieqi) {
        this.jieqi = jieqi;
    }

    public void setKongWang(String kongWang) {
        this.kongWang = kongWang;
    }


    public void setNianTianGanDiZhi(String nianTianGanDiZhi) {
        this.nianTianGanDiZhi = nianTianGanDiZhi;
    }

    public void setSwsj(String swsj) {
        this.swsj = swsj;
    }

    public void setTianGan(String tianGan) {
        this.tianGan = tianGan;
    }

    public void setTianGanDiZhi(String tianGanDiZhi) {
        this.tianGanDiZhi = tianGanDiZhi;
    }

    public void setXingyun(String xingyun) {
        this.xingyun = xingyun;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZhuxing(String zhuxing) {
        this.zhuxing = zhuxing;
    }
}
