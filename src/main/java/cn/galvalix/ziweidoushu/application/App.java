/*
 * Application subclass that stores itself in a static field when it is created. It sets up the
 * analytics, share-platform, store and Tencent SDKs only when a stored preference int equals 2, so
 * a fresh install skips them until that value is saved. initUmSdk is public, so the same setup can
 * also run later, after the process has started. It can also delete named files from the app's
 * private files directory.
 */
package cn.galvalix.ziweidoushu.application;

import android.util.DisplayMetrics;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

import java.io.File;

public class App extends MainApplication {
    /**
     * Set in onCreate and returned by getInstance; it is null until onCreate has run.
     */
    public static App app;
    private final String CLIENT_ID = "YOUR_YOUZAN_CLIENT_ID";
    /**
     * Filled only by initScreenWidth, together with screenHeight; both stay 0 until that method
     * runs.
     */
    public static int screenWidth;//屏幕宽度
    public static int screenHeight;//屏幕高度


    public static App getInstance() {
        return app;
    }

    /**
     * Reads pixel sizes from the current resources' display metrics, so the width and height match
     * the orientation at the time of the call.
     */
    private void initScreenWidth() {
        // 获取 DisplayMetrics
        DisplayMetrics metric = new DisplayMetrics();
        metric = getResources().getDisplayMetrics();
        screenHeight = metric.heightPixels;
        screenWidth = metric.widthPixels;
        LogUtils.v("屏幕宽高","宽度"+screenWidth+"高度"+screenHeight);

    }

    /**
     * Runs only after the privacy preference check in onCreate, or when the user agrees to the
     * privacy policy (MainActivity). Each branch passes its own keys
     * and one file-provider authority to all three share platforms.
     */
    public void initUmSdk(App mApp) {
        // The is360 flag picks the whole key set. Both branches make the same calls in the same
        // order: preInit, init, page collection mode, then the platform keys.
        if (AppData.is360()) {
            UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY_360", "Umeng");

            UMConfigure.init(mApp, "YOUR_UMENG_APP_KEY_360"
                    , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_360", "YOUR_WEIXIN_APP_SECRET_360");
            PlatformConfig.setWXFileProvider("cn.galvalix.suanming.fileprovider");
            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY_360", "YOUR_WEIBO_APP_SECRET_360", "http://sns.whalecloud.com");
            PlatformConfig.setSinaFileProvider("cn.galvalix.suanming.fileprovider");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID_360", "YOUR_QQ_APP_KEY_360");
            PlatformConfig.setQQFileProvider("cn.galvalix.suanming.fileprovider");

        } else {
            UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY", "Umeng");

            UMConfigure.init(mApp, "YOUR_UMENG_APP_KEY"
                    , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setWXFileProvider("cn.galvalix.ziweidoushu.fileprovider");
            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
            PlatformConfig.setSinaFileProvider("cn.galvalix.ziweidoushu.fileprovider");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("cn.galvalix.ziweidoushu.fileprovider");
        }

        // These calls sit outside the branch, so they run the same way for both key sets, after
        // the analytics SDK has been set up.
        YouzanSDK.init(mApp, CLIENT_ID,new YouzanBasicSDKAdapter());
        YouzanSDK.isDebug(false);
        Tencent.setIsPermissionGranted(true);

    }

    /**
     * getFileStreamPath resolves the name inside the app's private files directory, so this
     * returns true only for a file that exists there.
     */
    private boolean isExistDataCache(String cachefile) {
        boolean exist = false;

        File data = getFileStreamPath(cachefile);

        if (data.exists()) {
            exist = true;
        }

        return exist;
    }

    /**
     * 删除缓存对象，对象不存在时抛出异常
     *
     * @throws Exception
     */
    public void deleteObject(String fileName) throws Exception {

        // A missing file throws, so deleting the same name a second time fails instead of doing
        // nothing.
        if (!isExistDataCache(fileName))
            throw new Exception("删除对象不存在");

        getFileStreamPath(fileName).delete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the preference check, so getInstance returns this instance during SDK
        // setup and from then on.
        app = this;

        // A missing key reads as 0, so SDK setup is skipped until 2 is stored.
        if (AppData.getSharedPreferences().getInt("yinsidoushu", 0) == 2) {
            initUmSdk(app);
        }

    }
}
