/*
 * Shows the famous-person screen: four paged tabs, plus a name search that swaps the tabs for a
 * result list. On creation it registers with EventBus and posts a role request. It builds the tabs
 * only when that response reaches handleMessage2, so each StrFragment gets the role flag known at
 * that moment. A login or success event repeats the request and rebuilds the tabs. A search posts
 * a second request whose response fills the result adapter. Tapping a result opens the chart
 * screen only for a logged-in user with role D.
 */
package cn.galvalix.ziweidoushu.fragment.famous;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import cn.galvalix.ziweidoushu.activity.famous.ShowFamousActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.fragment.AnimationUtils;
import cn.galvalix.ziweidoushu.fragment.BaseFragment;
import cn.galvalix.ziweidoushu.fragment.FamousPageAdapter;
import cn.galvalix.ziweidoushu.fragment.FamouseAdapter;
import cn.galvalix.ziweidoushu.fragment.FamouseJson;
import cn.galvalix.ziweidoushu.fragment.StrFragment;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewArrayResult;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名人界面
 */
@SuppressLint("ValidFragment")
public class FamousFragment  extends BaseFragment implements View.OnClickListener{

    private Button btn_query;
    private ViewPager viewPager;
    private EditText et_query;
    private ImageView iv_query;
    private RecyclerView rv_query_centent;
    private String[] title;
    private List<String> titles;
    private List<Fragment> fragments;  //存放（继承于Fragment）数据对象的集合
    private FamousPageAdapter famousPageAdapter;
    private RelativeLayout rl_share;
    private TextView tvToolbar;
    private XTabLayout tabLayout;
    private FamouseAdapter famouseAdapter;
    /**
     * Sent as pageIndex with a page size of 20. Nothing in this class changes it, so every search
     * asks for the first page.
     */
    private int pageIndex = 1;
    /**
     * Holds the text of the last submitted search; getFamousePersonByName reads it when building
     * the request.
     */
    private String  queryName;
    /**
     * Backs the search result adapter and is indexed by the tapped position. setReportData
     * replaces it on each successful search response.
     */
    private List<FamouseJson> famouseJsonList = new ArrayList<>();

    private CustomDialog customDialog;

    /**
     * llFamous holds the tabs and rlNoQuery the empty-result view. Together with ll_query_centent
     * and the RecyclerView they form three display states that setReportData and the back button
     * switch between.
     */
    private LinearLayout llFamous;
    private RelativeLayout rlNoQuery;

    public FamousFragment(){

    }

    /**
     * handleMessage2 uses these codes to tell the search response (1) from the role response (2).
     */
    private static final int HANDLER_CODE_Report = 1;
    private static final int HANDLER_CODE_USER_ROLE = 2;

