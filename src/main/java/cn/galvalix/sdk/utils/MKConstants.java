package cn.galvalix.sdk.utils;

/**
 * 全局状态：当前联系人是否古人（"Y"）及其生日，MainActivity 从 SPUtils 读入
 */
public class MKConstants {
    public static String ISGU = "";
    public static String GUBirthday = "";
}
