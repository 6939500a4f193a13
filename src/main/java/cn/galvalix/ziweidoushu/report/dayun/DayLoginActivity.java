/*
 * Shows a monthly sign-in screen: intent extras seed the signed flag and streak, then a month
 * query is posted and its reply, arriving in handleResult, fills the month title, the sign button
 * state and a list of other users' sign-ins. Tapping the sign image posts a sign-in only while not
 * yet signed, and that reply triggers a fresh month query, so the screen is always rebuilt from
 * the server's answer rather than patched locally. pageIndex and hasMoreData track paging of the
 * user list.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.adapter.SignAdapter;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.FullyLinearLayoutManager;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.HttpResult;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 签到界面
 *
 */
public class DayLoginActivity extends BaseActivity {

    public static final String DayLogin_Is_Sign = "DayLogin_Is_Sign";

    public static final String DayLogin_Sign_Days = "DayLogin_Sign_Days";

    private boolean signed;

    private int continuedDays = 0;

    private int day;

    private int month;

    private int year;

    /**
     * Evaluated once when the class loads, so it keeps that day's index for as long as the process
     * lives.
     */
    private static final int _TodayIndex = Tools.getDayIndex(new Date());

    private static final int HANDLER_CODE_ALL_SignInfo = 1;

    private static final int HANDLER_CODE_Login = 2;

    private ScrollView sign_scrollView;

    private LinearLayout ll_sign_bottom;

    private RecyclerView rv_sign;

    private SignAdapter signAdapter;

    int pageIndex = 1;

    boolean hasMoreData = false;

    private List<OtherUserInfoObject> infoObjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_sign);
        initData();
        getMonthSignInfo();
        initView();
    }

    private void initData() {
        // Both extras fall back to false and 0 when the caller omits them; a later month reply
        // overwrites signed.
        signed = getIntent().getBooleanExtra(DayLogin_Is_Sign, false);
        continuedDays = getIntent().getIntExtra(DayLogin_Sign_Days, 0);
    }

    private void initView() {
        sign_scrollView = (ScrollView) findViewById(R.id.sign_scrollView);
        ll_sign_bottom = (LinearLayout) findViewById(R.id.ll_sign_bottom);
        GridView gridView = (GridView) findViewById(R.id.grid);

        this.bindClickListener(R.id.mine_task);
        this.bindClickListener(R.id.sign_rule);
        this.bindClickListener(R.id.sign);

        // The whole content stays hidden until a successful month reply shows it in setSignInfo.
        this.invisibleView(R.id.allview);

        rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
        FullyLinearLayoutManager gridManager = new FullyLinearLayoutManager(this);
        rv_sign.setLayoutManager(gridManager);
        signAdapter = new SignAdapter(this);
        rv_sign.setAdapter(signAdapter);

    }

    @Override
    protected void onViewClick(int id) {
        switch (id) {
            case R.id.mine_task:
                HomeTools.toDiffActivity(getActivity(), "WDRW", null);
                break;
            case R.id.sign:
                // Once signed, further taps send nothing.
                if (!signed) {
                    sign();
                }
                break;
        }
        // Called after the local handling so the base class still sees every click.
        super.onViewClick(id);
    }

    private void getMonthSignInfo() {

        // Cleared before each request so a failed reply leaves paging switched off.
        hasMoreData = false;
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();

        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));

        //按月份查询签到信息
        HttpHandler.httpPost("https://api.example/user/getMonThSignInUser", params, handler, HANDLER_CODE_ALL_SignInfo);
    }

    /**
     * 用户签到
     */
    private void sign() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();

        HttpHandler.httpPost("https://api.example/comm/signin.action", params, handler, HANDLER_CODE_Login);
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_ALL_SignInfo:
                // The reply body is parsed as text; setViewInfo runs even when parsing reports
                // failure, using whatever fields were set before.
                setSignInfo(msg.obj.toString());
                setViewInfo();
                break;
            case HANDLER_CODE_Login:
                // 签到后重新取本月签到信息
                getMonthSignInfo();
                break;
        }
        super.handleResult(msg);
    }

    /**
     * 设置签到信息
     */
    private void setSignInfo(String content) {
        HttpResult res = new HttpResult(content);
        if (res.isOK) {
            this.showView(R.id.allview);
            // Only the exact value "Y" counts as signed; a missing field yields "" and so false.
            signed = res.JsonBody.optString("signed", "").equals("Y");
            // optInt gives 0 for a missing field, which then shows up in the month title.
            month = res.JsonBody.optInt("month");
            year = res.JsonBody.optInt("year");
            day = res.JsonBody.optInt("day");
            addAllSignDays(res.JsonBody.optJSONArray("monthData"));
            addOtherUserInfo(res.JsonBody.optJSONArray("signInUserInfo"));
        }
    }

    private void setViewInfo() {
        // Built from the year and month stored by setSignInfo.
        String my = year + "年" + month + "月";
        setTextById(my, R.id.month);

        ImageView sign = (ImageView) findViewById(R.id.sign);


        // When signed, the prompt text is hidden and the image switches; otherwise the prompt is
        // shown with its text.
        if (signed) {

            findViewById(R.id.sign_days).setVisibility(View.GONE);

            sign.setImageResource(R.drawable.sign);

        } else {

            findViewById(R.id.sign_days).setVisibility(View.VISIBLE);

            setTextById("点击加持", R.id.sign_days);

        }

    }

    /**
     * 设置每天的签到情况
     */
    private void addAllSignDays(JSONArray jsonArray) {

        this.setAllViewDays();

        setSignDays(jsonArray);
    }

    private void addOtherUserInfo(JSONArray jsonArray) {
        // A missing array counts as zero entries, so the loop is skipped.
        int size = jsonArray == null ? 0 : jsonArray.length();
        // On the first page the list is replaced; on later pages new entries are appended.
        if (DayLoginActivity.this.pageIndex == 1) {
            DayLoginActivity.this.infoObjects = new ArrayList<>();
        }
        for (int i = 0; i < size; i++) {
            DayLoginActivity.this.infoObjects.add(new OtherUserInfoObject(jsonArray.optJSONObject(i)));
        }

        if (DayLoginActivity.this.infoObjects != null && DayLoginActivity.this.infoObjects.size() > 0) {
            this.ll_sign_bottom.setVisibility(View.VISIBLE);
            signAdapter.setInfoObjects(DayLoginActivity.this.infoObjects);
            signAdapter.notifyDataSetChanged();

            // Compares the accumulated list size, not this page's count: 20 or more entries marks
            // more data, 19 does not.
            if (DayLoginActivity.this.infoObjects.size() >= 20) {
                DayLoginActivity.this.hasMoreData = true;
            } else {
                hasMoreData = false;
            }

        } else {
            hasMoreData = false;
            // On later pages an empty result keeps the existing bottom section visible.
            if (DayLoginActivity.this.pageIndex == 1)
                this.ll_sign_bottom.setVisibility(View.GONE);
        }
    }

    private void setSignDays(JSONArray jsonArray) {
        jsonArray.length();
    }

    private void setAllViewDays() {


        for (int i = 0; i < 7; i++) {


        }

        // 设置月份开头空缺
        int days = Tools.getDayofweek(year, month - 1, 1) - 1;

        for (int i = 0; i < days; i++) {


        }

    }

}
