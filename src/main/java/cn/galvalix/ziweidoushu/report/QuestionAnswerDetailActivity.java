/*
 * Shows the answer to one report question. getData reads the question code, report type, title,
 * year, month, contact and user type from the launching Intent, and every resume posts a request
 * whose endpoint and parameters depend on the report type. The reply comes back through
 * handleResult, which routes it by handler code to setAnswerData or setYinYuanData. Those parse
 * the JSON body and fill separate sections: rich text built by addContent, a month histogram, a
 * row of animated index GIFs, up to five stacked curves and a tappable image. Each section whose
 * data is absent is hidden, and setShiLi recomputes the example badge from every reply.
 */
package cn.galvalix.ziweidoushu.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.dayun.GifView;
import cn.galvalix.ziweidoushu.report.dayun.HuaJieData;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswerDetailActivity extends BaseActivity {
    /**
     * Holds up to five histogram views for drawCures, one per id in its stub list. A slot is
     * filled the first time that curve is needed and is reused on later replies, so each stub is
     * inflated only once.
     */
    private MainReportHistogramView[] histogram_cures = new MainReportHistogramView[5];
    /**
     * User type values read from the Intent; getData uses them to choose between the logged-in
     * user id and a fixed id.
     */
    public static final int USER_Mine = 1;
    public static final int USER_Examples = 2;
    /**
     * Report types sent as the "type" parameter; getDataByID uses them to decide which extra
     * fields go with questionId.
     */
    public static final int QuestionType_ShiYe = 4;
    public static final int QuestionType_ShiYeGongZuo = 15;
    public static final int QuestionType_GongZuo = 3;
    public static final int QuestionType_JianKang = 13;
    public static final int QuestionType_CaiFu = 14;
    public static final int QuestionType_DaYun = 12;
    public static final int QuestionType_YinYuan = 2;
    public static final int QuestionType_BiZhiBiDong = 16;

    /**
     * Item-question types whose requests also carry a year, a month or a contact id.
     */
    public static final int QuestionType_LiuNian_ItemQuestion = 5;
    public static final int QuestionType_LiuYue_ItemQuestion = 7;
    public static final int QuestionType_HePan_YinYuan_ItemQuestion = 9;
    public static final int QuestionType_HePan_Friend_ItemQuestion = 10;
    public static final int QuestionType_HePan_BaoBao_ItemQuestion = 11;

    /**
     * Intent extra keys read by getData.
     */
    public static final String ReportQuestionCode = "YinYuanCode";
    public static final String QuestionType = "QuestionType";   // 传递 QuestionType
    public static final String TITLE = "TITLE";      // 传递 title
    public static final String YEAR = "YEAR";  // 传递 年份
    public static final String Month = "LiuYue_Month";  // 传递 月份
    public static final String USER = "";  // 传递 用户类型
    public static final String ContactId = "ContactId";    // 传递 contactId

    /**
     * Local report type that is never sent as "type"; it switches getDataByID to the questionCode
     * request, whose reply is handled by setYinYuanData.
     */
    public static final int QuestionType_Mine_YinYuan = 101;
    /**
     * getData overwrites this initial value, and a missing extra there yields QuestionType_YinYuan
     * instead.
     */
    private int _ReportType = QuestionType_Mine_YinYuan;
    private String _UserId;
    private String _ContactId = null;
    private String _Title;
    private int _Year;
    private String questionCode;
    private String _Month;

    /**
     * Set from each reply by setShiLi and read by resetExpamle.
     */
    private boolean isExmple = false;

    /**
     * Message.what codes passed to httpPost and switched on in handleResult to choose the parser.
     */
    private static final int HANDLER_CODE_YinYuan_Question = 1;
    private static final int HANDLER_CODE_Question_Answer = 2;
    private int _UserType = USER_Mine;   // 数据来源  (1. 我的   2.示例)

    /**
     * Presets the user id from the logged-in user; getData replaces it in onCreate once the user
     * type is known.
     */
    public QuestionAnswerDetailActivity() {
        _UserId = UserInfo.getInstance().getPkId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData must run before initView because the title comes from _Title, and setContentView
        // must come before any findViewById. resetExpamle runs here while isExmple is still false,
        // so the badge depends only on the account id until a reply arrives.
        super.onCreate(savedInstanceState);
        LogUtils.e("", "Question");
        getData();
        setContentView(R.layout.yinyuan_detail_layout);
        bindClickListener(R.id.huajie_image);
        initView();
        resetExpamle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is posted on every resume, including the first after onCreate, so all
        // sections are refreshed whenever the screen returns to the foreground.
        getDataByID(questionCode);
    }

    private void getData() {
        Intent i = getIntent();
        questionCode = i.getStringExtra(ReportQuestionCode);
        // A missing type falls back to QuestionType_YinYuan (2), which takes the first branch of
        // getDataByID.
        _ReportType = i.getIntExtra(QuestionType, QuestionType_YinYuan);
        _Title = i.getStringExtra(TITLE);
        _UserType = i.getIntExtra(USER, USER_Mine);
        // A fixed default year, used only by the LiuNian and LiuYue requests.
        _Year = i.getIntExtra(YEAR, 2018);
        _Month = i.getStringExtra(Month);
        _ContactId = i.getStringExtra(ContactId);
        // For month item questions the month string replaces any TITLE extra as the heading.
        if (_ReportType == QuestionType_LiuYue_ItemQuestion)
            _Title = _Month;
        // Example users query with a fixed user id rather than the logged-in one.
        _UserId = _UserType == USER_Mine ? UserInfo.getInstance().getPkId() : "14";
        LogUtils.e("BaseActivity", "Code : " + questionCode + " , _ReportType : " + _ReportType + " , _Title:" + _Title + " , _UserType : " + _UserType + " , _UserId : " + _UserId);
    }

    private void getDataByID(String Code) {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // Clearing drops whatever the helper put in the list, so the request carries only the
        // fields added below.
        params.clear();
        params.add(new BasicNameValuePair("userId", _UserId));
        // The seven base types send userId, questionId and type; for example type 13 sends userId,
        // questionId and type=13.
        if (_ReportType == QuestionType_JianKang ||
                _ReportType == QuestionType_CaiFu ||
                _ReportType == QuestionType_YinYuan ||
                _ReportType == QuestionType_BiZhiBiDong ||
                _ReportType == QuestionType_ShiYeGongZuo ||
                _ReportType == QuestionType_GongZuo ||
                _ReportType == QuestionType_ShiYe) {
            params.add(new BasicNameValuePair("questionId", Code));
            params.add(new BasicNameValuePair("type", _ReportType + ""));
            HttpHandler.httpPost("https://api.report.example/baogao/getReportQuestionAnswer", params, handler, HANDLER_CODE_Question_Answer);  // 获取答案接口
        } else if (_ReportType == QuestionType_HePan_YinYuan_ItemQuestion ||
                _ReportType == QuestionType_HePan_Friend_ItemQuestion ||
                _ReportType == QuestionType_HePan_BaoBao_ItemQuestion) {
            // HePan item questions also send the contact id taken from the ContactId extra.
            params.add(new BasicNameValuePair("questionId", Code));
            params.add(new BasicNameValuePair("type", _ReportType + ""));
            params.add(new BasicNameValuePair("contactId", _ContactId));
            HttpHandler.httpPost("https://api.report.example/baogao/getReportQuestionAnswer", params, handler, HANDLER_CODE_Question_Answer);  // 获取答案接口
        } else if (_ReportType == QuestionType_LiuNian_ItemQuestion) {
            params.add(new BasicNameValuePair("questionId", Code));
            params.add(new BasicNameValuePair("type", _ReportType + ""));
            params.add(new BasicNameValuePair("liuNian", _Year + ""));
            HttpHandler.httpPost("https://api.report.example/baogao/getReportQuestionAnswer", params, handler, HANDLER_CODE_Question_Answer);  // 获取答案接口
        } else if (_ReportType == QuestionType_LiuYue_ItemQuestion) {
            // Month items send both the year and the month string. A type matched by no branch
            // posts nothing, and the screen keeps its empty layout.
            params.add(new BasicNameValuePair("questionId", Code));
            params.add(new BasicNameValuePair("type", _ReportType + ""));
            params.add(new BasicNameValuePair("liuNian", _Year + ""));
            params.add(new BasicNameValuePair("liuYue", _Month));
            HttpHandler.httpPost("https://api.report.example/baogao/getReportQuestionAnswer", params, handler, HANDLER_CODE_Question_Answer);  // 获取答案接口
        } else if (_ReportType == QuestionType_Mine_YinYuan) {
            // Only this type sends questionCode instead of questionId, and its reply is parsed by
            // setYinYuanData.
            params.add(new BasicNameValuePair("questionCode", Code));
            HttpHandler.httpPost("https://api.report.example/home/getYinYuanJinNangAnswer", params, handler, HANDLER_CODE_YinYuan_Question);  // 获取答案接口
        }
    }

    private void resetExpamle() {
        View tv = findViewById(R.id.vip_shili);
        // The example badge is shown for example answers and always for this one account id.
        // It is hidden otherwise.
        if (isExmple || AppData.getAccuntID().equals("352432"))
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(_Title);
    }

    @Override
    protected void onViewClick(int resId) {
        // The tag is the HuaJieData that initHuaJie stored when the reply carried a huaJie object.
        if (resId == R.id.huajie_image) {
            ImageView iv = (ImageView) findViewById(resId);
            HuaJieData hjd = (HuaJieData) iv.getTag();
            hjd.toHuaJie(this);
        }
        super.onViewClick(resId);
    }

    @Override
    protected void handleResult(Message msg) {
        // msg.obj holds the raw response and is turned into a string before parsing;
        // super.handleResult runs after the section update.
        switch (msg.what) {
            case HANDLER_CODE_YinYuan_Question:
                setYinYuanData(msg.obj.toString());
                break;
            case HANDLER_CODE_Question_Answer:
                setAnswerData(msg.obj.toString());
                break;
        }
        super.handleResult(msg);
    }

    private void setAnswerData(String jsonStr) {
        // Nothing changes unless HttpResult reports success. Each setter below reads its own key,
        // and optJSONArray or optJSONObject returns null when the key is missing, which most
        // setters treat as a signal to hide their view.
        HttpResult httpResult = new HttpResult(jsonStr);
        if (httpResult.isOK) {
            setShiLi(httpResult.JsonBody);
            setAnswerText(httpResult.JsonBody);
            setAnswerItems(httpResult.JsonBody);
            setMonthStatus(httpResult.JsonBody.optJSONArray("monthStatus"), httpResult.JsonBody.optString("monthStatusTitle"));
            initShiYeZhiShu(httpResult.JsonBody.optJSONArray("indexes"), httpResult.JsonBody.optString("indexTitle"));
            setShiYeReport(httpResult.JsonBody.optJSONArray("tableList"), httpResult.JsonBody.optString("tableListTitle"));
            initHuaJie(httpResult.JsonBody.optJSONObject("huaJie"));
        }
    }

    private void setAnswerText(JSONObject jsonObj) {
        if (jsonObj == null)
            return;
        // When "summarize" is missing the intro view is hidden; otherwise each element is
        // formatted by addContent.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        TextView tv;
        tv = (TextView) findViewById(R.id.yinyuan_introduce);
        JSONArray array = jsonObj.optJSONArray("summarize");
        if (array == null)
            tv.setVisibility(View.GONE);
        else {
            addAnswerArray(jsonObj.optJSONArray("summarize"), ssb);
            tv.setVisibility(View.VISIBLE);
            tv.setText(ssb);
        }
    }

    /**
     * When "items" is missing the builder stays empty, so the view is still made visible but shows
     * no text.
     */
    private void setAnswerItems(JSONObject jsonObj) {
        TextView tv;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        addAnswerArray(jsonObj.optJSONArray("items"), ssb);
        tv = (TextView) findViewById(R.id.answer_items);
        tv.setVisibility(View.VISIBLE);
        tv.setText(ssb);
    }

    private void addAnswerArray(JSONArray jsonArray, SpannableStringBuilder ssb) {
        if (jsonArray == null)
            return;
        JSONObject joItem;
        int cb = jsonArray.length();
        // Passes the last-element flag so that no blank separator line follows the final entry.
        for (int i = 0; i < cb; i++) {
            joItem = jsonArray.optJSONObject(i);
            addContent(ssb, joItem, i == (cb - 1));
        }
    }

    /**
     * Each month entry becomes a StatutsData marked with status type 4 before the whole list goes
     * to the histogram. The title is set only when data exists; otherwise the scroller is hidden.
     */
    private void setMonthStatus(JSONArray jsonArray, String title) {
        if (jsonArray == null) {
            findViewById(R.id.horizontalsv).setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.cure_title)).setText(title);
        MainReportHistogramView cure = (MainReportHistogramView) findViewById(R.id.histogram_cure);
        StatutsData statutsData;
        findViewById(R.id.horizontalsv).setVisibility(View.VISIBLE);
        cure.setHasFinger(false);
        cure.setHorizontalName("农历");
        final ArrayList<StatutsData> scoreDatas = new ArrayList<StatutsData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            statutsData = new StatutsData(jsonArray.optJSONObject(i));
            statutsData.set_StatutsType(4);
            scoreDatas.add(statutsData);
        }
        cure.setAllHunYinData(scoreDatas);
        cure.postInvalidate();
        cure.invalidate();
    }

    /**
     * Makes the image visible and stores the parsed data as its tag for onViewClick, then loads
     * the picture from the URL that HuaJieData provides.
     */
    private void initHuaJie(JSONObject jsonObj) {
        if (jsonObj == null)
            return;
        ImageView iv;
        iv = (ImageView) findViewById(R.id.huajie_image);
        showView(R.id.huajie_image);
        HuaJieData hj = new HuaJieData(jsonObj);
        iv.setTag(hj);
        AppData.displayDownloadImageNoOptions(hj.getImg(), iv);
    }

    private void drawCures(JSONArray array) {
        // Expects an array of arrays with one curve per element. For example, with three elements
        // slots 0 to 2 are drawn and slots 3 and 4 are hidden if they were created by an earlier
        // reply. Elements beyond the fifth are ignored.
        int cb = array.length();
        JSONArray jsonArray;
        int ids[] = {R.id.report_curve_1, R.id.report_curve_2, R.id.report_curve_3, R.id.report_curve_4, R.id.report_curve_5};
        View v;
        for (int i = 0; i < 5; i++) {
            if (i < cb) {
                jsonArray = array.optJSONArray(i);
                if (histogram_cures[i] == null) {
                    v = findViewById(ids[i]);
                    // The first lookup returns the stub, which is replaced by its inflated layout;
                    // the histogram is then found inside that layout.
                    if (v instanceof ViewStub)
                        v = ((ViewStub) v).inflate();
                    histogram_cures[i] = (MainReportHistogramView) v.findViewById(R.id.histogram_cure);
                }
                histogram_cures[i].setHasFinger(false);
                histogram_cures[i].setHorizontalName("农历");
                histogram_cures[i].setAllHunYinData(getStatusData(jsonArray));
                histogram_cures[i].postInvalidate();
                histogram_cures[i].invalidate();
            } else {
                if (histogram_cures[i] != null)
                    histogram_cures[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one StatutsData per element; unlike setMonthStatus, it sets no status type.
     */
    private ArrayList<StatutsData> getStatusData(JSONArray jsonArray) {
        final ArrayList<StatutsData> scoreDatas = new ArrayList<StatutsData>();
        int cb = jsonArray.length();
        for (int i = 0; i < cb; i++) {
            scoreDatas.add(new StatutsData(jsonArray.optJSONObject(i)));
        }
        return scoreDatas;
    }

    private void setShiYeReport(JSONArray array, String title) {
        View v = findViewById(R.id.report_curves);
        // The whole curve block is hidden when the array is empty or the title is missing, empty
        // or the literal string "null", as a JSON null value reads through optString.
        if (title == null || title.equalsIgnoreCase("null") || title.length() <= 0 || array == null || array.length() <= 0) {
            v.setVisibility(View.GONE);
            return;
        }
        v.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.report_cure_title);
        tv.setText(title);
        drawCures(array);
    }

    @SuppressLint("NewApi")
    private void initShiYeZhiShu(JSONArray array, String title) {
        if (array == null) {
            findViewById(R.id.zhishu_contain).setVisibility(View.GONE);
            return;
        } else
            findViewById(R.id.zhishu_contain).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.zhishu_title);
        tv.setText(title);
        FlowLayout fl = (FlowLayout) findViewById(R.id.flowlayout_zhishu);
        fl.removeAllViews();
        LayoutInflater lf = LayoutInflater.from(this);
        View item;
        GifView gf;
        int width_SX = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
        int height_SX = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
        int cb = array.length();
        int p;
        JSONObject joValu;
        for (int i = 0; i < cb; i++) {
            joValu = array.optJSONObject(i);
            item = lf.inflate(R.layout.report_zhishu, null);
            tv = (TextView) item.findViewById(R.id.zhishu);
            tv.setText(joValu.optString("name"));
            tv.setTextColor(MainApplication._BlankTextColor);
            p = Integer.parseInt(joValu.optString("value"));
            gf = (GifView) item.findViewById(R.id.gif_zhishu);
            gf.setBackground(null);
            gf.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            gf.setShowDimension(width_SX, height_SX);
            gf.setGifImage(UITools.getZhiShuIdByPower(p));
            gf.showAnimation();
            fl.addView(item);
        }
    }

    /**
     * Appends one entry: an optional title in red and bold at the pixel size of the cure_title
     * text, then its content sentences. Titles and sentences one character long or shorter are
     * skipped. With content ["x1","x2"] and isLast false the result is "x1\n\nx2\n\n": a blank
     * line between sentences, none after the last sentence, and one extra line before the next
     * entry.
     */
    private void addContent(SpannableStringBuilder builder, JSONObject joContent, boolean isLast) {
        // getTextSize returns pixels, and AbsoluteSizeSpan without its dip flag also takes pixels,
        // so the title matches that view's size.
        float textSize = ((TextView) findViewById(R.id.cure_title)).getTextSize();
        String str = joContent.optString("title", "");
        int start;
        if (str.length() > 1) {
            start = builder.length();
            builder.append(str + "\n");
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan((int) textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            HomeTools.setBOLD(builder, start, end);
        }
        JSONArray jo = joContent.optJSONArray("content");
        int cb = jo.length();
        boolean hasSentence = false;
        for (int i = 0; i < cb; i++) {
            str = jo.optString(i);
            if (str.length() > 1) {
                builder.append(str + "\n");
                if (i != (cb - 1))
                    builder.append("\n");
                hasSentence = true;
            }
        }
        if (hasSentence && !isLast)
            builder.append("\n");
    }

    private void setYinYuanData(String jsonStr) {
        // Replies to the questionCode request fill only the badge, the intro text and the image.
        HttpResult httpResult = new HttpResult(jsonStr);
        if (httpResult.isOK) {
            setShiLi(httpResult.JsonBody);
            initAnswer(httpResult.JsonBody.optJSONArray("items"));
            initHuaJie(httpResult.JsonBody.optJSONObject("huaJie"));
        }
    }

    /**
     * Same formatting as addAnswerArray, but it writes straight into the intro view without
     * changing its visibility.
     */
    private void initAnswer(JSONArray jsonArray) {
        if (jsonArray == null)
            return;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        JSONObject joItem;
        int cb = jsonArray.length();
        for (int i = 0; i < cb; i++) {
            joItem = jsonArray.optJSONObject(i);
            addContent(ssb, joItem, i == cb - 1);
        }
        TextView tv = (TextView) findViewById(R.id.yinyuan_introduce);
        tv.setText(ssb);
    }

    private void setShiLi(JSONObject jsonObj) {
        // A nonzero "status" marks the answer as an example, and example users always count as
        // examples whatever the reply says. The badge is then refreshed from the new value.
        if (jsonObj == null)
            return;
        isExmple = jsonObj.optInt("status", 0) != 0;
        if (_UserType == USER_Examples)
            isExmple = true;
        resetExpamle();
    }
}
