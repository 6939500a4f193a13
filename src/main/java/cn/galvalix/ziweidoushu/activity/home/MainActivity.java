/*
 * Hosts the app's main screen: a bottom radio-button tab bar that swaps five fragments in one
 * container, a side drawer whose contact list is handled by SliderHomeView, and EventBus
 * subscribers that react to contact, login, setting and membership events. On creation it reads
 * stored flags, starts background requests (month-run settings upload, solar-term data,
 * feature-hide status), builds views and fragments, then shows the home tab. The privacy dialog is
 * shown until acceptance is stored. Tab switching always hides every fragment in a transaction,
 * then showFragments adds or shows the chosen one and tracks it in currentFragment. The shop and
 * "mDianjiRb" tabs need a logged-in user; otherwise the login screen opens and the home tab is
 * reselected.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.ziweidoushu.IService;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.SingleWebViewActivity;
import cn.galvalix.ziweidoushu.activity.dipan.ZiWeiDoushuFragment;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.application.App;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.eventBus.ContactEvent;
import cn.galvalix.ziweidoushu.eventBus.GuClearBaZiEvent;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.eventBus.ShowHomeEvent;
import cn.galvalix.ziweidoushu.eventBus.ZhuXiaoEvent;
import cn.galvalix.ziweidoushu.fragment.bazi.BaZiFragment;
import cn.galvalix.ziweidoushu.fragment.famous.FamousFragment;
import cn.galvalix.ziweidoushu.fragment.home.HomeFragment;
import cn.galvalix.ziweidoushu.fragment.shop.ShopFragment;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.network.RetrofitUtil;
import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.AppFuncHideBean;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.slideswaphelper.SliderHomeView;
import cn.galvalix.ziweidoushu.utils.DensityUtil;
import cn.galvalix.ziweidoushu.utils.DialogPrivacyView;
import cn.galvalix.ziweidoushu.utils.EventbusSuecss;
import cn.galvalix.ziweidoushu.utils.LoadingDialog;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;
import cn.galvalix.ziweidoushu.widget.AddUserBean;
import cn.galvalix.ziweidoushu.widget.DrawerlayoutBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity  {
    private CustomDrawerLayout mDrawerLayout;
    /**
     * Starts as a detached placeholder so the first showFragments call has a non-null fragment to
     * hide and a reference that differs from every real tab.
     */
    private Fragment currentFragment = new Fragment();
    private SliderHomeView rightView;
    private HomeFragment homeFragment;
    private ShopFragment shopFragment;
    private FamousFragment famousFragment;
    private BaZiFragment baziFragment;
    private ZiWeiDoushuFragment ziWeiDoushuFragment;

    private FragmentManager fManager;
    private RadioGroup mHomeRadioGroup;
    private RadioButton mHomePanRb, mHomeShopRb, mHomeFamousRb,mDianjiRb,mHomeBaziRb;

    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; 0 means the
     * first press always counts as "too long ago".
     */
    private long firstTime = 0;//第一次按的时间
    /**
     * The `what` code the POST in runYueHandleConfig hands to the handler, matched again in
     * handleResult.
     */
    private static final int HANDLER_CODE_runYueHandleConfig = 1;

    /**
     * 隐藏所有的Fragment视图
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Each fragment is null-checked, so this can run before initView has built them; the hides
        // only take effect once the caller commits the transaction.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (famousFragment != null) {
            transaction.hide(famousFragment);
        }
        if (baziFragment != null) {
            transaction.hide(baziFragment);
        }
        if (ziWeiDoushuFragment != null) {
            transaction.hide(ziWeiDoushuFragment);
        }
    }

    private void initListener() {
        mHomeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This transaction only collects the hide calls from hideAllFragments;
                // showFragments opens and commits its own transaction.
                FragmentTransaction transaction = fManager.beginTransaction();
                hideAllFragments(transaction);

                // Clears the bold style on all five buttons first, so only the branch taken below
                // re-bolds one.
                setRadioButtonStyle(mHomePanRb, false);
                setRadioButtonStyle(mHomeShopRb, false);
                setRadioButtonStyle(mHomeFamousRb, false);
                setRadioButtonStyle(mDianjiRb, false);
                setRadioButtonStyle(mHomeBaziRb, false);

                    switch (checkedId) {
                        case R.id.mHomePanRb:
                            showFragments(homeFragment);
                            setRadioButtonStyle(mHomePanRb, true);
                            break;
                        case R.id.mHomeShopRb:
                            // A user id of 0 means nobody is logged in. showHome checks the home
                            // button, which fires this listener again with the home id, so the
                            // home fragment ends up shown and bolded.
                            if(MKBaseData.getUserId() == 0){
                                //未登录
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                showHome();
                            }else {
                                showFragments(shopFragment);
                                setRadioButtonStyle(mHomeShopRb, true);
                            }

                            break;
                        case R.id.mHomeFamousRb:
                            showFragments(famousFragment);
                            setRadioButtonStyle(mHomeFamousRb, true);
                            break;
                        case R.id.mDianjiRb:
                            if(MKBaseData.getUserId() == 0){
                                //未登录
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                showHome();
                            }else {
                                showFragments(ziWeiDoushuFragment);
                                setRadioButtonStyle(mDianjiRb, true);
                            }

                            break;
                        case R.id.mHomeBaziRb:
                            showFragments(baziFragment);
                            setRadioButtonStyle(mHomeBaziRb, true);
                            break;
                    }
            }
        });
    }

    /**
     * 上传排盘设置
     */
    private void runYueHandleConfig() {
        // 月运排盘的行运方法参数设置

        List<BasicNameValuePair> nameValuePairs = HttpHandler.getDefultParams();
        nameValuePairs.add(new BasicNameValuePair("client", "dshuAndroid"));
        nameValuePairs.add(new BasicNameValuePair("version",AppData.getVersion() ));
        nameValuePairs.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        nameValuePairs.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        nameValuePairs.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        // 行运方法
        if (AppData.getPPS_RunYue().equals("0")) {
            nameValuePairs.add(new BasicNameValuePair("runYueHandleFlag", "下月"));// 下月
        } else if (AppData.getPPS_RunYue().equals("1")) {
            nameValuePairs.add(new BasicNameValuePair("runYueHandleFlag", "月中"));// 月中
        } else if (AppData.getPPS_RunYue().equals("2")) {
            nameValuePairs.add(new BasicNameValuePair("runYueHandleFlag", "本月"));// 本月
        }

        nameValuePairs.add(new BasicNameValuePair("wuGanConfig", AppData.getPPS_WuHua()));
        nameValuePairs.add(new BasicNameValuePair("genGanConfig", AppData.getPPS_GenHua()));
        nameValuePairs.add(new BasicNameValuePair("renGanConfig", AppData.getPPS_RenHua()));

        nameValuePairs.add(new BasicNameValuePair("tianmaConfig", AppData.getPPS_TianMa()));
        nameValuePairs.add(new BasicNameValuePair("criticalHour", AppData.getPPS_WanZiShi()));

        nameValuePairs.add(new BasicNameValuePair("jiaGanConfig", AppData.getPPS_JiaGan()));
        nameValuePairs.add(new BasicNameValuePair("xinGanConfig", AppData.getPPS_XinGan()));
        nameValuePairs.add(new BasicNameValuePair("guiGanConfig", AppData.getPPS_GuiGan()));
        // Runs asynchronously; the reply comes back through the handler with
        // HANDLER_CODE_runYueHandleConfig and reaches handleResult.
        HttpHandler.httpPost("https://nginx.service.example/setting/doushuRunYueHandleConfig",nameValuePairs, handler, HANDLER_CODE_runYueHandleConfig);
    }
    /**
     * 设置底部按钮的选中样式（加粗）
     */
    private void setRadioButtonStyle(RadioButton radioButton, boolean isSelected) {
        // Fake bold only changes the paint's text style, so the button's size and layout stay the
        // same whichever tab is selected.
        TextPaint paint = radioButton.getPaint();
        paint.setFakeBoldText(isSelected);
    }

    /**
     * 切换显示的Fragment
     */
    private void showFragments(Fragment fragment) {
        // 当 当前的Fragment 和要显示的Fragmet 不同时进行切换
        if (currentFragment != fragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            // 先隐藏当前的Fragment 显示需要显示的Fragment
            transaction.hide(currentFragment);
            // 赋值给当前Fragment
            currentFragment = fragment;
            // 判断有没有被添加
            if (!fragment.isAdded()) {
                // 没有添加则先add到Activity中再显示
                transaction.add(R.id.mHomeContent, fragment)
                        .show(fragment)
                        .commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
    }

    private FragmentManager manager;
    private DialogPrivacyView dialogView;
    private LoadingDialog loadingDialog;

    /**
     * Must run after setContentView and after loadingDialog and MKConstants.ISGU are set in
     * onCreate, since it reads both; it also registers this activity with EventBus, which
     * onDestroy undoes.
     */
    public void initView() {
        EventBus.getDefault().register(this);
        mDrawerLayout = findViewById(R.id.drawerlayout);
        rightView = new SliderHomeView(this,   findViewById(R.id.home_right_menu), mDrawerLayout);
        // The drawer's contact list is fetched only for a logged-in user; the login event handler
        // fetches it later otherwise.
        if(MKBaseData.getUserId() != 0){
            rightView.getContacts();
            rightView.setLoadingDialog(loadingDialog);
        }
        // The home and BaZi fragments get the same SliderHomeView and drawer, so a contact chosen
        // in the drawer is shared by both tabs.
        homeFragment = new HomeFragment(rightView,mDrawerLayout);
        shopFragment = new ShopFragment();
        famousFragment = new FamousFragment();
        ziWeiDoushuFragment = new ZiWeiDoushuFragment();
        baziFragment = new BaZiFragment(rightView,mDrawerLayout);

        fManager = getSupportFragmentManager();
        manager = getSupportFragmentManager();
        mHomeRadioGroup = (RadioGroup) findViewById(R.id.mHomeRadioGroup);
        mHomePanRb = (RadioButton) findViewById(R.id.mHomePanRb);
        mHomeShopRb = (RadioButton) findViewById(R.id.mHomeShopRb);
        mDianjiRb = (RadioButton) findViewById(R.id.mDianjiRb);
        homeRl = findViewById(R.id.homeRl);
        mHomeShopRb.setText(getResources().getString(R.string.rb_shop));
        mHomeFamousRb = (RadioButton) findViewById(R.id.mHomeFamousRb);
        mHomeBaziRb = (RadioButton) findViewById(R.id.mHomeBaziRb);
        // ISGU "Y" hides the BaZi tab and any other value shows it; the visibility checks only
        // avoid setting the same value again.
        if("Y".equals(MKConstants.ISGU)){
            if(mHomeBaziRb.getVisibility() == View.VISIBLE){
                mHomeBaziRb.setVisibility(View.GONE);
            }
        }else{
            if(mHomeBaziRb.getVisibility() == View.GONE){
                mHomeBaziRb.setVisibility(View.VISIBLE);
            }
        }
        //Google Play版本隐藏商城
        if(AppData.isGooglePlay()) {
            mHomeShopRb.setVisibility(View.GONE);
        }
    }
    private RelativeLayout homeRl;

    /**
     * Asks the solar-term service for data in the current text language and time zone, and on a
     * successful response stores the raw body string under "jierijson". Failed or unsuccessful
     * calls store nothing, so any earlier value stays.
     */
    public void loadSolarTerm(){
        RetrofitUtil.getRetrofitUtil().getRetrofitToken("http://wannianli.service.example/")
                .create(IService.class)
                .getSolarTerm(AppData.getVersion(),
                        AppData.getPPS_Text(),
                        "A",
                        "app_ziweidashi",
                        Tools.getTimeArea(),
                        "1")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            try {
                                String string = response.body().string();
                                SharedPreferencesUtils.setParam(MainActivity.this, "jierijson",string);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: first press at 10000 with firstTime 0 gives
        // 10000 > 2000, so a toast shows and firstTime becomes 10000; a press at 11500 gives 1500,
        // which finishes the activity.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            //两次按键间隔时间过长，重新开始计时。
            UITools.showToast(getResources().getString(R.string.exit_app_toast)+getResources().getString(R.string.app_name));

            firstTime = secondTime;
        } else {
            finish();
        }
    }
    /**
     * 接收消息
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Dispatches on the message string: "addUserMessage", "loginSuccessMessage" and
        // "paiPanSetting". Other messages fall through to the dismissProgress call at the end.
        if (event.getMessage().equals("addUserMessage")) {
        //添加联系人
            if(rightView.isAdds){
                rightView.isAdds = false;
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                AddUserBean mUserBean = event.getUserBean();
                rightView.userBean = new AddUserBean();
                rightView.userBean = mUserBean;
                rightView.addUserName = mUserBean.getUserName();
                rightView.birthday = mUserBean.getSolarBirthday();
                LogUtils.d("getSolarBirthday"+mUserBean.getSolarBirthday());
                rightView.lunarBirthday = mUserBean.getLunarBirthday();
                rightView.sex = mUserBean.getUserSex();
                // The stored contactIds comes from the first entry of the contact list, which is
                // empty after signing in to an account that has no contacts yet.
                if (rightView.userInfoAdapter.getDateInfos().size() > 0)
                SPUtils.putString("contactIds", ((UserDateInfo) rightView.userInfoAdapter.getDateInfos().get(0)).getId());
                // the current contact's name, which the BaZi tab shows (SliderHomeView.selectContact keeps it too)
                SPUtils.putString("userName", rightView.addUserName);
                // Shown before saving; dismissProgress at the end of this method closes it as soon
                // as this handler returns.
                showProgress();
                rightView.saveUserInfo();
                rightView.tvUserName.setText(rightView.addUserName);
                // Pushes the new contact into the BaZi fragment's script view, and updates the
                // drawer adapter and labels to the new name.
                baziFragment.saveInfoToJS();
                rightView.sanHePanAdapter.setUserName(rightView.addUserName);
                rightView.sanHePanAdapter.notifyDataSetChanged();
                rightView.setTextView(rightView.addUserName);
                rightView.tvUserId.setText("ID:" + rightView.userId);
                // Feature-hide status is requested again because the stored contact id, which it
                // sends, may have changed above.
                appFuncHide();
            }
        }else if(event.getMessage().equals("loginSuccessMessage")){
            //登录
            if(event.getLoginFlag() && MKBaseData.getIsLoginState()){
                rightView.userId = MKBaseData.getUserId();
                rightView.tvUserId.setVisibility(View.VISIBLE);
                rightView.tvUserId.setText("ID:" + SPUtils.getInt("userId"));
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // Set to the signed-out label first and replaced with the sign-out label only when
                // a positive user id was read.
                rightView.loginStateText = getResources().getString(R.string.drw_signin);
                if (rightView.userId > 0){
                    rightView.getContacts();

                    rightView.loginStateText = getResources().getString(R.string.drw_signin_loginout);
                    //更新登录项的标题
                    ((DrawerlayoutBean) rightView.drawerlayoutAdapter.getDrbList().get(rightView.indexLogin)).setTvTitle(rightView.loginStateText);
                    rightView.drawerlayoutAdapter.notifyDataSetChanged();

                    // Contacts with a null, empty or "0" id exist only on the device. If any are
                    // found they are sent to the new account through transferContact; otherwise,
                    // or with no local contacts, the list is fetched again from the server.
                    List<UserDateInfo> lists = new ArrayList<UserDateInfo>();
                    if(rightView.userDateInfos!=null&&rightView.userDateInfos.size()>0){
                        for (UserDateInfo  info : rightView.userDateInfos) {
                            if (info.getId() == null || info.getId().length() <= 0 || info.getId().equals("0")) {
                                lists.add(info);
                            }
                        }
                        if(lists.size() > 0){
                            rightView.transferContact(lists);
                        }else{
                            rightView.getContacts();
                        }
                    }else{
                        rightView.getContacts();
                    }
                }
                appFuncHide();
            }
        }else if(event.getMessage().equals("paiPanSetting")){
            // After the chart settings change, the new config and current user info are pushed
            // into the scripts of both the drawer's SanHe chart and, if built, the BaZi fragment,
            // then contacts reload for a logged-in user.
            rightView.runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
            rightView.saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
            if(baziFragment!=null){
                baziFragment.runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                baziFragment.saveInfoToJS();
            }
            if(MKBaseData.getUserId() != 0){
                rightView.getContacts();
            }
        }

        // Runs after every message, whichever branch ran.
        dismissProgress();
    }

    @Subscribe
    public void onContactEvent(ContactEvent contactEvent) {
        // Events without a contact are ignored; otherwise SliderHomeView applies it to the drawer.
        if (contactEvent.getUserDateInfo() != null) {
            rightView.onContactEvent(contactEvent.getUserDateInfo());
        }
    }

    @Subscribe
    public void onZhuXiaoEvent(ZhuXiaoEvent zhuXiaoEvent) {
        rightView.zhuxiao();
    }

    @Subscribe
    public void onShowHomeEvent(ShowHomeEvent event) {
        // These subscribers use EventBus's default posting thread, so the view change is moved to
        // the UI thread. Status 1 hides homeRl and any other status shows it.
        if (event.getStatus() == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (homeRl != null)
                        homeRl.setVisibility(View.GONE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (homeRl != null)
                        homeRl.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Subscribe
    public void onGuClearBaZiEvent(GuClearBaZiEvent event) {
        // Both branches end on the home tab, so the user is never left on a BaZi tab that was just
        // hidden.
        if (event.isGu()) {
            if(mHomeBaziRb.getVisibility() == View.VISIBLE){
                mHomeBaziRb.setVisibility(View.GONE);
            }
            showHome();
        } else {
            if(mHomeBaziRb.getVisibility() == View.GONE){
                mHomeBaziRb.setVisibility(View.VISIBLE);
            }
            showHome();
        }
    }

    /**
     * Runs on the main thread since it changes an adapter. After a successful VIP purchase it
     * marks the contact at the stored "positions" index (default 0) with role "D"; that index must
     * lie within the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss event) {
        if (event.getIsSuecss().equals("success") && event.getBuyVip()) {
            rightView.positions= (SPUtils.getInt("positions", 0));
            ((UserDateInfo) rightView.userInfoAdapter.getDateInfos().get(rightView.positions)).setRole("D");
            rightView.userInfoAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // appFuncHide and runYueHandleConfig read the user id and stored contact id at this point,
        // before any login or contact event can change them.
        appFuncHide();
        runYueHandleConfig();
        DensityUtil.statusBarHide(this);
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent("加载中...");

        // Loaded before initView, which decides the BaZi tab's visibility from ISGU.
        MKConstants.ISGU = SPUtils.getString("ISGU","");
        MKConstants.GUBirthday = SPUtils.getString("GUBirthday","");
        String action = getIntent().getStringExtra("text");
        // Only when started with extra "text" set to "text" is the locale reapplied: PPS_Text "1"
        // selects Traditional Chinese (Taiwan), anything else Simplified Chinese. API 17 and newer
        // use setLocale; older versions set the locale field directly.
        if (!TextUtils.isEmpty(action) && action.equals("text")) {
            Configuration config = getResources().getConfiguration();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (AppData.getPPS_Text().equals("1")) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(java.util.Locale.TAIWAN);
                } else {
                    config.locale = java.util.Locale.TAIWAN;
                }
                getResources().updateConfiguration(config, dm);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(java.util.Locale.CHINA);
                } else {
                    config.locale = java.util.Locale.CHINA;
                }
                getResources().updateConfiguration(config, dm);
            }
        }

        initView();
        initListener();
        hideAllFragments(fManager.beginTransaction());

        // Adds the BaZi fragment to the container first so it is created at launch; showHome then
        // hides it as the current fragment and shows the home tab.
        showFragments(baziFragment);
        hideAllFragments(fManager.beginTransaction());
        showHome();
        loadSolarTerm();
        // 用户同意隐私政策（yinsidoushu 存为 2）之前，每次启动先显示隐私政策对话框；同意后才初始化第三方SDK
        if (AppData.getSharedPreferences().getInt("yinsidoushu", 0) != 2) {
            dialogView = new DialogPrivacyView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cancal:
                            AppData.getSharedPreferences().edit().putInt("yinsidoushu", 2).apply();
                            App.getInstance().initUmSdk(App.getInstance());
                            dialogView.dismiss();
                            break;
                        case R.id.nocancal:
                            dialogView.dismiss();
                            finish();
                            break;
                        case R.id.chakan:
                            SingleWebViewActivity.toWebView(MainActivity.this, "http://www.app.example/doushuPrivacyPolicy.html",
                                    getResources().getString(R.string.title_yinsitiaokuan));
                            break;
                    }
                }
            });
            dialogView.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is closed so no window stays attached to the destroyed activity, and
        // EventBus is unregistered only if initView registered it.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Checking the home button fires the RadioGroup listener, which hides every fragment and bolds
     * only the home button; showFragments then finds home already current.
     */
    private void showHome() {
        setRadioButtonStyle(mHomePanRb, true);
        mHomePanRb.setChecked(true);
        showFragments(homeFragment);
    }

    /**
     * 是否隐藏功能
     */
    public void appFuncHide() {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://nginx.service.example/").create(IService.class);
        Map<String,String> map=new HashMap<>();
        map.put("version", AppData.getVersion());
        map.put("language",AppData.getPPS_Text());
        map.put("client","A");
        map.put("model", AppData.qunDaoStr());
        map.put("app", "app_ziweidoushu");
        map.put("userId", String.valueOf(MKBaseData.getUserId()));
        map.put("contactId", SPUtils.getString("contactIds"));
        iService.appFuncHide(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<AppFuncHideBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<AppFuncHideBean> userNoticeBeanXResponse) {
                        if(userNoticeBeanXResponse.getCode() == 0){
                            SharedPreferencesUtils.setParam(MainActivity.this,"appFuncHide", userNoticeBeanXResponse.getData().showStatus);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a view as a full-width bar 54 dp high, or collapses it to 0 by 0 and GONE. Any
     * exception is only printed.
     */
    public void setVisibility(boolean isVisibility, View view) {
        try {
            if (view != null) {
                // A fresh RelativeLayout.LayoutParams replaces the view's current params, so
                // earlier rules or margins on the view are not kept.
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (isVisibility) {
                    layout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layout.height = DensityUtil.dip2px(this, 54);
                    view.setVisibility(View.VISIBLE);
                } else {
                    layout.height = 0;
                    layout.width = 0;
                    view.setVisibility(View.GONE);
                }
                view.setLayoutParams(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleResult(Message message) {
        // The reply to the settings upload needs no handling here; every message, that one
        // included, is passed on to the base class.
        switch (message.what) {
            case HANDLER_CODE_runYueHandleConfig:

                break;
            default:
                break;
        }
        super.handleResult(message);
    }
}
