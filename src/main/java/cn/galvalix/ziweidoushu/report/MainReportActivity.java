/*
 * Shows a report screen whose content depends on a report type read from the launching intent:
 * type 101 shows marriage-luck data and type 13 shows a health-style report. onCreate builds the
 * header and hides the scroll area; each onResume posts HTTP requests whose replies come back
 * through handleResult, keyed by message code. The parse methods fill the titles, the energy
 * circles, the animated index icons, the text body and the question tiles. Shared fields carry
 * state between them: the text builder, the question list, and the two flags that decide whether
 * the comment image shows.
 */
package cn.galvalix.ziweidoushu.report;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.GongWei.PowerCircleView;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.BuildTools;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.dayun.GifView;
import cn.galvalix.ziweidoushu.report.dayun.HuaJieData;
import cn.galvalix.ziweidoushu.report.dayun.ReportCenterDialogView;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainReportActivity extends BaseActivity {
    public static final String ReportType = "ReportType";
    public static final int ReportType_Mine_YinYuan = 101;
    /**
     * Message codes passed with each HTTP post and matched in handleResult to route the reply body
     * to its parser.
     */
    private static final int HANDLER_CODE_YinYuan = 1;
    private static final int HANDLER_CODE_Show_Comment = 2;
    private static final int HANDLER_CODe_GetAnswer = 3;
    private static final int HANDLER_CODE_ShiYe = 4;
    /**
     * Stays 101 when the intent carries no ReportType extra; only 101 and 13 get header setup and
     * requests here.
     */
    private int _ReportType = ReportType_Mine_YinYuan;
    /**
     * Set true by the comment click and reset to false on the next onResume.
     */
    private boolean isToComment = true;
    /**
     * True when the server marks the user as having commented before ("Y"), the user is VIP, or
     * the comment image was clicked; while true, resetZhiShuVisable hides the comment image.
     */
    private boolean commentBefore = false;
    /**
     * Shared text buffer for the report body: addToStringBuilder appends to it, initReportView
     * clears it, and initText swaps it for a copy trimmed by one character.
     */
    private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    private void initData() {
        _ReportType = this.getIntent().getIntExtra(ReportType, ReportType_Mine_YinYuan);
    }

    /**
     * Question tiles to render; initQuestionsData clears and refills it, addYinYuanQuestions
     * appends to it, and initListFlow draws all of it.
     */
    private ArrayList<Question> bigQuestions = new ArrayList<Question>();

    /**
     * Fills the header from the cached user and picks titles and icon by report type; any type
     * other than 13 or 101 leaves the layout's defaults untouched.
     */
    private void initBaseInfo() {
        ImageView imageView_head = (ImageView) findViewById(R.id.head_imgae);
        TextView textSubtitle = (TextView) findViewById(R.id.name);
        TextView title = (TextView) findViewById(R.id.sub_title);
        TextView tempTitleTitle = (TextView) findViewById(R.id.title);

        UserInfo.getInstance().loadRoundHead(imageView_head);
        textSubtitle.setText(UserInfo.getInstance().getmName());
        ImageView bulbImageView = (ImageView) findViewById(R.id.image_comment);
        TextView tempTitle = (TextView) findViewById(R.id.temp_title);
        View hunyinStateView = findViewById(R.id.hepan_yinyuan_btn);
        View yinyuanView = findViewById(R.id.yinyuan_view);
        switch (_ReportType) {
            // Health report: hides the marriage title row and the horizontal scroller, blanks both
            // titles, and swaps in the health rating icon.
            case 13: {
                hideRedFinger();
                title.setText("");
                tempTitleTitle.setText("");
                tempTitle.setText("健康方面的评级");
                bulbImageView.setImageResource(R.drawable.pingjia_jiankang_zhishu);
            }
            break;
            // Marriage report: shows the marriage-status button and marriage section that the
            // health case leaves alone.
            case ReportType_Mine_YinYuan: {
                title.setText("姻缘运势");
                tempTitleTitle.setText("我的姻缘");
                bulbImageView.setImageResource(R.drawable.jingnangpingjia);
                hunyinStateView.setVisibility(View.VISIBLE);
                yinyuanView.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    private void hideRedFinger() {
        View titleView = findViewById(R.id.temp_yinyuan_title);
        View redFinger = findViewById(R.id.horizontalsv);
        titleView.setVisibility(View.GONE);
        redFinger.setVisibility(View.GONE);
    }

    private boolean isShowToMarket = true;

    /**
     * initData must run before initBaseInfo, whose switch reads _ReportType, and setContentView
     * must run before any findViewById. The scroll area stays hidden until handleResult receives
     * the first report or marriage reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initData();
        this.setContentView(R.layout.yinyuan_layout);
        invisibleView(R.id.scrollview);
        this.initBaseInfo();
        this.bindClickListener(R.id.huajie_image);
    }

    /**
     * Reapplies comment-image visibility from the current flags, then fetches again on every
     * resume, so returning from another screen reloads the data. Types other than 101 and 13 send
     * no request, and their scroll area never becomes visible.
     */
    @Override
    protected void onResume() {
        resetZhiShuVisable();
        switch (_ReportType) {
            case ReportType_Mine_YinYuan:
                getYesShowToMarket();
                getYinYuanData();
                break;
            case 13:
                getYesShowToMarket();
                getReportData(_ReportType);
                break;
        }
        if (isToComment) {
            isToComment = false;
        }
        super.onResume();
    }

    @Override
    protected void onViewClick(int viewId) {
        switch (viewId) {
            // The tag is the HuaJieData that initHuaJie stores when the report reply contains a
            // "huaJie" object.
            case R.id.huajie_image: {
                ImageView imageView = (ImageView) findViewById(viewId);
                HuaJieData huaJieData = (HuaJieData) imageView.getTag();
                huaJieData.toHuaJie(MainReportActivity.this);
            }
            break;
        }
        super.onViewClick(viewId);
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            // Both data replies reveal the hidden scroll area before parsing the body into it.
            case HANDLER_CODE_ShiYe: {
                this.showView(R.id.scrollview);
                setReport(msg.obj.toString());
            }
            break;
            case HANDLER_CODE_YinYuan: {
                this.showView(R.id.scrollview);
                setYinYuanData(msg.obj.toString());
            }
            break;
            // Updates isShowToMarket and then recomputes the comment image visibility right away,
            // since the flag may have changed after onResume already applied it.
            case HANDLER_CODE_Show_Comment: {
                setShowToMarket(msg.obj.toString());
                resetZhiShuVisable();
            }
            break;
            case HANDLER_CODe_GetAnswer: {
                setAgeAnswer(msg.obj.toString());
            }
        }
        super.handleResult(msg);
    }

    /**
     * The server's "show" value counts only when its "curVersion" matches the running app version;
     * a mismatch, a missing version (read as "NULL"), or a failed result all fall back to true.
     * For example, with a matching version and show=false, the comment image is hidden.
     */
    private void setShowToMarket(String body) {
        HttpResult httpResult = new HttpResult(body);
        if (httpResult.isOK) {
            String version = httpResult.JsonBody.optString("curVersion", "NULL");
            if (version.equals(AppData.getVersion())) {
                boolean isShowToMarket = httpResult.JsonBody.optBoolean("show", true);
                this.isShowToMarket = isShowToMarket;
            } else {
                this.isShowToMarket = true;
            }

        } else {
            this.isShowToMarket = true;
        }
    }

    /**
     * Only a successful reply is parsed; on failure the scroll area is still shown but stays
     * unfilled.
     */
    private void setReport(String body) {
        HttpResult httpResult = new HttpResult(body);
        if (httpResult.isOK) {
            initReportView(httpResult.JsonBody);
            JSONObject huaJie = httpResult.JsonBody.optJSONObject("huaJie");
            initHuaJie(huaJie);
        }
    }

    /**
     * Marks the status viewed before posting, so a later histogram click on the same entry goes
     * straight to this request instead of the pay dialog. The age is sent as a string parameter
     * together with the default parameters.
     */
    private void getAgeAnswer(StatutsData hunYinStatus) {
        hunYinStatus.setViewed(true);
        MainApplication.getInstance().showProgressDialog(this);
        List list = HttpHandler.getDefultParams();
        list.add(new BasicNameValuePair("age", "" + hunYinStatus.getAge()));
        HttpHandler.httpPost("https://api.example/home/getYinYuanStatusDetail", list, handler, HANDLER_CODe_GetAnswer);
    }

    private void setAgeAnswer(String body) {
        HttpResult result = new HttpResult(body);
        if (result.isOK) {
            JSONArray items = result.JsonBody.optJSONArray("items");
            this.setAgeAnswerByJsonArray(items);
        }
    }

    /**
     * Builds rich text in a local builder, so the shared report builder is untouched. Each item's
     * title is followed by a blank line and drawn bold in the blank-text color. Each content
     * string follows as plain text, and only non-empty strings get a trailing blank line. Example:
     * one item with title "A" and content ["x",""] gives "A\n\nx\n\n", with "A\n\n" styled.
     */
    private void setAgeAnswerByJsonArray(JSONArray items) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int count = items.length();
        for (int i = 0; i < count; i++) {
            JSONObject detailObject = items.optJSONObject(i);
            String title = detailObject.optString("title");
            int start = stringBuilder.length();
            stringBuilder.append(title + "\n" + "\n");
            int end = stringBuilder.length();
            HomeTools.setBlankColor(stringBuilder, start, end);
            HomeTools.setBOLD(stringBuilder, start, end);
            JSONArray contents = detailObject.optJSONArray("content");
            int contentCount = contents.length();
            for (int contentIndex = 0; contentIndex < contentCount; contentIndex++) {
                int contentStart = stringBuilder.length();
                String content = contents.optString(contentIndex);
                int contentEnd = stringBuilder.length();
                stringBuilder.append(content);
                if (content != null && content.length() > 0) {
                    stringBuilder.append("\n" + "\n");
                }
            }
        }
        // The answer view is made visible only once an answer arrives.
        TextView textView = (TextView) findViewById(R.id.yinyuan_point_content);
        textView.setVisibility(View.VISIBLE);
        textView.setText(stringBuilder);
    }

    private void getReportData(int type) {
        List list = HttpHandler.getDefultParams();
        list.add(new BasicNameValuePair("type", "" + type));
        HttpHandler.httpPost("https://api.example/baogao/getReport", list, handler, HANDLER_CODE_ShiYe);
    }

    /**
     * Uses its own parameter list instead of the default parameters: OS flag, channel string, and
     * the "COMMENT" function code.
     */
    private void getYesShowToMarket() {
        List<BasicNameValuePair> list2 = new LinkedList<BasicNameValuePair>();
        list2.add(new BasicNameValuePair("os", "A"));
        list2.add(new BasicNameValuePair("model", BuildTools.getChannelStr()));
        list2.add(new BasicNameValuePair("funCode", "COMMENT"));
        HttpHandler.httpPost("https://api.example//comm/getFunctionShowStatus.action", list2, handler, HANDLER_CODE_Show_Comment);
    }

    private void getYinYuanData() {
        HttpHandler.httpPost("https://api.example/hepan/getUserYinYuan", HttpHandler.getDefultParams(), handler, HANDLER_CODE_YinYuan);
    }

    /**
     * Appends a title line styled large in the blank-text color, then only the first entry of the
     * "content" array plus a newline. Example: {"title":"T","content":["c"]} adds "T\nc\n", with
     * "T\n" styled. Null input adds nothing.
     */
    private void addToStringBuilder(JSONObject jo) {
        if (jo == null) {
            return;
        }
        String tempTitle = jo.optString("title");
        int start = stringBuilder.length();
        stringBuilder.append(tempTitle + "\n");
        int end = stringBuilder.length();
        HomeTools.setBlankColor(stringBuilder, start, end);
        HomeTools.setBigSize(stringBuilder, start, end);

        String tempContent = jo.optJSONArray("content").optString(0);
        stringBuilder.append(tempContent + "\n");
    }

    /**
     * Handles at most three energies, because only three circle, caption and level-text view ids
     * exist; extra entries are ignored. A missing "energy" value defaults to level 12. Each
     * energy's "energyDesp" is also appended to the shared text builder.
     */
    private void initEnergys(JSONArray energys) {
        if (energys == null) {
            return;
        }
        int energyCount = energys.length();
        int[] powerViewIds = new int[]{R.id.power1, R.id.power2, R.id.power3};
        int[] tempTitleViews = new int[]{R.id.power1_text, R.id.power2_text, R.id.power3_text};
        int[] powerTexts = new int[]{R.id.energy1_text, R.id.energy2_text, R.id.energy3_text};
        for (int energyIndex = 0; energyIndex < energyCount && energyIndex < 3; energyIndex++) {
            JSONObject energy = energys.optJSONObject(energyIndex);
            PowerCircleView powerCircleView = (PowerCircleView) findViewById(powerViewIds[energyIndex]);
            int powerLevel = energy.optInt("energy", 12);
            powerCircleView.setPowerLevel(powerLevel);
            TextView tempTitle = (TextView) findViewById(tempTitleViews[energyIndex]);
            tempTitle.setText(energy.optString("energyText"));

            JSONObject energDesp = energy.optJSONObject("energyDesp");
            this.addToStringBuilder(energDesp);

            TextView powerTextView = (TextView) findViewById(powerTexts[energyIndex]);
            powerTextView.setText(Tools.getPowerStrByLevel(powerLevel));
        }
    }

    private void initTitle(String title, String tempTitle) {
        TextView _title = (TextView) findViewById(R.id.title);
        TextView _tempTitle = (TextView) findViewById(R.id.sub_title);
        _title.setText(title);
        _tempTitle.setText(tempTitle);
    }

    /**
     * Marks the segments by character offsets after each append. The first argument plus its
     * newline (offsets 0 to its length) and the third argument plus its newline are styled large
     * in the blank-text color. The second and fourth arguments stay plain, and the fourth gets no
     * newline.
     */
    private void setAllIntroduceText(String energyText, String xianTianYinYuanText, String liuNianYinYuanText, String concluseText) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        stringBuilder.append(energyText + "\n");
        int energyTextStart = stringBuilder.length();
        HomeTools.setBlankColor(stringBuilder, 0, energyTextStart);
        HomeTools.setBigSize(stringBuilder, 0, energyTextStart);

        stringBuilder.append(xianTianYinYuanText + "\n");
        int xianTianYinYuanTextStart = stringBuilder.length();
        stringBuilder.append(liuNianYinYuanText + "\n");
        int liuNianYinYuanTextStart = stringBuilder.length();
        // Spans from the end of the second segment to the end of the third, so only the third
        // argument's line is styled.
        HomeTools.setBlankColor(stringBuilder, xianTianYinYuanTextStart, liuNianYinYuanTextStart);
        HomeTools.setBigSize(stringBuilder, xianTianYinYuanTextStart, liuNianYinYuanTextStart);

        stringBuilder.append(concluseText);
        TextView textView = (TextView) findViewById(R.id.yinyuan_content);
        textView.setText(stringBuilder);
    }

    /**
     * initYinYuanView must run first because it calls initQuestions, which clears bigQuestions.
     * The yearly questions are appended after it and the tiles redrawn; reversing the order would
     * wipe them.
     */
    private void setYinYuanData(String body) {
        HttpResult httpResult = new HttpResult(body);
        if (httpResult.isOK) {
            JSONObject yinYuanKit = httpResult.JsonBody.optJSONObject("yinYuanJinNang");
            this.initYinYuanView(yinYuanKit);
            JSONArray liuNianQuestions = httpResult.JsonBody.optJSONArray("liuNianQuestions");
            this.addYinYuanQuestions(liuNianQuestions);
        }
    }

    /**
     * Wires the histogram's click listener and gives it one StatutsData per "ageStatusList" entry,
     * in array order.
     */
    private void setYinYuanData(JSONArray items) {
        MainReportHistogramView hunyinView = (MainReportHistogramView) findViewById(R.id.yinyuan_histogram);
        hunyinView.histogramViewClickListener = yuanHistogramViewClickListener;
        ArrayList<StatutsData> hunyinDatas = new ArrayList<StatutsData>();
        for (int dataIndex = 0; dataIndex < items.length(); dataIndex++) {
            StatutsData data = new StatutsData(items.optJSONObject(dataIndex));
            hunyinDatas.add(data);
        }
        hunyinView.setAllHunYinData(hunyinDatas);
    }

    /**
     * Histogram taps on an entry already viewed fetch the answer directly; any other entry first
     * shows the pay dialog with its price.
     */
    private MainReportHistogramView.YinYuanHistogramViewClickListener yuanHistogramViewClickListener = new MainReportHistogramView.YinYuanHistogramViewClickListener() {
        @Override
        public void click(StatutsData data) {
            if (data.isViewed()) {
                getAgeAnswer(data);
            } else {
                showPayDialog(data);
            }
        }
    };

    /**
     * Builds a pay dialog titled with the status text and priced in the entry's coin cost. On pay
     * it compares the user's coin balance with that cost: too little opens the
     * insufficient-balance dialog, otherwise it requests the answer. The example button does
     * nothing here.
     */
    private void showPayDialog(final StatutsData data) {
        String name = data.getStatus();
        ReportCenterDialogView centerDialogView = ReportCenterDialogView.create(MainReportActivity.this, ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_Pay_TianBi, name, data.getTianBi() + "天币", null, null, null, null);
        centerDialogView._ShowResultListener = new ReportCenterDialogView.ShowResultListener() {
            @Override
            public void clickTianBi() {
                if (UserInfo.getInstance().getTianGongGongBi() < data.getTianBi()) {
                    showInsufficientBalanceDialog();
                } else {
                    getAgeAnswer(data);
                }
            }

            @Override
            public void clickExples() {

            }
        };
    }

    /**
     * Clears the question list, refills it from the array (empty when null), then redraws the
     * tiles.
     */
    private void initQuestions(JSONArray questions) {
        this.initQuestionsData(questions);
        this.initListFlow();
    }

    private void initQuestionsData(JSONArray questions) {
        bigQuestions.clear();
        if (questions == null) {
            return;
        }
        int questionCount = questions.length();
        for (int questionIndex = 0; questionIndex < questionCount; questionIndex++) {
            JSONObject questionItem = questions.optJSONObject(questionIndex);
            Question question = new Question(questionItem);
            bigQuestions.add(question);
        }
    }

    /**
     * Shows the image and keeps the parsed data as its tag so onViewClick can open it; without a
     * "huaJie" object the image's visibility is left unchanged.
     */
    private void initHuaJie(JSONObject huaJie) {
        if (huaJie == null) {
            return;
        }
        ImageView huaJieImageView = (ImageView) findViewById(R.id.huajie_image);
        this.showView(R.id.huajie_image);
        HuaJieData data = new HuaJieData(huaJie);
        huaJieImageView.setTag(data);
        String imageUrl = data.getImg();
        AppData.displayDownloadImageNoOptions(imageUrl, huaJieImageView);
    }

    /**
     * Each yearly question is flagged isYinYuanID so it can be told apart from the regular
     * questions in the same list.
     */
    private void addYinYuanQuestions(JSONArray liuNianQuestions) {
        int questionCount = liuNianQuestions.length();
        for (int questionIndex = 0; questionIndex < questionCount; questionIndex++) {
            JSONObject questionItem = liuNianQuestions.optJSONObject(questionIndex);
            Question question = new Question(questionItem);
            question.isYinYuanID = true;
            bigQuestions.add(question);
        }
        initListFlow();
    }

    /**
     * The builder is cleared first because both initEnergys and initText append to it; energies
     * come before texts, so their descriptions lead the body. commentBefore is set before
     * initReportZhiShu, whose resetZhiShuVisable call reads it.
     */
    private void initReportView(JSONObject result) {
        this.stringBuilder.clear();
        this.commentBefore = result.optString("commentBefore").equals("Y") || UserInfo.getInstance().getIsVip();
        String title = result.optString("title");
        String tempTitle = result.optString("secondTitle");
        this.initTitle(title, tempTitle);
        JSONArray energys = result.optJSONArray("energys");
        this.initEnergys(energys);
        JSONArray questions = result.optJSONArray("questions");
        this.initQuestions(questions);
        JSONArray indexes = result.optJSONArray("indexes");
        this.initReportZhiShu(indexes);
        JSONArray texts = result.optJSONArray("texts");
        this.initText(texts);
    }

    /**
     * Each text object adds a title line and its first content line. The final substring drops the
     * last character, the trailing newline from addToStringBuilder. Example: "T\nc\n" becomes
     * "T\nc".
     */
    private void initText(JSONArray texts) {
        if (texts != null) {
            int textCount = texts.length();
            for (int textIndex = 0; textIndex < textCount; textIndex++) {
                JSONObject textItem = texts.optJSONObject(textIndex);
                this.addToStringBuilder(textItem);
            }
        }
        this.stringBuilder = (SpannableStringBuilder) stringBuilder.subSequence(0, stringBuilder.length() - 1);
        TextView textView = (TextView) findViewById(R.id.yinyuan_content);
        textView.setVisibility(View.VISIBLE);
        textView.setText(this.stringBuilder);
    }

    /**
     * Fills the index flow layout from objects with "name" and "value". Old children are removed
     * first so repeated replies don't stack icons. Each "value" must be a decimal integer string,
     * since Integer.parseInt throws otherwise. The power picks which GIF resource UITools shows;
     * the GIF uses the fixed dimen size and starts animating at once.
     */
    @SuppressLint("NewApi")
    private void initReportZhiShu(JSONArray indexes) {
        if (indexes == null) {
            return;
        }
        ViewGroup zhishuFlowLayout;
        resetZhiShuVisable();
        // The comment image is tapped to open commenting; its listener is attached here once
        // indexes exist.
        findViewById(R.id.image_comment).setOnClickListener(commentListener);
        zhishuFlowLayout = (FlowLayout) findViewById(R.id.flowlayout_zhishu);
        zhishuFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        Resources res = MainApplication.getInstance().getResources();
        int zhishuWidth = res.getDimensionPixelSize(R.dimen.rp_zhishu_width);
        int zhishuHeight = res.getDimensionPixelSize(R.dimen.rp_zhishu_height);
        int gongWeiCount = indexes.length();
        for (int gongweiIndex = 0; gongweiIndex < gongWeiCount; gongweiIndex++) {
            JSONObject gongWeiItem = indexes.optJSONObject(gongweiIndex);
            View gongweiView = inflater.inflate(R.layout.report_zhishu, null);
            TextView tempTitle = (TextView) gongweiView.findViewById(R.id.zhishu);
            tempTitle.setText(gongWeiItem.optString("name"));
            tempTitle.setTextColor(MainApplication._BlankTextColor);

            int power = Integer.parseInt(gongWeiItem.optString("value"));

            GifView zhishuView = (GifView) gongweiView.findViewById(R.id.gif_zhishu);
            zhishuView.setBackground(null);
            zhishuView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            zhishuView.setShowDimension(zhishuWidth, zhishuHeight);
            int zhishuId = UITools.getZhiShuIdByPower(power);
            zhishuView.setGifImage(zhishuId);
            zhishuView.showAnimation();

            zhishuFlowLayout.addView(gongweiView);
        }
    }

    /**
     * 初始化姻缘的信息
     */
    private void initYinYuanView(JSONObject jo) {
        String energy = jo.optString("energy");
        String xianTianYinYuanText = jo.optString("xianTianYinYuanText");
        String liuNianYinYuanText = jo.optString("liuNianYinYuanText");
        String liuNianEnergyText = jo.optString("liuNianEnergy");

        this.commentBefore = jo.optString("commentBefore").equals("Y") || UserInfo.getInstance().getIsVip();

        this.setAllIntroduceText(energy, xianTianYinYuanText, liuNianEnergyText, liuNianYinYuanText);
        JSONArray mateIndexes = jo.optJSONArray("mateIndexes");
        this.initZhiShu(mateIndexes);
        JSONArray questions = jo.optJSONArray("questions");
        this.initQuestions(questions);
        JSONArray ageList = jo.optJSONArray("ageStatusList");
        this.setYinYuanData(ageList);
        JSONArray energys = jo.optJSONArray("energys");
        this.initEnergys(energys);
    }

    /**
     * Same rendering as initReportZhiShu, but each "mateIndexes" entry is a two-element array: the
     * name at position 0 and a numeric power string at position 1.
     */
    @SuppressLint("NewApi")
    private void initZhiShu(JSONArray mateIndexes) {
        ViewGroup zhishuFlowLayout;
        resetZhiShuVisable();
        findViewById(R.id.image_comment).setOnClickListener(commentListener);
        zhishuFlowLayout = (FlowLayout) findViewById(R.id.flowlayout_zhishu);
        zhishuFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        Resources res = MainApplication.getInstance().getResources();
        int zhishuWidth = res.getDimensionPixelSize(R.dimen.rp_zhishu_width);
        int zhishuHeight = res.getDimensionPixelSize(R.dimen.rp_zhishu_height);
        int mateIndexCount = mateIndexes.length();
        for (int indexIndex = 0; indexIndex < mateIndexCount; indexIndex++) {
            JSONArray mateIndex = mateIndexes.optJSONArray(indexIndex);
            View gongweiView = inflater.inflate(R.layout.report_zhishu, null);
            TextView tempTitle = (TextView) gongweiView.findViewById(R.id.zhishu);
            tempTitle.setText(mateIndex.optString(0));
            tempTitle.setTextColor(MainApplication._BlankTextColor);

            int power = Integer.parseInt(mateIndex.optString(1));

            GifView zhishuView = (GifView) gongweiView.findViewById(R.id.gif_zhishu);
            zhishuView.setBackground(null);
            zhishuView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            zhishuView.setShowDimension(zhishuWidth, zhishuHeight);
            int zhishuId = UITools.getZhiShuIdByPower(power);
            zhishuView.setGifImage(zhishuId);
            zhishuView.showAnimation();

            zhishuFlowLayout.addView(gongweiView);
        }
    }

    /**
     * The image is visible only when the comment function is allowed and the user has not
     * commented before. Allowed and not commented gives VISIBLE; every other case gives GONE.
     */
    private void resetZhiShuVisable() {
        if (!isShowToMarket) {
            findViewById(R.id.image_comment).setVisibility(View.GONE);
        } else {
            int commentImageViewVisable = commentBefore ? View.GONE : View.VISIBLE;
            findViewById(R.id.image_comment).setVisibility(commentImageViewVisable);
        }
    }

    /**
     * Rebuilds every tile from bigQuestions after removing the old ones. Each tile shows the
     * subscriber count followed by a fixed suffix and loads the question image. The Question is
     * stored as the tile's tag for the click listener.
     */
    private void initListFlow() {
        ViewGroup list;

        list = (FlowLayout) findViewById(R.id.list);
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int imageCount = bigQuestions.size();

        for (int imageindex = 0; imageindex < imageCount; imageindex++) {
            View view = LayoutInflater.from(this).inflate(R.layout.yinyuan_question_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView countView = (TextView) view.findViewById(R.id.count);
            Question question = bigQuestions.get(imageindex);
            countView.setText(question.viewNum + "人订阅");
            String url = question.image;
            AppData.displayDownloadImageNoOptions(url, image);
            view.setTag(question);
            view.setOnClickListener(bannerQuestionClickListener);
            list.addView(view);
        }
    }

    /**
     * Setting commentBefore here means the image is hidden by resetZhiShuVisable when the activity
     * resumes after commenting.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            commentBefore = true;
            isToComment = true;
            HomeTools.toComment(MainReportActivity.this);
        }
    };
    /**
     * Diamond VIPs and already-viewed questions open the detail directly; anyone else sees a pay
     * dialog first.
     */
    private View.OnClickListener bannerQuestionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Question question = (Question) v.getTag();
            if (!UserInfo.getInstance().isDiamondVIP() && !question.viewed) {
                this.showPayNewDialog(question);
            } else {
                toQuestionDetailActivity(question, false);
            }
        }

        // The dialog type follows the report: the marriage report uses the HePan dialog and other
        // types use the report-question dialog. Both show the question text and its coin cost.
        private void showPayNewDialog(final Question question) {
            ReportCenterDialogView centerDialogView;
            if (_ReportType == ReportType_Mine_YinYuan) {
                centerDialogView = ReportCenterDialogView.create(MainReportActivity.this, ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_HePan, question.question, question.cost + "天币", null, null, null, null);
            } else {
                centerDialogView = ReportCenterDialogView.create(MainReportActivity.this, ReportCenterDialogView.ReportCenterDialogType.ReportCenterDialogType_Report_Question, question.question, question.cost + "天币", null, null, null, null);
            }
            centerDialogView._ShowResultListener = new ReportCenterDialogView.ShowResultListener() {
                @Override
                public void clickTianBi() {
                    toQuestionDetail(question);
                }

                @Override
                public void clickExples() {
                    toQuestionDetailActivity(question, true);
                }
            };
        }

        // Opens the detail only when the coin balance covers the cost, the user is a diamond VIP,
        // or the question was already viewed; otherwise the tap does nothing.
        private void toQuestionDetail(Question question) {
            if (UserInfo.getInstance().getTianGongGongBi() >= question.cost || UserInfo.getInstance().isDiamondVIP() || question.viewed) {
                toQuestionDetailActivity(question, false);
            }
        }

        private void toQuestionDetailActivity(Question question, boolean b) {
        }

    };
}
