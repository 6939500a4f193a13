/*
 * Two static helpers: dip2px converts density-independent pixels to rounded pixels, and both
 * statusBarHide variants route through setStatusBar, which makes the status bar transparent
 * according to the running API level.
 */
package cn.galvalix.ziweidoushu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 尺寸换算和沉浸式状态栏
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
        // 4.5+0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下，浅色图标
     */
    public static void statusBarHide(Activity activity) {
        setStatusBar(activity, false);
    }

    /**
     * 透明状态栏，深色图标（浅色页面用）
     */
    public static void statusBarHideBlack(Activity activity) {
        setStatusBar(activity, true);
    }

    /**
     * On API 21+ the translucent flag is cleared so setStatusBarColor takes effect, which also
     * requires FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; on API 19-20 only the translucent flag is set
     * and darkIcons is ignored; below 19 nothing changes.
     */
    private static void setStatusBar(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar, and LAYOUT_STABLE keeps
            // insets steady when system bars change.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The light-status-bar flag exists only from API 23, so below that dark icons cannot
            // be requested and light icons stay.
            if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
