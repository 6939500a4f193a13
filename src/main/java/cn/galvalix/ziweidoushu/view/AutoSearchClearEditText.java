/*
 * Shows a clear icon at the field's right end only while the field holds text, and empties the
 * field when a touch lifts over that icon. The constructor sizes the icon to the text size and
 * adds a TextWatcher that switches the icon on or off after each edit. It then starts the field
 * with the icon hidden. onTouchEvent treats a non-null right compound drawable as proof that the
 * icon is showing.
 */
package cn.galvalix.ziweidoushu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box with a clear icon at its right end while it holds text; tapping the icon empties it.
 */
public class AutoSearchClearEditText extends EditText {
    /**
     * The icon is a square whose side equals the text size, set once in the constructor;
     * onTouchEvent uses its bounds width as the tap area.
     */
    private Drawable clearDrawable;

    public AutoSearchClearEditText(Context context) {
        this(context, null);
    }

    public AutoSearchClearEditText(Context context, AttributeSet attrs) {
        // Chaining with editTextStyle gives the view the platform's default EditText style, as an
        // EditText inflated from XML would get.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoSearchClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // The bounds must be set by hand because setCompoundDrawables draws a drawable at its
        // bounds as given; for example, 42 px text makes a 42×42 icon.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including setText("") from onTouchEvent, so clearing
                // the field also hides the icon.
                showClear(s.length() > 0);
            }
        });
        showClear(false);
    }

    private void showClear(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right drawable; the left, top and bottom drawables are passed back
        // unchanged so any set elsewhere survive.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a width of 600, right padding of 20 and a 42 px icon, a lift at x >
        // 538 clears the field; returning true keeps the release from reaching EditText's own
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
