// Stand-in for LunarCalendar of Android-PickerView (not served by any registry); same conversion as LunarCalendars.
package com.bigkoo.pickerview.utils;

import com.bigkoo.pickerviews.utils.LunarCalendars;

public class LunarCalendar {

    /** Returns {lunar year, month, day, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        return LunarCalendars.solarToLunar(year, month, day);
    }
}
