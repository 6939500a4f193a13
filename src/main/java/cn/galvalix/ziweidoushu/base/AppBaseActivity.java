/*
 * Abstract base for activities that keeps every screen in the stored app language (getPPS_Text "1"
 * gives Taiwan, otherwise China). It does this by wrapping the base context, overriding
 * getResources on every call and reapplying the language after configuration changes. The three
 * navigation helpers share lastClickTime through isFastClick, so one 500 ms debounce window covers
 * all of them. mContext is set only in onCreate, which must run before navigateTo or
 * navigateWithAnimation. The static helpers color or make the status bar translucent and must be
 * called after setContentView.
 */
package cn.galvalix.ziweidoushu.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.language.AppLanguageUtils;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import java.util.Locale;

public abstract class AppBaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; navigateTo and navigateWithAnimation build their Intents from it.
     */
    public Context mContext;
    // 公共基类

    protected long lastClickTime;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the stored language tag before the activity creates its own resources.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, AppData.getPPS_Text()));
    }

    /**
     * Unchecked cast: if the caller picks the wrong view type, a ClassCastException is thrown
     * where the result is assigned.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * The window counts from the last accepted click. With lastClickTime 1000, a call at 1300
     * gives 300 < 500, returns true and leaves 1000 unchanged. A call at 1600 gives 600, returns
     * false and records 1600. On the first call lastClickTime is 0, so the call passes.
     */
    protected boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;

    }

    public void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String text) {
        toolbar.setTitle(text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);

    }

    /**
     * Resolves the string resource, then uses the String overload.
     */
    public void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, int resid) {
        initToolBar(toolbar, homeAsUpEnabled,getString(resid));
    }

    public void showToast(String content) {
    }

    /**
     * Hides the built-in title and writes the text into the caller's TextView. If there is no
     * action bar, the TextView is left unchanged.
     */
    public void setToolbar(Context context, Toolbar toolbar, String text, TextView textView) {//设置标题栏;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//用该方法设置ToolBar为ActionBar时，actionBar不显示标题
            actionBar.setDisplayShowTitleEnabled(false);
            //将Toolbar 需要展示的标题 set给我们自定义的 TextView
            textView.setText(text);
        }
    }

    /**
     * Uses the single dialog held by the application, which dismissProgress closes.
     */
    protected void showProgress() {
        MainApplication.getInstance().showProgressDialog(this);
    }

    protected void dismissProgress() {
        MainApplication.getInstance().dissmissProgressDialog();
    }

    /**
     * When debounced, no activity is started and the current one is not finished.
     */
    protected void navigateTo(Class clz, boolean finish) {
        if (isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, clz);
        startActivity(intent);
        if (finish)
            finish();
    }

    /**
     * The transition is overridden right after startActivity so it applies to this launch. The
     * current activity stays open.
     */
    protected void navigateWithAnimation(Class clz, int animIn, int animOut) {
        if (isFastClick()) {
            return;
        }

        Intent intent = new Intent(mContext, clz);
        startActivity(intent);
        overridePendingTransition(animIn, animOut);



    }

    /**
     * Unlike the other helpers, this always finishes the current activity after starting the new
     * one.
     */
    protected void navigateWithBundle(Class clz, Bundle bundle) {
        if (isFastClick()) {
            return;
        }

        Intent intentD = new Intent(AppBaseActivity.this, clz);
        intentD.putExtras(bundle);
        startActivity(intentD);
        finish();


    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The result is discarded; the call is made only for the locale update that getResources
        // performs.
        getResources();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Portrait is forced at runtime only below Android O; on O and later the declared
        // orientation is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // 设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }


    }

    @Override
    public Resources getResources() {
        // Each call starts from a default Configuration, so every field except locale is pushed
        // back at its default value.
        Resources res=super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        // Only the exact string "1" selects Locale.TAIWAN; any other value falls back to
        // Locale.CHINA.
        if(AppData.getPPS_Text().equals("1")){
        config.locale=Locale.TAIWAN;}
        else
            config.locale=Locale.CHINA;
        // Changes the shared Resources object in place, so later lookups through res use the
        // forced locale.
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;


    }

    private void onLanguageChange() {


        AppLanguageUtils.changeAppLanguage(this, AppData.getPPS_Text());

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language after any configuration change, so a system locale switch
        // does not replace the app's choice.
        onLanguageChange();

    }


    /**
     * On API 19 and above, pads the layout's root view below the translucent status bar. Its
     * getChildAt(0) needs setContentView to have run.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            contentView.setFitsSystemWindows(true);
            contentView.setClipToPadding(true);
        }
    }

    /**
     * Adds a view colored with the given color at the top of the decor view, behind the
     * translucent bar. Each call adds another view.
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            View statusBarView = createStatusView(activity, color);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);

            ViewGroup contentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            contentView.setFitsSystemWindows(true);
            contentView.setClipToPadding(true);
        }
    }

    private static View createStatusView(Activity activity, @ColorInt int color) {
        // Looks up the platform's status bar height by resource name. If the name is not found,
        // the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

}
