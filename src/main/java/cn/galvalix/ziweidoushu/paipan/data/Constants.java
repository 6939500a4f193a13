package cn.galvalix.ziweidoushu.paipan.data;

/**
 * 命盘常量
 */
public class Constants {
    /** 十二地支，子…亥 */
    public static final String[] DIZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
}
