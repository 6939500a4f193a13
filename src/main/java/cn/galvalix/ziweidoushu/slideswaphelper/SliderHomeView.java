/*
 * Runs the home drawer: the contact list, menu, login ID display, and the hidden WebView page that
 * computes the home list. Selecting a contact persists its index, id and name, updates the labels
 * and UserInfo, and pushes the person to the page. Local edits and server results all go through
 * saveList, which hands the list to the adapter and persists it. Server fetches and uploads carry
 * a request number, so only the latest response replaces the list. Every page call goes through
 * one FIFO queue with a single call in flight; its result comes back on the main thread in
 * removeCallBackNew, which delivers it, dequeues it and starts the next call.
 */
package cn.galvalix.ziweidoushu.slideswaphelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.MyCisActivity;
import cn.galvalix.ziweidoushu.activity.home.SearchActivity;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.adapter.DrawerlayoutAdapter;
import cn.galvalix.ziweidoushu.adapter.RecOtherTypeAdapter;
import cn.galvalix.ziweidoushu.eventBus.GuClearBaZiEvent;
import cn.galvalix.ziweidoushu.fragment.bazi.BaZiFragment;
import cn.galvalix.ziweidoushu.paipan.DialogView;
import cn.galvalix.ziweidoushu.paipan.FamousSanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SanhePanListModel;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.js.SIhuaJSData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.utils.LoadingDialog;
import cn.galvalix.ziweidoushu.utils.LunarSystemTime;
import cn.galvalix.ziweidoushu.widget.AddUserBean;
import cn.galvalix.ziweidoushu.widget.DrawerlayoutBean;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页抽屉（home_right_menu）：联系人列表（切换、左滑/长按删除、登录后与服务器同步）、登录状态、
 * 菜单，以及首页三合列表所用的 JS WebView（sanhePan/tiangonggong.html）。
 * HomeFragment 先传入列表、适配器、刷新控件和标题，再调用 initView 和 initWebView。
 */
public class SliderHomeView {
    private Activity mActivity;
    private CustomDrawerLayout mDrawerLayout;
    /**
     * Swipe and long-press events from this adapter go to deleteContact; taps go to selectContact.
     */
    public RecOtherTypeAdapter userInfoAdapter;
    public DrawerlayoutAdapter drawerlayoutAdapter;
    public FamousSanHePanAdapter sanHePanAdapter;
    /**
     * Contacts in display order; positions indexes into it. getContacts and transferContact
     * replace the list object outright, and saveList then re-hands the new list to the adapter.
     */
    public List<UserDateInfo> userDateInfos = new ArrayList<>();
    /**
     * Ancient-person fields for the next person to be added; setRiZhu copies them into the new
     * contact and then replaces the bean with a fresh one.
     */
    public AddUserBean userBean = new AddUserBean();
    public TextView tvUserName;
    public TextView tvUserId;
    private TextView tvUserDate;
    private TextView tvToolbar;
    private RecyclerView rvSanHe;
    private PtrClassicFrameLayout ptr_frame_layout;
    private WebView sihuaWebView;
    private LoadingDialog loadingDialog;
    /**
     * Current text of the login menu item, switched between the sign-in and sign-out strings.
     */
    public String loginStateText;
    /**
     * addUserName, birthday, lunarBirthday and sex describe the person being added; setRiZhu reads
     * them when the page returns the pillar data.
     */
    public String addUserName;
    public String birthday;
    public String lunarBirthday;
    public String sex;
    /**
     * Positive while logged in; setLogoutState sets it to 0, and it decides whether deletions and
     * new contacts also go to the server.
     */
    public int userId;
    /**
     * Index of the selected contact, mirrored in SPUtils under "positions".
     */
    public int positions;
    /** 最近一次拉取/上传联系人的序号：登录时两者同时发出，只采用最后发出的那次的结果 */
    private int contactsRequest;
    /** 同步数据发出的那次请求的序号：它的结果回来时提示成功或失败 */
    private int syncRequest;
    /** 由本菜单打开 AddUserActivity 时为 true，MainActivity 收到 addUserMessage 后复位 */
    public boolean isAdds = false;
    /** 八字页（创建时登记）：在八字页上切换联系人时随之重新排盘 */
    public BaZiFragment baZiFragment;
    /** 菜单中 登录/退出登录 一项的位置 */
    public int indexLogin = 4;
    /**
     * Token returned by the page for the pushed person (code 10028) and passed back to it in
     * getEnergy.
     */
    private String mUserToken = null;
    /**
     * Becomes true only after the page finishes loading; until then selectContact does not push
     * the person itself.
     */
    private boolean isPageFinished = false;
    /**
     * True while the head of the queue has been sent and its result has not yet arrived.
     */
    private boolean isRunJS = false;
    /**
     * Pending page calls in order; the entry at index 0 is the one in flight.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();
    /**
     * Main-thread handler; results from the JS bridge thread and all dispatches are posted through
     * it.
     */
    private Handler sanHeHandler = new Handler(Looper.getMainLooper());

