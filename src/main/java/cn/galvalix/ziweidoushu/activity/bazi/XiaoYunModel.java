/*
 * Holds one row of the yearly list, read from a JSON element whose fields sit in a nested data
 * object; getData builds one per array element and hands the list to the adapter.
 */
package cn.galvalix.ziweidoushu.activity.bazi;

import java.io.Serializable;

import org.json.JSONObject;

public class XiaoYunModel implements Serializable {
    private String age = "";
    private String nianTianGanDiZhi;
    private String swsj = "";
    private String tianGanDiZhi;
    private String year = "";

    /**
     * The element must contain a data object. A missing key gives an empty string, and swsj is
     * read from the swsjStatus key.
     */
    public XiaoYunModel(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        this.nianTianGanDiZhi = data.optString("nianTianGanDiZhi");
        tianGanDiZhi = data.optString("tianGanDiZhi");
        year = data.optString("year");
        age = data.optString("age","");
        swsj = data.optString("swsjStatus","");
    }

    public String getAge() {
        return age;
    }

    public String getNianTianGanDiZhi() {
        return nianTianGanDiZhi;
    }

    public String getSwsj() {
        return swsj;
    }

    public String getTianGanDiZhi() {
        return tianGanDiZhi;
    }

    public String getYear() {
        return year;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setNianTianGanDiZhi(String nianTianGanDiZhi) {
        this.nianTianGanDiZhi = nianTianGanDiZhi;
    }

    public void setSwsj(String swsj) {
        this.swsj = swsj;
    }


    public void setTianGanDiZhi(String tianGanDiZhi) {
        this.tianGanDiZhi = tianGanDiZhi;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
