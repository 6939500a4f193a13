/*
 * A FloatingActionButton the user can drag inside its parent, which slides to the nearer side edge
 * on release. onTouchEvent records the raw touch position and the parent size on ACTION_DOWN. On
 * ACTION_MOVE it shifts the button by the raw delta, clamped to the parent. On ACTION_UP it
 * animates to the left or right edge depending on which half of the parent width the finger lifted
 * in. isNotDrag decides whether the gesture is passed to the superclass, which handles press and
 * click.
 */
package cn.galvalix.ziweidoushu.report.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class DragFloatActionButton extends FloatingActionButton {

    private int parentWidth;
    private int parentHeight;

    private int  lastX;
    private int lastY;

    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rangeX = (int) event.getRawX();
        int rangeY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Stops the parent from taking over the gesture, for example to scroll, while the
                // button is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rangeX;
                lastY = rangeY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only once a positive parent size was captured on ACTION_DOWN.
                if (parentHeight > 0 && parentWidth != 0) {
                    isDrag = true;
                    int deltaX = rangeX - lastX;
                    int deltaY = rangeY - lastY;
                    // 移动距离为0时不算拖动
                    if ((int) Math.sqrt(deltaX * deltaX + deltaY * deltaY) == 0) {
                        isDrag = false;
                        break;
                    }
                    float x = getX() + deltaX;
                    float y = getY() + deltaY;
                    // Clamps to [0, parentWidth - width]. For example, with parent 1080, button
                    // 150 and target x 1000, x becomes 930. The vertical clamp on the next line
                    // works the same way.
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                    setX(x);
                    setY(y);
                    lastX = rangeX;
                    lastY = rangeY;
                } else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isNotDrag()) {
                    setPressed(false);
                    // Compares the raw screen x with half the parent width. With parent 1080,
                    // button 150, raw x 600 and getX 400, the button animates by 1080 - 150 - 400
                    // = 530 to the right edge.
                    if (rangeX >= parentWidth / 2) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        // Consumes the event without calling super when a drag happened or the button is away from
        // both edges. Only a still touch on a button resting at an edge reaches super.
        return !isNotDrag() || super.onTouchEvent(event);
    }

    private boolean isNotDrag() {
        // True only when no movement was recorded and the button sits exactly at x 0 or at
        // parentWidth - width, so positions during the slide animation count as dragged.
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }
}
