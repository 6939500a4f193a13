/*
 * Requests a GongWei analysis for either a DaYun or a LiuNian period and leaves showing the reply
 * to ReportContentActivity, which this class extends. initData wires the toolbar, reads the
 * period, the GongWei and the TimeType from the launching intent, then calls super.initData().
 * getReportData sends one POST whose endpoint and extra parameter depend on TimeType. The reply
 * goes to the inherited handler with what code 1. The share area is hidden on this screen.
 */
package cn.galvalix.ziweidoushu.report.dayun.gongwei;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ReportGongWeiJieXiActivity extends ReportContentActivity {

    /**
     * Intent extra keys; callers put the two period strings, the GongWei string and the int
     * TimeType under these names.
     */
    public static final String DaYun = "DaYun";
    public static final String GongWei = "GongWei";
    public static final String TimeType = "TimeType";
    public static final String LiuNian = "LiuNian";
    private Toolbar toolbar;
    private TextView tvToolbar;
    private RelativeLayout rl_share;
    private Button btnFenXiang;
    private String _DaYun;
    private String _LiuNian;
    private String _GongWei;
    /**
     * Accepted values of the TimeType extra; getData sends no request for any other value.
     */
    public static final int TimeType_DaYun = 1;
    public static final int TimeType_LiuNian = 2;
    private int _TimeType;

    @Override
    protected void getReportData() {
        getData();
    }

    @Override
    protected void initData() {
        toolbar = findViewById(R.id.about_toolbar);
        tvToolbar = findViewById(R.id.tv_toolbar);
        rl_share = findViewById(R.id.rl_share);

        // Sharing is not offered on this screen, so the share area is removed from layout.
        rl_share.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar title is set only when the support action bar exists after
        // setSupportActionBar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            tvToolbar.setText(getString(R.string.drw_hitset));
        }

        _DaYun = getIntent().getStringExtra(DaYun);
        _GongWei = getIntent().getStringExtra(GongWei);
        // A missing TimeType extra defaults to TimeType_DaYun, so callers that pass only DaYun and
        // GongWei still reach the DaYun endpoint.
        _TimeType = getIntent().getIntExtra(TimeType, TimeType_DaYun);
        _LiuNian = getIntent().getStringExtra(LiuNian);

        // The custom back area closes this screen rather than opening another one.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.initData();
    }

    private void getData() {
        // Starts from the shared default parameters and adds the app tag, stored user id, GongWei
        // and stored contact ids, which both endpoints receive.
        List<BasicNameValuePair> param = HttpHandler.getDefultParams();
        param.add(new BasicNameValuePair("app", "app_ziweidoushu"));//标记应用名称
        param.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        param.add(new BasicNameValuePair("gongWei", _GongWei));
        param.add(new BasicNameValuePair("type", _GongWei));
        param.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));

        // Only the period matching _TimeType is added, and each branch posts to its own endpoint.
        // Both replies use what code 1.
        if (_TimeType == TimeType_DaYun) {
            param.add(new BasicNameValuePair("daYun", _DaYun));
            HttpHandler.httpPost("https://nginx.example/baogao/getDaYunGongWeiJieXi", param, handler, 1);
        } else if (_TimeType == TimeType_LiuNian) {
            param.add(new BasicNameValuePair("liuNian", _LiuNian));
            HttpHandler.httpPost("https://nginx.example/baogao/getLiuNianGongWeiJieXi", param, handler, 1);
        }
    }

}
