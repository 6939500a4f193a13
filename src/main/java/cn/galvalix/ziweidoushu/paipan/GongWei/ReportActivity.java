/*
 * Holds the report type ids and intent keys that RateTools and ReportTools switch on, plus an
 * activity showing the layout_report screen. onCreate sets the layout, reads the type and
 * ownership flag from the launching intent, and hides the scroll view and example views.
 * initXianTianReport and initDaYun each hand a JSON section to ReportXianTianView or
 * ReportDaYunView, which fill the matching included view.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;

import org.json.JSONObject;

@Deprecated
public class  ReportActivity extends BaseActivity {

    /**
     * Intent extra key for the report type id; initData falls back to -1 when the extra is absent.
     */
    public static final String ReportType = "ReportType" ;
    /**
     * Ids run from 1 to 17 with no gaps, and each must stay unique: RateTools switches on them,
     * and a duplicate case label would not compile.
     */
    public static final int ReportType_King = 1 ;
    public static final int ReportType_YinYuan = 2 ;
    public static final int ReportType_GongZuo = 3 ;
    public static final int ReportType_ShiYe = 4 ;
    public static final int ReportType_LiuNian = 5 ;
    public static final int ReportType_LiuNian_ShiLi = 6 ;
    public static final int ReportType_LiuYue = 7 ;
    public static final int ReportType_LiuYue_ShiLi = 8 ;
    public static final int ReportType_YingYuan = 9 ;
    public static final int ReportType_Friend = 10 ;
    public static final int ReportType_BaoBao = 11 ;
    public static final int ReportType_DaYun = 12 ;
    public static final int ReportType_JianKang = 13 ;
    public static final int ReportType_CaiFu = 14 ;
    public static final int ReportType_ShiYeGongZuo = 15 ;
    public static final int ReportType_BiZhiBiDong = 16 ;
    public static final int ReportType_PoFuChan = 17 ;

    /**
     * Intent extra key for the ownership flag. It is the same text that ReportTools writes as a
     * key for ReportContentActivity.
     */
    public static final String ReportOfMine = "IsMine" ;

    private static final int HANDLER_CODE_Report = 1 ;

    /**
     * 是否是产生私人报告
     */
    private boolean isMine ;



    private int _ReportType ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report);
        initData() ;




        invisibleView(R.id.scrollview);
        invisibleView(R.id.report_exmple);
    }

    /**
     * Absent extras leave _ReportType at -1 and isMine false.
     */
    private void initData(){
        _ReportType = getIntent().getIntExtra(ReportType,-1);
        isMine = getIntent().getBooleanExtra(ReportOfMine , false) ;
    }

    @Override
    protected void onResume() {
        getReportData();
        super.onResume();
    }

    private void getReportData(){

    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what){

        }
        super.handleResult(msg);
    }


    /**
     * Fills the view with id report_xiantian; a null object leaves it untouched because
     * setXianTianData returns early.
     */
    private void initXianTianReport(JSONObject data){
        new ReportXianTianView().setXianTianData(this , findViewById(R.id.report_xiantian) , data) ;
    }


    /**
     * Fills report_dayun through ReportDaYunView; a null object leaves its texts unchanged.
     */
    private void initDaYun(JSONObject data){
        new ReportDaYunView().setDaYunData(this , data , findViewById(R.id.report_dayun));
    }
}
