/*
 * Keeps the running Application reachable through a static accessor and sets up the shared
 * Universal Image Loader and two display-option sets at start-up. It also manages one loading
 * dialog at a time for any screen. Both show methods first dismiss the held dialog, then pass the
 * new one to a common helper that records it before showing it, so a later dismiss reaches
 * whichever dialog is current. Changes to user info are broadcast on the default EventBus as a
 * "paiPanSetting" message.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import cn.galvalix.ziweidoushu.eventBus.MessageEvent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用基类：全局实例、通用文字颜色、图片加载配置和加载对话框
 */
public class MainApplication extends Application {
    /**
     * Shared text colours, parsed once from hex strings when the class loads.
     */
    public static final int _RedTextColor = Color.parseColor("#E53935");
    public static final int _BlankTextColor = Color.parseColor("#333333");
    public static final int _PurpleTextColor = Color.parseColor("#7B4FA0");
    public static final int _DefulatTextColor = Color.parseColor("#666666");

    /**
     * Set in onCreate and null before it, so getInstance callers depend on running after the
     * Application has been created.
     */
    private static MainApplication instance;
    public DisplayImageOptions optionOriginalPic;
    public DisplayImageOptions optionsRoundPic;
    private Dialog progressDialog;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the later steps so getInstance already works for anything they trigger.
        instance = this;
        // ImageLoader must be initialised before any display call uses the option sets built
        // below.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        optionOriginalPic = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        // RGB_565 has no alpha and uses half the memory per pixel of ARGB_8888; the displayer
        // rounds corners with radius 10.
        optionsRoundPic = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
        // 排盘数据和图片、下载的读写路径
        AppData.getInstance();
    }

    /**
     * 显示加载对话框（同一时间只显示一个）
     */
    public void showProgressDialog(Context context) {
        // Closing the previous dialog first keeps only one on screen.
        dissmissProgressDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // The back key may cancel it, but progressDialog still holds it until the next dismiss or
        // show.
        dialog.setCancelable(true);
        show(dialog);
    }

    /**
     * 显示透明背景的加载对话框
     */
    public void showProgressDialogTrastan(Context context) {
        dissmissProgressDialog();
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        show(dialog);
    }

    /**
     * Records the dialog before show() so dismiss can reach it; if show throws, for example
     * because the owning Activity is gone, the reference is dropped so no unshown dialog is kept.
     */
    private void show(Dialog dialog) {
        progressDialog = dialog;
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // 界面已关闭时无法显示
            progressDialog = null;
        }
    }

    public void dissmissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                // A dismiss failure is only logged; the reference is cleared below either way.
                e.printStackTrace();
            }
        }
        // Cleared even when the dialog was no longer showing, so a cancelled dialog is forgotten
        // too.
        progressDialog = null;
    }

    /**
     * 用户信息变化后，让首页和八字页的JS重新读取排盘设置和用户信息
     */
    public void saveInfoToJS() {
        // No payload accompanies the key.
        EventBus.getDefault().post(new MessageEvent("paiPanSetting", null));
    }
}
