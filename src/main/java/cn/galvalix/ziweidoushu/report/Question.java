/*
 * Holds one question entry parsed from a JSON object, using defaults when keys are missing.
 */
package cn.galvalix.ziweidoushu.report;

import org.json.JSONObject;

public class Question {
    public int cost;
    public String image;
    public int viewNum;
    public String questionCode;
    public boolean viewed;
    public String questionId;
    public String question;
    public int reportType;
    public boolean isYinYuanID = false;

    public Question(JSONObject item) {
        cost = item.optInt("cost", 0);
        image = item.optString("image");
        viewNum = item.optInt("viewNum");
        questionCode = item.optString("questionCode");
        // Only the exact string "Y" counts as viewed.
        viewed = item.optString("viewed", "").equals("Y");
        questionId = item.optString("questionId", "");
        question = item.optString("question");
        reportType = item.optInt("reportType");
    }

    public int getMenoyCost() {
        // Integer division truncates, e.g. 250 gives 2.
        return cost / 100;
    }

    public String getYinYuanCode() {
        // isYinYuanID is false unless set from outside; when it is set, questionId is returned
        // instead of questionCode.
        if(isYinYuanID){
            return questionId;
        }
        return questionCode;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public String getQuestionId() {
        return questionId;
    }

}
