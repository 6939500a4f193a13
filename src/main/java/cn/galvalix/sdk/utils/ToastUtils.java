package cn.galvalix.sdk.utils;

import cn.galvalix.ziweidoushu.paipan.MainApplication;

/**
 * 不需要 Context 的短提示（用应用上下文，同 network.ToastUtils）
 */
public class ToastUtils {

    public static void toast(String msg) {
        cn.galvalix.ziweidoushu.network.ToastUtils.showMsg(MainApplication.getInstance(), msg);
    }
}
