/*
 * Loads a report from the server and fills a fixed layout with its sections. onResume calls
 * getReportData, which posts the report type and user parameters. The reply comes back through the
 * base class handler to handleResult, which passes the body to setReportData. That method unpacks
 * the JSON into each section, each drawn by its own view helper or by a ViewStub inflated on first
 * use. The report type and the own-report flag come from intent extras read in onCreate, and both
 * shape the request and the helpers.
 */
package cn.galvalix.ziweidoushu.report;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.report.dayun.HuaJieData;
import cn.galvalix.ziweidoushu.report.views.ReportDaYunLiuNianGridView;
import cn.galvalix.ziweidoushu.report.views.ReportDaYunQuestionView;
import cn.galvalix.ziweidoushu.report.views.ReportDaYunView;
import cn.galvalix.ziweidoushu.report.views.ReportLingYiBanView;
import cn.galvalix.ziweidoushu.report.views.ReportRecommendView;
import cn.galvalix.ziweidoushu.report.views.ReportXianTianView;
import cn.galvalix.ziweidoushu.report.views.ReportYinYuanCurveView;
import cn.galvalix.ziweidoushu.report.views.ReportYinYuanQestionsView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生成报告的页面
 */
@Deprecated
public class ReportActivity extends BaseActivity
{

    /**
     * Intent extra key for the report type; ReportOfMine is the key for the own-report flag, and
     * initData reads both.
     */
    public static final String ReportType = "ReportType";
    public static final String ReportOfMine = "IsMine";
    /**
     * Type codes sent to the server as the "type" parameter; of these, only ReportType_YingYuan is
     * compared against in this class.
     */
    public static final int ReportType_King = 1;
    /**
     * 九重感应
     */
    public static final int ReportType_YinYuan = 2;
    /**
     * 事业-鸿业天成
     */
    public static final int ReportType_GongZuo = 3;
    public static final int ReportType_ShiYe = 4;
    /**
     * 流年人生运
     */
    public static final int ReportType_LiuNian = 5;
    /**
     * 流年九重感应
     */
    public static final int ReportType_LiuNian_ShiLi = 6;
    /**
     * 流月人生运
     */
    public static final int ReportType_LiuYue = 7;
    /**
     * 流年人生运-流月九重感应
     */
    public static final int ReportType_LiuYue_ShiLi = 8;
    /**
     * 合盘
     */
    public static final int ReportType_YingYuan = 9;
    /**
     * 熏家人
     */
    public static final int ReportType_Friend = 10;
    /**
     * 解疑答豁-宝宝
     */
    public static final int ReportType_BaoBao = 11;
    /**
     * 大运
     */
    public static final int ReportType_DaYun = 12;
    /**
     * 健康
     */
    public static final int ReportType_JianKang = 13;
    /**
     * 财富
     */
    public static final int ReportType_CaiFu = 14;
    /**
     * 事业
     */
    public static final int ReportType_ShiYeGongZuo = 15;
    /**
     * 逼走必动
     */
    public static final int ReportType_BiZhiBiDong = 16;
    /**
     * 破富产
     * 断人事业运
     */
    public static final int ReportType_PoFuChan = 17;
    /**
     * 学业考试
     */
    public static final int ReportType_XueYeKaoShi = 18;

    /**
     * Set from the intent in initData. It is false when the extra is absent, which selects the
     * example-account request and shows the example marker.
     */
    private boolean isMine;
    /**
     * Is -1 when the intent carries no type, and is then sent to the server as "-1".
     */
    private int _ReportType;
    /**
     * Message what code that pairs the report request with its branch in handleResult.
     */
    private static final int HANDLER_CODE_Report = 1;

