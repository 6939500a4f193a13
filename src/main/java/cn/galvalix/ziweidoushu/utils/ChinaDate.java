/*
 * Holds tables of Chinese lunar month and day names; getChinaDate builds a day name from the tens
 * digit (prefix) and units digit (suffix) of the day number.
 */
package cn.galvalix.ziweidoushu.utils;

/**
 * 农历月、日的中文名
 */
public class ChinaDate {
    /**
     * 按农历月（1-12）取月名，后面加 "月"
     */
    public static final String[] nStr1 = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] nStr2 = {"初", "十", "廿", "三"};
    private static final String[] nStr3 = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 农历日（1-30）的中文名，如 1 → 初一，20 → 二十，21 → 廿一
     */
    public static String getChinaDate(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Tens digit picks the prefix and units digit the suffix, e.g. 15 gives nStr2[1]+nStr3[5]
        // = 十五 and 23 gives 廿三; 10, 20 and 30 are returned above because units 0 would otherwise
        // append 十.
        return nStr2[day / 10] + nStr3[day % 10];
    }
}
