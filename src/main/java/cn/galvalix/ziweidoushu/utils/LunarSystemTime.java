package cn.galvalix.ziweidoushu.utils;

import com.nlf.calendar.Lunar;

import java.util.Date;

/**
 * 当前时间的农历生日串
 */
public class LunarSystemTime {

    /**
     * 如 "2024-三月-初五-午"，闰月为 "闰四月"
     */
    public static String getTime() {
        Lunar lunar = Lunar.fromDate(new Date());
        return lunar.getYear() + "-" + lunar.getMonthInChinese() + "月-" + lunar.getDayInChinese() + "-" + lunar.getTimeZhi();
    }
}
