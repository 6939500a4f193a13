/*
 * Fetches one report whose type comes from the intent and shows its items in a list, with a share
 * action that opens a picture dialog after a storage permission check. onCreate reads the extras
 * and posts the request. The reply reaches handleResult, where setReportData builds a ReportData
 * and initAllView fills the title and the list adapter. The report type decides which extra
 * parameters and which endpoint getReportData uses. reportFeedBack is public and posts through the
 * same handler, whose feedback branch answers with a toast.
 */
package cn.galvalix.ziweidoushu.report;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.adapter.ContentAdapter;
import cn.galvalix.ziweidoushu.report.data.ReportData;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 生成报告的页面
 */
public class ReportContentActivity extends BaseActivity {

    /**
     * Intent extra keys; initData reads all of these except ReportType's own neighbours below.
     */
    public static final String ReportType = "ReportType";
    public static final String ReportContactId = "ReportContactId";
    public static final String ReportOfYear = "ReportOfYear";
    public static final String ReportOfMine = "IsMine";
    public static final String ReportDaYun = "ReportDaYun";
    /**
     * 流月，传日期
     */
    public static final String ReportLiuYue = "ReportLiuYue";
    public static final String ReportQuestionId = "ReportQuestionId";
    private static final String GuideDialog="GuideDialog";
    /**
     * 超值套餐
     */
    public static final int ReportType_ChaoZhiTaoCan = 99;
    public static final int ReportType_King = 1;

    public static final int ReportType_ShiYe = 4;
    /**
     * 流年人生运
     */
    public static final int ReportType_LiuNian = 5;

    /**
     * 流月人生运
     */
    public static final int ReportType_LiuYue = 7;


    /**
     * 大运
     */
    public static final int ReportType_DaYun = 12;
    /**
     * 突破，问题运： 考试运势
     */
    public static final int ReportType_xtshiye = 5;

    /**
     * 财富
     */
    public static final int ReportType_CaiFu = 14;

    /**
     * 寻得事业
     */
    public static final int ReportType_ShiYeGongZuo = 15;
    /**
     * 逼走必动
     */
    public static final int ReportType_BiZhiBiDong = 16;
    /**
     * 学业考试
     */
    public static final int ReportType_XueYeKaoShi = 18;
    /**
     * Is false unless the intent sets it. For some types it selects the fixed contacts in
     * getContactId, and it decides whether the example marker shows.
     */
    protected boolean isMine;
    private int _ReportType;
    private String _ContactId;
    /**
     * Each of these is sent only for the types that need it in getReportData: the year for liuNian
     * and liuYue, the index for daYun, the month for liuYue and the question id for BiZhiBiDong.
     */
    private int _LiuNian;
    private int _DaYunIndex;
    private String _LiuYueMonth;
    private String _QuestionID;

    public static final int ReportType_YingYuan = 9;

    public static final int ReportType_YinYuan = 2;

    /**
     * 事业-鸿业天成
     */
    public static final int ReportType_GongZuo = 3;
    /**
     * 破富产
     * 断人事业运
     */
    public static final int ReportType_PoFuChan = 17;
    public static final int ReportType_Friend = 10;
    /**
     * 解疑答豁-宝宝
     */
    public static final int ReportType_BaoBao = 11;
    /**
     * 健康
     */
    public static final int ReportType_JianKang = 13;
    /**
     * What codes that let handleResult tell the report reply from the feedback reply.
     */
    protected static final int HANDLER_CODE_Report = 1;
    private static final int HANDLER_CODE_FEEDBACK = 2;

    /**
     * Taken from the "diPanBirthday" extra in onCreate and sent as scdLunarBirthday only when it
     * is not empty.
     */
    private String diPanBirthday;//地盘的生日
    private Button btnFenXiang;
    private ReportData mReportData;
    private RelativeLayout rl_share;
    private MKSharePictureDialog sharePictureDialog;

    /**
     * Request code passed with the storage permission request.
     */
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
    private TextView tvToolbar;

