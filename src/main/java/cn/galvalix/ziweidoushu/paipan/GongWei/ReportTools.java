/*
 * Routes a request to open a report to the right screen. Callers give either a product code or a
 * report type id, and toReport fills in whichever is missing through getReportCodeById or
 * getReportTypeIdByCode. It sends ReportType_DaYun requests without an index to DaYunListActivity,
 * and otherwise starts ReportIntroduceActivity or ReportContentActivity with the chosen indexes as
 * extras. toAllPart adds list screens for codes that need a period chosen first; the other helpers
 * are presets of toReport's arguments.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.app.Activity;
import android.content.Intent;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ReportIntroduceActivity;

public class ReportTools {
    /**
     * Passing -1 as the index makes toReport open DaYunListActivity instead of a report.
     */
    public static final int DaYunIndex_Unknow = -1 ;
    public static final int ReportType_Unknow = -1 ;

    /**
     * The checks run in order. "LYBG" with a null month date opens the month list for
     * liuNianIndex, and "DYBG" with an index of 0 or less opens DaYunListActivity. Otherwise the
     * listed codes go to toReport. So "DYBG" with index 2 reaches toReport, and an unlisted code
     * opens nothing.
     */
    public static final void toAllPart(Activity activity , String productId , int reportType ,
                                       boolean content , boolean isMe ,String friendUID ,
                                       int daYunIndex , int liuNianIndex , String liuYueDate){
        if(productId.equals("LYBG") && liuYueDate == null){
            toLiuYueReportList(activity , liuNianIndex);
        } else if(productId.equals("DYBG") && daYunIndex <= 0 ){
            toDaYunReportList(activity);
        }else if(productId.equals("YYJN") || productId.equals("CFBG") || productId.equals("XYBG") || productId.equals("SYBG")
        || productId.equals("JKBG") || productId.equals("LNBG2017") || productId.equals("LNBG2018")
        || productId.equals("LNBG2019") || productId.equals("LNBG") || productId.equals("HPBG")
        || productId.equals("DYBG") || productId.equals("LYBG") ){
            toReport(activity , productId , reportType , content , isMe , friendUID , daYunIndex , liuNianIndex , liuYueDate);
        }
    }

    /**
     * 产生大运报告
     */
    public static final void toDaYunReportList(Activity activity){
        activity.startActivity(new Intent(activity ,DaYunListActivity.class)) ;
    }


    /**
     * 产生大运报告
     */
    public static final void toDaYunReportIntrduce(Activity activity , int _iReportDaYun){
        // Opens the introduction screen for the user's own report (content false, isMe true), with
        // no year index and an empty month date.
        toReport(activity ,"DYBG" ,ReportActivity.ReportType_DaYun ,false ,true ,null , _iReportDaYun , -1 , "" ) ;
    }
    /**
     * Opens the content screen with isMe false.
     */
    public static final void toDaYunShiLi(Activity activity , int _iReportDaYun){
        toReport(activity ,"DYBG" ,ReportActivity.ReportType_DaYun ,true ,false , null ,  _iReportDaYun ,  -1  , "" ) ;
    }
    /**
     * Opens the content screen for the user's own report.
     */
    public static final void toDaYunViewedReport(Activity activity , int _iReportDaYun){
        toReport(activity ,"DYBG" ,ReportActivity.ReportType_DaYun ,true ,true , null , _iReportDaYun , -1 , "") ;
    }

    public static final void toPouFuChanReport(Activity activity){
        activity.startActivity(new Intent(activity ,PouFuChanAnswerActivity.class)) ;
    }

    /**
     * 流月报告列表
     */
    public static final void toLiuYueReportList(Activity activity , int iOfflineLiuNian){
        Intent intent = new Intent(activity , LiuYueYunShiReportListActivity.class) ;
        // The year index goes under the key "LiuNianLiuYueBaoGao".
        intent.putExtra("LiuNianLiuYueBaoGao", iOfflineLiuNian) ;
        activity.startActivity(intent) ;
    }

    /**
     * 产生合盘报告
     */
    public static final void toHePanReport(Activity activity , int reportTypeId , boolean content , boolean isMe ,String friendUID  ){
        // With a null code, toReport asks getReportCodeById, which returns "" for
        // ReportType_YinYuan, ReportType_Friend and ReportType_BaoBao. The index passed is -1, so
        // a ReportType_DaYun id given here goes to DaYunListActivity.
        toReport(activity , null , reportTypeId ,  content ,isMe  , friendUID , -1 , -1 , null);
    }

    public static final void toReportByModule(Activity activity , String code , boolean content ,
                                              int daYunIndex , int liuNianIndex , String liuNianDate ){
        // Only "DYBG", "LNBG" and "LYBG" give a nonzero id. Other codes give 0, which toReport
        // keeps because it only replaces negative ids.
        toReport(activity , code , getReportTypeIdByCode(code) , content , true , null , daYunIndex , liuNianIndex, liuNianDate);
    }

    public static final void toReportByReportID(Activity activity , int reportType , boolean content ,
                                              int daYunIndex , int liuNianIndex , String liuNianDate){
        // Ids without a code mapping pass "" as the product code.
        toReport(activity , getReportCodeById(reportType) , reportType ,  content , true , null , daYunIndex , liuNianIndex, liuNianDate);
    }

    /**
     * content 为 false 时打开报告介绍, 否则打开报告内容
     */
    public static final void toReport(Activity activity , String productId , int reportType , boolean content , boolean isMe ,
                                      String friendUID ,
                                      int _iReportDaYun , int liuNianIndex , String liuYueDate ){
        // The two fallbacks run in this order, so a null code with a negative id becomes "" and
        // then id 0.
        if(productId == null){
            productId = getReportCodeById(reportType) ;
        }
        if(reportType < 0)
            reportType = getReportTypeIdByCode(productId) ;
        // Example: reportType 12 with index -1 opens DaYunListActivity and returns, while index 0
        // still proceeds.
        if(reportType == ReportActivity.ReportType_DaYun && _iReportDaYun == DaYunIndex_Unknow){
            toDaYunReportList(activity) ;
            return ;
        }

        LogUtils.e("to Report " , "Module:"+productId + " , reportType:" + reportType +
                "  ,contactId:"+ friendUID + " ") ;

        // The two screens read different extra keys for the same values, for example "daYun"
        // versus "ReportDaYun", and only the content screen receives isMe.
        if(!content){
            Intent intent = new Intent(activity , ReportIntroduceActivity.class) ;
            intent.putExtra("ReportType", reportType) ;
            intent.putExtra("ContactId", friendUID) ;
            intent.putExtra("daYun", _iReportDaYun) ;
            intent.putExtra("liuNian", liuNianIndex) ;
            intent.putExtra("liuYue", liuYueDate) ;

            activity.startActivity(intent);
        }else {
            Intent intent = new Intent(activity , ReportContentActivity.class) ;
            intent.putExtra("ReportType", reportType) ;
            intent.putExtra("ReportDaYun", _iReportDaYun) ;
            intent.putExtra("ReportOfYear", liuNianIndex) ;
            intent.putExtra("ReportLiuYue", liuYueDate) ;
            intent.putExtra("IsMine", isMe) ;
            intent.putExtra("ReportContactId" , friendUID );
            activity.startActivity(intent);
        }
    }

    /**
     * Matching is exact and case-sensitive, and a null code throws from equals.
     */
    public static final int getReportTypeIdByCode(String productId){
        if(productId.equals("DYBG"))
            return ReportActivity.ReportType_DaYun ;
        if(productId.equals("LNBG"))
            return ReportActivity.ReportType_LiuNian ;
        else if(productId.equals("LYBG"))
            return ReportActivity.ReportType_LiuYue ;
        return 0 ;
    }

    /**
     * Only three report ids and 99 have codes; every other id gives "".
     */
    public static final String getReportCodeById(int reportType){
        switch (reportType){
            case ReportActivity.ReportType_DaYun :
                return "DYBG" ;
            case ReportActivity.ReportType_LiuNian :
                return "LNBG" ;
            case ReportActivity.ReportType_LiuYue :
                return "LYBG" ;
            case 99:
                return "CZTC" ;
        }
        return "" ;
    }


}
