/*
 * Fields are public, static and not final, so any caller can reassign these defaults for the whole
 * process.
 */
package cn.galvalix.ziweidoushu.wxapi;

/**
 * 默认分享内容
 */
public class Defaultcontent {
    public static String url = "http://t.cn/RZlhuXg";
    public static String title = "紫微斗数";
    public static String text = "紫微大师，未卜先知（紫微斗数星座算命：爱情婚姻事业工作赚钱理财怀孕买房买车均有详解！)";
    /** 为空时用分享时给的图标 */
    public static String imageurl = "";
}