    /**
     * Builds the POST parameters and sends the request. The reply arrives later in handleResult
     * under HANDLER_CODE_Report, not as a return value.
     */
    private void getReportData()
    {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        if (!isMine)
        {
            // For someone else's report the default parameters are dropped, so only the fixed
            // userId and the pairs added below are sent.
            params.clear();
            params.add(new BasicNameValuePair("userId", "14"));
            if (_ReportType == ReportType_YingYuan)
            {
            }
        }
        // These pairs are sent for both kinds of report.
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        // Someone else's report is asked for under the example account above, one's own under the user.
        if (isMine)
        {
            params.add(new BasicNameValuePair("userId", "" + MKBaseData.getUserId()));
        }
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("type", _ReportType + ""));
        // Runs on every onResume, so coming back to the page reloads and refills the whole report.
        HttpHandler.httpPost("https://api.report.example/baogao/getReport", params, handler, HANDLER_CODE_Report);
    }

    private void setReportData(String result)
    {
        HttpResult httpResult = new HttpResult(result);
        // On a failed result nothing changes, and the scroll view stays invisible as onCreate left
        // it.
        if (httpResult.isOK)
        {
            showView(R.id.scrollview);
            if (!isMine)
            {
                // The example marker appears only for reports that are not the user's own.
                showView(R.id.report_exmple);
            }
            //报告的标题
            setTextById(httpResult.JsonBody.optString("title"), R.id.title);
            // The grid, ViewStub and image sections below return early when their JSON part is
            // absent and leave those views as the layout has them. The "daYun" and "liuNian"
            // objects are each read several times to feed their summary, details grid and big
            // question.
            initXianTianReport(httpResult.JsonBody.optJSONObject("xianTian"));
            initDaYun(httpResult.JsonBody.optJSONObject("daYun"));
            initDaYunQuestion(httpResult.JsonBody.optJSONObject("daYun").optJSONArray("details"));
            initDaYunBigQuesion(httpResult.JsonBody.optJSONObject("daYun").optJSONObject("question"));
            setRecommentFuntions(httpResult.JsonBody.optJSONArray("recommendFunctions"));
            initLiuNian(httpResult.JsonBody.optJSONObject("liuNian"));
            initLiuNianXiangJie(httpResult.JsonBody.optJSONObject("liuNian").optJSONArray("details"));
            initLiuNianBigQuesion(httpResult.JsonBody.optJSONObject("liuNian").optJSONObject("question"));
            initKeyQuestion(httpResult.JsonBody.optJSONObject("question"));
            initYinYuanLingYiBan(httpResult.JsonBody.optJSONObject("lingYiBan"));
            initYinYuanQuestions(httpResult.JsonBody.optJSONObject("yinYuanQuestion"));
            // The power curve takes its data from the yinYuanStatus array inside "daYun", not from
            // a top-level key.
            initYinYuanPowerCurve(httpResult.JsonBody.optJSONObject("daYun").optJSONArray("yinYuanStatus"));
            initHuaJie(httpResult.JsonBody.optJSONObject("huaJie"));
        }
    }

    private void setRecommentFuntions(JSONArray recommentFuntions)
    {
        new ReportRecommendView().setData(this, recommentFuntions, findViewById(R.id.report_remmond));
    }

    /***
     * 设置先天命盘解析
     * @param xianTian
     */
    private void initXianTianReport(JSONObject xianTian)
    {
        new ReportXianTianView().setXianTianData(this, findViewById(R.id.report_xiantian), xianTian);
    }

    /**
     * 设置大运报告
     * @param daYun
     */
    private void initDaYun(JSONObject daYun)
    {
        new ReportDaYunView().setDaYunData(this, daYun, findViewById(R.id.report_dayun));
    }

    /**
     * 设置流年报告
     * @param daYun
     */
    private void initLiuNian(JSONObject daYun)
    {
        // The liuNian section reuses the daYun view helper and draws into its own container.
        new ReportDaYunView().setDaYunData(this, daYun, findViewById(R.id.report_liunian));
    }

    /**
     * 流年的大问题
     * @param bigQuestion
     */
    private void initLiuNianBigQuesion(JSONObject bigQuestion)
    {
        new ReportDaYunQuestionView().setData(this, bigQuestion, findViewById(R.id.report_liunian_question_all));
    }

    /**
     * 设置大运的问题
     * @param bigQuestion
     */
    private void initDaYunBigQuesion(JSONObject bigQuestion)
    {
        new ReportDaYunQuestionView().setData(this, bigQuestion, findViewById(R.id.report_dayun_question_all));
    }

    /**
     * 关键问题
     */
    private void initKeyQuestion(JSONObject question)
    {
        // The question JSON is stored as the image's tag so it stays attached to the view; only
        // its "image" URL is used here.
        ImageView key_question = findViewById(R.id.report_key_question);
        key_question.setTag(question);
        AppData.displayDownloadImageNoOptions(question.optString("image"), key_question);
    }

    /**
     * 流年报告详解
     * @param details
     */
    private void initLiuNianXiangJie(JSONArray details)
    {
        // With no details array, the group stays as the layout has it and no grid adapter is set.
        if (details == null)
        {
            return;
        }
        showView(R.id.report_liunian_xiangjie_viewgroup);
        ReportDaYunLiuNianGridView liuNianGridView = new ReportDaYunLiuNianGridView();
        liuNianGridView.setData(this, details, (GridView) findViewById(R.id.report_liunian_xiangjie));
        // The own-report flag is passed after setData, so the helper already holds its data when
        // it gets the flag.
        liuNianGridView.setMine(isMine);
    }

    /**
     * 设置大运流年
     * @param details
     */
    private void initDaYunQuestion(JSONArray details)
    {
        if (details == null)
        {
            return;
        }
        showView(R.id.report_dayun_question_viewgroup);
        ReportDaYunLiuNianGridView liuNianGridView = new ReportDaYunLiuNianGridView();
        liuNianGridView.setData(this, details, (GridView) findViewById(R.id.report_dayun_question));
        liuNianGridView.setMine(isMine);
    }

    /**
     * 设置凌易伴
     * @param lingyiban
     */
    private void initYinYuanLingYiBan(JSONObject lingyiban)
    {
        if (lingyiban == null)
        {
            return;
        }
        // The first fill finds the ViewStub and inflates it, which replaces the stub in the
        // layout. A later fill, such as after the reload in onResume, no longer finds a stub and
        // instead looks up the inflated layout by its own id.
        View showView = findViewById(R.id.report_yinyuan_lingyiban);
        if (showView instanceof ViewStub)
        {
            showView = ((ViewStub) showView).inflate();
        }
        else
        {
            showView = findViewById(R.id.report_yinyuan_lingyiban_subview);
        }
        new ReportLingYiBanView().setData(this, lingyiban, showView);
    }

    /**
     * 设置核心问题
     * @param questions
     */
    private void initYinYuanQuestions(JSONObject questions)
    {
        if (questions == null)
        {
            return;
        }
        // Same stub-or-inflated lookup as in initYinYuanLingYiBan, so repeated loads reuse the
        // inflated questions layout.
        View showView = findViewById(R.id.report_yinyuan_questions);
        if (showView instanceof ViewStub)
        {
            showView = ((ViewStub) showView).inflate();
        }
        else
        {
            showView = findViewById(R.id.report_yinyuan_questions_subview);
        }
        ReportYinYuanQestionsView questionsView = new ReportYinYuanQestionsView();
        questionsView.setData(this, questions, showView);
        questionsView.setMine(isMine);
    }

    /**
     * 设置功率曲线
     * @param yinYuanStatus
     */
    private void initYinYuanPowerCurve(JSONArray yinYuanStatus)
    {
        if (yinYuanStatus == null)
        {
            return;
        }
        // Same stub-or-inflated lookup, here for the life curve layout.
        View showView = findViewById(R.id.report_yinyuan_life_curve);
        if (showView instanceof ViewStub)
        {
            showView = ((ViewStub) showView).inflate();
        }
        else
        {
            showView = findViewById(R.id.report_yinyuan_life_curve_subview);
        }
        new ReportYinYuanCurveView().setData(this, yinYuanStatus, showView);

    }

    /***
     * 显示画解导入
     * @param huajie
     */
    private void initHuaJie(JSONObject huajie)
    {
        if (huajie == null)
        {
            return;
        }
        ImageView imageView = findViewById(R.id.huajie_image);
        showView(R.id.huajie_image);
        // The parsed HuaJieData is kept as the image's tag, and onViewClick reads it back when the
        // image is tapped.
        HuaJieData huaJieData = new HuaJieData(huajie);
        imageView.setTag(huaJieData);
        AppData.displayDownloadImageNoOptions(huaJieData.getImg(), imageView);
    }

    /**
     * Must run before getReportData, because the request reads both fields; onCreate runs it
     * before onResume.
     */
    private void initData()
    {
        _ReportType = getIntent().getIntExtra(ReportType, -1);
        isMine = getIntent().getBooleanExtra(ReportOfMine, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report);
        initData();
        // The content and the example marker stay hidden until a successful result shows them.
        invisibleView(R.id.scrollview);
        invisibleView(R.id.report_exmple);
        // Both images route their taps to onViewClick; only huajie_image has a branch there.
        bindClickListener(R.id.report_key_question);
        bindClickListener(R.id.huajie_image);
    }

    @Override
    protected void onResume()
    {
        // The request is sent on every resume, including the first one after onCreate.
        getReportData();
        super.onResume();
    }

    @Override
    protected void onViewClick(int layoutId)
    {
        switch (layoutId)
        {
            // The tag is set by initHuaJie, which is also what makes this image visible.
            case R.id.huajie_image:
                ImageView imageView = findViewById(layoutId);
                HuaJieData data = (HuaJieData) imageView.getTag();
                data.toHuaJie(this);
                break;
        }
        // The base class handles every click id, including the key question image.
        super.onViewClick(layoutId);
    }

    @Override
    protected void handleResult(Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_CODE_Report:
                // msg.obj holds the response text, which HttpResult parses.
                setReportData(msg.obj.toString());
                break;

        }

        super.handleResult(msg);
    }
}
