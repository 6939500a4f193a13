/*
 * Holds one recommendation card parsed from a JSON object. Every field is kept as a String except
 * viewed, and each field has a plain setter.
 */
package cn.galvalix.ziweidoushu.adapter;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendCards implements Serializable {

    private String cardImg;
    private String daYun;
    private String liuNian;
    private String questionId;
    private String reportType;
    private String cost;
    private boolean viewed;

    /**
     * optString returns an empty string for a missing key, so absent fields become "" rather than
     * null. obj must be non-null.
     */
    public RecommendCards(JSONObject obj) {
        cardImg = obj.optString("cardImg");
        daYun = obj.optString("daYun");
        liuNian = obj.optString("liuNian");
        questionId = obj.optString("questionId");
        reportType = obj.optString("reportType");
        cost = obj.optString("cost");
        // Only the exact text Y marks the card viewed. Lowercase y, N or a missing key all give
        // false.
        viewed = obj.optString("viewed").equals("Y");
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCost() {
        return cost;
    }

    public String getDaYun() {
        return daYun;
    }

    public String getLiuNian() {
        return liuNian;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getReportType() {
        return reportType;
    }

    public boolean getViewed() {
        return viewed;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDaYun(String daYun) {
        this.daYun = daYun;
    }

    public void setLiuNian(String liuNian) {
        this.liuNian = liuNian;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
