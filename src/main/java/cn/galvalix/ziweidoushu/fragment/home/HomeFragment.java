/*
 * Builds the home screen that lists chart types in a pull-to-refresh RecyclerView and routes each
 * tap to the matching chart, calendar or login screen. initViews must run before initListener,
 * because the listener setup uses the adapter and refresh layout it creates. When a SliderHomeView
 * is supplied, initViews hands it the list, adapter, refresh layout, toolbar text and WebView, and
 * pull-to-refresh then asks it to re-run the chart script. Taps read the current date fields, the
 * intent extras captured in initViews and the MKConstants.ISGU flag to decide which activity
 * starts and which extras it receives. The same ISGU flag, updated through EventBus, decides
 * whether the calendar entry is shown.
 */
package cn.galvalix.ziweidoushu.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.language.AppLanguageUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.FeiXingPanActivity;
import cn.galvalix.ziweidoushu.activity.SiHuaPanActivity;
import cn.galvalix.ziweidoushu.activity.dipan.DiPanActivity;
import cn.galvalix.ziweidoushu.activity.famous.FamouseNewActivity;
import cn.galvalix.ziweidoushu.activity.home.PermanentCalendarNewActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.eventBus.GuClearBaZiEvent;
import cn.galvalix.ziweidoushu.fragment.BaseFragment;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.FamousSanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.SanhePanListModel;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;
import cn.galvalix.ziweidoushu.slideswaphelper.PlusItemSlideCallback;
import cn.galvalix.ziweidoushu.slideswaphelper.SliderHomeView;
import cn.galvalix.ziweidoushu.slideswaphelper.WItemTouchHelperPlus;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint suppression is needed because the class has a constructor with arguments; Android
 * recreates fragments through the no-argument one, which leaves rightView and mDrawerLayout null.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * List of chart entries; it is wrapped in hfAdapter, and row positions below are indexes into
     * the adapter's model list.
     */
    private RecyclerView rvSanHe;
    private PtrClassicFrameLayout ptr_frame_layout;
    /**
     * Row adapter; the SliderHomeView receives this same instance, so what it loads shows up in
     * this list.
     */
    private FamousSanHePanAdapter sanHePanAdapter;
    private List<UserDateInfo> userDateInfos = new ArrayList<>();
    private PlusItemSlideCallback callback;
    private WItemTouchHelperPlus extension;
    /**
     * Header/footer wrapper that the refresh library needs around the real adapter.
     */
    private RecyclerAdapterWithHF hfAdapter;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mHourstr;
    private int userId;
    /**
     * Defaults to true when the host intent has no "PaiPanIsMine" extra, and is forwarded
     * unchanged for rows that do not build their own birth string.
     */
    private boolean isMinePaiPan = true;
    /**
     * Contact id, chart script string and token are forwarded to the chart screens; the contact id
     * and script come from the host activity's intent, and mUserToken stays null unless set
     * elsewhere.
     */
    private String _ContactID;
    private String _jsFun;
    private String mUserToken = null;
    private String lunarBirthday;
    private String birthday;
    private String sex;
    private TextView tvSnhe;
    private TextView tvSiHua;
    private boolean isLogin;
    private String bazi;
    private String sHourstr;
    private int sYear;
    private int sMonth;
    private int sDay;
    private List<SanhePanListModel> models = new ArrayList<>();
    /**
     * Package that onZiweidashiClick launches if it is installed and offers for download
     * otherwise.
     */
    private String packName = "cn.galvalix.ziwei";
    private TextView tvFeiXing;
    private String zhuXing;
    private String spMingGong;
    private TextView tongsheng;
    private TextView toolbar;
    private TextView tvToolbar;
    private TextView tvUserDate;
    private TextView tvUserName;
    private TextView tvUserId;
    private Button btnFenXiang;
    private static final boolean isJSDebug = true;
    private int positions;
    /**
     * Supplied by the host; when null, initViews skips wiring the side view and refreshes end at
     * once.
     */
    private SliderHomeView rightView;
    private CustomDrawerLayout mDrawerLayout;

    /**
     * Used when the system recreates the fragment; the drawer and side view then stay null and
     * every use checks for that.
     */
    public HomeFragment() {
    }

    /**
     * Holds on to the host's side view and drawer so initViews can wire the list into the side
     * view and the menu button can open the drawer.
     */
    public HomeFragment(SliderHomeView rightView, CustomDrawerLayout mDrawerLayout) {
        this.rightView = rightView;
        this.mDrawerLayout = mDrawerLayout;
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    /**
     * Asks PackageManager for the package's info; a NameNotFoundException is caught and logged, so
     * the result is false instead of an exception.
     */
    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // True only when getPackageInfo returned an object without throwing.
        return packageInfo == null ? false : true;
    }

    /**
     * Builds the views and captures the current date and intent extras that the click handlers
     * later read.
     */
    @Override
    protected void initViews() {
        // Registers for GuClearBaZiEvent; onDestroy unregisters, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        // The date is read once here, so tapping a sample row later uses the moment the view was
        // built, not the tap time; Calendar.MONTH counts from zero, hence the +1 (May gives 4,
        // stored as 5).
        Calendar mCal = Calendar.getInstance();
        // 取得年份
        mYear = mCal.get(Calendar.YEAR);
        // 取得月份
        mMonth = mCal.get(Calendar.MONTH) + 1;
        // 取得天数
        mDay = mCal.get(Calendar.DAY_OF_MONTH);
        // The hour of day goes through TimeUtils.shengChen, and the result is later written into
        // the birth strings just before "时".
        mHourstr = TimeUtils.shengChen(mCal.get(Calendar.HOUR_OF_DAY));
        rvSanHe = (RecyclerView) findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(getActivity()));
        sanHePanAdapter = new FamousSanHePanAdapter(getActivity());
        ptr_frame_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        ptr_frame_layout.setLoadMoreEnable(false);
        // The wrapper, not sanHePanAdapter, is set on the RecyclerView.
        hfAdapter = new RecyclerAdapterWithHF(sanHePanAdapter);
        rvSanHe.setAdapter(hfAdapter);
        // Missing extras give true for the flag and null for the two strings, and those values are
        // forwarded as they are.
        isMinePaiPan = getActivity().getIntent().getBooleanExtra("PaiPanIsMine", true);
        _ContactID = getActivity().getIntent().getStringExtra("PaiPanContactID");
        _jsFun = getActivity().getIntent().getStringExtra("PaiPanJSJianBirthday");
        tvSnhe = (TextView) findViewById(R.id.sanhe);
        // Each button shows only the first two characters of its resource string; a string shorter
        // than two characters would make substring throw.
        tvSnhe.setText(getActivity().getResources().getString(R.string.to_sanhe).substring(0, 2));
        tvSiHua = (TextView) findViewById(R.id.sihua);
        tvSiHua.setText(getActivity().getResources().getString(R.string.to_sihua).substring(0, 2));
        tvFeiXing = (TextView) findViewById(R.id.feixing);
        tvFeiXing.setText(getActivity().getResources().getString(R.string.to_feixing).substring(0, 2));
        tongsheng = (TextView) findViewById(R.id.tongsheng);
        // The calendar button is hidden when the ISGU flag is "Y"; onGuClearBaZiEvent keeps this
        // in step when the flag changes later.
        if ("Y".equals(MKConstants.ISGU)) {
            tongsheng.setVisibility(View.GONE);
        } else {
            tongsheng.setVisibility(View.VISIBLE);
        }
        tongsheng.setText(getActivity().getResources().getString(R.string.tongsheng));
        toolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvUserDate = (TextView) findViewById(R.id.tv_userdate);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        tvUserId = (TextView) findViewById(R.id.userid);

        tvSnhe.setOnClickListener(this);
        tvSiHua.setOnClickListener(this);
        tvFeiXing.setOnClickListener(this);
        tongsheng.setOnClickListener(this);

        // The side view needs the list, adapter, refresh layout and toolbar set before initView,
        // and the WebView set before initWebView, so this order matters.
        if (rightView != null) {
            rightView.setRvSanHe(rvSanHe);
            rightView.setSanHePanAdapter(sanHePanAdapter);
            rightView.setPtr_frame_layout(ptr_frame_layout);
            rightView.setTvToolbar(tvToolbar);
            rightView.initView();
            // The WebView is looked up here and handed to the side view, which runs the chart
            // script in it.
            WebView sihua = (WebView)findViewById(R.id.san_he_list_wv);
            rightView.setSihuaWebView(sihua);
            rightView.initWebView();
        }


    }

    @Override
    public void initData() {

    }

    /**
     * Wires the drawer button, pull-to-refresh and row taps; it relies on ptr_frame_layout and
     * sanHePanAdapter from initViews.
     */
    @Override
    public void initListener() {
        findViewById(R.id.ll_open_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is null when the no-argument constructor was used, and the tap then
                // does nothing.
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // A refresh re-runs the chart script through the side view with the current settings, then
        // pushes the user's saved basic info to it.
        ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a side view nothing can reload, so the refresh is closed at once to stop
                // the spinner.
                if (rightView == null) {
                    frame.refreshComplete();
                    return;
                }
                rightView.runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                rightView.saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
            }
        });

        // Chooses the target screen from the ISGU flag and the row position; the fixed positions
        // used here must match the row order in the adapter.
        sanHePanAdapter.setClickListener(new FamousSanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SanhePanListModel data, String userName) {
                // With ISGU "Y", positions 3, 4 and 5 open the sample charts stored as types 9, 10
                // and 11; every other position is sent with its own index as the type.
                if ("Y".equals(MKConstants.ISGU)) {
                    Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                    intent.putExtra("PaiPanContactID", _ContactID);
                    intent.putExtra("oldPeople", true);
                    // Positions 3 and 4 build a chart for the current moment with 男 or 女 as the
                    // sex and the name field set to XXX, e.g.
                    // saveUserBasicInfo("<text>,XXX,男,2024,5,9,<hour>时"), where <text> is the same
                    // value onAttach uses for the language.
                    if (position == 3) {
                        intent.putExtra("PaiPanIsMine", false);
                        String birstr = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,男," + mYear + "," + mMonth + "," + mDay + "," + mHourstr + "时\")";
                        intent.putExtra("PaiPanJSBirthday", birstr);
                        intent.putExtra("PaiPanJSJianBirthday", birstr);
                        intent.putExtra("paiPanType",9);
                    } else if (position == 4) {
                        intent.putExtra("PaiPanIsMine", false);
                        String birstr = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,女," + mYear + "," + mMonth + "," + mDay + "," + mHourstr + "时\")";
                        intent.putExtra("PaiPanJSBirthday", birstr);
                        intent.putExtra("PaiPanJSJianBirthday", birstr);
                        intent.putExtra("paiPanType",10);
                    } else if (position == 5) {
                        // Random birth moment: with mYear 2024 the range is 2050 - 2025 = 25, so
                        // the year falls in 2024..2048; the month is 1..10, the day 1..26 and the
                        // hour 0..21, so every date produced exists.
                        sYear = (int) (mYear + (Math.random() * (2050 - (mYear + 1))));
                        sMonth = (int) (1 + Math.random() * (10));
                        sDay = (int) (1 + Math.random() * (26));
                        int hour = (int) (0 + Math.random() * (22));
                        sHourstr = TimeUtils.shengChen(hour);
                        intent.putExtra("PaiPanIsMine", false);
                        String birstr = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,男," + sYear + "," + sMonth + "," + sDay + "," + sHourstr + "时\")";
                        intent.putExtra("PaiPanJSBirthday", birstr);
                        intent.putExtra("PaiPanJSJianBirthday", birstr);
                        intent.putExtra("paiPanType",11);
                    } else {
                        // Other rows forward the intent values captured in initViews, so the chart
                        // shows the user or contact the host screen opened with.
                        intent.putExtra("PaiPanIsMine", isMinePaiPan);
                        intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                        intent.putExtra("PaiPanJSBirthday", _jsFun);
                        intent.putExtra("userPaiPanToken", mUserToken);
                        intent.putExtra("paiPanType",position);
                    }
                    // Rows 7 and 8 also pass their star array and palace data from the model at
                    // that index, which must exist in the adapter's list.
                    if (position == 7) {
                        intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                        intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                    } else if (position == 8) {
                        intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                        intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                    }
                    startActivity(intent);
                } else {
                    // Without ISGU, rows 7 and 8 open DiPanActivity with the row model serialized
                    // as a string; they differ only in which lunar birthday is passed.
                    if (position == 7) {
                        Intent intent = new Intent(getContext(), DiPanActivity.class);
                        intent.putExtra("model", String.valueOf(data.getJsonObject()));
                        intent.putExtra("title", data.getMingPanType());
                        intent.putExtra("userName", userName);
                        intent.putExtra("_ContactID", _ContactID);
                        intent.putExtra("mUserToken", mUserToken);
                        intent.putExtra("position", position);
                        intent.putExtra("diPanLunarBirthday", data.getDiPanLunarBirthday());
                        startActivity(intent);
                    } else if (position == 8) {
                        Intent intent = new Intent(getContext(), DiPanActivity.class);
                        intent.putExtra("model", String.valueOf(data.getJsonObject()));
                        intent.putExtra("title", data.getMingPanType());
                        intent.putExtra("userName", userName);
                        intent.putExtra("_ContactID", _ContactID);
                        intent.putExtra("mUserToken", mUserToken);
                        intent.putExtra("position", position);
                        intent.putExtra("diPanLunarBirthday", data.getRenPanLunarBirthday());
                        startActivity(intent);
                    } else {
                        // The remaining rows open the chart screen with their own position as the
                        // type and oldPeople false.
                        Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID", _ContactID);
                        intent.putExtra("paiPanType",position);
                        intent.putExtra("oldPeople", false);
                        // Positions 9, 10 and 11 match the ISGU rows 3, 4 and 5, building the same
                        // current-moment or random-moment birth strings.
                        if (position == 9) {
                            intent.putExtra("PaiPanIsMine", false);
                            String birstr = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,男," + mYear + "," + mMonth + "," + mDay + "," + mHourstr + "时\")";
                            intent.putExtra("PaiPanJSBirthday", birstr);
                            intent.putExtra("PaiPanJSJianBirthday", birstr);
                        } else if (position == 10) {
                            intent.putExtra("PaiPanIsMine", false);
                            String birstr = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,女," + mYear + "," + mMonth + "," + mDay + "," + mHourstr + "时\")";
                            intent.putExtra("PaiPanJSBirthday", birstr);
                            intent.putExtra("PaiPanJSJianBirthday", birstr);
                        } else if (position == 11) {
                            // Same ranges as the ISGU branch: year from mYear up to 2048 when
                            // mYear is 2024, month 1..10, day 1..26, hour 0..21.
                            sYear = (int) (mYear + (Math.random() * (2050 - (mYear + 1))));
                            sMonth = (int) (1 + Math.random() * (10));
                            sDay = (int) (1 + Math.random() * (26));
                            int hour = (int) (0 + Math.random() * (22));
                            sHourstr = TimeUtils.shengChen(hour);
                            intent.putExtra("PaiPanIsMine", false);
                            String birstr = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX,男," + sYear + "," + sMonth + "," + sDay + "," + sHourstr + "时\")";
                            intent.putExtra("PaiPanJSBirthday", birstr);
                            intent.putExtra("PaiPanJSJianBirthday", birstr);
                        } else {
                            intent.putExtra("PaiPanIsMine", isMinePaiPan);
                            intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                            intent.putExtra("PaiPanJSBirthday", _jsFun);
                            intent.putExtra("userPaiPanToken", mUserToken);
                        }
                        if (position == 7) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onBottomClick(View view, int position) {

            }

            // Launches the package named by packName when it is installed; otherwise HomeTools
            // shows the download path for it.
            @Override
            public void onZiweidashiClick(View data) {
                if (isPkgInstalled(packName)) {
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent intent = new Intent();
                    // getLaunchIntentForPackage replaces the empty Intent made on the line above.
                    intent = packageManager.getLaunchIntentForPackage(packName);
                    startActivity(intent);
                } else {
                    HomeTools.toZiweidashiDownload(getActivity(), packName);
                }
            }

            @Override
            public void onFamousClick(View data) {
                // The famous-charts screen opens only when a network is available; otherwise a
                // toast shows the http_error text.
                if (Tools.isNetworkConnected(getActivity())) {
                    Intent intentFamousType = new Intent(getActivity(), FamouseNewActivity.class);
                    startActivity(intentFamousType);
                } else {
                    UITools.showToast(getActivity().getResources().getString(R.string.http_error));
                }
            }
        });
    }

    /**
     * Wraps the context in the chosen language before the superclass attaches, so resources loaded
     * afterwards, including the button labels cut in initViews, use that language.
     */
    @Override
    public void onAttach(Context context) {
        Context newBase = AppLanguageUtils.attachBaseContext(context, AppData.getPPS_Text());
        super.onAttach(newBase);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Handles the three buttons that have cases; the sanhe button is registered but has no case,
     * so its tap does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sihua:
                startActivity(new Intent(getActivity(), SiHuaPanActivity.class));
                break;
            case R.id.feixing:
                startActivity(new Intent(getActivity(), FeiXingPanActivity.class));
                break;
            case R.id.tongsheng:
                // A user id of 0 counts as logged out, so the calendar opens only for a logged-in
                // user and the login screen opens otherwise.
                if (MKBaseData.getUserId() != 0) {
                    Intent intent = new Intent(getActivity(), PermanentCalendarNewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    Runnable pendingTask;

    /**
     * Unregisters from EventBus, matching the register call in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives changes of the ISGU state and shows or hides the calendar button to match.
     */
    @Subscribe
    public void onGuClearBaZiEvent(GuClearBaZiEvent event) {
        // The visibility is changed only when it differs from the target, so repeated events with
        // the same value leave the view alone.
        if (event.isGu()) {
            if (tongsheng.getVisibility() == View.VISIBLE) {
                tongsheng.setVisibility(View.GONE);
            }
        } else {
            if (tongsheng.getVisibility() == View.GONE) {
                tongsheng.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes any callbacks for pendingTask still queued on the inherited handler, so none of them
     * runs while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(pendingTask);
    }
}
