// Stand-in for BaseCalendar of NCalendar (not served by any registry).
// A vertical LinearLayout whose first child is a month grid drawn in code; child views from a layout follow it.
// Tapping a day selects it (a greyed day of the next or previous month moves there).
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * Holds the selected LocalDate and draws a 7-by-6 grid of 44dp cells under a 30dp row of weekday
 * names. The grid starts on the Sunday on or before the first of the month: Joda numbers Sunday 7,
 * so % 7 turns it into 0, and a month that starts on a Wednesday (3) backs up 3 days. jumpDate,
 * toToday and a tap released on a cell all go through select. select ignores a day that is already
 * selected; otherwise it redraws the grid and tells the listener.
 */
public class BaseCalendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private LocalDate selected = new LocalDate();
    private OnCalendarChangedListener listener;
    private final MonthView monthView;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Reports the current day once the view is attached, then every change. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                notifyChanged();
            }
        });
    }

    /** formatDate: "yyyy-MM-dd" */
    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate));
    }

    public void toToday() {
        select(new LocalDate());
    }

    private void select(LocalDate date) {
        if (date.equals(selected)) return;
        selected = date;
        monthView.invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onCalendarChange(this, selected.getYear(), selected.getMonthOfYear(), selected);
        }
    }

    /** 6 weeks from the Sunday on or before the first of the selected month. */
    private LocalDate firstCell() {
        LocalDate first = selected.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek() % 7);
    }

    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;

        MonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private float cellHeight() {
            return 44 * density;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    resolveSize((int) (cellHeight() * 6 + 30 * density), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cw = getWidth() / 7f, ch = cellHeight(), top = 30 * density;
            paint.setTextSize(13 * density);
            paint.setColor(Color.GRAY);
            for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cw * i + cw / 2, top * 0.7f, paint);
            paint.setTextSize(16 * density);
            LocalDate day = firstCell(), today = new LocalDate();
            for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
                float cx = cw * (i % 7) + cw / 2, cy = top + ch * (i / 7) + ch / 2;
                if (day.equals(selected)) {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, paint);
                }
                paint.setColor(day.equals(selected) ? Color.WHITE : day.equals(today) ? Color.RED
                        : day.getMonthOfYear() == selected.getMonthOfYear() ? Color.BLACK : Color.LTGRAY);
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) ((event.getY() - 30 * density) / cellHeight());
                if (event.getY() >= 30 * density && col >= 0 && col < 7 && row < 6) {
                    select(firstCell().plusDays(row * 7 + col));
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
