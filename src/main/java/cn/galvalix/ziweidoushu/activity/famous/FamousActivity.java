/*
 * Screen for browsing and searching famous people's charts. On creation it binds views and posts a
 * role query; when that response reaches handleResult, the role sets isDUser and the four tabbed
 * fragments are built with it. A name search posts a paged query, and the JSON array it returns
 * replaces the list shown in a RecyclerView. Tapping a result opens ShowFamousActivity with a
 * JavaScript call carrying the person's birth data, but only for role "D" users; everyone else
 * sees a purchase dialog.
 */
package cn.galvalix.ziweidoushu.activity.famous;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.HexUtil;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.fragment.AnimationUtils;
import cn.galvalix.ziweidoushu.fragment.FamousPageAdapter;
import cn.galvalix.ziweidoushu.fragment.FamouseAdapter;
import cn.galvalix.ziweidoushu.fragment.FamouseJson;
import cn.galvalix.ziweidoushu.fragment.StrFragment;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewArrayResult;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FamousActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes: HttpHandler delivers each response to the handler with one of these as what,
     * and handleResult dispatches on it.
     */
    private static final int HANDLER_CODE_Report = 1;
    private static final int HANDLER_CODE_USER_ROLE = 2;// 查询用户身份
    private EditText et_query;
    private String queryName;
    private Button btn_query;
    private ImageView iv_query;
    private RelativeLayout rl_share;
    private TextView tvToolbar;
    private ViewPager viewPager;
    private List<String> titles;
    private String[] title;
    private List<Fragment> fragments;
    private XTabLayout tabLayout;
    private LinearLayout llFamous;
    private RelativeLayout rlNoQuery;
    private RecyclerView rv_query_centent;
    private FamousPageAdapter famousPageAdapter;
    /**
     * Sent as pageIndex in every name query; nothing in this class changes it, so each search asks
     * for page 1 with pageSize 20.
     */
    private int pageIndex = 1;
    private CustomDialog customDialog;
    /**
     * Shared by setReportData, which replaces it on each search, and the item click listener,
     * which indexes it by adapter position, so both must refer to the same list.
     */
    private List<FamouseJson> famouseJsonList = new ArrayList<>();
    private FamouseAdapter famouseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous);

        // initView must come before initListener, which uses et_query; the tabs are built later in
        // setData, once the role response arrives, because each fragment needs isDUser.
        initView();
        getDShuUserRole();
        initListener();
    }

    private void initListener() {
        // The keyboard's search action runs the same search as the query button; returning true
        // consumes it, while other actions fall through to default handling.
        et_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                case EditorInfo.IME_ACTION_SEARCH:
                    searchContent();
                    return true;
                default:
                    break;
                }
                return false;
            }
        });
    }

    private void initTabLayout() {

        // One tab and one StrFragment per title, in order; fragments get ids "1" to "4" and the
        // current isDUser, so this must run after the role is known.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            titles.add(title[i]);
            fragments.add(new StrFragment("" + (i + 1), isDUser));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        famousPageAdapter = new FamousPageAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(famousPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // With as many offscreen pages as tabs (four), every fragment stays alive while swiping
        // instead of being recreated.
        viewPager.setOffscreenPageLimit(titles.size());
        btn_query.setOnClickListener(this);
        iv_query.setOnClickListener(this);

        famouseAdapter = new FamouseAdapter(getActivity());
        rv_query_centent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_query_centent.setAdapter(famouseAdapter);
        famouseAdapter.setClickLitener(new FamouseAdapter.onClickLitener() {
            @Override
            public void famousOnClick(View view, int position) {
                // Only role D users may open a chart; everyone else gets the purchase dialog.
                if (isDUser) {
                    FamouseJson famouse = famouseJsonList.get(position);
                    // Builds a comma-separated record: PPS text, the literal XXX, gender,
                    // converted lunar birthday and true. It is escaped because it goes inside a
                    // double-quoted JavaScript string.
                    String info = escapeJsString(AppData.getPPS_Text() + ",XXX," + famouse.getGender() + "," + UserInfo.getInstance().transLunarZiWeiData(
                            famouse.getLunarBirthday()) + ",true");
                    String birth = "saveUserBasicInfo(\"" + info + "\")";

                    String birthOld = birth;
                    // For an old person the call gets a second argument of 1, e.g. info abc gives
                    // saveUserBasicInfo("abc",1) instead of saveUserBasicInfo("abc").
                    if (famouse.getOldPerson()) {
                        birthOld = "saveUserBasicInfo(\"" + info + "\",1)";
                    }
                    Intent intent = new Intent(getActivity(), ShowFamousActivity.class);
                    String lunar = famouse.getLunarBirthday();
                    String sex = famouse.getGender();
                    intent.putExtra("lunar", lunar);
                    intent.putExtra("sex", sex);
                    intent.putExtra("type", 99);
                    intent.putExtra("PaiPanIsMine", false);

                    intent.putExtra("PaiPanJSJianBirthday", birthOld);
                    intent.putExtra("name", famouse.getPersonName());
                    intent.putExtra("oldPeople", famouse.getOldPerson());
                    // Also stores the lunar birthday in preferences under the key lunar before the
                    // new screen starts.
                    SPUtils.putString("lunar", famouse.getLunarBirthday());
                    startActivity(intent);
                } else {
                    payDialong();
                }
            }
        });

    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void initView() {
        rv_query_centent = findViewById(R.id.rv_query_centent);
        iv_query = findViewById(R.id.iv_query);
        rl_share = findViewById(R.id.rl_share);
        tvToolbar = findViewById(R.id.tv_toolbar);
        tabLayout = findViewById(R.id.famous_tab_layout);
        viewPager = findViewById(R.id.famous_view_pager);
        btn_query = findViewById(R.id.btn_query);
        et_query = findViewById(R.id.et_query);
        llFamous = findViewById(R.id.ll_famous);
        rlNoQuery = findViewById(R.id.rl_noquery);
        tvToolbar.setText(getResources().getString(R.string.famouse_title));
        // Four tab titles; their count sets how many tabs and fragments initTabLayout builds.
        title = new String[] {
                getResources().getString(R.string.famouse_sub_1),
                getResources().getString(R.string.famouse_sub_2),
                getResources().getString(R.string.famouse_sub_3),
                getResources().getString(R.string.famouse_sub_4),
        };
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the purchase dialog with only its cancel area visible, and tapping cancel dismisses
     * it. Each call creates a new dialog and overwrites customDialog.
     */
    private void payDialong() {
        getResources().getDisplayMetrics();
        customDialog = new CustomDialog(getActivity(), R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        TextView title = customDialog.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.tv_dialog_buy));
        customDialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setVisibility(View.VISIBLE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_query:
            searchContent();
            break;
        case R.id.iv_query:
            // The first tap on the icon reveals the search field by animating the button out and
            // the field in, with duration 1000; once the field is visible, taps search.
            if (et_query.getVisibility() == View.VISIBLE) {
                searchContent();
            } else {
                AnimationUtils.showAndHiddenAnimation(btn_query, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                AnimationUtils.showAndHiddenAnimation(et_query, AnimationUtils.AnimationState.STATE_SHOW, 1000);
            }
            break;

        default:
            break;
        }
    }

    private void searchContent() {
        // Hides the soft keyboard before searching; if no view has focus there is no window token,
        // so this step is skipped.
        InputMethodManager imm = (InputMethodManager) et_query.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        queryName = et_query.getText().toString();
        // An empty field shows a toast and sends no request; text of only spaces passes this check
        // and is sent as is.
        if (0 == queryName.length()) {
            UITools.showToast(getResources().getString(R.string.toast_search_famouse));
            return;
        }
        getFamousePersonByName();
    }

    private void setData(String str) {
        HttpNewResult nr = new HttpNewResult(str);
        if (nr.isOK) {
            // The role is read only on success; on failure isDUser stays false, yet the tabs are
            // still built below, so the user is treated as non-D.
            isDUser = nr.JsonBody.optString("role").equals("D");
        }
        initTabLayout();
    }

    /**
     * Set from the role response. Each StrFragment reads it when constructed, and the result click
     * listener reads it at click time.
     */
    boolean isDUser = false;

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
        case HANDLER_CODE_Report:
            // msg.obj carries the raw response text, which the matching setter parses.
            setReportData(msg.obj.toString());
            break;
        case HANDLER_CODE_USER_ROLE:
            setData(msg.obj.toString());
            break;
        default:
            break;
        }
    }

    private void setReportData(String str) {
        HttpNewArrayResult nr = new HttpNewArrayResult(str);
        // A failed response changes nothing, so the previous results and views stay as they were.
        if (nr.isOK) {
            // A fresh list for each search, so results from earlier searches are not appended to.
            famouseJsonList = new ArrayList<>();
            int len = nr.JsonBody.length();
            for (int i = 0; i < len; i++) {
                famouseJsonList.add(new FamouseJson(nr.JsonBody.optJSONObject(i)));
                famouseAdapter.setFamouseBens(famouseJsonList);
                famouseAdapter.notifyDataSetChanged();
            }
            // With results, shows the result list and hides both the tab area and the no-result
            // view; with none, hides results and tabs and shows the no-result view.
            if (famouseJsonList != null && famouseJsonList.size() > 0) {
                rv_query_centent.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_query_centent).setVisibility(View.VISIBLE);
                llFamous.setVisibility(View.GONE);
                rlNoQuery.setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_query_centent).setVisibility(View.GONE);
                llFamous.setVisibility(View.GONE);
                rv_query_centent.setVisibility(View.GONE);
                rlNoQuery.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 查询用户身份
     */
    public void getDShuUserRole() {
        // Posts the role query; its response returns with HANDLER_CODE_USER_ROLE and triggers
        // setData.
        showProgress();
        List<BasicNameValuePair> nvps = HttpHandler.getDefultParams();
        nvps.add(new BasicNameValuePair("client", "dshuAndroid"));
        nvps.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        nvps.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        nvps.add(new BasicNameValuePair("version", AppData.getVersion()));
        // The signature is the MD5 via HexUtil of a fixed prefix followed by the user id, so it
        // differs per user.
        nvps.add(new BasicNameValuePair("signature",
                HexUtil.md5("YOUR_SIGNATURE_SALT" + MKBaseData.getUserId())));
        HttpHandler.httpPost("https://nginx.doushu.example/doushu/getDShuUserRole", nvps, handler, HANDLER_CODE_USER_ROLE);
    }

    public void getFamousePersonByName() {
        // Sends queryName, which searchContent sets first; results return with HANDLER_CODE_Report
        // and go to setReportData.
        showProgress();
        List<BasicNameValuePair> nvps = HttpHandler.getDefultParams();
        nvps.add(new BasicNameValuePair("client", "dshuAndroid"));
        nvps.add(new BasicNameValuePair("version", AppData.getVersion()));
        nvps.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        nvps.add(new BasicNameValuePair("personName", queryName));
        nvps.add(new BasicNameValuePair("pageSize", "20"));
        nvps.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));

        HttpHandler.httpPost("https://nginx.doushu.example/doushu/getFamousePersonByName", nvps, handler, HANDLER_CODE_Report);
    }
}