    /**
     * Receiver for queued calls whose result this class acts on; it routes every result code to
     * callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int backCode, String str) {
            callbackJS(backCode, str);
        }
    };

    /**
     * 接收 JS 通过 SiHuaJSData.setString 送回的结果（WebView 线程），转到主线程处理
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int backCode, final String str) {
            sanHeHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(backCode, str);
                }
            });
        }
    };

    /**
     * Binds the header views, builds the swipeable contact list from the persisted list (keeping
     * the empty default when nothing is stored), and shows the ID only when logged in with a
     * positive id. It then builds the menu and the item listeners.
     */
    public SliderHomeView(Activity activity, View view, CustomDrawerLayout drawerLayout) {
        mActivity = activity;
        mDrawerLayout = drawerLayout;
        tvUserName = (TextView) view.findViewById(R.id.tv_username);
        tvUserDate = (TextView) view.findViewById(R.id.tv_userdate);
        tvUserId = (TextView) view.findViewById(R.id.userid);
        view.findViewById(R.id.iv_open_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        //用户展示列表，左滑删除
        RecyclerView userListRecycler = (RecyclerView) view.findViewById(R.id.rv_user_list);
        userListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        userInfoAdapter = new RecOtherTypeAdapter(activity);
        userListRecycler.setAdapter(userInfoAdapter);
        // WItemTouchHelperPlus attaches the left-swipe callback, so a swipe ends up in
        // onItemDeleteClick.
        new WItemTouchHelperPlus(new PlusItemSlideCallback(userInfoAdapter)).attachToRecyclerView(userListRecycler);
        List<UserDateInfo> userDateInfoList = SPUtils.getList("userDateInfoList");
        if (userDateInfoList != null) {
            userDateInfos = userDateInfoList;
        }
        // The adapter receives the same list object, so in-place additions are visible to it after
        // a notify.
        userInfoAdapter.setDateInfos(userDateInfos);
        userId = MKBaseData.getUserId();
        if (MKBaseData.getIsLoginState() && userId > 0) {
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + userId);
        }
        initMenu((RecyclerView) view.findViewById(R.id.menu_recy));
        initListener();
    }

