// Stand-in for OnTimeSelectListener of the app's Android-PickerView fork (not served by any registry).
package com.bigkoo.pickerviews.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** date: the chosen day as a solar Date; text: the chosen wheel items as shown. */
    void onTimeSelect(Date date, View v, String text);
}
