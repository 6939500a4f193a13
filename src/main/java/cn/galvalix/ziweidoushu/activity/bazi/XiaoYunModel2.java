/*
 * Holds one row of yearly chart data read from the nested data object of a JSON element, combining
 * the fields of XiaoYunModel with the extra columns of XiaoYunModel1. Its multi-line fuXingDa text
 * comes from the daYunCangGan array inside the fuxing object of data, rather than from a top-level
 * array.
 */
package cn.galvalix.ziweidoushu.activity.bazi;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoYunModel2 implements Serializable {
    private String age = "";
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
     * The element must contain a data object; swsj comes from the swsjStatus key, and keys without
     * an explicit default still yield empty strings through optString.
     */
    public XiaoYunModel2(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        this.nianTianGanDiZhi = data.optString("nianTianGanDiZhi");
        tianGanDiZhi = data.optString("tianGanDiZhi");
        year = data.optString("year");
        age = data.optString("age", "");
        swsj = data.optString("swsjStatus", "");
        this.kongWang = data.optString("kongWang", "");
        this.zhuxing = data.optString("zhuxing", "");
        this.tianGan = data.optString("tianGan", "");
        this.diZhi = data.optString("diZhi", "");
        this.xingyun = data.optString("xingyun", "");
        this.date = data.optString("date", "");
        this.jieqi = data.optString("jieqi", "");

        // Here fuxing is read as an object, not as an array, and the lines are taken from its
        // daYunCangGan array, so data must hold a fuxing object.
        this.fuXingDa = getListData(data.optJSONObject("fuxing"));
    }

    /**
     * Joins the daYunCangGan elements with line breaks between them, so three elements x, y and z
     * give x, y and z on three lines. A missing or empty array gives an empty string.
     */
    private String getListData(JSONObject jsonObject) {
        StringBuffer dayun = new StringBuffer();
        JSONArray dayunArray = jsonObject.optJSONArray("daYunCangGan");
        if (dayunArray != null && dayunArray.length() > 0) {
            for (int j = 0; j < dayunArray.length(); j++) {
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
