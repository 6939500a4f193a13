/*
 * Static date helpers built on SimpleDateFormat and Calendar in the device's default time zone;
 * formatting and parsing go through getFormatDate and parseDate, and the hour helpers map a 0-23
 * hour onto one of twelve two-hour periods.
 */
package cn.galvalix.ziweidoushu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具；dataStr 是日历各页共用的当前选中日期（yyyy-MM-dd）
 */
public class TimeUtils {
    /**
     * Shared mutable static, null until some caller assigns it; every page that reads it sees the
     * last value written.
     */
    public static String dataStr;

    private static final String[] SHI_CHEN = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd");
    }

    public static String getCurrentTime(String pattern) {
        return getFormatDate(new Date(), pattern);
    }

    /**
     * 今天，yyyy-MM-dd（与日历控件的 LocalDate.toString() 相同格式）
     */
    public static String getCurrentTimeNew() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /**
     * 现在，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimeNew3() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A new SimpleDateFormat per call avoids sharing that non-thread-safe class; it uses the
     * default locale and time zone, and a null date yields an empty string.
     */
    public static String getFormatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 解析 yyyy-MM-dd（月、日可为一位），失败返回 null
     */
    public static Date parseDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            // The parser is lenient and stops at the first unmatched character, so "2024-2-30"
            // becomes 1 March 2024 and "2024-03-05abc" still parses; only unparseable text reaches
            // the catch.
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares calendar days as formatted strings, so any time on today's date in the default time
     * zone counts as today.
     */
    public static boolean IsToday(Date date) {
        if (date == null) {
            return false;
        }
        return getFormatDate(date, "yyyy-MM-dd").equals(getCurrentTimeNew());
    }

    /**
     * 星期几，如 "星期一"
     */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKS directly.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 当前小时（0-23）
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 小时（0-23）所在时辰的序号：子 0 … 亥 11（23 点算子时）
     */
    public static int getHour(int hour) {
        // Each period spans two hours starting at an odd hour: 23 gives 24/2 = 12, and 12 % 12 =
        // 0, so 子; 0 gives 0, 子; 1 gives 1, 丑; 12 gives 13/2 = 6, 午. The input is not
        // range-checked.
        return ((hour + 1) / 2) % 12;
    }

    /**
     * 小时（0-23）所在时辰的地支，如 12 → 午
     */
    public static String shengChen(int hour) {
        return SHI_CHEN[getHour(hour)];
    }
}
