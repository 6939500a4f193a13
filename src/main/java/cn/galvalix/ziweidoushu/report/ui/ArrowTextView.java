/*
 * A TextView that paints a speech-bubble background under its text. The bubble is a rounded
 * rectangle over the upper part of the view and a triangle pointing down from the bottom centre.
 * The radius, arrow size and colour come from the ArrowTextView styleable attributes or the
 * setters. onDraw substitutes defaults for zero values, and each setter invalidates the view so
 * the next draw uses the new value.
 */
package cn.galvalix.ziweidoushu.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;

@SuppressLint("AppCompatCustomView")
public class ArrowTextView extends TextView {
    private float radius;
    private float arrowWidth;
    private float arrowHeight;
    private int color;

    /**
     * This constructor skips ini, so every field stays zero and onDraw falls back to its defaults,
     * including a red fill.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, attrs);
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context, attrs);
    }

    private void ini(Context context, AttributeSet attrs) {
        // Dimensions are resolved to pixels. Unset dimensions read as 0, and an unset colour reads
        // as red.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
        radius = array.getDimension(R.styleable.ArrowTextView_aRadius, 0);
        arrowWidth = array.getDimension(R.styleable.ArrowTextView_aArrowWidth, 0);
        arrowHeight = array.getDimension(R.styleable.ArrowTextView_aArrowHeight, 0);
        color = array.getColor(R.styleable.ArrowTextView_aBgColor, Color.RED);
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // A colour of 0 is treated as red, so setBgColor(0) paints red rather than transparent.
        paint.setColor(color == 0 ? Color.RED : color);
        paint.setAntiAlias(true);

        // COMPLEX_UNIT_PX returns the number unchanged, so the defaults are 5, 20 and 15 pixels
        // regardless of screen density. They are written back to the fields, so a later setter
        // call with 0 is replaced again on the next draw.
        if (radius == 0) {
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
        }
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics());
        }
        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        int width = getWidth();
        // The body takes the height left above the arrow. For example, a 100 px tall view with
        // arrowHeight 15 gets a body from 0 to 85 and an arrow tip at y = 100.
        Float realHeight = getHeight() - arrowHeight;
        RectF rectF = new RectF(0, 0, getWidth(), realHeight);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(width / 2, realHeight + arrowHeight);
        // The triangle's base sits one pixel above the body's bottom edge so the two shapes
        // overlap and no gap shows between them.
        path.lineTo(width / 2 - arrowWidth / 2, realHeight - 1);
        path.lineTo(width / 2 + arrowWidth / 2, realHeight - 1);
        path.lineTo(width / 2, realHeight + arrowHeight);
        path.close();
        canvas.drawPath(path, paint);

        // The superclass draws after the shapes so the text appears on top of the bubble.
        super.onDraw(canvas);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setBgColor(int color) {
        this.color = color;
        invalidate();
    }
}
