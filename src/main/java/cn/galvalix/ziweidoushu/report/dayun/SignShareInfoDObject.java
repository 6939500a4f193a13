/*
 * Holds the fields of a share card as strings read from a JSON object, with a plain getter and
 * setter for each field.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import java.io.Serializable;

import org.json.JSONObject;

public class SignShareInfoDObject implements Serializable {
    private String imgUrl;
    private String jiYu;
    private String yeartime;
    private String mainText;
    private String week;
    private String dayTime;
    /**
     * Kept as the raw string from the JSON; nothing here converts it to a boolean.
     */
    private String isShared;

    /**
     * A null JSON object leaves every field null. For a present object, optString gives an empty
     * string for any missing key, so the getters then return "" rather than null.
     */
    public SignShareInfoDObject(JSONObject json) {
        if (json == null){
            return ;
        }
        imgUrl = json.optString("imgUrl");
        jiYu = json.optString("jiYu");
        yeartime = json.optString("yeartime");
        mainText = json.optString("mainText");
        week = json.optString("week");
        dayTime = json.optString("dayTime");
        isShared = json.optString("isShared");
    }
    
    public String getDayTime() {
        return dayTime;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getIsShared() {
        return isShared;
    }
    public String getJiYu() {
        return jiYu;
    }
    public String getMainText() {
        return mainText;
    }
    public String getWeek() {
        return week;
    }
    public String getYeartime() {
        return yeartime;
    }
    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }
    public void setJiYu(String jiYu) {
        this.jiYu = jiYu;
    }
    public void setMainText(String mainText) {
        this.mainText = mainText;
    }
    public void setWeek(String week) {
        this.week = week;
    }
    public void setYeartime(String yeartime) {
        this.yeartime = yeartime;
    }
}
