package cn.galvalix.sdk.utils;

import cn.galvalix.ziweidoushu.paipan.Tools;

/**
 * 十六进制工具
 */
public class HexUtil {

    /**
     * MD5，32 位十六进制（同 Tools.getMD5）
     */
    public static String md5(String str) {
        return Tools.getMD5(str);
    }
}
