/*
 * Static helpers that open the report screens from a caller's Activity. A report is identified by
 * a four-letter code or by a numeric type, and the two lookup methods convert one into the other.
 * toReport fills in whichever of the pair is missing, then opens either the introduce screen or
 * the content screen, with the chart indices passed as Intent extras. The remaining methods preset
 * those arguments for common cases, or send a code to a list screen or to HomeTools.
 */
package cn.galvalix.ziweidoushu.report;

import android.app.Activity;
import android.content.Intent;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.paipan.GongWei.DaYunListActivity;
import cn.galvalix.ziweidoushu.paipan.GongWei.LiuYueYunShiReportListActivity;
import cn.galvalix.ziweidoushu.paipan.GongWei.PouFuChanAnswerActivity;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

public class ReportTools {

	/**
	 * Sentinel -1 for an unset report type; toReport treats any negative type as unset and derives
	 * it from the code. Callers below also pass it as an unset liuNian index.
	 */
	public final static int ReportType_Unknow = -1;
	public final static int DaYunIndex_Unknow = -1;
	/**
	 * Matches with case-sensitive equals, so Module must not be null; any other code, including an
	 * empty string, yields 0 rather than -1.
	 */
	public static final int getReportTypeIdByCode(String Module) {
		int reportType=0;

        if(Module.equals("DYBG")){
            reportType = 12;
        } else if (Module.equals("LNBG")) {
            reportType = 5;
        } else if(Module.equals("LYBG")){
            reportType = 7;
        }else if(Module.equals("CZTC")){
            reportType = 99;
        }
        return reportType;
	}

	/**
	 * Inverse of getReportTypeIdByCode for the same four pairs, so 12 gives DYBG and DYBG gives 12
	 * again; any other type, including -1, gives an empty string.
	 */
	public static final String getReportCodeById(int reportType) {
		String module = "";
		
		switch (reportType) {
		case 12:
			module = "DYBG";
			break;
		case 7:
			module = "LYBG";
			break;
		case 5:
			module = "LNBG";
			break;	
		case 99:
			module = "CZTC";
			break;
		default:
			break;
		}
		return module;
	}
	
