/*
 * Shows a month's fortune report for the year and month passed in the launching Intent. On each
 * resume it posts a request carrying the user, question code, report type, year and month. The
 * response comes back through handleResult and is rendered as a grid of per-gongWei energy
 * circles, a styled text body and a histogram. The scroll view stays hidden until a successful
 * response arrives. The example badge appears when the server flags an example user or whenever
 * the user type is not 1.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.GongWei.GridPowerCircleLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiuYueAnswerActivity extends BaseActivity {
    public static final String YEAR = "YEAR";
    private int _ReportType = 7;
    private String _Title;
    private String questionCode;

    @Override
    protected void handleResult(Message msg) {
        // msg.obj is treated as the response body text.
        if (msg.what == HANDLER_CODE_Get_Data) {
            setYunShi(msg.obj.toString());
        }
    }

    private boolean isExampleUser = true;
    private int _UserType;
    private int _Year;
    private String _Month;
    private boolean _IsMine = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("", "LiuYueAnswerActivity");
        setContentView(R.layout.liuyue_answer_layout);
        // The extras must be read before initView, because the title is built from _Year and
        // _Month.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        questionCode = intent.getStringExtra("YinYuanCode");
        _Title = intent.getStringExtra("TITLE");
        // The user type is read under an empty-string key and falls back to 1 when that extra is
        // missing.
        _UserType = intent.getIntExtra("", 1);
        _Year = intent.getIntExtra(LiuYueAnswerActivity.YEAR, 2017);
        _Month = intent.getStringExtra("LiuYue_Month");
        LogUtils.e("", "_UserType : " + _UserType + " , _Month : " + _Month);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refetches the report every time the activity returns to the
        // foreground, not only on creation.
        load();
    }

    private void initHisogram(JSONObject xiantian) {
        MineYunShiHisogram mMineHisogram = new MineYunShiHisogram(this, findViewById(R.id.yunshi_hisogram));
        mMineHisogram.setData(xiantian);
        mMineHisogram.hideDimonVip();
    }

    private GridPowerCircleLayout mGridPowerCircleLayout;

    private void initView() {
        GridView mGridView = findViewById(R.id.grid);
        mGridPowerCircleLayout = new GridPowerCircleLayout(mGridView);
        // The content and VIP views start hidden; setYunShi reveals the content only after a
        // successful result.
        findViewById(R.id.scrollview).setVisibility(View.GONE);
        findViewById(R.id.vip_shili).setVisibility(View.GONE);
        findViewById(R.id.rp_vip_icon).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTextView = findViewById(R.id.title);
        mTextView.setText(_Year + "年•" + _Month + "运势");
    }


    private void load() {
        // The list is cleared so that only the parameters added below are posted.
        List mMap = HttpHandler.getDefultParams();
        mMap.clear();
        // user type 1 is the own user, otherwise the example user is queried
        mMap.add(new BasicNameValuePair("userId", _UserType == 1 ? UserInfo.getInstance().getPkId() : "14"));
        mMap.add(new BasicNameValuePair("questionId", questionCode));
        mMap.add(new BasicNameValuePair("type", "" + _ReportType));
        mMap.add(new BasicNameValuePair("liuNian", "" + _Year));
        mMap.add(new BasicNameValuePair("liuYue", _Month));
        // The reply reaches handler tagged with HANDLER_CODE_Get_Data, and handleResult routes it
        // to setYunShi.
        HttpHandler.httpPost("https://api.example/baogao/getReportQuestionAnswer", mMap, handler, HANDLER_CODE_Get_Data);
    }

    private void setYunShi(String body) {
        HttpResult mHttpResult = new HttpResult(body);
        // A failed result changes nothing on screen, so the content stays hidden.
        if (mHttpResult.isOK) {
            findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
            setByType(mHttpResult.JsonBody);
            // The example flag is set when the body's isExampleUser is "Y" or _IsMine is false. A
            // missing flag counts as not an example.
            this.isExampleUser = (mHttpResult.JsonBody.optString("isExampleUser", "").equals("Y") || !_IsMine);
            setIsExampleUser(this.isExampleUser);
        }
    }

    /**
     * Expects a "liuYueYunShi" object holding the "liuYueGongWeiYunShi" array, "yunShiText" and
     * "graph". The same array feeds both the grid and the text body.
     */
    private void setByType(JSONObject data) {
        JSONObject liuYueYunShi = data.optJSONObject("liuYueYunShi");
        JSONArray content = liuYueYunShi.optJSONArray("liuYueGongWeiYunShi");

        String yunShiText = liuYueYunShi.optString("yunShiText");
        JSONObject graph = liuYueYunShi.optJSONObject("graph");

        setDescription(content);
        setContent(content, yunShiText);
        initHisogram(graph);

    }

    /**
     * Builds three parallel lists in array order, so the title, color and energy at index i
     * describe the same entry. Color.parseColor throws IllegalArgumentException when
     * "gongWeiForeColor" is not a parseable color.
     */
    private void setDescription(JSONArray gongWeiYunShi) {
        ArrayList<String> title = new ArrayList<>();
        ArrayList<Integer> color = new ArrayList<>();
        ArrayList<Integer> eng = new ArrayList<>();
        int length = gongWeiYunShi.length();
        for (int i = 0; i < length; i++) {
            JSONObject mJSONObject = gongWeiYunShi.optJSONObject(i);
            title.add(mJSONObject.optString("gongWei"));
            color.add(Color.parseColor(mJSONObject.optString("gongWeiForeColor")));
            eng.add(mJSONObject.optInt("energy"));
        }
        mGridPowerCircleLayout.setTitleAndPower(eng, title, color);
        mGridPowerCircleLayout.setEngerTextColor(MainApplication._DefulatTextColor);
    }

    private void setContent(JSONArray gongWeiYunShi, String yunShiText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The summary goes first in dark bold, and only when it is non-empty. Its spans cover its
        // characters but not the two trailing newlines.
        if (yunShiText.length() > 0) {
            spannableStringBuilder.append(yunShiText + "\n\n");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(MainApplication._BlankTextColor), 0, yunShiText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, yunShiText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int length = gongWeiYunShi.length();
        for (int i = 0; i < length; i++) {
            JSONObject mJSONObject = gongWeiYunShi.optJSONObject(i);
            String title = mJSONObject.optString("gongWei");
            String gongWeiText = mJSONObject.optString("gongWeiText");
            String energyText = mJSONObject.optString("energyText");
            int ti_s = spannableStringBuilder.length();
            // Each heading is the name, two spaces, the energy text and a blank line, all colored,
            // followed by the unstyled body text: "A  high\n\nbody\n".
            spannableStringBuilder.append(title + "  " + energyText + "\n\n");
            int ti_e = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(MainApplication._BlankTextColor), ti_s, ti_e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(gongWeiText);
            spannableStringBuilder.append("\n");
        }
        TextView mTextView = findViewById(R.id.xiantian_introduce);
        mTextView.setText(spannableStringBuilder);
    }

    private static final int HANDLER_CODE_Get_Data = 1;

    /**
     * The user-type check runs after the flag, so when the user type is not 1 the badge is shown
     * regardless of isExampleUser.
     */
    private void setIsExampleUser(boolean isExampleUser) {
        findViewById(R.id.vip_shili).setVisibility(isExampleUser ? View.VISIBLE : View.GONE);
        if (_UserType != 1) {
            findViewById(R.id.vip_shili).setVisibility(View.VISIBLE);
        }
    }
}
