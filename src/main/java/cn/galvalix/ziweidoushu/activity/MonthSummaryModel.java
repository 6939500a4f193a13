package cn.galvalix.ziweidoushu.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One month of the year batch report: its text and the status codes ("1" 大凶 .. "5" 大吉) of its
 * items.
 */
public class MonthSummaryModel {
    private String monthInfo;
    private List<String> monthStatus = new ArrayList<>();

    public MonthSummaryModel(JSONObject json) {
        monthInfo = json.optString("monthInfo");
        JSONArray array = json.optJSONArray("monthStatus");
        for (int i = 0; array != null && i < array.length(); i++) {
            monthStatus.add(array.optString(i));
        }
    }

    public String getMonthInfo() {
        return monthInfo;
    }

    public List<String> getMonthStatus() {
        return monthStatus;
    }
}