	/**
	 * 跳转到报告界面
	 * @param module 报告代码，reportType传ReportType_Unknow时,这个参数生效
	 * @param reportType -1:不使用这个参数
	 * @param isShowContent 显示内容还是直接内容(购买界面)
	 * @param isMine 是否是自己的数据
	 * @param contactId Mine:null
	 * @param daYunIndex 大运报告需要
	 * @param liuNianIndex 流年报告需要
	 * @param liuYue 流月报告需要
	 */
	public static final void toReport(Activity activity, String module, int reportType,
			boolean isShowContent, boolean isMine, String contactId,
			int daYunIndex, int liuNianIndex, String liuYue) {
		// The code is resolved before the type, so the type lookup below never receives null. With
		// module null and type -1, the code becomes an empty string and the type then becomes 0.
		if(module==null){
    		module=getReportCodeById(reportType);
    	}
		if(reportType<0){
    		reportType=getReportTypeIdByCode(module);
    	}
		LogUtils.e("to Report ", "Module:"+module+" , reportType:"+reportType+"  ,contactId:"+contactId+" ");
		// The introduce screen gets ContactId, daYun, liuNian and liuYue and no isMine; the
		// content screen gets different key names for the same values plus IsMine, so each target
		// must read its own set.
		if(isShowContent==false){
			Intent intent = new Intent(activity,ReportIntroduceActivity.class);
			intent.putExtra("ReportType",reportType);
			intent.putExtra("ContactId",contactId);
			intent.putExtra("daYun",daYunIndex);
			intent.putExtra("liuNian",liuNianIndex);
			intent.putExtra("liuYue",liuYue);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,ReportContentActivity.class);
			intent.putExtra("ReportType",reportType);
			intent.putExtra("ReportDaYun",daYunIndex);
			intent.putExtra("ReportOfYear",liuNianIndex);
			intent.putExtra("ReportLiuYue",liuYue);	
			intent.putExtra("IsMine",isMine);
			intent.putExtra("ReportContactId",contactId);
			activity.startActivity(intent);
		}

	}

	/**
	 * Same resolution and routing as the overload above; diPanBirthday is attached only to the
	 * content-screen Intent.
	 */
	public static final void toReport(Activity activity, String module, int reportType,
			boolean isShowContent, boolean isMine, String contactId,
			int daYunIndex, int liuNianIndex, String liuYue,String diPanBirthday) {
		if(module==null){
    		module=getReportCodeById(reportType);
    	}
		if(reportType<0){
    		reportType=getReportTypeIdByCode(module);
    	}
		LogUtils.e("to Report ", "Module:"+module+" , reportType:"+reportType+"  ,contactId:"+contactId+" ");
		if(isShowContent==false){
			Intent intent = new Intent(activity,ReportIntroduceActivity.class);
			intent.putExtra("ReportType",reportType);
			intent.putExtra("ContactId",contactId);
			intent.putExtra("daYun",daYunIndex);
			intent.putExtra("liuNian",liuNianIndex);
			intent.putExtra("liuYue",liuYue);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,ReportContentActivity.class);
			intent.putExtra("ReportType",reportType);
			intent.putExtra("ReportDaYun",daYunIndex);
			intent.putExtra("ReportOfYear",liuNianIndex);
			intent.putExtra("ReportLiuYue",liuYue);	
			intent.putExtra("IsMine",isMine);
			intent.putExtra("ReportContactId",contactId);
			intent.putExtra("diPanBirthday",diPanBirthday);
			activity.startActivity(intent);
		}

	}

    /**
     * An unmapped code reaches toReport as type 0, which is non-negative and so is kept. The data
     * is always marked as the user's own, with no contact id.
     */
    public static final void toReportByModule(final Activity activity, String module,
                                        final boolean isShowReportContent, int daYunIndex, int liuNianIndex,String liuYue){
       		int reportType=getReportTypeIdByCode(module);
       		toReport(activity,module,reportType,isShowReportContent,true,null,daYunIndex,liuNianIndex,liuYue);
    }

    /**
     * An unmapped type yields an empty code, which toReport keeps because it is not null.
     */
    public static final void toReportByReportID(final Activity activity,int reportType,
                                        final boolean isShowReportContent, int daYunIndex, int liuNianIndex,String liuYue){
       		String module=getReportCodeById(reportType);
       		toReport(activity,module,reportType,isShowReportContent,true,null,daYunIndex,liuNianIndex,liuYue);
    }


	/**
	 * module null makes toReport derive the code from Type; both the daYun and liuNian indices go
	 * as -1.
	 */
	public static final void toHePanReport(Activity activity,int Type,boolean isShowReportContent,boolean isMine,String contactId){
        toReport(activity,null,Type,isShowReportContent,isMine,contactId,DaYunIndex_Unknow,ReportType_Unknow,null);
	}

	public static final void toDaYunReportList(Activity activity){


		Intent intent= new Intent(activity,DaYunListActivity.class);
		activity.startActivity(intent);

	}

	/**
	 * Introduce screen for DYBG/type 12 on the user's own chart; the month is an empty string, not
	 * null.
	 */
	public static final void toDaYunReportIntrduce(Activity activity,int daYunIndex){
		toReport(activity,"DYBG",12,false,true,null,daYunIndex,ReportType_Unknow,"");
	}

	/**
	 * Content screen with isMine false; toDaYunViewedReport below differs only by passing true.
	 */
	public static final void toDaYunShiLi(Activity activity,int daYunIndex){
        toReport(activity,"DYBG",12,true,false,null,daYunIndex,ReportType_Unknow,"");
	}

	public static final void toDaYunViewedReport(Activity activity,int daYunIndex){
        toReport(activity,"DYBG",12,true,true,null,daYunIndex,ReportType_Unknow,"");
	}

	public static final void toPouFuChanReport(Activity activity){
	    	Intent intent= new Intent(activity,PouFuChanAnswerActivity.class);
            activity.startActivity(intent);
	}

	public static final void toLiuYueReportList(Activity activity,int liuNianIndex) {
		//传入流年
		Intent intent = new Intent(activity,LiuYueYunShiReportListActivity.class);
		intent.putExtra("LiuNianLiuYueBaoGao",liuNianIndex);
		activity.startActivity(intent);
	}

	/**
	 * module must not be null. Checks run in order: LYBG without a month opens the month list,
	 * DYBG with an index of 0 or less opens the DaYun list, listed codes go to toReport, and
	 * everything else goes to HomeTools.toDiffActivity. That last case includes DYBG with a
	 * positive index and LYBG with a month.
	 */
	public static final void toAllPart(Activity activity, String module, int reportType,
								 boolean isShowContent, boolean isMine, String contactId,
								 int daYunIndex, int liuNianIndex, String liuYue){
    	if(module.equals("LYBG") && liuYue==null) {
    		toLiuYueReportList(activity,liuNianIndex);
		} else if (module.equals("DYBG") && daYunIndex<=0){
			toDaYunReportList(activity);
		}
		else if (module.equals("YYJN") || module.equals("CFBG") ||
				 module.equals("XYBG")|| module.equals("SYBG") || module.equals("JKBG") ||
				 module.equals("LNBG2017") || module.equals("LNBG2018") || module.equals("LNBG2019") ||
					module.equals("LNBG")  || module.equals("HPBG")) {
				   toReport(activity,module, reportType, isShowContent, isMine, contactId, daYunIndex, liuNianIndex, liuYue);
		} 	else {
	      HomeTools.toDiffActivity(activity,module,null);
        }
	}
	
}
