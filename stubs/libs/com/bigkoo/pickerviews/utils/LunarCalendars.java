// Stand-in for LunarCalendars of the app's Android-PickerView fork (not served by any registry).
// The conversion itself is done by the served package cn.6tail:lunar (com.nlf.calendar).
package com.bigkoo.pickerviews.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

public class LunarCalendars {

    /** Returns {lunar year, month, day, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }

    /** Returns {year, month, day}. isLeap counts only when month is the leap month of that year. */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        boolean leap = isLeap && leapMonth(year) == month;
        Solar solar = Lunar.fromYmd(year, leap ? -month : month, day).getSolar();
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }

    /** The leap month of a lunar year, or 0 when it has none. */
    public static int leapMonth(int year) {
        return LunarYear.fromYear(year).getLeapMonth();
    }
}