    /**
     * Hides the keyboard only when the input method is active and the activity has a focused view
     * with a window token. Each check avoids calling hideSoftInputFromWindow without a token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getActivity().getCurrentFocus() != null) {
                if (getActivity().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Builds one tab per title and one StrFragment per tab. It runs each time a role response
     * arrives, so the fragments capture the current isDShuRole. Fragment codes are added as 1, 3,
     * 2, 4 and matched by position to the titles, so the second tab (famouse_sub_2) shows code 3
     * and the third shows code 2.
     */
    private void initTabLayout() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            titles.add(title[i]);
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));

        }
        fragments.add(new StrFragment("1", isDShuRole));
        fragments.add(new StrFragment("3", isDShuRole));
        fragments.add(new StrFragment("2", isDShuRole));
        fragments.add(new StrFragment("4", isDShuRole));

        famousPageAdapter = new FamousPageAdapter(getFragmentManager(), titles, fragments);
        viewPager.setAdapter(famousPageAdapter);//给ViewPager设置适配器
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        viewPager.setCurrentItem(0);//设置当前显示标签页为第一页

        // The limit equals the tab count, 4, so the pager keeps every page alive instead of
        // rebuilding pages on swipe.
        viewPager.setOffscreenPageLimit(titles.size());
        btn_query.setOnClickListener(this);
        iv_query.setOnClickListener(this);

        //检索内容列表接收数据用
        famouseAdapter = new FamouseAdapter(getActivity());
        //设置管理器
        rv_query_centent.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置适配器
        rv_query_centent.setAdapter(famouseAdapter);
        famouseAdapter.setClickLitener(new FamouseAdapter.onClickLitener() {
            @Override
            public void famousOnClick(View v, int pos) {

                // A user id of 0 means not logged in and leads to the login screen. A logged-in
                // user without role D gets the purchase dialog instead of the chart.
                if(MKBaseData.getUserId() != 0){
                    if(isDShuRole){
                        // pos indexes famouseJsonList, the same list last handed to the adapter.
                        FamouseJson mFamouseJson = famouseJsonList.get(pos);
                        // Builds a JavaScript call string for the chart page. Its quoted argument
                        // joins the AppData text, XXX, gender, converted lunar birthday and true
                        // with commas. For gender 1 it reads
                        // saveUserBasicInfo("text,XXX,1,lunar,true").
                        String PaiPanJSJianBirthday = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX," + mFamouseJson.getGender() + "," +
                                UserInfo.getInstance().transLunarZiWeiData(mFamouseJson.getLunarBirthday()) + ",true\")";
                        // For a person marked old, the same call gets a second argument, 1, after
                        // the quoted string.
                        if(mFamouseJson.getOldPerson()){
                            PaiPanJSJianBirthday = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX," + mFamouseJson.getGender() + "," +
                         UserInfo.getInstance().transLunarZiWeiData(mFamouseJson.getLunarBirthday()) + ",true\",1)";
                        }
                        Intent intent = new Intent(getActivity(), ShowFamousActivity.class);
                        String lunarDay = mFamouseJson.getLunarBirthday();
                        String sex = mFamouseJson.getGender();
                        intent.putExtra("lunar", lunarDay);
                        intent.putExtra("sex",sex);
                        intent.putExtra("type", 99);
                        intent.putExtra("PaiPanIsMine", false);
                        intent.putExtra("PaiPanJSJianBirthday", PaiPanJSJianBirthday);
                        intent.putExtra("name", mFamouseJson.getPersonName());
                        intent.putExtra("oldPeople", mFamouseJson.getOldPerson() ? true : false);
                        //缓存排盘
                        SPUtils.putString("lunar", mFamouseJson.getLunarBirthday());
                        startActivity(intent);
                    }else {
                        payDialong();
                    }
                }else {
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Shows the set_meal_dialog layout with the purchase title. It hides the ll_bottom row and
     * shows only the cancel row, whose click dismisses the dialog. A new dialog is created on
     * every call and stored in customDialog.
     */
    private  void payDialong(){
        getResources().getDisplayMetrics();
        customDialog = new CustomDialog(getActivity(), R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        TextView tvTitle = (TextView) customDialog.findViewById(R.id.tv_title);
        tvTitle.setText(getActivity().getResources().getString(R.string.tv_dialog_buy));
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

    /**
     * Hides the keyboard first, then only checks that the text is non-empty, so a query of spaces
     * is still sent. With no network it shows the http_error toast and sends nothing.
     */
    private void searchContent() {
        hideKeyboard();
        queryName = et_query.getText().toString();
        if (queryName.length() == 0) {
            UITools.showToast("请输入搜索内容");
        } else {
            if (Tools.isNetworkConnected(getActivity())) {
                getFamousePersonByName();
                return;
            } else {
                UITools.showToast(getActivity().getResources().getString(R.string.http_error));
                return;
            }

        }
    }

    /**
     * Set by setData from the role response. The tab fragments get a copy when built, while the
     * result click reads the field each time, so the click sees later updates and existing
     * fragments do not.
     */
    boolean isDShuRole =   false;  //用户权限
    private void setData(String result) {
        // A failed response leaves isDShuRole unchanged but still rebuilds the tabs.
        HttpNewResult httpResult = new HttpNewResult(result);
        if(httpResult.isOK) {
            String role = httpResult.JsonBody.optString("role");  //获取用户角色
            // Only the exact role string D grants access; any other value, including an empty one,
            // clears the flag.
            isDShuRole = role.equals("D") ? true : false;
        }
        initTabLayout();
    }

    /**
     * Handles the search response. On success it replaces famouseJsonList with one FamouseJson per
     * array element and switches to the results view or the no-result view. On failure nothing
     * changes.
     */
    private void setReportData(String result) {
        HttpNewArrayResult httpResult = new HttpNewArrayResult(result);
        if (httpResult.isOK) {
            famouseJsonList = new ArrayList<>();
            int len = httpResult.JsonBody.length();
            for (int i = 0; i < len; ++i) {
                FamouseJson mFamouseJson = new FamouseJson(httpResult.JsonBody.optJSONObject(i));
                famouseJsonList.add(mFamouseJson);
                // The adapter gets the list and is notified inside the loop, once per element.
                // With zero results these calls never run, so the adapter keeps the previous
                // results while they are hidden.
                famouseAdapter.setFamouseBens(famouseJsonList);
                famouseAdapter.notifyDataSetChanged();
            }

            // With at least one result, the result views show and the tabs hide. With none, only
            // rlNoQuery shows.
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

    @Override
    protected void initViews() {
        // title is filled before getDShuUserRole because initTabLayout, reached from the role
        // response, iterates it. Views are looked up before the request so the response handlers
        // find them. The EventBus registration here pairs with the unregister in onDestroy.
        title = new String[]{
                getResources().getString(R.string.famouse_sub_1),
                getActivity().getResources().getString(R.string.famouse_sub_2),
                getResources().getString(R.string.famouse_sub_3),
                getResources().getString(R.string.famouse_sub_4)
        };

        EventBus.getDefault().register(this);
        rv_query_centent = (RecyclerView) findViewById(R.id.rv_query_centent);
        iv_query = (ImageView) findViewById(R.id.iv_query);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tabLayout = (XTabLayout) findViewById(R.id.famous_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.famous_view_pager);
        btn_query = (Button) findViewById(R.id.btn_query);
        et_query = (EditText) findViewById(R.id.et_query);
        llFamous = (LinearLayout) findViewById(R.id.ll_famous);
        rlNoQuery = (RelativeLayout) findViewById(R.id.rl_noquery);
        tvToolbar.setText(getActivity().getResources().getString(R.string.famouse_title));
        getDShuUserRole();

        // Back first closes an open search: it hides the search box over 300 ms, shows the query
        // button over 600 ms and returns to the tab view. Only when the box is already hidden does
        // it finish the activity.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_query.getVisibility() == View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(et_query, AnimationUtils.AnimationState.STATE_HIDDEN, 300);
                    AnimationUtils.showAndHiddenAnimation(btn_query, AnimationUtils.AnimationState.STATE_SHOW, 600);
                    findViewById(R.id.ll_query_centent).setVisibility(View.GONE);
                    llFamous.setVisibility(View.VISIBLE);
                    rv_query_centent.setVisibility(View.GONE);
                    rlNoQuery.setVisibility(View.GONE);
                } else {
                    getActivity().finish();
                }

            }
        });

    }

    /**
     * Runs on the main thread. A success event requests the role again, and its response rebuilds
     * the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss item) {
       if (item.getIsSuecss().equals("success")){
           getDShuUserRole();
       }
    }

    @Override
    protected void handleMessage2(Message msg) {
        // msg.obj carries the response text and msg.what selects the handler; any other code is
        // ignored.
        switch (msg.what) {
            case HANDLER_CODE_USER_ROLE:
                //获取用户权限请求
                setData(msg.obj.toString());
                break;
            case HANDLER_CODE_Report:
                //检索名人列表
                setReportData(msg.obj.toString());
                break;
        }
    }


    /**
     * Posts the user id, which is 0 when logged out, with a signature: the MD5 of a fixed prefix
     * joined to that id. The reply returns through handler with code 2 and goes to setData.
     */
    public void getDShuUserRole() {
        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("signature", HexUtil.md5("SIGNATURE_SALT" + MKBaseData.getUserId())));
        HttpHandler.httpPost("https://api.example/doushu/getDShuUserRole", params, handler, HANDLER_CODE_USER_ROLE);

    }

    @Override
    protected void initListener() {
        // The keyboard's search action runs the same search as the buttons. Returning true
        // consumes it; other actions get default handling.
        et_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                //搜索按钮
                searchContent();
                break;
            case R.id.iv_query:
                // The icon acts as a toggle. With the box hidden, it hides the button over 300 ms
                // and shows the box over 600 ms; with the box showing, it submits the search.
                if (et_query.getVisibility() == View.VISIBLE) {
                    searchContent();
                } else {
                    AnimationUtils.showAndHiddenAnimation(btn_query, AnimationUtils.AnimationState.STATE_HIDDEN, 300);
                    AnimationUtils.showAndHiddenAnimation(et_query, AnimationUtils.AnimationState.STATE_SHOW, 600);
                }
                break;
        }
    }

    /**
     * Sends the current queryName with page size 20 and pageIndex. The response returns with code
     * 1 and goes to setReportData.
     */
    public void getFamousePersonByName() {//请求检索名人

        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("personName", queryName));
        params.add(new BasicNameValuePair("pageSize", "20"));//每页有多少条数据
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));//当前页
        HttpHandler.httpPost("https://api.example/doushu/getFamousePersonByName", params, handler, HANDLER_CODE_Report);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_famous;
    }

    @Override
    protected void initData() {
    }

    /**
     * Unregisters the subscriber added in initViews, so EventBus keeps no reference to this
     * fragment after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("onHiddenChanged", "hide---famous");
        } else {
            Log.i("onHiddenChanged", "show---famous");
        }
    }

    /**
     * Has no threadMode, so EventBus runs it on the posting thread, unlike eventbusSucess. Only a
     * loginSuccessMessage whose login flag is true requests the role again.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getMessage().equals("loginSuccessMessage")) {
            boolean flag = event.getLoginFlag();
            if(flag){
                getDShuUserRole();
            }
        }
    }
}
