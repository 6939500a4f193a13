/*
 * Runs the home screen: a contact list in a side drawer, a chart list filled from a hidden WebView
 * page, and drawer actions to add, sync, log in and log out. Calls into the page are queued by
 * runSanHeJsFunction. runJs sends one at a time, and removeCallBackNew matches each reply by its
 * back code, passes it to callbackJS and then sends the next call. A page load, a refresh or a
 * contact switch sends user info (10028); its reply gives a token that getEnergy sends (10007),
 * and that reply rebuilds the chart list. When there are no contacts, 3002 and then 1009 turn a
 * sample person into a stored contact in setRiZhu. Contacts live in userDateInfos, which is
 * mirrored in userInfoAdapter and in SPUtils under userDateInfoList, with the chosen index under
 * positions and its id under contactIds; successful UserDataCenter replies replace that list.
 */
package cn.galvalix.ziweidoushu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseDataResponse;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.famous.FamousActivity;
import cn.galvalix.ziweidoushu.activity.shop.ShopHomeActivity;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.adapter.DrawerlayoutAdapter;
import cn.galvalix.ziweidoushu.adapter.RecOtherTypeAdapter;
import cn.galvalix.ziweidoushu.base.AppBaseActivity;
import cn.galvalix.ziweidoushu.dialog.UserDialogFragment;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.DialogView;
import cn.galvalix.ziweidoushu.paipan.FamousSanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.SanhePanListModel;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;
import cn.galvalix.ziweidoushu.slideswaphelper.PlusItemSlideCallback;
import cn.galvalix.ziweidoushu.slideswaphelper.WItemTouchHelperPlus;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;
import cn.galvalix.ziweidoushu.utils.LunarSystemTime;
import cn.galvalix.ziweidoushu.widget.AddUserBean;
import cn.galvalix.ziweidoushu.widget.DrawerlayoutBean;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainActivity extends AppBaseActivity implements View.OnClickListener{

  private TextView toolbar;
  private ImageView ivOpenDeaw;
  private TextView tvSnhe;
  private TextView tvSiHua;
  private TextView tvFeiXing;
  private CustomDrawerLayout mDrawerLayout;
  private DrawerlayoutAdapter drawerlayoutAdapter;
  private RecyclerView draRecyclerView;
  private RecyclerView rvSanHe;
  private DrawerlayoutBean[] drawerlayoutBeans;
  private PtrClassicFrameLayout ptr_frame_layout;
  private RecyclerAdapterWithHF hfAdapter;
  private FamousSanHePanAdapter sanHePanAdapter;
  private TextView tvToolbar;
  private TextView tvUserDate;
  private TextView tvUserName;
  private String mMingGong;
  private String spMingGong;
  /**
   * Backing list for the drawer menu, filled from drawerlayoutBeans in initData. The click handler
   * reads entry 5's title to choose between the login and logout paths, and the login and logout
   * code retitles that same entry.
   */
  private List<DrawerlayoutBean> drbList = new ArrayList<>();
  private String mNianZhu;
  RecyclerView userListRecycler;
  private ImageView iv_open_back;
  private TextView tvUserId;
  private RecOtherTypeAdapter userInfoAdapter;
  /**
   * addUserName, birthday, lunarBirthday, zhuXing and sex hold the contact being built.
   * onEvent(addUserMessage) or the sample defaults in initView fill them, and setRiZhu reads
   * lunarBirthday and sex when the 1009 reply arrives.
   */
  private String addUserName;
  private String birthday;
  private String lunarBirthday;
  private String zhuXing;
  private String sex;
  /**
   * Server user id. A value above 0 makes deletes go through the server and lets setRiZhu upload a
   * new contact. initView reads it from the intent, then from SPUtils and MKBaseData.
   */
  private int userId;
  private boolean isLogin;
  private static final boolean isJSDebug = true;
  private Button btnFenXiang;
  private PlusItemSlideCallback callback;
  private WItemTouchHelperPlus extension;
  /**
   * Contacts in display order. This list is handed to userInfoAdapter and persisted under
   * userDateInfoList, and server replies replace it with a new list rather than editing it.
   */
  private List<UserDateInfo> userDateInfos = new ArrayList<>();
  WebView sihuaWebView;
  private int count=100;
  /**
   * _ContactID and _jsFun come from the launching intent and are passed on unchanged to
   * SanHePanActivity. When isMinePaiPan is false, _jsFun is also sent to the page in place of the
   * stored user info.
   */
  private String _ContactID;
  private String _jsFun;
  private int _type;
  /**
   * True while the head of allCallJsFunction has been sent and its reply has not yet been matched;
   * runJs sends nothing more until removeCallBackNew clears it.
   */
  private boolean isRunJS = false;
  /**
   * Set only by the drawer sync entry, so that transferContact or getContacts shows the success
   * toast for that sync alone. Each reply path, success or not, clears it.
   */
  private boolean isSyncing = false;
  Runnable pendingTask;
  /**
   * Pending page calls in arrival order. Index 0 is the call in flight, and it leaves the queue
   * once a reply with its back code is matched.
   */
  private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();
  private boolean isMinePaiPan=true;
  private int positions;
  /**
   * Token taken from the 10028 reply. getEnergy embeds it and chart items pass it to
   * SanHePanActivity, so it is null until the first user-info call has answered.
   */
  private String mUserToken = null;
  private List<SanhePanListModel> models = new ArrayList<>();

        /**
         * Receiver attached to queued calls whose reply needs handling; it sends each reply into
         * callbackJS. Calls queued with a null receiver have their reply dropped.
         */
        private JSInterface jsInterface = new JSInterface()
        {
                @Override
                public void callback(int backCode, final String str)
                {
                        callbackJS(backCode, str);
                }
        };




        /**
         * Package checked by onZiweidashiClick: it is launched when installed, and otherwise
         * HomeTools.toZiweidashiDownload takes over.
         */
        private String packName = "cn.galvalix.ziwei";

        /**
         * 接收javaScript调用当前类方法的信息
         */
        private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener()
        {


                @Override
                public void callback(final int backCode, final String str)
                {

                        LogUtils.e("TAG", "JS BackCode : "+backCode + " , Str : " + str);

                        // The bridge reply is posted to sanHeHandler so that removeCallBackNew,
                        // and the queue it edits, run on the same thread that handles
                        // evaluateJavascript replies in handlerRunJS.
                        sanHeHandler.post(new Runnable()
                        {
                                @Override
                                public void run()
                                {
                                        removeCallBackNew(backCode, str);
                                }
                        });


                }
        };
        private String loginStateText;
    /**
     * Created without a Looper argument while the activity is constructed, so it is bound to the
     * main thread's looper. The code here uses it through post() to run page sends and replies in
     * order on the UI thread.
     */
    Handler sanHeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 更新UI => UI线程
           sanHePanAdapter.notifyDataSetChanged();

        }
    };
    /**
     * Contact being added. onEvent replaces it with the event's bean, setRiZhu consumes it, and it
     * is then reset to an empty bean.
     */
    private AddUserBean  userBean = new AddUserBean();
    /**
     * Request code used when drawer entries 1 and 5 start LoginActivity for a result.
     */
    public final   int LOGIN_REQUSET_CODE = 1001;
         public static final int LOGIN_RESULT_CODE=1111;
        /**
         * initView must run first, because initData and initListener use the views and adapters it
         * creates. initData also calls initListener, so the listeners are set there and then again
         * here.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                initView();
                initData();
             initListener();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void initView() {
                // Registered before anything else so that events posted while the screen loads
                // reach onEvent; onDestroy unregisters it.
                EventBus.getDefault().register(this);

                rvSanHe = (RecyclerView) findView(R.id.rv_san_he);
                rvSanHe.setLayoutManager(new LinearLayoutManager(this));
                sanHePanAdapter = new FamousSanHePanAdapter(this);
                ptr_frame_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
                // Only pull-to-refresh is used. callbackJS switches load-more off again after each
                // refresh completes.
                ptr_frame_layout.setLoadMoreEnable(false);
                hfAdapter = new RecyclerAdapterWithHF(sanHePanAdapter);
                rvSanHe.setAdapter(hfAdapter);

                // PaiPanIsMine defaults to true, so without that extra the chart is built from the
                // stored user info.
                isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
                _ContactID = getIntent().getStringExtra("PaiPanContactID");
                _jsFun = getIntent().getStringExtra("PaiPanJSJianBirthday");
               // On the onCreate path userDateInfos is still the empty list from its initializer,
               // so the sample person is staged here: male, the current lunar time with a 阴历
               // prefix. setRiZhu stores it only if the 10007 reply later finds the contact list
               // still empty.
               if (userDateInfos==null||userDateInfos.size()<=0) {
                   userBean = new AddUserBean();
                   addUserName = "示例人物";
                   lunarBirthday = LunarSystemTime.getTime();
                   sex = "男";
                   userBean.setUserSex("男");
                   userBean.setLunarBirthday("阴历" + lunarBirthday);
                   userBean.setUserName(addUserName);
               }
                ivOpenDeaw = (ImageView) findView(R.id.iv_open_draw);
                tvSnhe = (TextView) findView(R.id.sanhe);
                tvSiHua = (TextView) findView(R.id.sihua);
                tvFeiXing = (TextView) findView(R.id.feixing);
                mDrawerLayout = (CustomDrawerLayout) findView(R.id.drawerlayout);
                toolbar = (TextView) findView(R.id.about_toolbar);
                draRecyclerView = (RecyclerView) findView(R.id.menu_recy);
                tvToolbar = (TextView) findView(R.id.tv_toolbar);
                tvUserDate = (TextView) findView(R.id.tv_userdate);
                tvUserName = (TextView) findView(R.id.tv_username);
                iv_open_back = (ImageView) findView(R.id.iv_open_back);
                tvUserId = (TextView) findView(R.id.userid);
                //用户展示列表
                userListRecycler = (RecyclerView) findViewById(R.id.rv_user_list);
                userListRecycler.setLayoutManager(new LinearLayoutManager(this));
                userInfoAdapter = new RecOtherTypeAdapter(this);
                userListRecycler.setAdapter(userInfoAdapter);
                userId = getIntent().getIntExtra("userId", 0);
                // Restores contacts persisted by earlier runs. If none are stored, the adapter is
                // left as it is and userDateInfos stays empty.
                List<UserDateInfo> userDateInfoList = (List<UserDateInfo>) SPUtils.getList("userDateInfoList");
                if (userDateInfoList != null && userDateInfoList.size() > 0) {
                        userDateInfos = (List<UserDateInfo>) SPUtils.getList("userDateInfoList");
                        userInfoAdapter.setDateInfos(null);
                        userInfoAdapter.setDateInfos(userDateInfos);
                        userInfoAdapter.notifyDataSetChanged();
                }
                // A stored userId above 0 overrides the intent extra. contactIds is seeded with
                // the first restored contact's id only when nothing is stored yet.
                if (SPUtils.getInt("userId") > 0) {
                        userId = SPUtils.getInt("userId");
                        if (SPUtils.getString("contactIds")==null||SPUtils.getString("contactIds").length()<=0) {
                          if (userInfoAdapter.getDateInfos() != null && userInfoAdapter.getDateInfos().size() > 0)
                            SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
                        }
                        new HomeMainActivity();
                }
                 // initNew indexes into the parts of the lunar birthday. A string with fewer than
                 // four '-' parts throws ArrayIndexOutOfBoundsException, a subclass of
                 // IndexOutOfBoundsException, so it is caught here and the header stays partly
                 // filled.
                 try {
                         initNew();
                } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                }
                // Login state overrides userId with MKBaseData's id, while the label shows the id
                // stored in SPUtils.
                if (MKBaseData.getIsLoginState()) {
                    userId=   MKBaseData.getUserId();
                        tvUserId.setVisibility(View.VISIBLE);
                        tvUserId.setText("ID:" + SPUtils.getInt("userId"));
                }
                ivOpenDeaw.setOnClickListener(this);
                tvSnhe.setOnClickListener(this);
                tvSiHua.setOnClickListener(this);
                tvFeiXing.setOnClickListener(this);
                // Set up last. Loading the page ends in onPageFinished, which queues the first
                // page calls and so starts the token, energy and chart-list chain.
                initWebView();
        }

        /**
         * Shows the selected contact in the name, toolbar and date labels, and copies its sex and
         * lunar birthday into the UserInfo singleton.
         */
        private void initNew() {
                int position = 0;
                // The stored index is used only while it lies inside the list. For example,
                // positions 3 with two contacts shows contact 0 and writes 0 back.
                int currentPos = SPUtils.getInt("positions", 0);
                if (userDateInfos != null && userDateInfos.size() > 0) {
                        if (userDateInfos.size() > currentPos){
                            position = currentPos;
                        }
                        else{
                            SPUtils.putInt("positions", 0);
                        }
                        tvUserName.setText(userDateInfos.get(position).getUserName());
                        sanHePanAdapter.setUserName(userDateInfos.get(position).getUserName());
                        sanHePanAdapter.notifyDataSetChanged();
                        tvToolbar.setText(userDateInfos.get(position).getUserName());

                        // The date label is getYearZhu, then birthday parts 1 to 3 from
                        // getShowUserBirthdayString, a space, and getMingGong.
                        tvUserDate.setText(userDateInfos.get(position).getYearZhu() + getShowUserBirthdayString(userDateInfos.get(position)) + " " + userDateInfos.get(position).getMingGong());
                        String sexText;
                        // Only F maps to 女; M and any other code map to 男.
                        if (!userDateInfos.get(position).getSex().equals("M") && userDateInfos.get(position).getSex().equals("F")) {
                                sexText = "女";
                        } else {
                                sexText = "男";
                        }
                        UserInfo.getInstance().setmSex(sexText);
                        // Collapses a doubled month marker, so 'X月-月Y' becomes 'X月-Y'.
                        UserInfo.getInstance().setmLunarBathday(userDateInfos.get(position).getLunarBirthDay().replace("月-月","月-"));
                } else {
                   tvToolbar.setText("示例人物");
                }
        }

        private void initListener() {
                ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
                        @Override
                        public void onRefreshBegin(PtrFrameLayout frame) {
                                // A refresh replays the page-load sequence. The settings config
                                // goes first with code 0, and its reply is dropped. User info
                                // follows with 10028, and its reply leads to getEnergy and a fresh
                                // chart list. callbackJS stops the spinner on the 10007 reply.
                                runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                        }
                });
                sanHePanAdapter.setClickListener(new FamousSanHePanAdapter.OnItemClickListener() {
                        @Override
                        public void onBottomClick(View view, int position) {
                                navigateWithAnimation(ShopHomeActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                        }

                        @Override
                        public void onItemClick(View view, int position, SanhePanListModel model, String title) {
                                Intent intent = new Intent(HomeMainActivity.this, SanHePanActivity.class);
                                intent.putExtra("PaiPanContactID", _ContactID);
                                intent.putExtra("paiPanType", position);
                                // Items 7 and 8 also carry star and palace data from their model,
                                // read from the adapter's current list; other items send only the
                                // type index.
                                if (position == 7) {
                                        intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                                        intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                                } else if (position == 8) {
                                        intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                                        intent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                                }
                                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                                // Both birthday extras carry the same _jsFun value.
                                intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                                intent.putExtra("PaiPanJSBirthday", _jsFun);
                                intent.putExtra("userPaiPanToken", mUserToken);
                                startActivity(intent);
                        }

                        @Override
                        public void onZiweidashiClick(View view) {
                                // Starts the other app when its package is found; otherwise
                                // HomeTools is asked to fetch it.
                                if (isPkgInstalled(packName)) {
                                        PackageManager packageManager = getPackageManager();
                                        new Intent();
                                        Intent launchIntent = packageManager.getLaunchIntentForPackage(packName);
                                        startActivity(launchIntent);
                                } else {
                                        HomeTools.toZiweidashiDownload(HomeMainActivity.this, packName);
                                }
                        }

                        @Override
                        public void onFamousClick(View view) {
                        }
                });
                userInfoAdapter.setItemClickListener(new RecOtherTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                                // The chosen index and contact id are persisted first, so that
                                // initNew and later server calls pick the same contact after a
                                // restart.
                                SPUtils.putInt("positions", position);
                                UserDateInfo info = userInfoAdapter.getDateInfos().get(position);
                                SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(position).getId());
                                tvUserName.setText(info.getUserName());
                                sanHePanAdapter.setUserName(info.getUserName());
                                sanHePanAdapter.notifyDataSetChanged();
                                tvToolbar.setText(info.getUserName());
                                String showStr = getShowUserBirthdayString(info);
                                // Unlike initNew, this label puts 年 after getYearZhu and collapses
                                // 月月 to 月.
                                tvUserDate.setText(info.getYearZhu() + "年" + showStr.replace("月月", "月") + " " + info.getMingGong());
                                LogUtils.d("swwww" + showStr.replace("月月", "月"));
                                LogUtils.d("shengri" + info.getYearZhu() + "年" + showStr.replace("月月", "月") + " " + info.getMingGong());
                                SPUtils.putString("userName", info.getUserName());
                                new UserDialogFragment();
                                mDrawerLayout.closeDrawer(Gravity.LEFT);
                                // Codes other than M and F leave sex at its previous value.
                                if (userDateInfos.get(position).getSex().equals("M")) {
                                        sex = "男";
                                } else if (userDateInfos.get(position).getSex().equals("F")) {
                                        sex = "女";
                                }
                                UserInfo.getInstance().setmSex(sex);
                                UserInfo.getInstance().setmLunarBathday(userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                                LogUtils.d("getmSex" + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-"));
                                // Sends saveUserBasicInfo("<PPS text>,XXX,<sex>,<lunar
                                // birthday>,true") with each '-' in the birthday turned into ',',
                                // so 'a-b-c-d' becomes 'a,b,c,d'. It is queued as 10028, so its
                                // reply drives the token and energy chain and refreshes the chart
                                // list for this contact.
                                saveInfoToJS("saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX," + UserInfo.getInstance().getmSex() + ","
                                        + userDateInfos.get(position).getLunarBirthDay().replace("月-月", "月-").replace("-", ",") + ",true\")");
                        }

                        @Override
                        public void onItemDeleteClick(View view, final int position) {
                                // A list of one contact is refused. As long as the list is
                                // unchanged until the user confirms, afterDelPeopleShowList still
                                // has an entry 0 to show.
                                if (userInfoAdapter.getDateInfos().size() == 1) {
                                        ToastUtils.toast("此条目不能删除");
                                        SPUtils.putInt("positions", 0);
                                } else {
                                        DialogView dialogView = DialogView.createSureAndCancelDialog(HomeMainActivity.this, "删除",
                                                "是否删除此用户？付费内容将无法恢复", "否", "是");
                                        dialogView.setSureListener(new DialogView.SureListener() {
                                                @SuppressLint("SetTextI18n")
                                                @Override
                                                public void sureClick() {
                                                        String id = userInfoAdapter.getDateInfos().get(position).getId();
                                                        // Logged-in users delete on the server first, and
                                                        // the local removal happens in the reply; otherwise
                                                        // the contact is removed only locally.
                                                        if (userId > 0) {
                                                                getDelContacts(id, position);
                                                        } else {
                                                                afterDelPeopleShowList(position);
                                                        }
                                                }
                                        });
                                        dialogView.show();
                                }
                        }

                        // A long press runs the same confirm-and-delete flow as onItemDeleteClick.
                        @Override
                        public void onItemLongClick(View view, final int position) {
                                if (userInfoAdapter.getDateInfos().size() == 1) {
                                        ToastUtils.toast("此条目不能删除");
                                        SPUtils.putInt("positions", 0);
                                } else {
                                        DialogView dialogView = DialogView.createSureAndCancelDialog(HomeMainActivity.this, "删除",
                                                "是否删除此用户？付费内容将无法恢复", "否", "是");
                                        dialogView.setSureListener(new DialogView.SureListener() {
                                                @SuppressLint("SetTextI18n")
                                                @Override
                                                public void sureClick() {
                                                        String id = userInfoAdapter.getDateInfos().get(position).getId();
                                                        if (userId > 0) {
                                                                getDelContacts(id, position);
                                                        } else {
                                                                afterDelPeopleShowList(position);
                                                        }
                                                }
                                        });
                                        dialogView.show();
                                }
                        }
                });
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not present; the
         * exception is caught and reported as false.
         */
        private boolean isPkgInstalled(String pkgName) {
                PackageInfo packageInfo;
                try {
                        packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        packageInfo = null;
                }
                return packageInfo != null;
        }

        @NonNull
        private String getShowUserBirthdayString(UserDateInfo dateInfo) {
                LogUtils.d("getLunarBirthDay"+dateInfo.getLunarBirthDay());
                // Splits the lunar birthday on '-' and joins parts 1 to 3, leaving out the year in
                // part 0; 'y-m-d-h' gives 'mdh'. Fewer than four parts throws
                // ArrayIndexOutOfBoundsException.
                String[] strings = dateInfo.getLunarBirthDay().split("-");
                String showStr =strings[1] + strings[2]+strings[3] ;
                return showStr;
        }

        /**
         * Loads the local chart page into a WebView with JavaScript on and caching off, and
         * exposes SIhuaJSData to it as SiHuaJSData. Replies from the bridge are routed to
         * jsBackListener. The first page calls are queued only once the page has finished loading.
         */
        @SuppressLint("SetJavaScriptEnabled")
        private void initWebView()
        {
            SIhuaJSData jsHandler = SIhuaJSData.getInstance();
            sihuaWebView = (WebView) findView(R.id.san_he_list_wv);
            sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");  //设置文字编码和javascript的支持
            sihuaWebView.getSettings().setJavaScriptEnabled(true);

            // Clearing the cache and using LOAD_NO_CACHE make each load read the asset files again
            // instead of cached copies.
            sihuaWebView.clearCache(true);
            sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Added before loadUrl because addJavascriptInterface takes effect from the next page
            // load, so the page's scripts see the object from their first run.
            sihuaWebView.addJavascriptInterface(jsHandler, "SiHuaJSData");
            sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
            // SIhuaJSData is shared through getInstance, so this replaces any listener another
            // screen set; onDestroy clears it only while it is still this one.
            SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
            sihuaWebView.setWebViewClient(new WebViewClient()
            {

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    // Posted so that the calls are queued after the current callback returns, on
                    // the handler's thread.
                    sanHeHandler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);

                            // For the user's own chart the stored user info is sent; otherwise the
                            // caller's _jsFun string is sent as the user-info call.
                            if (isMinePaiPan)
                                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                            else
                                saveInfoToJS(_jsFun);

                        }

                    });

                }
            });
        }
        /**
         * Widens the drag zone on the left edge by reflecting into the drawer's mLeftDragger and
         * its mEdgeSize. getDeclaredField sees only fields declared by the object's exact class,
         * and any reflection failure is swallowed, which leaves the edge unchanged. The size can
         * only grow: a 1080 px width with 0.3 gives max(current, 324).
         */
        public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
                if (activity == null || drawerLayout == null) return;
                try {
                        // 找到 ViewDragHelper 并设置 Accessible 为true
                        Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
                        leftDraggerField.setAccessible(true);
                        ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

                        // 找到 edgeSizeField 并设置 Accessible 为true
                        Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
                        edgeSizeField.setAccessible(true);
                        int edgeSize = edgeSizeField.getInt(leftDragger);

                        // 设置新的边缘大小
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (metrics.widthPixels *
                                displayWidthPercentage)));
                } catch (Exception e) {
                }
        }

        /**
         * 初始化，加载drawerlayout数据
         */
        @Override
        public void initData() {

            initListener();
            loginStateText =getResources().getString(R.string.drw_signin);
            // The login entry's title starts as the logout text when MKBaseData already has a user
            // id.
            if (MKBaseData.getUserId() > 0){
                loginStateText =getResources().getString(R.string.drw_signin_loginout);

            }
                // Indices 0 to 6 line up with the switch cases below; entry 5 is the login/logout
                // entry whose title the handler reads.
                drawerlayoutBeans = new DrawerlayoutBean[] {
                        new DrawerlayoutBean(R.mipmap.icon_add, getResources().getString(R.string.add_user)),
                        new DrawerlayoutBean(R.mipmap.icon_search_new,"搜索用户"),
                        new DrawerlayoutBean(R.mipmap.icon_shop, "我的顺物"),
                        new DrawerlayoutBean(R.mipmap.icon_mingpan, getResources().getString(R.string.drw_hitset)),
                        new DrawerlayoutBean(R.mipmap.icon_upload_new, getResources().getString(R.string.drw_synchronization)),
                        new DrawerlayoutBean(R.mipmap.icon_login, loginStateText),
                        new DrawerlayoutBean(R.mipmap.icon_change, getResources().getString(R.string.drw_switch))
                };
               drawerlayoutAdapter = new DrawerlayoutAdapter(drbList,this);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                draRecyclerView.setLayoutManager(manager);
                draRecyclerView.setAdapter(drawerlayoutAdapter);
                for (int i = 0; i < drawerlayoutBeans.length; i++) {
                        drbList.add(drawerlayoutBeans[i]);
                }

               // Unlocked so the drawer can be swiped open as well as opened from iv_open_draw.
               mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                drawerlayoutAdapter.setOnItemClickListener(new DrawerlayoutAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Read on each click, so the branches follow the entry's current
                            // title. They compare it with the literal texts 登录 and 退出登录.
                            String loginStateMsg=drbList.get(5).getTvTitle();
                                switch (position) {
                                        case 0: {
                                                navigateWithAnimation(AddUserActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                                                mDrawerLayout.closeDrawer(Gravity.LEFT);
                                        }
                                        break;
                                        case 1: {
                                            // Entry 1 repeats entry 5's logged-out path and opens
                                            // LoginActivity for a result; when logged in it opens
                                            // FamousActivity instead.
                                            if (loginStateMsg.equals("登录")) {
                                                SPUtils.putInt("userId", 0);
                                                SPUtils.putInt("userId", userId);
                                                drawerlayoutAdapter.notifyDataSetChanged();
                                                Intent intent = new Intent(HomeMainActivity.this, LoginActivity.class);
                                                startActivityForResult(intent, LOGIN_REQUSET_CODE);

                                            } else if (loginStateMsg.equals("退出登录")) {
                                                navigateWithAnimation(FamousActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                                                mDrawerLayout.closeDrawer(Gravity.LEFT);
                                            }
                                        }
                                        break;
                                        case 2: {
                                                navigateWithAnimation(MyCisActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                                                mDrawerLayout.closeDrawer(Gravity.LEFT);
                                        }
                                        break;
                                        case 3: {
                                                mDrawerLayout.closeDrawer(Gravity.LEFT);
                                                navigateWithAnimation(PaiPanSettingActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                                        }
                                        break;
                                        case 4: {
                                            if (loginStateMsg.equals("登录")) {
                                                ToastUtils.toast("请先登录");
                                            }else {
                                                // Contacts without a server id (null, empty, or the
                                                // "0" that setRiZhu assigns) are uploaded; if every
                                                // contact has an id, the server list is fetched
                                                // instead. With no contacts nothing is sent and
                                                // isSyncing stays false.
                                                List<UserDateInfo> needTransfers = new ArrayList<>();
                                                if (userDateInfos!=null&&userDateInfos.size()>0){
                                                    isSyncing = true;
                                                    for (UserDateInfo info : userDateInfos) {
                                                        if (info.getId() == null
                                                                || info.getId().length() <= 0
                                                                || info.getId().equals("0")) {
                                                            needTransfers.add(info);
                                                        }
                                                    }
                                                    if (needTransfers.size() > 0) {
                                                        transferContact(needTransfers);
                                                    } else {
                                                        getContacts();
                                                    }
                                                }
                                                mDrawerLayout.openDrawer(Gravity.LEFT);
                                                // The success toast shows only once a request has
                                                // answered successfully.
                                            }
                                        }
                                        break;
                                        case 5: {
                                                if (loginStateMsg.equals("登录")) {
                                                        SPUtils.putInt("userId", 0);
                                                        SPUtils.putInt("userId", userId);
                                                        drawerlayoutAdapter.notifyDataSetChanged();
                                                        Intent intent2= new Intent(HomeMainActivity.this, LoginActivity.class);
                                                        startActivityForResult(intent2, LOGIN_REQUSET_CODE);

                                                } else if (loginStateMsg.equals("退出登录")) {
                                            // Login type 1 is cleared locally at once. Types 2, 3
                                            // and 4 first revoke the third-party authorization and
                                            // are cleared in cancelLogin's onComplete. Any other
                                            // type leaves the login in place.
                                            int loginType = MKBaseData.getLoginType();
                                            switch (loginType) {
                                                case 1:
                                                    loginStateText =getResources().getString(R.string.drw_signin);
                                                    drawerlayoutAdapter.getDrbList().get(5).setTvTitle(loginStateText);
                                                    drawerlayoutAdapter.notifyDataSetChanged();
                                                    SPUtils.putInt("userId", 0);
                                                    MKBaseData.setIsLoginState(false);
                                                    tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                                                    tvUserId.setVisibility(View.INVISIBLE);
                                                    break;
                                                case 2:
                                                    cancelLogin(SHARE_MEDIA.WEIXIN);
                                                    break;
                                                case 3:
                                                    cancelLogin(SHARE_MEDIA.QQ);
                                                    break;
                                                case 4:
                                                    cancelLogin(SHARE_MEDIA.FACEBOOK);
                                                    break;
                                                default:
                                                    break;
                                            }
                                                }
                                        }
                                        break;
                                        default:
                                                break;
                                }
                        }
                });
        }
        //取消登录
        private void cancelLogin(final SHARE_MEDIA platform) {
            // Asks UMShareAPI to delete the platform's authorization. Only onComplete resets
            // state, so after an error or a cancel the user stays logged in.
            UMShareAPI.get(mContext).deleteOauth(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    String s = "解除" + platform.toString() + "平台授权成功";
                    LogUtils.d(""+s);
                    loginStateText =getResources().getString(R.string.drw_signin);
                    drawerlayoutAdapter.getDrbList().get(5).setTvTitle(loginStateText);
                    drawerlayoutAdapter.notifyDataSetChanged();
                    // userId is read back after 0 is written, so it becomes 0 and later deletes
                    // stay local.
                    SPUtils.putInt("userId", 0);
                    userId=SPUtils.getInt("userId");
                    MKBaseData.setIsLoginState(false);
                    tvUserId.setText("ID:" + SPUtils.getInt("userId", 0));
                    tvUserId.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }
                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                }
            });
        }
    //接受三合排盘所有数据
    private void  getData(String  data){
        // Builds one SanhePanListModel per array element and replaces the chart list. An empty
        // array keeps the old list, and a malformed string is logged and ignored. callbackJS
        // dismisses the progress shown here once this returns for the 10007 reply.
        showProgress();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                int size = jsonArray.length();
                models = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    SanhePanListModel panListModel = new SanhePanListModel(jsonObject1);
                    models.add(panListModel);
                }
               sanHePanAdapter.setSanhePanListModels(models);
                    sanHePanAdapter.notifyDataSetChanged();
                rvSanHe.scrollToPosition(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
  @SuppressLint("SimpleDateFormat")
  private void getEnergy(){
    // Sends getEnergy("<token>,<now as yyyy-MM-dd-HH-mm>") with code 10007, stamped to the minute.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
    Date date = new Date();
    String birStr = simpleDateFormat.format(date);
    String paramString=    "getEnergy(\""+mUserToken+","+birStr+"\")";
    String bceData = paramString;
    Log.i("js-->", bceData+"");
    runSanHeJsFunction(10007, bceData, jsInterface);
  }
  private void getRiZhuAndMingGongInfo(){
    // Asks the page for the 1009 reply that setRiZhu parses.
    String  paramString =  "getRiZhuAndMingGongInfo()";
    Log.i("js-->", paramString+"");
    runSanHeJsFunction(1009, paramString, jsInterface);
  }

  /**
   * Handles replies to calls queued with jsInterface. evaluateJavascript hands back a JSON-encoded
   * value, so substring(1, length-1) cuts off the surrounding quotes and the backslash escapes are
   * removed before parsing.
   */
  private void callbackJS(int backCode, final String str) {
            switch (backCode) {
                case 1009:
                  setRiZhu(str.substring(1, str.length()-1).replace("\\",""));
                  break;
                case 10028:
                        // Values of three characters or fewer are kept as they are. Longer ones
                        // lose their first and last character, so '"abc"' becomes 'abc'.
                        mUserToken  = str.length() > 3 ? str.substring(1, str.length()-1) : str;
                        getEnergy();
                        break;
                case 10007:
                  // Once the chart list is rebuilt, an empty contact list triggers
                  // saveTestUserInfo. That leads through 3002 and 1009 to setRiZhu, which stores
                  // the staged sample contact.
                  getData(str.substring(1, str.length()-1).replace("\\",""));
                  if (userDateInfos==null||userDateInfos.size()<=0)
                    saveTestUserInfo();
                        ptr_frame_layout.refreshComplete();
                        ptr_frame_layout.setLoadMoreEnable(false);
                        dismissProgress();
                        break;
                // 3002 only asks for 1009. 3001 also resends user info, and since the queue is
                // FIFO, setRiZhu runs before the 10028 and 10007 replies bring the new contact's
                // chart.
                case 3002:
                  getRiZhuAndMingGongInfo();
                        break;
                case 3001:
                  getRiZhuAndMingGongInfo();
                  saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                        break;
                default:
                        break;
                }
        }
  /**
   * setRiZhu
   */
  private void setRiZhu(String riZhu){
    // Parses the 1009 reply and shows it in the date label. While userBean is set, it also turns
    // the staged contact into a UserDateInfo, appends it, persists the list, and uploads it when
    // logged in. It relies on lunarBirthday having at least four '-' parts and on sex being set.
    try {
      JSONObject json = new JSONObject(riZhu);
      mNianZhu =  json.optString("nianZhu", "");
      mMingGong =  json.optString("mingGong", "").replace(" ","");
      LogUtils.d(mMingGong+mMingGong);
      // spMingGong is the second-to-last '_' part, so 'a_b_c' gives 'b'. With no '_' it keeps its
      // previous value.
      if (mMingGong.split("_").length>=2) {
        spMingGong = mMingGong.split("_")[mMingGong.split("_").length - 2];
      }

      String[] strings = this.lunarBirthday.split("-");
      String showStr =strings[1] + strings[2]+strings[3] ;

      // Needs at least three characters; shorter values throw StringIndexOutOfBoundsException,
      // which the JSONException catch does not cover.
      zhuXing = mMingGong.substring(0, 3);
      tvUserDate.setText(mNianZhu + "年" + showStr + "   " + spMingGong);
      if (userBean != null) {
        UserDateInfo info = new UserDateInfo();
        // sex is rewritten in place from 男/女 to the M/F codes that initNew and the list click read
        // back.
        if (sex.equals("男"))
          sex = "M";
        else if (sex.equals("女"))
          sex = "F";
        info.setSex(sex);
        info.setUserName(userBean.getUserName());
      String solarBirthday = userBean.getLunarBirthday();
        // The bean's string is '阴历' or '阳历', then a four-digit year, a separator and a
        // two-character month. For '阴历2021-腊月…' the month is 腊月, so the stored year becomes 2020.
        // Strings without either prefix leave the lunar birthday unset.
        if (solarBirthday.substring(0, 2).equals("阴历")||solarBirthday.substring(0, 2).equals("阳历")) {
          String lunarS = solarBirthday.substring(2, solarBirthday.length());
          String birDayYear= lunarS.substring(0, 4);
          String birDayMonth=lunarS.substring(5, 7);
         LogUtils.d("saaa"+birDayMonth);
          LogUtils.d("saaa"+birDayYear);
          int showLunarYear;
          if (birDayMonth.equals("冬月")||birDayMonth.equals("腊月")){
            showLunarYear = Integer.valueOf(birDayYear)-1;
          }else
            showLunarYear = Integer.valueOf(birDayYear);
          // Offset 7 skips the prefix, the year and one separator. The 阳历 branch puts '-' back
          // after the year, and so does the 阴历 branch.
          if (solarBirthday.substring(0,2).equals("阳历")) {
            info.setLunarBirthDay(showLunarYear + "-"+solarBirthday.substring(7, solarBirthday.length()));
            LogUtils.d("saaa"+showLunarYear + "-"+solarBirthday.substring(7, solarBirthday.length()));

          }else {
            info.setLunarBirthDay(showLunarYear + "-" + solarBirthday.substring(7, solarBirthday.length()));
            LogUtils.d("saaa"+showLunarYear  + "-" + solarBirthday.substring(7, solarBirthday.length()));
          }
        }
        info.setYearZhu(mNianZhu);
        info.setMingGong(spMingGong);
        LogUtils.d("spMingGong---"+spMingGong);
        info.setUpload(false);
        // Id "0" marks the contact as not yet on the server; the sync entry and the login handler
        // upload contacts that carry it.
        info.setId("0");
        info.setZhuXing(zhuXing);
        info.setBelongUserId(String.valueOf(userId));

        LogUtils.d("userBean"+userBean.getSolarBirthday());
        LogUtils.d("userBeansdad");
        info.setBirthDay(userBean.getSolarBirthday());
        info.setClient("A");
        info.setBirthShicheng(strings[3]);
        List<UserDateInfo> newContactLists = new ArrayList<>();
        newContactLists.add(info);
        userDateInfos.add(info);
        SPUtils.putInt("positions", userDateInfos.size());
        // Uploaded at once when logged in. transferContact's reply then replaces the whole list
        // with the server's copy and resets the position to 0.
        if (userId > 0)
          transferContact(newContactLists);
        userInfoAdapter.setDateInfos(null);
        userInfoAdapter.setDateInfos(userDateInfos);
        userInfoAdapter.notifyDataSetChanged();
        SPUtils.putList("userDateInfoList", null);
        SPUtils.putList("userDateInfoList", userDateInfos);
        userBean = new AddUserBean();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
//  调用接口传递联系人
  private void transferContact(List<UserDateInfo> newContactLists) {

    LogUtils.i("transferContact----------->"+newContactLists.toString());
    // Uploads the given contacts for userId. On success the array returned by the server replaces
    // the local list, the position resets to 0, and the contact whose name matches the name label
    // supplies contactIds; the first match wins when names repeat.
    UserDataCenter.transferContact(newContactLists,userId, new MKBusinessListener() {
      @Override
      public void onSuccess(MKBaseObject object) {
        TransferContactResponse transferContact = (TransferContactResponse) object;
        userDateInfos=new ArrayList<>();
        userDateInfos.addAll(Arrays.asList(transferContact.getData()));
        LogUtils.d("阳历生日"+userDateInfos.get(0).getBirthDay());
        SPUtils.putInt("positions", 0);
        if (isSyncing) {
          isSyncing = false;
          ToastUtils.toast("同步成功");
        }
        userInfoAdapter.setDateInfos(null);
        userInfoAdapter.setDateInfos(userDateInfos);
        userInfoAdapter.notifyDataSetChanged();
        SPUtils.putList("userDateInfoList", null);
        SPUtils.putList("userDateInfoList", userDateInfos);
        for (int i = 0; i < userDateInfos.size(); i++) {
          if (userDateInfos.get(i).getUserName().equals(tvUserName.getText().toString())) {
            SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(i).getId());
            break;
          }
        }
      }

      @Override
      public void onFail(MKBaseObject object) {
        LogUtils.i("哈哈哈哈-------------->失败了");
        isSyncing = false;

      }

      @Override
      public void onError() {
        LogUtils.i("哈哈哈哈-------------->出错了");
        isSyncing = false;

      }
    });

  }

public void getContacts() {
    // Fetches the server contact list for the stored user id, passing the fixed arguments "100"
    // and "1", and replaces the local list with it.
    UserDataCenter.getContacts(100+"",1+"",SPUtils.getInt("userId"),new MKBusinessListener() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onSuccess(MKBaseObject object) {
        GetContactsResponse getContacts = (GetContactsResponse) object;
        userDateInfos = new ArrayList<>();
        userDateInfos.addAll(getContacts.getData().getContacts());
        if (isSyncing) {
          isSyncing = false;
          ToastUtils.toast("同步成功");
        }
        SPUtils.putList("userDateInfoList", userDateInfos);
        userInfoAdapter.setDateInfos(null);
        userInfoAdapter.setDateInfos(userDateInfos);
        userInfoAdapter.notifyDataSetChanged();
      try {
        int position = SPUtils.getInt("positions", 0);
        // An out-of-range stored index falls back to 0, so positions 5 with three contacts shows
        // contact 0. An empty server list throws on get(0); the exception is caught below and the
        // labels stay unchanged.
        if (userDateInfos == null || userDateInfos.size() <= 0 || userDateInfos.size() <= position) {
            SPUtils.putInt("positions", 0);
            position = 0;
        }
          tvUserName.setText(userDateInfos.get(position).getUserName());
          tvToolbar.setText(userDateInfos.get(position).getUserName());
          tvUserDate.setText(userDateInfos.get(position).getYearZhu() + getShowUserBirthdayString(userDateInfos.get(position)) + " " + userDateInfos.get(position).getMingGong());
          sanHePanAdapter.setUserName(userDateInfos.get(position).getUserName());
          sanHePanAdapter.notifyDataSetChanged();

      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
        // contactIds is set to the first contact's id even when another index is shown.
        if (userInfoAdapter.getDateInfos()!=null&&userInfoAdapter.getDateInfos().size()>0)
        SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
      }

      @Override
      public void onFail(MKBaseObject object) {
        isSyncing = false;
      }

      @Override
      public void onError() {
        isSyncing = false;
      }
    });
}
//删除
public void getDelContacts(String id, final int currentposition) {
    // The contact object, not its index, is kept across the request. Each outcome looks it up
    // again with indexOf, so a list replaced or reordered in the meantime still loses the right
    // entry, or nothing (index -1) if the contact is gone.
    final UserDateInfo contact = userInfoAdapter.getDateInfos().get(currentposition);
    UserDataCenter.getDelContacts(id, new MKBusinessListener() {
      @Override
      public void onSuccess(MKBaseObject object) {
        LogUtils.d("删除联系人成功了。。。。"+((MKBaseDataResponse)object).getData());
        LogUtils.d("删除了contactId" + userInfoAdapter.getDateInfos().get(0).getId());
        afterDelPeopleShowList(userInfoAdapter.getDateInfos().indexOf(contact));
      }

      @Override
      public void onFail(MKBaseObject object) {
        // Failure and error also remove the contact locally, the same as success.
        afterDelPeopleShowList(userInfoAdapter.getDateInfos().indexOf(contact));
      }

      @Override
      public void onError() {
        afterDelPeopleShowList(userInfoAdapter.getDateInfos().indexOf(contact));
      }
    });
}

  /**
   * 执行数据刷新操作
   */
  @SuppressLint("SetTextI18n")
  private void afterDelPeopleShowList(int currentposition) {
    // -1 from indexOf means the contact is no longer listed, so nothing is removed.
    if (currentposition < 0) {
      return;
    }
    // After removal the screen shows entry 0 and positions resets to 0, so at least one contact
    // must remain for the get(0) reads below.
    userInfoAdapter.getDateInfos().remove(currentposition);
    LogUtils.d("contactId" + userInfoAdapter.getDateInfos().get(0).getId());
    userInfoAdapter.notifyDataSetChanged();
    SPUtils.putList("userDateInfoList", null);
    SPUtils.putList("userDateInfoList", userInfoAdapter.getDateInfos());
    SPUtils.putInt("positions", 0);
    tvUserName.setText(userInfoAdapter.getDateInfos().get(0).getUserName());
    sanHePanAdapter.setUserName(userInfoAdapter.getDateInfos().get(0).getUserName());
    sanHePanAdapter.notifyDataSetChanged();
      String[] split = userInfoAdapter.getDateInfos().get(0).getLunarBirthDay().split("-");
      String showStr =split[1] + split[2]+split[3] ;
    tvToolbar.setText(userInfoAdapter.getDateInfos().get(0).getUserName());
    tvUserDate.setText(userInfoAdapter.getDateInfos().get(0).getYearZhu() + showStr + userInfoAdapter.getDateInfos().get(0).getMingGong());
  }

  @Override
        public void onClick(View v) {
                // The sanhe tab does nothing on this screen; the sihua and feixing tabs open their
                // own screens.
                switch (v.getId()) {
                    case R.id.sanhe:

                        break;
                        case R.id.sihua:
                                navigateWithAnimation(SiHuaPanActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                                break;
                        case R.id.feixing:
                                navigateWithAnimation(FeiXingPanActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                                break;
                        case R.id.iv_open_draw:
                                mDrawerLayout.openDrawer(Gravity.LEFT);
                                break;
                }
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // Inflate the menu; this adds items to the action bar if it is present.
                getMenuInflater().inflate(R.menu.toolbar, menu);
                return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                return true;
        }

   @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared bridge listener only while it is still this screen's, so a listener
        // installed by a later screen is kept.
        if (SIhuaJSData.getInstance().getJSDataCallBackListener() == jsBackListener) {
            SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        }
        if (EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles three messages. addUserMessage stages a new contact and starts the 3001 chain.
     * loginSuccessMessage applies the login and uploads or fetches contacts. paiPanSetting resends
     * the config and user info. It uses EventBus's default thread mode, so it runs on the posting
     * thread.
     */
    @Subscribe
    public void onEvent(MessageEvent  event) {

        if (event.getMessage().equals("addUserMessage")) {

            mDrawerLayout.closeDrawer(Gravity.LEFT);

            // The event's bean becomes the staged contact that setRiZhu reads when the 1009 reply
            // comes back.
            AddUserBean userBean = event.getUserBean();
            this.userBean=new AddUserBean();
            this.userBean= userBean;
            addUserName = userBean.getUserName();
            birthday = userBean.getSolarBirthday();
            LogUtils.d("getSolarBirthday"+userBean.getSolarBirthday());
            lunarBirthday = userBean.getLunarBirthday();
            sex = userBean.getUserSex();
            // Needs at least one listed contact; with an empty list, get(0) throws
            // IndexOutOfBoundsException.
            SPUtils.putString("contactIds", userInfoAdapter.getDateInfos().get(0).getId());
            showProgress();
            // Starts the chain 3001, then 1009 (setRiZhu stores the contact), then 10028 and
            // 10007; the 10007 reply dismisses the progress shown above.
            saveUserInfo();
            tvUserName.setText(addUserName);
            sanHePanAdapter.setUserName(addUserName);
            sanHePanAdapter.notifyDataSetChanged();
            tvToolbar.setText(addUserName);
            tvUserId.setText("ID:" + userId);
        }else if (event.getMessage().equals("loginSuccessMessage")) {
            // Acts only when the event reports success and MKBaseData agrees; userId is then taken
            // from MKBaseData.
            if (event.getLoginFlag()&&MKBaseData.getIsLoginState()) {
               userId=   MKBaseData.getUserId();
                    tvUserId.setVisibility(View.VISIBLE);
                    tvUserId.setText("ID:" + SPUtils.getInt("userId"));
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    loginStateText =getResources().getString(R.string.drw_signin);
                    // Once logged in, local-only contacts are uploaded; if there are none, the
                    // server list is fetched, just as in drawer item 3.
                    if (userId > 0) {
                        loginStateText =getResources().getString(R.string.drw_signin_loginout);
                        drawerlayoutAdapter.getDrbList().get(5).setTvTitle(loginStateText);
                        drawerlayoutAdapter.notifyDataSetChanged();
                        // The same upload-or-fetch rule as the sync entry, except that an empty
                        // local list also fetches from the server.
                        List<UserDateInfo> needTransfers = new ArrayList<>();
                        if (userDateInfos != null && userDateInfos.size() > 0) {
                            for (UserDateInfo info : userDateInfos) {
                                if (info.getId() == null
                                        || info.getId().length() <= 0
                                        || info.getId().equals("0")) {
                                    needTransfers.add(info);
                                }
                            }
                            if (needTransfers.size() > 0) {
                                transferContact(needTransfers);
                            } else {
                                getContacts();
                            }
                        } else
                            getContacts();
                    }
            }
        }
        else if (event.getMessage().equals("paiPanSetting")){

                // A settings change reuses the refresh sequence: the config call with its reply
                // dropped, then user info, which leads to a new chart list.
                runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);

                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
        }
     // Runs for every event type except addUserMessage, whose progress ends on the 10007 reply.
     if (!event.getMessage().equals("addUserMessage"))
         dismissProgress();
    }

    /**
     * 处理JS调用
     */
    private void handlerRunJS(final JSFunData data)
        {
            // Sends one queued call on the handler's thread, after first storing its back code on
            // the bridge object. On API 19 and above, evaluateJavascript returns the script's
            // result and it is posted to removeCallBackNew. Older versions run the script through
            // loadUrl, which returns nothing, so the reply can only come back through
            // jsBackListener.
            sanHeHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
                    LogUtils.e("TAG", "JS Run : Old : " + data.mFun);
                    String fun = "javascript:" + data.mFun;
                    if (Build.VERSION.SDK_INT >= 19)
                    {
                        sihuaWebView.evaluateJavascript(fun, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String s) {

                                LogUtils.e("TAG", "JS BackCode : "+data.mCallBackCode + " , Str : " + s);

                                // Posted rather than handled inline, so queue changes happen after
                                // this callback returns, as with bridge replies.
                                sanHeHandler.post(new Runnable()
                                {
                                        @Override
                                        public void run() {
                                                removeCallBackNew(data.mCallBackCode, s);
                                        }});
                            }
                        });
                    }
                    else
                    {
                        sihuaWebView.loadUrl(fun);
                    }
                }

            });
        }
    @Override
    protected void onPause() {
        super.onPause();

        sanHeHandler.removeCallbacks(pendingTask);
    }

       /**
        * User info is sent with code 10028. Its reply goes to callbackJS, which stores the token
        * and calls getEnergy.
        */
       public void saveInfoToJS(String json)
        {
                runSanHeJsFunction(10028, json, jsInterface);

        }

    /**
     * 清理当前的JS 并执行下个JS
     */
    final void removeCallBackNew(int backCode, String str)
        {
                // Finds the first queued call whose back code matches and passes the reply to its
                // receiver; then it removes the call, clears isRunJS and sends the next. Because
                // the receiver runs before removal, any calls it queues wait behind the current
                // one and go out right after it: a 10028 reply queues 10007, which is sent once
                // the 10028 entry is dropped. A reply that matches no queued code changes nothing.
                int size = allCallJsFunction.size();
                for(int i = 0;i < size;++i)
                {
                        JSFunData funData = allCallJsFunction.get(i);
                        if(funData.mCallBackCode != backCode)
                                continue;

                        if(funData.mJS != null)
                                funData.mJS.callback(backCode, str);
                        allCallJsFunction.remove(funData);
                        isRunJS = false;
                        runJs();
                        break;
                }
        }

        private void runJs()
        {
                // Sends the head of the queue unless a call is already in flight. With an empty
                // queue it resets isRunJS to false and stops.
                if(isRunJS == true)
                        return;

                isRunJS = true;
                if(allCallJsFunction.size() == 0)
                {
                        isRunJS = false;
                        return;
                }

                handlerRunJS(allCallJsFunction.get(0));
        }


    /**
     * Appends the call and tries to send it, and returns true in every case. Code 0 with a null
     * receiver means the reply is matched and then discarded.
     */
    private boolean runSanHeJsFunction(int aBackCode, String aFun, JSInterface js)
        {
                JSFunData funData = new JSFunData(aBackCode, aFun, js);
                allCallJsFunction.add(funData);
                runJs();
                return true;
        }
        /**
         * 保存测试持有人信息
         */
        private void saveTestUserInfo(){
            // Code 3002 sends the UserInfo JSON; the reply leads to getRiZhuAndMingGongInfo and
            // then setRiZhu.
            runSanHeJsFunction(3002, UserInfo.getInstance().getUserInfoJson(), jsInterface);

        }
        /**
         * 保存用户信息
         */
        private void saveUserInfo(){
            // Code 3001 is used for a newly added contact; its reply asks for 1009 and resends
            // user info.
            runSanHeJsFunction(3001, UserInfo.getInstance().getUserInfoJson(), jsInterface);
        }
        /**
         * One pending page call: the back code that identifies its reply, the script text, and an
         * optional receiver for the reply.
         */
        static class JSFunData
        {
                public int 		mCallBackCode = 0;
                public String 	mFun = null;
                public JSInterface mJS = null;

                public JSFunData(int aCallBackCode,String aFun, JSInterface js)
                {
                        mCallBackCode = aCallBackCode;
                        mFun = aFun;
                        mJS = js;
                }
        }



    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the hint.
     */
    private  long firstTime = 0;
    /**
    * 二次退出程序
    */
    @Override
    public void onBackPressed() {
    long secondTime = System.currentTimeMillis();
    // A second press within 2000 ms finishes the activity. Presses 1500 ms apart exit; presses
    // 2500 ms apart show the hint again and restart the window.
    if (secondTime - firstTime > 2000) {
        UITools.showToast("再按一次退出" + getResources().getString(R.string.app_name));
        firstTime = secondTime;
    } else {
        this.finish();
    }
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventbusOnsucess(EventbusSuecss event) {
  }
}