    /**
     * 初始化，加载drawerlayout数据
     */
    private void initMenu(RecyclerView draRecyclerView) {
        // The label is chosen from the stored user id: any positive id shows the sign-out text.
        loginStateText = mActivity.getResources().getString(R.string.drw_signin);
        if (MKBaseData.getUserId() > 0) {
            loginStateText = mActivity.getResources().getString(R.string.drw_signin_loginout);
        }
        // 顺序与下面的 switch 对应，登录项在 indexLogin
        List<DrawerlayoutBean> drbList = new ArrayList<>();
        drbList.add(new DrawerlayoutBean(R.mipmap.icon_add, mActivity.getResources().getString(R.string.add_user)));
        drbList.add(new DrawerlayoutBean(R.mipmap.icon_shop, mActivity.getResources().getString(R.string.my_shop)));
        drbList.add(new DrawerlayoutBean(R.mipmap.icon_mingpan, mActivity.getResources().getString(R.string.drw_hitset)));
        drbList.add(new DrawerlayoutBean(R.mipmap.icon_upload_new, mActivity.getResources().getString(R.string.drw_synchronization)));
        drbList.add(new DrawerlayoutBean(R.mipmap.icon_login, loginStateText));
        drbList.add(new DrawerlayoutBean(R.mipmap.icon_search_new, mActivity.getResources().getString(R.string.drw_search)));
        drawerlayoutAdapter = new DrawerlayoutAdapter(drbList, mActivity);
        draRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        draRecyclerView.setAdapter(drawerlayoutAdapter);
        drawerlayoutAdapter.setOnItemClickListener(new DrawerlayoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 5 follow the order of drbList above; changing that order requires
                // changing these cases.
                switch (position) {
                    case 0:
                        // Marks that AddUserActivity was opened from this menu.
                        isAdds = true;
                        openActivity(AddUserActivity.class);
                        break;
                    case 1:
                        openActivity(MyCisActivity.class);
                        break;
                    case 2:
                        openActivity(PaiPanSettingActivity.class);
                        break;
                    case 3:
                        synchronization();
                        break;
                    case 4:
                        // Re-reads the login state at click time instead of trusting the label.
                        if (MKBaseData.getUserId() > 0) {
                            logout();
                        } else {
                            openActivity(LoginActivity.class);
                        }
                        break;
                    case 5:
                        openActivity(SearchActivity.class);
                        break;
                }
            }
        });
    }

    private void openActivity(Class<?> clazz) {
        // Closes the drawer first, so it is shut when the user comes back.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        mActivity.startActivity(new Intent(mActivity, clazz));
    }

    private void initListener() {
        userInfoAdapter.setItemClickListener(new RecOtherTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                selectContact(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press and a swipe lead to the same confirmation dialog.
                deleteContact(position);
            }

            @Override
            public void onItemDeleteClick(View view, int position) {
                deleteContact(position);
            }
        });
    }

    /**
     * 同步：登录后上传本地新增（id 为空或 "0"）的联系人，没有则重新拉取列表
     */
    private void synchronization() {
        // Nothing is sent while logged out.
        if (MKBaseData.getUserId() <= 0) {
            ToastUtils.toast("请先登录");
            return;
        }
        List<UserDateInfo> needTransfers = new ArrayList<>();
        for (UserDateInfo info : userDateInfos) {
            // An id that is null, empty or "0" counts as not yet on the server; for ids "12", "0"
            // and null, two contacts are uploaded.
            if (info.getId() == null || info.getId().length() <= 0 || info.getId().equals("0")) {
                needTransfers.add(info);
            }
        }
        if (needTransfers.size() > 0) {
            transferContact(needTransfers);
        } else {
            getContacts();
        }
        // transferContact or getContacts has just incremented contactsRequest, so this records
        // that call's number; dismissLoading shows a toast only for it.
        syncRequest = contactsRequest;
    }

    /**
     * 退出登录：手机号登录直接退出，第三方登录先解除授权
     */
    private void logout() {
        // Login types 2, 3 and 4 first revoke third-party authorization; every other type logs out
        // at once.
        switch (MKBaseData.getLoginType()) {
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
                setLogoutState();
                break;
        }
    }

    //取消登录
    private void cancelLogin(SHARE_MEDIA platform) {
        // 出错或取消时保持登录
        UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                setLogoutState();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    private void setLogoutState() {
        loginStateText = mActivity.getResources().getString(R.string.drw_signin);
        // indexLogin must match the login item's position in drbList.
        drawerlayoutAdapter.getDrbList().get(indexLogin).setTvTitle(loginStateText);
        drawerlayoutAdapter.notifyDataSetChanged();
        // Clears the persisted id, the cached userId and the global login flag together.
        SPUtils.putInt("userId", 0);
        userId = 0;
        MKBaseData.setIsLoginState(false);
        // The ID label is reset and hidden, so no stale id stays on screen.
        tvUserId.setText("ID:" + userId);
        tvUserId.setVisibility(View.INVISIBLE);
    }

    /**
     * 账号注销后（ZhuXiaoEvent）回到未登录状态
     */
    public void zhuxiao() {
        // Closes the drawer after clearing the login state.
        setLogoutState();
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * 显示保存的当前联系人；没有联系人时先用示例人物（当前时间），JS 算出命宫后加入列表
     */
    public void initView() {
        if (userDateInfos.size() > 0) {
            // The stored index is clamped: with 5 stored and 3 contacts, the first contact is
            // chosen.
            int position = SPUtils.getInt("positions", 0);
            selectContact(position < userDateInfos.size() ? position : 0);
        } else {
            // The sample person gets no list entry here; it is added by setRiZhu after the page
            // chain 10007, 3002, 1009 runs.
            addUserName = "示例人物";
            // The two-character prefix is removed again by substring(2) in setRiZhu.
            lunarBirthday = "阴历" + LunarSystemTime.getTime();
            sex = "男";
            UserInfo.getInstance().setmSex(sex);
            UserInfo.getInstance().setmLunarBathday(LunarSystemTime.getTime());
            // the current contact's name, which the BaZi tab shows (selectContact keeps it too)
            SPUtils.putString("userName", addUserName);
            tvUserName.setText(addUserName);
            setTextView(addUserName);
            sanHePanAdapter.setUserName(addUserName);
        }
    }

    /**
     * 切换到第 position 个联系人：保存选择，更新显示，并重新排盘
     */
    private void selectContact(int position) {
        positions = position;
        SPUtils.putInt("positions", position);
        // position must be inside the list; callers clamp it or pass an index taken from the list
        // itself.
        UserDateInfo info = userDateInfos.get(position);
        SPUtils.putString("contactIds", info.getId());
        SPUtils.putString("userName", info.getUserName());
        tvUserName.setText(info.getUserName());
        setTextView(info.getUserName());
        // Shows the year pillar, then "年", then the short lunar date from
        // getShowUserBirthdayString, then the life palace, each part as stored on the contact.
        tvUserDate.setText(info.getYearZhu() + "年" + getShowUserBirthdayString(info) + " " + info.getMingGong());
        if (sanHePanAdapter != null) {
            sanHePanAdapter.setUserName(info.getUserName());
            sanHePanAdapter.notifyDataSetChanged();
        }
        // Only "F" maps to female; any other value, including null, maps to male.
        UserInfo.getInstance().setmSex("F".equals(info.getSex()) ? "女" : "男");
        // Collapses a doubled "月-月" to "月-", the same clean-up used for display and when adding.
        UserInfo.getInstance().setmLunarBathday(info.getLunarBirthDay().replace("月-月", "月-"));
        setGu(info);
        // 页面未加载完时，onPageFinished 会发送当前人物
        if (isPageFinished) {
            // The 10028 result leads to getEnergy, which refreshes the home list for this person.
            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
        }
        if (baZiFragment != null && !baZiFragment.isHidden()) {
            baZiFragment.followContact();
        }
    }

    /**
     * 古人（ancientPerson 为 "Y"）隐藏八字等；变化时通知 MainActivity 和 HomeFragment
     */
    private void setGu(UserDateInfo info) {
        // Only "Y" marks an ancient person; anything else becomes "".
        String isGu = "Y".equals(info.getAncientPerson()) ? "Y" : "";
        MKConstants.GUBirthday = isGu.equals("Y") && info.getAncientBirthday() != null ? info.getAncientBirthday() : "";
        SPUtils.putString("GUBirthday", MKConstants.GUBirthday);
        // The flag is persisted and the event posted only when the value actually changes from the
        // current global one.
        if (!isGu.equals(MKConstants.ISGU)) {
            MKConstants.ISGU = isGu;
            SPUtils.putString("ISGU", isGu);
            EventBus.getDefault().post(new GuClearBaZiEvent(isGu.equals("Y")));
        }
    }

    /**
     * "1990-三月-初五-午" 显示为 "三月初五午"
     */
    private String getShowUserBirthdayString(UserDateInfo dateInfo) {
        // "1990-三月-初五-午" splits into 4 parts and becomes "三月初五午"; with fewer than four parts the
        // raw stored string is returned.
        String[] strings = dateInfo.getLunarBirthDay().replace("月-月", "月-").split("-");
        return strings.length < 4 ? dateInfo.getLunarBirthDay() : strings[1] + strings[2] + strings[3];
    }

    /**
     * SearchActivity 选中的联系人；不在本地列表中时先加入
     */
    public void onContactEvent(UserDateInfo userDateInfo) {
        for (int i = 0; i < userDateInfos.size(); i++) {
            // A contact is matched by non-null id only, so a contact without an id is always
            // appended as new.
            if (userDateInfo.getId() != null && userDateInfo.getId().equals(userDateInfos.get(i).getId())) {
                selectContact(i);
                return;
            }
        }
        userDateInfos.add(userDateInfo);
        saveList();
        // A newly appended contact is at the end and becomes the selection.
        selectContact(userDateInfos.size() - 1);
    }

    private void saveList() {
        userInfoAdapter.setDateInfos(userDateInfos);
        userInfoAdapter.notifyDataSetChanged();
        // Persists the whole list, so the next start restores it in the constructor.
        SPUtils.putList("userDateInfoList", userDateInfos);
    }

    private void deleteContact(final int position) {
        // 最后一个联系人不能删除
        if (userDateInfos.size() == 1) {
            ToastUtils.toast("此条目不能删除");
            SPUtils.putInt("positions", 0);
            return;
        }
        DialogView dialogView = DialogView.createSureAndCancelDialog(mActivity, "删除",
                "是否删除此用户？付费内容将无法恢复", "否", "是");
        dialogView.setSureListener(new DialogView.SureListener() {
            @Override
            public void sureClick() {
                // 登录用户先在服务器删除，无论结果都删除本地条目
                if (userId > 0) {
                    // The contact object is kept instead of the index, because the list can change
                    // or be replaced before the server answers.
                    final UserDateInfo contact = userDateInfos.get(position);
                    UserDataCenter.getDelContacts(contact.getId(), new MKBusinessListener() {
                        @Override
                        public void onSuccess(MKBaseObject object) {
                            // indexOf gives the contact's current index, or -1 once it is gone.
                            afterDelPeopleShowList(userDateInfos.indexOf(contact));
                        }

                        @Override
                        public void onFail(MKBaseObject object) {
                            afterDelPeopleShowList(userDateInfos.indexOf(contact));
                        }

                        @Override
                        public void onError() {
                            afterDelPeopleShowList(userDateInfos.indexOf(contact));
                        }
                    });
                } else {
                    afterDelPeopleShowList(position);
                }
            }
        });
        dialogView.show();
    }

    private void afterDelPeopleShowList(int position) {
        // -1 means the contact is no longer in the list, so nothing is removed.
        if (position < 0) {
            return;
        }
        userDateInfos.remove(position);
        saveList();
        // After a deletion the first contact is always selected, which also rewrites the stored
        // position.
        selectContact(0);
    }

    public void getContacts() {
        showLoading();
        // Each fetch or upload takes the next number; a response whose number is no longer the
        // latest closes the loading dialog but leaves the list alone.
        final int request = ++contactsRequest;
        UserDataCenter.getContacts(100 + "", 1 + "", SPUtils.getInt("userId"), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                // The dialog is closed before the staleness check, so it closes for outdated
                // responses too.
                dismissLoading(request, "同步成功");
                if (request != contactsRequest) {
                    return;
                }
                GetContactsResponse getContacts = (GetContactsResponse) object;
                // A new list object; a null contact array from the server leaves it empty.
                userDateInfos = new ArrayList<>();
                if (getContacts.getData().getContacts() != null) {
                    userDateInfos.addAll(getContacts.getData().getContacts());
                }
                saveList();
                // With an empty server list no contact is selected.
                if (userDateInfos.size() > 0) {
                    int position = SPUtils.getInt("positions", 0);
                    selectContact(position < userDateInfos.size() ? position : 0);
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                dismissLoading(request, object.getMessage());
            }

            @Override
            public void onError() {
                dismissLoading(request, mActivity.getString(R.string.http_error));
            }
        });
    }

    /**
     * 上传本地新增的联系人；成功后以服务器列表为准，仍选中同名的联系人
     */
    public void transferContact(List<UserDateInfo> newContactLists) {
        LogUtils.i("transferContact----------->" + newContactLists.toString());
        showLoading();
        // Shares its counter with getContacts, so whichever of the two was sent last wins.
        final int request = ++contactsRequest;
        UserDataCenter.transferContact(newContactLists, userId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                dismissLoading(request, "同步成功");
                if (request != contactsRequest) {
                    return;
                }
                TransferContactResponse transferContact = (TransferContactResponse) object;
                // The server's array becomes the whole local list, including the uploaded
                // contacts.
                userDateInfos = new ArrayList<>(Arrays.asList(transferContact.getData()));
                saveList();
                positions = 0;
                for (int i = 0; i < userDateInfos.size(); i++) {
                    // Finds the first contact whose name matches the header label; with no match
                    // the selection falls back to 0.
                    if (userDateInfos.get(i).getUserName().equals(tvUserName.getText().toString())) {
                        positions = i;
                        break;
                    }
                }
                // Only the stored position and id change here; the labels and the page are not
                // updated.
                SPUtils.putInt("positions", positions);
                if (userDateInfos.size() > 0) {
                    SPUtils.putString("contactIds", userDateInfos.get(positions).getId());
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                // 网络出错时 object 为 null（UserDataCenter.transferContact）
                dismissLoading(request, object != null ? object.getMessage() : mActivity.getString(R.string.http_error));
            }

            @Override
            public void onError() {
                dismissLoading(request, mActivity.getString(R.string.http_error));
            }
        });
    }

    private void showLoading() {
        // Shown only when a dialog was set and the activity is not finishing.
        if (loadingDialog != null && !mActivity.isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框；若是同步数据发出的请求，再提示它的结果
     */
    private void dismissLoading(int request, String syncResult) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Example: sync sends request 3 and syncRequest becomes 3; a later fetch numbered 4 closes
        // the dialog without a toast.
        if (request == syncRequest) {
            ToastUtils.toast(syncResult);
        }
    }

    /**
     * 用 JS 算出的年柱、命宫，把新添加的人物（或示例人物）加入联系人列表
     */
    private void setRiZhu(String riZhu) {
        try {
            JSONObject json = new JSONObject(riZhu);
            String mNianZhu = json.optString("nianZhu", "");
            // Spaces are removed before the value is split and cut below.
            String mMingGong = json.optString("mingGong", "").replace(" ", "");
            // "a_b_c" 显示倒数第二段 "b"
            String[] gong = mMingGong.split("_");
            // With fewer than two "_" segments, the whole string is kept.
            String spMingGong = gong.length >= 2 ? gong[gong.length - 2] : mMingGong;
            // 去掉 "阴历"/"阳历"/"古历" 前缀和 "年"："阴历2000年-三月-初五-午" -> "2000-三月-初五-午"
            String lunar = lunarBirthday.substring(2).replace("年", "").replace("月-月", "月-");
            String[] strings = lunar.split("-");
            UserDateInfo info = new UserDateInfo();
            info.setSex("女".equals(sex) ? "F" : "M");
            info.setUserName(addUserName);
            info.setLunarBirthDay(lunar);
            info.setBirthDay(birthday);
            // The last "-" part is the hour, "午" in "2000-三月-初五-午".
            info.setBirthShicheng(strings[strings.length - 1]);
            info.setYearZhu(mNianZhu);
            info.setMingGong(spMingGong);
            // Keeps the first three characters, or the whole string if it is shorter.
            info.setZhuXing(mMingGong.length() >= 3 ? mMingGong.substring(0, 3) : mMingGong);
            info.setUpload(false);
            // id "0" 表示尚未上传，同步或登录时 transferContact
            info.setId("0");
            // Records the current user id, which is "0" while logged out.
            info.setBelongUserId(String.valueOf(userId));
            info.setClient("A");
            info.setAncientPerson(userBean.getAncientPerson());
            info.setAncientBirthday(userBean.getAncientBirthday());
            userDateInfos.add(info);
            saveList();
            // The new contact becomes the stored selection, but selectContact is not called; the
            // date label is set directly below.
            positions = userDateInfos.size() - 1;
            SPUtils.putInt("positions", positions);
            tvUserDate.setText(mNianZhu + "年" + getShowUserBirthdayString(info) + " " + spMingGong);
            setGu(info);
            // A logged-in user's new contact is uploaded right away; otherwise it keeps id "0"
            // until a sync.
            if (userId > 0) {
                List<UserDateInfo> newContactLists = new ArrayList<>();
                newContactLists.add(info);
                transferContact(newContactLists);
            }
            // A fresh bean, so ancient-person data does not carry over to the next person added.
            userBean = new AddUserBean();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //接受三合排盘所有数据
    private void getData(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                List<SanhePanListModel> models = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // 古人只列先天、大运、流年和当前/随机起盘：HomeFragment 把第 3–5 行当作第 9–11 种盘
                    if ("Y".equals(MKConstants.ISGU) && i >= 3 && i <= 8) {
                        continue;
                    }
                    models.add(new SanhePanListModel(jsonArray.optJSONObject(i)));
                }
                sanHePanAdapter.setSanhePanListModels(models);
                sanHePanAdapter.notifyDataSetChanged();
                // Returns to the top after the list content is replaced.
                rvSanHe.scrollToPosition(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void getEnergy() {
        // The current time in "yyyy-MM-dd-HH-mm" form.
        String birStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date());
        // The token and the time go to the page as one quoted argument, joined by a comma.
        runSanHeJsFunction(10007, "getEnergy(\"" + mUserToken + "," + birStr + "\")", jsInterface);
    }

    /**
     * 0 设置、10028 人物（返回 token）→ 10007 列表；没有联系人时 3002 示例人物 → 1009 命宫；
     * 新添加人物 3001 → 1009，并重新发送人物信息刷新列表
     */
    private void callbackJS(int backCode, String str) {
        switch (backCode) {
            case 1009:
                // The result arrives as a quoted string with escaped quotes; dropping the first
                // and last character and every backslash turns "{\"nianZhu\":…}" back into plain
                // JSON.
                setRiZhu(str.substring(1, str.length() - 1).replace("\\", ""));
                break;
            case 10028:
                // A result longer than 3 characters loses its first and last character (the
                // quotes); a shorter one is kept as it is.
                mUserToken = str.length() > 3 ? str.substring(1, str.length() - 1) : str;
                getEnergy();
                break;
            case 10007:
                getData(str.substring(1, str.length() - 1).replace("\\", ""));
                // With no contacts yet, the sample person set up in initView is sent to the page.
                if (userDateInfos.size() <= 0) {
                    runSanHeJsFunction(3002, UserInfo.getInstance().getUserInfoJson(), jsInterface);
                }
                // Ends any pull-to-refresh and turns off loading more.
                ptr_frame_layout.refreshComplete();
                ptr_frame_layout.setLoadMoreEnable(false);
                break;
            case 3002:
                runSanHeJsFunction(1009, "getRiZhuAndMingGongInfo()", jsInterface);
                break;
            case 3001:
                runSanHeJsFunction(1009, "getRiZhuAndMingGongInfo()", jsInterface);
                // Sends the person again, so the list is recomputed for the new contact.
                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        // The cache is cleared and not used, so the page is loaded fresh from the asset each time.
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page sends results back through this object under the name "SiHuaJSData".
        sihuaWebView.addJavascriptInterface(SIhuaJSData.getInstance(), "SiHuaJSData");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完才开始执行队列
                sanHeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isPageFinished = true;
                        runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                    }
                });
            }
        });
        sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
    }

    /**
     * 处理JS调用
     */
    private void handlerRunJS(final JSFunData data) {
        // Posted rather than run inline, so a dispatch started inside removeCallBackNew runs after
        // the current result has been handled.
        sanHeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Tells the bridge which code to attach to results the page sends through
                // setString.
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
                LogUtils.e("TAG", "JS Run : " + data.mFun);
                String fun = "javascript:" + data.mFun;
                // From API 19, evaluateJavascript also returns the value; older devices load a
                // javascript: URL and depend only on the bridge to send the result back.
                if (Build.VERSION.SDK_INT >= 19) {
                    sihuaWebView.evaluateJavascript(fun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String s) {
                            sanHeHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, s);
                                }
                            });
                        }
                    });
                } else {
                    sihuaWebView.loadUrl(fun);
                }
            }
        });
    }

    public void saveInfoToJS(String json) {
        runSanHeJsFunction(10028, json, jsInterface);
    }

    /**
     * 保存新添加人物的信息（3001）
     */
    public void saveUserInfo() {
        runSanHeJsFunction(3001, UserInfo.getInstance().getUserInfoJson(), jsInterface);
    }

    /**
     * 清理当前的JS 并执行下个JS：取第一个回调码相同的调用
     */
    private void removeCallBackNew(int backCode, String str) {
        // Takes the first queued entry with this code, normally the in-flight head. A result with
        // no matching entry is ignored.
        for (int i = 0; i < allCallJsFunction.size(); ++i) {
            JSFunData funData = allCallJsFunction.get(i);
            if (funData.mCallBackCode != backCode)
                continue;
            // A null receiver means the result is dropped, but the entry is still removed.
            if (funData.mJS != null)
                funData.mJS.callback(backCode, str);
            allCallJsFunction.remove(funData);
            // Cleared before runJs, otherwise the next entry would never be sent.
            isRunJS = false;
            runJs();
            break;
        }
    }

    private void runJs() {
        // Returns while a call is in flight or the queue is empty, so at most one call runs at a
        // time.
        if (isRunJS || allCallJsFunction.size() == 0)
            return;
        isRunJS = true;
        handlerRunJS(allCallJsFunction.get(0));
    }

    /**
     * 所有对页面的调用排队执行，同一时间只有一个
     */
    public void runSanHeJsFunction(int aBackCode, String aFun, JSInterface js) {
        // Appended at the tail, so calls run in the order they were requested.
        allCallJsFunction.add(new JSFunData(aBackCode, aFun, js));
        runJs();
    }

    public void setTextView(String name) {
        if (tvToolbar != null) {
            tvToolbar.setText(name);
        }
    }

    public void setTvToolbar(TextView tvToolbar) {
        this.tvToolbar = tvToolbar;
    }

    public void setSihuaWebView(WebView sihuaWebView) {
        this.sihuaWebView = sihuaWebView;
    }

    public void setSanHePanAdapter(FamousSanHePanAdapter sanHePanAdapter) {
        this.sanHePanAdapter = sanHePanAdapter;
    }

    public void setRvSanHe(RecyclerView rvSanHe) {
        this.rvSanHe = rvSanHe;
    }

    public void setPtr_frame_layout(PtrClassicFrameLayout ptr_frame_layout) {
        this.ptr_frame_layout = ptr_frame_layout;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * 一次页面调用：脚本、回调码和接收者（null 表示丢弃结果）
     */
    static class JSFunData {
        /**
         * Result code the entry waits for, script text without the "javascript:" prefix, and the
         * receiver of the result.
         */
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int aCallBackCode, String aFun, JSInterface js) {
            mCallBackCode = aCallBackCode;
            mFun = aFun;
            mJS = js;
        }
    }
}
