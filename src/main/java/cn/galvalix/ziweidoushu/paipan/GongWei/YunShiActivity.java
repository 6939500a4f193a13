/*
 * Activity that reads its YunShi extras, hands off to ReportTools with the matching report code
 * and year or daYun, and then finishes.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.os.Bundle;

import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;

/**
 * 运势解析入口："YunShi" 2 流年、4 流月、6 大运，按报告代码打开对应报告或列表
 */
public class YunShiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 6 or 4, a missing extra included, falls through to the 2 branch.
        int yunShi = getIntent().getIntExtra("YunShi", 2);
        int year = getIntent().getIntExtra("YunShiYear", Tools.getYear());
        // Read only by the 6 branch; the other two branches pass -1 in that position and use year
        // instead.
        int daYun = getIntent().getIntExtra("YUNSHI_TYPE_DaYun_Year", ReportTools.DaYunIndex_Unknow);
        if (yunShi == 6) {
            ReportTools.toReport(this, "DYBG", 12, true, true, null, daYun, -1, "");
        } else if (yunShi == 4) {
            ReportTools.toAllPart(this, "LYBG", 7, true, true, null, -1, year, null);
        } else {
            ReportTools.toAllPart(this, "LNBG", 5, true, true, null, -1, year, null);
        }
        // Finishes in onCreate whichever branch ran, and never sets a layout of its own.
        finish();
    }
}
