package cn.galvalix.sdk.base;

import cn.galvalix.sdk.utils.SPUtils;

/**
 * 登录用户的基本数据，保存在 SPUtils 中（userId 为 0 表示未登录）
 */
public class MKBaseData {

    public static int getUserId() {
        return SPUtils.getInt("userId", 0);
    }

    public static boolean getIsLoginState() {
        return SPUtils.getBoolean("isLoginState", false);
    }

    public static void setIsLoginState(boolean isLogin) {
        SPUtils.putBoolean("isLoginState", isLogin);
    }

    /**
     * 1 手机号，2 微信，3 QQ，4 Facebook
     */
    public static int getLoginType() {
        return SPUtils.getInt("loginType", 0);
    }

    public static void setLoginType(int loginType) {
        SPUtils.putInt("loginType", loginType);
    }

    /**
     * 命宫生日，如 "1990-三月-初五-午"
     */
    public static String getMingGongBirthday() {
        return SPUtils.getString("mingGongBirthday", "");
    }

    public static void setMingGongBirthday(String birthday) {
        SPUtils.putString("mingGongBirthday", birthday);
    }
}
