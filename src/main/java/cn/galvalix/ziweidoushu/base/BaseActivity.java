/*
 * Gives the app's activities a common base: it applies the stored language setting when the
 * context is attached and on every getResources call, attaches an edge-swipe back gesture, locks
 * portrait below API 26, and reports resume and pause to analytics. Network helpers such as
 * openLogin and requestAccountInfo post through HttpHandler with the shared handler and a request
 * code. BaseHander closes the app-wide progress dialog and passes each reply to handleResult,
 * which sends each known code to a parser that updates UserInfo or the Youzan token. Clicks on
 * views registered with bindClickListener reach subclasses through onViewClick. UserInfo is
 * written into the saved-state bundle and read back in onCreate when the marker flag is present.
 */
package cn.galvalix.ziweidoushu.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.language.AppLanguageUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.DialogView;
import cn.galvalix.ziweidoushu.paipan.GongWei.ZLoadingDialog;
import cn.galvalix.ziweidoushu.paipan.GongWei.Z_TYPE;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.report.dayun.ChargeActivity;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类。
 */
@TargetApi(19)
public abstract class BaseActivity extends AppCompatActivity {
    protected static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Request code for the single batched permission request in checkAndRequestPermissions;
     * onRequestPermissionsResult matches replies against it.
     */
    private static final int PerssionResquestCode = 123;

    /**
     * These codes become Message.what on network replies; handleResult acts on
     * ACCOUNT_INFO_REQUEST, USER_INFO_REQUEST and TOKEN_REQUEST, and any other code passes through
     * its switch with no action.
     */
    protected static final int ACCOUNT_INFO_REQUEST = 10101;
    protected static final int USER_INFO_REQUEST = 10102;
    protected static final int REQUEST_CODE_THIRD = 10103;
    protected static final int REQUEST_CODE_FOURTH = 10104;
    protected static final int TOKEN_REQUEST = 201;
    /**
     * Replaced by setToken on every token reply; when the reply is not OK the new token object
     * keeps its fields unset and is not synced.
     */
    public YouzanToken youzanToken;

