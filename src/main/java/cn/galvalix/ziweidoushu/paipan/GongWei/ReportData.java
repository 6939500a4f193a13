/*
 * Turns one report JSON object into header fields plus an ordered list of ReportItemContent. Each
 * "contents" entry comes first, and the recommendation, if present, is appended last as a
 * recommend item.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportData {
    /**
     * 报告 的具体内容
     */
    public ArrayList<ReportItemContent> allReportItem = new ArrayList<>() ;

    public int userId ;
    public  String title ;
    public int reportType ;
    /**
     * 产品推荐
     */
    public JSONObject recommend ;

    public boolean isMine ;

    /**
     * isMine must be set before initAllContent and addRecommend, because both copy it into every
     * item they create. Missing keys fall back to optInt's 0, optString's empty text and null
     * objects.
     */
    public ReportData(JSONObject oneReport){
        reportType = oneReport.optInt("reportType") ;
        title = oneReport.optString("title") ;
        userId = oneReport.optInt("userId") ;
        recommend = oneReport.optJSONObject("recommend") ;
        // userId is compared as text, so a numeric id such as 42 is read as "42".
        isMine = oneReport.optString("userId" , "").equals(UserInfo.getInstance().getPkId()) ;
        initAllContent(oneReport.optJSONArray("contents"));

        addRecommend();
    }

    private void addRecommend(){
        if(recommend == null)
            return ;
        ReportItemContent itemContent = new ReportItemContent(recommend , true) ;
        itemContent.setMine(isMine);
        allReportItem.add(itemContent) ;

    }

    private void initAllContent(JSONArray report){
        // A missing or empty array adds nothing, leaving at most the recommend item.
        if(report == null || report.length() <= 0)
            return ;
        int iCount = report.length() ;
        for(int index = 0 ; index < iCount ; index++){
            ReportItemContent contentItem = new ReportItemContent(report.optJSONObject(index)) ;
            contentItem.setMine(isMine);
            allReportItem.add(contentItem);
        }
    }
}
