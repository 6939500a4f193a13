// Stand-in for TimePickerViewsSS of the app's Android-PickerView fork (not served by any registry).
// Inflates the app layout given to setLayoutRes, fills its WheelViews (ids year, month, day, hour, min, second)
// within the range, solar or lunar, and shows it in a Dialog. Lunar dates come from cn.6tail:lunar.
package com.bigkoo.pickerviews.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelViews;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerViewsSS {

    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {0, 0, 0, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final View rootView;
    private final WheelViews[] wheels = new WheelViews[6];
    private final int[][] values = new int[6][];
    private Dialog dialog;
    private boolean lunar;

    public TimePickerViewsSS(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                             Calendar endDate, int layoutRes, CustomListeners customListener, boolean[] type, int dividerColor) {
        this.context = context;
        this.listener = listener;
        this.date = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        this.startDate = startDate != null ? startDate : new Calendar.Builder().setDate(1900, 0, 31).build();
        this.endDate = endDate != null ? endDate : new Calendar.Builder().setDate(2100, 11, 31).build();
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(IDS[i], "id", context.getPackageName());
            View v = id == 0 ? null : rootView.findViewById(id);
            if (!(v instanceof WheelViews)) continue;
            boolean shown = type != null && i < type.length && type[i];
            v.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!shown) continue;
            wheels[i] = (WheelViews) v;
            wheels[i].setDividerColor(dividerColor);
            final int wheel = i;
            wheels[i].setOnItemSelectedListener(new WheelViews.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(wheel, index);
                }
            });
        }
        if (customListener != null) {
            customListener.customLayout(rootView);
        }
        fill();
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Hands the chosen date (solar) and the text of the shown wheels to the OnTimeSelectListener. */
    public void returnData() {
        if (listener == null) return;
        StringBuilder text = new StringBuilder();
        for (WheelViews wheel : wheels) {
            if (wheel != null && wheel.getItems().size() > 0) {
                text.append(wheel.getItems().get(wheel.getCurrentItem()));
            }
        }
        listener.onTimeSelect(date.getTime(), rootView, text.toString());
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        fill();
    }

    public void setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
        fill();
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** A wheel moved: take the year, month and day it now shows, keep them valid and in range. */
    private void onWheelChanged(int wheel, int index) {
        if (wheel >= 3) {
            date.set(FIELDS[wheel], values[wheel][index]);
            return;
        }
        int[] ymd = current();
        if (wheels[wheel] != null) ymd[wheel] = values[wheel][index];
        int y = ymd[0], m = ymd[1], d = ymd[2];
        if (lunar && m < 0 && LunarYear.fromYear(y).getLeapMonth() != -m) m = -m;
        d = Math.min(d, dayCount(y, m));
        int[] solar = toSolar(y, m, d);
        date.set(solar[0], solar[1] - 1, solar[2]);
        fill();
    }

    /** Year, month (lunar leap months negative) and day of the held date, in the current mode. */
    private int[] current() {
        int y = date.get(Calendar.YEAR), m = date.get(Calendar.MONTH) + 1, d = date.get(Calendar.DAY_OF_MONTH);
        if (!lunar) return new int[]{y, m, d};
        Lunar l = Solar.fromYmd(y, m, d).getLunar();
        return new int[]{l.getYear(), l.getMonth(), l.getDay()};
    }

    private int[] toSolar(int y, int m, int d) {
        if (!lunar) return new int[]{y, m, d};
        Solar s = Lunar.fromYmd(y, m, d).getSolar();
        return new int[]{s.getYear(), s.getMonth(), s.getDay()};
    }

    private int dayCount(int y, int m) {
        if (lunar) return LunarMonth.fromYm(y, m).getDayCount();
        return new Calendar.Builder().setDate(y, m - 1, 1).build().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private int key(int y, int m, int d) {
        int[] s = toSolar(y, m, d);
        return s[0] * 10000 + s[1] * 100 + s[2];
    }

    /** Refills the wheels from the held date, clamped to the range. */
    private void fill() {
        int start = key(startDate), end = key(endDate);
        if (key(date) < start) date.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        if (key(date) > end) date.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        int[] ymd = current();
        int firstYear = lunar ? Solar.fromCalendar((Calendar) startDate.clone()).getLunar().getYear() : startDate.get(Calendar.YEAR);
        int lastYear = lunar ? Solar.fromCalendar((Calendar) endDate.clone()).getLunar().getYear() : endDate.get(Calendar.YEAR);
        List<Integer> years = new ArrayList<>();
        for (int y = firstYear; y <= lastYear; y++) years.add(y);
        List<Integer> months = new ArrayList<>();
        if (lunar) {
            for (LunarMonth lm : LunarYear.fromYear(ymd[0]).getMonthsInYear()) months.add(lm.getMonth());
        } else {
            for (int m = 1; m <= 12; m++) months.add(m);
        }
        for (int i = months.size() - 1; i >= 0; i--) {
            int m = months.get(i);
            if (key(ymd[0], m, 1) > end || key(ymd[0], m, dayCount(ymd[0], m)) < start) months.remove(i);
        }
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= dayCount(ymd[0], ymd[1]); d++) {
            int k = key(ymd[0], ymd[1], d);
            if (k >= start && k <= end) days.add(d);
        }
        setWheel(0, years, ymd[0]);
        setWheel(1, months, ymd[1]);
        setWheel(2, days, ymd[2]);
        for (int i = 3; i < 6; i++) {
            List<Integer> list = new ArrayList<>();
            for (int v = 0; v < (i == 3 ? 24 : 60); v++) list.add(v);
            setWheel(i, list, date.get(FIELDS[i]));
        }
    }

    private void setWheel(int wheel, List<Integer> list, int selected) {
        values[wheel] = new int[list.size()];
        List<String> labels = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            int v = list.get(i);
            values[wheel][i] = v;
            if (v == selected) index = i;
            labels.add(label(wheel, v));
        }
        if (wheels[wheel] != null) {
            wheels[wheel].setItems(labels);
            wheels[wheel].setCurrentItem(index);
        }
    }

    private String label(int wheel, int v) {
        if (lunar && wheel == 1) return Lunar.fromYmd(current()[0], v, 1).getMonthInChinese() + "月";
        if (lunar && wheel == 2) {
            int[] ymd = current();
            return Lunar.fromYmd(ymd[0], ymd[1], v).getDayInChinese();
        }
        return (wheel >= 3 && v < 10 ? "0" + v : String.valueOf(v)) + UNITS[wheel];
    }
}