    /**
     * Created lazily on the first showWaitingDialog call and reused after that; it stays null
     * until then.
     */
    private ZLoadingDialog waitingDialog = null;
    /**
     * One shared listener forwards the id of the clicked view to onViewClick, so a subclass
     * handles every bound click in one method.
     */
    private View.OnClickListener baseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onViewClick(v.getId());
        }
    };
    /**
     * Passed to HttpHandler as the reply target; onDestroy clears its queue.
     */
    public Handler handler = new BaseHander(this);

    /**
     * The handler is static and holds the activity only weakly, so a queued reply does not keep a
     * finished activity in memory; once the activity has been collected, replies still close the
     * progress dialog but are otherwise dropped.
     */
    private static final class BaseHander extends Handler {
        private WeakReference<BaseActivity> reference;

        public BaseHander(BaseActivity activity) {
            reference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dismiss runs before the null check, so the app-wide progress dialog closes even
            // when the activity is already gone.
            MainApplication.getInstance().dissmissProgressDialog();
            BaseActivity activity = reference.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Turns the stored setting into a language tag: "1" gives "zh-TW", any other value gives "zh".
     */
    private String getAppLanguage(Context context) {
        String YuYan = AppData.getPPS_Text();
        if (YuYan.equals("1")) {
            return "zh-TW";
        } else {
            return "zh";
        }
    }

    /**
     * Looks the platform dimension up by name; getIdentifier returns 0 when it is not found, and
     * the method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs after every configuration change, so the stored language setting is applied again on
     * top of the new system configuration.
     */
    private void onLanguageChange() {
        AppLanguageUtils.changeAppLanguage(this, AppData.getPPS_Text());
    }

    /**
     * optInt falls back to 0 when accountBalance is absent or not numeric, e.g.
     * {"accountBalance":35} stores 35 and {} stores 0; a body that is not JSON is only printed,
     * and UserInfo keeps its old balance.
     */
    private void setTianBiMsg(String body) {
        try {
            JSONObject accountInfo = new JSONObject(body);
            int gongbi = accountInfo.optInt("accountBalance", 0);
            UserInfo.getInstance().setTianGongGongBi(gongbi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * HttpNewResult parses the body; only when isOK are the three fields copied (optString yields
     * an empty string for a missing key) and the token pushed to YouzanSDK.sync.
     */
    private void setToken(String body) {
        HttpNewResult httpNewResult = new HttpNewResult(body);
        youzanToken = new YouzanToken();
        if (httpNewResult.isOK) {
            youzanToken.setAccessToken(httpNewResult.JsonBody.optString("access_token"));
            youzanToken.setCookieKey(httpNewResult.JsonBody.optString("cookie_key"));
            youzanToken.setCookieValue(httpNewResult.JsonBody.optString("cookie_value"));
            YouzanSDK.sync(this, youzanToken);
        }
    }

    /**
     * 设置沉浸的状态栏
     *
     * @param on
     */
    private void setTranslucentStatus(boolean on) {
        // Read-modify-write of the window parameters: only the translucent-status bit changes,
        // e.g. on=false clears it with &= ~bits and leaves every other flag as it was.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * getJSONObject throws when roleInfo is missing, and because it runs first, nothing is saved
     * and openLogin is not called in that case; otherwise the steps save the user, set VIP data,
     * save info to JS, and then start the token request, whose reply arrives as TOKEN_REQUEST.
     */
    private void setUserInfo(String body) {
        try {
            JSONObject accountInfo = new JSONObject(body);
            JSONObject roleInfo = accountInfo.getJSONObject("roleInfo");
            UserInfo.getInstance().saveUserInfo(accountInfo, this);
            UserInfo.getInstance().setVIPInfo(roleInfo);
            MainApplication.getInstance().saveInfoToJS();
            openLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置沉浸式状态栏颜色
     *
     * @param activity    需要设置的activity
     * @param colorResId  颜色资源
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // Does nothing below API 21; exceptions such as an unknown color resource are printed and
        // swallowed.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示ProgressDialog
     */
    protected void showProgress() {
        // MainApplication owns the dialog; dismissProgress closes it, and so does the arrival of
        // any message at the handler.
        MainApplication.getInstance().showProgressDialog(this);
    }

    protected void showTrastanProgress() {
        MainApplication.getInstance().showProgressDialogTrastan(this);
    }

    /**
     * 显示控件，如果控件为null则什么都不做
     *
     * @param id
     */
    protected void showView(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示等待对话框
     */
    protected void showWaitingDialog() {
        // The builder settings are applied only when the dialog is first created; later calls show
        // the same instance again.
        if (waitingDialog == null) {
            waitingDialog = new ZLoadingDialog(this);
            waitingDialog.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)//设置类型
                    .setLoadingColor(MainApplication._RedTextColor)
                    .setHintText("加载中...")
                    .setHintTextSize(13) // 设置字体大小
                    .setHintTextColor(MainApplication._RedTextColor);  // 设置字体颜色
            // Touching outside the dialog does not close it, so dismissWaitingDialog is the way
            // the code closes it.
            waitingDialog.setCanceledOnTouchOutside(false);
        }
        waitingDialog.show();
    }

    /**
     * Empty default. For a GridView or ListView registered with bindClickListener it receives the
     * list's own id, not the item's.
     */
    protected void onViewClick(int id) {
    }

    protected void onTextViewReady(String text, int id) {
    }

    protected void onViewBound(int id) {

    }


    /**
     * Wraps the incoming context with the stored language before it is attached, so resources
     * loaded from the start use that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = AppData.getPPS_Text();
        Context context = AppLanguageUtils.attachBaseContext(newBase, language);
        super.attachBaseContext(context);
    }

    protected void checkAndRequestPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Missing permissions are collected and requested together with one request code; granted
        // ones are only logged.
        List<String> missing = new LinkedList<>();
        // The bound of 8 matches the eight entries of the array above.
        for (int i = 0; i < 8; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
            } else {
                LogUtils.e("", "Has Per : " + permissions[i]);
            }
        }
        if (!missing.isEmpty()) {
            // All missing permissions go into one request, and the reply reaches
            // onRequestPermissionsResult with PerssionResquestCode; when nothing is missing, no
            // request is made.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PerssionResquestCode);
        }
    }

    /**
     * 消除progress dialog
     */
    protected void dismissProgress() {
        MainApplication.getInstance().dissmissProgressDialog();
    }

    /**
     * 消除等待对话框
     */
    protected void dismissWaitingDialog() {
        // Does nothing when showWaitingDialog has never been called.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 使用v4包提供的Fragment
     *
     * @param resid
     * @return
     */
    protected android.support.v4.app.Fragment findFragmentById2(int resid) {
        // Searches the support (v4) fragment manager and returns null when no fragment matches the
        // id.
        return getSupportFragmentManager().findFragmentById(resid);
    }

    /**
     * Each call builds a fresh default Configuration and sets its locale from the stored setting,
     * "1" giving Locale.TAIWAN and any other value Locale.CHINA. It applies this to the Resources
     * before returning them, so every lookup through this activity uses that locale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        if (AppData.getPPS_Text().equals("1")) {
            config.locale = Locale.TAIWAN;
        } else {
            config.locale = Locale.CHINA;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取TextView文本，绑定ID
     *
     * @param viewId
     * @return
     */
    protected String getTextById(int viewId) {
        // Returns null for a missing view, a view that is not a TextView, or blank text; otherwise
        // returns the text trimmed, e.g. "  abc " gives "abc" and "   " gives null.
        View view = findViewById(viewId);
        if (view == null) {
            return null;
        }

        if (view instanceof TextView) {
            String result = ((TextView) view).getText().toString();
            if (result == null) {
                return null;
            }

            result = result.trim();
            if (result.length() == 0) {
                return null;
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * 获取当前类的SimpleName
     *
     * @return
     */
    protected String getSimpleClassName() {
        // getClass is the runtime class, so a subclass gets its own name.
        return this.getClass().getSimpleName();
    }

    /**
     * 隐藏控件，如果控件为null则什么都不做
     *
     * @param id
     */
    protected void hideView(int id) {
        // GONE also removes the view from layout, unlike invisibleView, which keeps its space.
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void hideFragment(android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss does not throw when called after the state was saved, but the
        // hide can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 设置控件不可见
     *
     * @param id
     */
    protected void invisibleView(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定返回按钮 R.id.rl_back
     */
    protected void bindBackButton() {
        // The listener is set only when the rl_back view is a TextView or a subclass of it; for
        // any view type, use bindBackClick. onResume calls this each time, setting the listener
        // again.
        View backView = findViewById(R.id.rl_back);
        if (backView instanceof TextView) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 打开ActivityClass
     *
     * @param clazz
     * @param close
     */
    protected void openActivity(Class<?> clazz, boolean close) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);

        // finish runs after startActivity, so the new activity is already launching when this one
        // closes.
        if (close) {
            this.finish();
        }

        // Called after startActivity and finish so the fade replaces the default transition for
        // this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 打开ActivityClass,携带kv数据
     *
     * @param clazz
     * @param close
     * @param params
     */
    protected void openActivityWithBundle(Class<?> clazz, boolean close, Bundle params) {
        Intent intent = new Intent(this, clazz);
        // A null or empty bundle adds no extras to the intent.
        if (params != null && params.size() > 0) {
            intent.putExtras(params);
        }
        startActivity(intent);

        if (close) {
            this.finish();
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "BaseAct");

        // Forwards every result to the share SDK so its share and login callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onLanguageChange();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The marker written by onSaveInstanceState tells this method that the bundle holds
        // UserInfo data, which then restores the singleton after the activity is recreated.
        if (savedInstanceState != null && savedInstanceState.getBoolean("BaseActivity", false)) {
            UserInfo.getInstance().initFromBundler(savedInstanceState);
        }

        // Lets the user swipe from the left edge only to close the activity.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.18f).build());
        // Called for its side effect: the override applies the stored locale right after creation,
        // and the return value is not used.
        getResources();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message, so no queued reply reaches
        // handleResult after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume to mark the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PerssionResquestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length >= 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 26 the portrait lock is applied at runtime on each resume, and only when the
        // current request differs.
        if (Build.VERSION.SDK_INT < 26) {
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        MobclickAgent.onResume(this);
        // Runs on every resume, so a back view inflated after onCreate still gets bound.
        bindBackButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The marker must be written so that onCreate knows to restore UserInfo; super runs
        // afterwards with both entries already in the bundle.
        outState.putBoolean("BaseActivity", true);
        UserInfo.getInstance().saveToBundle(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Adds app, version, client and a user id prefixed with "doushu_" to the default parameters;
     * the reply comes back as TOKEN_REQUEST and goes to setToken.
     */
    public void openLogin() {
        List params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("userId", "doushu_" + MKBaseData.getUserId()));
        String url = "https://nginx.app-service.example/youzanauth/openLogin";
        HttpHandler.httpPost(url, params, handler, TOKEN_REQUEST);
    }

    /**
     * Unlike bindBackButton, this binds any view type found under the given id.
     */
    protected void bindBackClick(int backViewId) {
        View backView = findViewById(backViewId);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * The reply arrives as ACCOUNT_INFO_REQUEST and handleResult sends it to setTianBiMsg.
     */
    protected void requestAccountInfo() {
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("c", "account"));
        params.add(new BasicNameValuePair("a", "getAccountInfo"));
        params.add(new BasicNameValuePair("accountId", UserInfo.getInstance().getAcountId()));
        HttpHandler.httpPost("https://php.app-service.example/tiangonggong/index.php?", params, handler, ACCOUNT_INFO_REQUEST);
    }

    protected void bindClickListener(int viewId) {
        View view = findViewById(viewId);
        if (view == null) {
            // A missing view only prints a stack trace; the activity goes on without that
            // listener.
            new Exception("setClick : " + viewId + " == null").printStackTrace();
        } else {
            // Adapter views get an item listener instead, because they do not take an ordinary
            // click listener.
            if (view instanceof GridView || view instanceof ListView) {
                ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                        // Passes the list view itself, so onViewClick learns which list was tapped
                        // but not the position.
                        baseClickListener.onClick(view);
                    }
                });
            } else {
                view.setOnClickListener(baseClickListener);
            }
        }
    }

    protected void setImageResourceById(int viewId, int imageResourceId) {
        // The null check covers only a missing view; a view of another type makes the cast throw.
        ImageView imageView = (ImageView) findViewById(viewId);
        if (imageView != null) {
            imageView.setImageResource(imageResourceId);
        }
    }

    /**
     * A subclass that overrides this should call super to keep these three replies handled. Of the
     * three branches, only the account branch catches parsing exceptions.
     */
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case USER_INFO_REQUEST:
                setUserInfo(msg.obj.toString());
                break;
            case ACCOUNT_INFO_REQUEST:
                try {
                    setTianBiMsg(msg.obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TOKEN_REQUEST://设置令牌
                setToken(msg.obj.toString());
                break;
        }
    }

    /**
     * 设置透明状态栏,Activity只有在4.4以上才生效
     */
    protected void setTranslucentStatusBar() {
        // KITKAT is API 19, the level named in @TargetApi on the class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }

    protected void setTextById(String text, int viewId) {
        View view = findViewById(viewId);
        if (view == null) {
            new Exception("View == null").printStackTrace();
            return;
        }

        // A view that is not a TextView is left unchanged without any log output.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 余额不足提示对话框
     */
    protected void showInsufficientBalanceDialog() {
        // Only the confirm button has a listener here, and it opens ChargeActivity.
        DialogView dialogView = DialogView.createSureAndCancelDialog(BaseActivity.this, "提示", "余额不足，购买天币或钻石", "取消", "确定");
        dialogView.show();
        dialogView.setSureListener(new DialogView.SureListener() {
            @Override
            public void sureClick() {
                Intent intent = new Intent(BaseActivity.this, ChargeActivity.class);
                startActivity(intent);
            }
        });
    }

    protected void showFragment(android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // As in hideFragment, the show can be lost if it is committed after the state was saved.
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * 设置沉浸式状态栏颜色
     *
     * @param dialog  需要设置的dialog
     * @param colorResId  颜色资源
     */
    public static void setWindowStatusBarColor(Dialog dialog, int colorResId) {
        // Uses the dialog's own context to resolve the color; it does nothing below Lollipop, and
        // errors are printed and swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = dialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(dialog.getContext().getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Activity getActivity() {
        return this;
    }
}
