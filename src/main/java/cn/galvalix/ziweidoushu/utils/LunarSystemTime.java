package cn.galvalix.ziweidoushu.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * 当前时间的农历生日串
 */
public class LunarSystemTime {

    /**
     * 如 "2024-三月-初五-午"，闰月为 "闰四月"
     */
    public static String getTime() {
        // the device's clock in its own time zone (Lunar.fromDate always reckons in UTC+8)
        Lunar lunar = Solar.fromCalendar(Calendar.getInstance()).getLunar();
        return lunar.getYear() + "-" + lunar.getMonthInChinese() + "月-" + lunar.getDayInChinese() + "-" + lunar.getTimeZhi();
    }
}
