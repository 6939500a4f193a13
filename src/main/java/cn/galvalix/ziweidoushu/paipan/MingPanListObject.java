/*
 * Holds one list entry parsed from a JSON object. From its type code, it picks the prompt text,
 * image resource and module code that go with that report type. The JSON constructor does all of
 * this work, while the other two constructors leave the fields unset for the setters to fill.
 */
package cn.galvalix.ziweidoushu.paipan;

import cn.galvalix.ziweidoushu.R;

import java.io.Serializable;

import org.json.JSONObject;

public class MingPanListObject implements Serializable {

   private String description;
   private String subTitle;
   private String title;
   private String type;

   private String subDescription;
   private String panIcon;
    private boolean isViewd;// 是否查看了报告
    /**
     * Despite its name, this holds a drawable resource id from R.mipmap, and it stays 0 when the
     * type matches no case.
     */
    private int reportUrl;
    private String reportTitle;
    /**
     * Module code in the same form the analysis screen passes to HomeTools. It stays null for type
     * 1 and for unmatched types.
     */
    private String module;

    public MingPanListObject(JSONObject jsonObject) {
        description = jsonObject.optString("description");
        // True only for the exact string "Y"; a missing key becomes "" through optString and gives
        // false.
        isViewd = jsonObject.optString("isViewd").equals("Y");
        subTitle = jsonObject.optString("subTitle");
        title = jsonObject.optString("title");
        subDescription = jsonObject.optString("subDescription");
        type = jsonObject.optString("type");
        panIcon = jsonObject.optString("panIcon");
        // type is never null on this path because optString returns "" for a missing key. A type
        // that matches no case leaves reportTitle and module null.
        switch (type) {
            case "1":
                // Type 1 sets a title and image but no module.
                reportTitle = "查看详细先天解析，清点击皇家报告";
                reportUrl = R.mipmap.xt_recommend_hj;
                break;
            case "15":
                reportTitle = "一生事业工作如何，请点击查看事业工作报告";
                reportUrl = R.mipmap.xt_recommend_sy;
                module = "SYBG";
                break;
            case "14":
                reportTitle = "一生财富如何，请点击查看身家财富报告";
                reportUrl = R.mipmap.xt_recommend_cf;
                module = "CFBG";
                break;
            case "18":
                reportTitle = "一生学业考试如何，请点击查看学业考试报告";
                // Type 18 reuses the same image as type 14.
                reportUrl = R.mipmap.xt_recommend_cf;
                module = "XYBG";
                break;
            case "5":
                reportTitle = "查看详细流年解析，请点击流年报告";
                reportUrl = R.mipmap.xt_recommend_ln;
                module = "LNBG";
                break;
            case "7":
                reportTitle = "查看详细流月解析，请点击流月报告";
                reportUrl = R.mipmap.xt_recommend_lnly;
                module = "LYBG";
                break;
            case "12":
                reportTitle = "查看详细大运解析，请点击大运报告";
                reportUrl = R.mipmap.xt_recommend_dy;
                module = "DYBG";
                break;
            case "13":
                reportTitle = "一生健康如何，请点击查看健康报告";
                reportUrl = R.mipmap.xt_recommend_jk;
                module = "JKBG";
                break;
            case "2":
                reportTitle = "一生姻缘如何， 请点击查看姻缘锦囊报告";
                reportUrl = R.mipmap.xt_recommend_yy;
                module = "YYJN";
                break;
            case "16":
                reportTitle = "疑难问题 大师解答 认清自我 规避风险";
                reportUrl = R.mipmap.bizhi_bidong;
                module = "BZBD";
                break;
        }
    }

    /**
     * Leaves every field at its default, including a null type, until the setters fill them.
     */
    public MingPanListObject() {

    }

    /**
     * Sets only the icon; the type, title and module stay null.
     */
    public MingPanListObject(String panIcon) {
        this.panIcon = panIcon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isViewd() {
        return isViewd;
    }

    public void setViewd(boolean viewd) {
        isViewd = viewd;
    }

    public String getPanIcon() {
        return panIcon;
    }

    public void setPanIcon(String panIcon) {
        this.panIcon = panIcon;
    }

    public int getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(int reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
