/*
 * Draws the given letters in equal-height rows and maps a touch's Y position to a row index. The
 * field choose links the two sides: onTouchEvent sets it and notifies the listener and the
 * TextView, and onDraw colors that row. The listener and the TextView are optional and are skipped
 * when null.
 */
package cn.galvalix.ziweidoushu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index of letters beside a list. Touching or sliding over it reports the letter under
 * the finger and shows it in the TextView given by setTextView until the finger lifts.
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<String>();
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no row is highlighted; it returns to -1 when the finger lifts or the touch is
     * cancelled.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexText(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each row takes an equal share of the height; for example, 27 letters on a 540 px view
        // give 20 px rows.
        float singleHeight = (float) getHeight() / letters.size();
        // The text is 80% of a row, capped at 14 dp; with 20 px rows at density 2 that is min(16,
        // 28) = 16 px.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#7B4FA0") : Color.parseColor("#666666"));
            String letter = letters.get(i);
            // The x position centers each letter horizontally by its measured width.
            float x = (getWidth() - paint.measureText(letter)) / 2;
            // The baseline sits 80% of the way down each row.
            canvas.drawText(letter, x, singleHeight * i + singleHeight * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters the touch is still consumed, so nothing underneath reacts.
            return true;
        }
        // The index is the touch's fraction of the height times the count; for example, y = 275 on
        // 540 px with 27 letters gives 13. A drag past either edge can yield an index outside the
        // rows, which the range check below rejects.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < letters.size()) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
            if (textView != null) {
                textView.setText(letters.get(index));
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // The view always consumes the event, so it keeps getting MOVE and UP events for the rest
        // of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
