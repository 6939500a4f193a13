/*
 * Parses a report's header fields and turns each entry of its contents array into a
 * ReportItemContent, marking every one with whether the report belongs to the signed-in user.
 */
package cn.galvalix.ziweidoushu.report.data;

import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析报告数据
 * 
 */
public class ReportData {

	public int reportType = 0;
	public String title = null;
	public JSONObject recommend;
	public boolean isMine;

	public int userId = 0;
	public ArrayList<ReportItemContent> allReportItem = new ArrayList<ReportItemContent>();

	public ReportData(JSONObject data) {

		reportType = data.optInt("reportType");
		title = data.optString("title");
		userId = data.optInt("userId");
		// Ownership compares userId as a string with the current UserInfo pkId; a missing userId
		// gives "" and so false.
		isMine = data.optString("userId", "").equals(
				UserInfo.getInstance().getPkId()) ? true : false;

		initAllContent(data.optJSONArray("contents"));
	}

	private void initAllContent(JSONArray contents) {

		// A missing or empty contents array leaves allReportItem empty.
		if (contents != null && contents.length() > 0) {
			int size = contents.length();
			for (int i = 0; i < size; i++) {
				JSONObject item = contents.optJSONObject(i);
				ReportItemContent content = new ReportItemContent(item);
				content.setMine(isMine);
				allReportItem.add(content);
			}
		}
	}

}