    /**
     * On API 23 and up without the storage permission, this asks for it, first showing a toast
     * when a rationale is due, and does not open the dialog in that call. Below 23, or when the
     * permission is already granted, the dialog opens at once.
     */
    private void checkPermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            //申请WRITE_EXTERNAL_STORAGE权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    UITools.showToast("自Android 6.0开始需要打开存储权限");
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }

    }

    /**
     * 合盘应该获取对方的ID
     * @return
     */
    private String getContactId() {
        // For someone else's report, these three types use fixed example contacts. Every other
        // case returns the intent's contact id, which is null when that extra was not passed.
        if (!isMine) {
            switch (_ReportType) {
                case ReportType_Friend://熏家人
                    return "848511";
                case ReportType_BaoBao://宝宝
                    return "848508";
                case ReportType_YingYuan:
                    return "848512";
            }
        }
        return _ContactId;
    }

    /**
     * 显示所有的控件
     */
    private void initAllView() {

        if (!isMine) {
            showView(R.id.report_exmple);
        } else {
            invisibleView(R.id.report_exmple);
        }

        initTitle();
        initListView();

    }

    /**
     * mReportData has just been set by setReportData before initAllView runs this, so it is not
     * null here.
     */
    private void initListView() {
        ListView mListView = findViewById(R.id.list);
        // Empty header and footer rows are added, so ListView positions are one ahead of the
        // adapter's item positions.
        mListView.addHeaderView(new ViewStub(this));
        mListView.addFooterView(new ViewStub(this));
        mListView.setAdapter(new ContentAdapter(mReportData.allReportItem, this, _ReportType));
    }

    private void initListener() {
        // The share button is made invisible on Google Play builds, though the listener is still
        // attached below.
        if (AppData.isGooglePlay()) {
            rl_share.setVisibility(View.INVISIBLE);
        }
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    private void initTitle() {
        if (mReportData != null){
            setTextById(mReportData.title, R.id.tv_toolbar);
        }
    }

    private void initView() {
        rl_share = findViewById(R.id.rl_share);
        tvToolbar = findViewById(R.id.tv_toolbar);
        invisibleView(R.id.report_exmple);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showShareDialog() {
        // The dialog is created on first use around the report layout and then reused.
        if (sharePictureDialog == null) {
            sharePictureDialog = new MKSharePictureDialog(this, this.findViewById(R.id.rl_report));
        }
        sharePictureDialog.show();
    }

    protected void getReportData() {
        // The progress shown here is dismissed in handleResult when the report reply arrives.
        showProgress();
        String url = "https://api.report.example/baogao/getReport";
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("userId", "" + SPUtils.getInt("userId")));
        // The stored contactId is always sent. The YingYuan, Friend and BaoBao types add a second
        // contactId pair from getContactId.
        params.add(new BasicNameValuePair("contactId", "" + SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("type", _ReportType + ""));
        if (!TextUtils.isEmpty(diPanBirthday)) {
            params.add(new BasicNameValuePair("scdLunarBirthday", diPanBirthday));
        }
        // Types not listed here send only the common pairs to the default URL. For example, type 7
        // adds liuNian and liuYue, and type 16 adds questionId and switches to the question-answer
        // endpoint.
        switch (_ReportType) {
            case ReportType_LiuNian:
                url = "https://api.report.example/baogao/getReport";
                params.add(new BasicNameValuePair("liuNian", String.valueOf(_LiuNian)));
                break;
            case ReportType_LiuYue:
                url = "https://api.report.example/baogao/getReport";
                params.add(new BasicNameValuePair("liuNian", String.valueOf(_LiuNian)));
                params.add(new BasicNameValuePair("liuYue", _LiuYueMonth));
                break;
            case ReportType_YingYuan:
            case ReportType_Friend:
            case ReportType_BaoBao:
                params.add(new BasicNameValuePair("contactId", getContactId()));
                url = "https://api.report.example/baogao/getReport";
                break;
            case ReportType_DaYun:
                params.add(new BasicNameValuePair("daYun", _DaYunIndex+""));
                break;
            case ReportType_BiZhiBiDong:

                params.add(new BasicNameValuePair("questionId", _QuestionID));
                url = "https://api.report.example/baogao/getReportQuestionAnswer";

                break;

        }
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_Report);
    }

    /**
     * Must run before getReportData, which reads every field set here; onCreate keeps that order.
     */
    protected void initData() {
        _ReportType = getIntent().getIntExtra(ReportType, -1);
        _ContactId = getIntent().getStringExtra(ReportContactId);
        // The year, da yun index and month default to the stored ones (the chart's last), the year
        // to 2018 when none is stored.
        _LiuNian = getIntent().getIntExtra(ReportOfYear, SPUtils.getInt("year",2018));
        _DaYunIndex = getIntent().getIntExtra(ReportDaYun, SPUtils.getInt("DaYun"));
        // The month falls back to the stored "month" value when the extra is absent.
        _LiuYueMonth = getIntent().getStringExtra(ReportLiuYue) != null ? getIntent().getStringExtra(ReportLiuYue) : SPUtils.getString("month");
        _QuestionID = getIntent().getStringExtra(ReportQuestionId);
        isMine = getIntent().getBooleanExtra(ReportOfMine, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_content);
        // Read before the request is built, because getReportData adds it when it is present.
        diPanBirthday = getIntent().getStringExtra("diPanBirthday");
        initView();
        initData();
        // The report is requested once, from onCreate.
        getReportData();
        initListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item reaches the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onViewClick(int layoutId) {
        switch (layoutId) {

        }
        super.onViewClick(layoutId);
    }

    /**
     * 提交报告的反馈
     * @param contentId
     * @param feedbackValue
     */
    public void reportFeedBack(String contentId, String feedbackValue) {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("contentId", contentId));
        params.add(new BasicNameValuePair("feedBack", feedbackValue));
        HttpHandler.httpPost("https://api.report.example/baogao/submitBaoGaoFeedBack", params, handler, HANDLER_CODE_FEEDBACK);
    }

    protected void setReportData(String result) {
        HttpResult httpResult = new HttpResult(result);
        // On a failed result, mReportData and the views keep their previous state.
        if (httpResult.isOK) {

            mReportData = new ReportData(httpResult.JsonBody);
            initAllView();
        }
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Report:
                // The progress is dismissed before parsing, so it closes whether or not the result
                // is OK.
                dismissWaitingDialog();
                setReportData(msg.obj.toString());
                break;
            case HANDLER_CODE_FEEDBACK:
                UITools.showToast("反馈成功");
                break;
        }

        super.handleResult(msg);
    }
}
