// Stand-in for MPAndroidChart 3.0.x (not served by any registry), written from this app's callers; not the library.
// Common part of LineChart and BarChart: holds the data and the axes, draws the axes with their
// labels, and shows the marker at a tapped value. There is no zooming, dragging or legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    /**
     * The description is only stored and never drawn; the library draws an enabled description's
     * text in the chart's lower right corner.
     */
    private final Description mDescription = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    // Extra offsets in dp.
    private float mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    // Kept only: this stand-in neither zooms nor drags.
    private boolean mScaleEnabled = true, mPinchZoom, mHighlightPerDragEnabled = true;
    private IMarker mMarker;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** The axis ranges are taken from the data at every draw, so this only redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** Grows the values from zero to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected float getDataXMin() {
        return mData.getXMin();
    }

    protected float getDataXMax() {
        return mData.getXMax();
    }

    protected float getDataYMin() {
        return mData.getYMin();
    }

    protected float getDataYMax() {
        return mData.getYMax();
    }

    /** Draws the data sets inside mViewPortHandler's content rectangle. */
    protected abstract void drawData(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float toPixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return range == 0f ? r.centerX() : r.left + (x - mXAxis.getAxisMinimum()) / range * r.width();
    }

    protected float toPixelY(float y) {
        RectF r = mViewPortHandler.getContentRect();
        float range = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        // Every value, the right axis's grid lines and labels included, is placed on the left
        // axis's range; the library places each data set on the axis it depends on and each axis
        // on its own range.
        return range == 0f ? r.centerY() : r.bottom - (y - mAxisLeft.getAxisMinimum()) / range * r.height();
    }

    /** Pixel y of an entry's value, scaled by the running animation. */
    protected float valueY(float y) {
        return toPixelY(y * mPhaseY);
    }

    /** Draws the formatted value of an entry centred above x, y, unless its colour is transparent. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, Entry e, int dataSetIndex, float x, float y) {
        if (Color.alpha(set.getValueTextColor()) == 0) {
            return;
        }
        String text = set.getValueFormatter() == null ? String.valueOf(e.getY())
                : set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - dp(4), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, whereas the library draws its no-data text in the middle
        // of the view.
        if (mData == null) {
            return;
        }
        mXAxis.calculate(getDataXMin(), getDataXMax());
        mAxisLeft.calculate(getDataYMin(), getDataYMax());
        mAxisRight.calculate(getDataYMin(), getDataYMax());
        // Each formatter is called once per label and draw.
        float[] xValues = labelValues(mXAxis);
        String[] xLabels = format(mXAxis, xValues);
        float[] leftValues = labelValues(mAxisLeft);
        String[] leftLabels = format(mAxisLeft, leftValues);
        float[] rightValues = labelValues(mAxisRight);
        String[] rightLabels = format(mAxisRight, rightValues);

        float left = dp(10) + labelWidth(mAxisLeft, leftLabels);
        float right = getWidth() - dp(10) - dp(mExtraRightOffset) - labelWidth(mAxisRight, rightLabels);
        float top = dp(10) + dp(mExtraTopOffset);
        int lines = 0;
        for (String label : xLabels) {
            lines = Math.max(lines, label.split("\n", -1).length);
        }
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float bottom = getHeight() - dp(10) - dp(mExtraBottomOffset) - (lines > 0 ? dp(4) + lines * mPaint.getFontSpacing() : 0);
        mViewPortHandler.getContentRect().set(left, top, Math.max(left, right), Math.max(top, bottom));

        drawYAxis(canvas, mAxisLeft, leftValues, leftLabels, true);
        drawYAxis(canvas, mAxisRight, rightValues, rightLabels, false);
        drawXAxis(canvas, xValues, xLabels);
        drawData(canvas);
        // The marker alone shows the selection: no highlight lines or highlighted bar are drawn,
        // unlike the library.
        if (mMarker != null && mHighlightEntry != null) {
            mMarker.draw(canvas, toPixelX(mHighlightEntry.getX()), valueY(mHighlightEntry.getY()));
        }
    }

    private float[] labelValues(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() || axis.isEnabled() && axis.isDrawGridLinesEnabled()
                ? axis.getLabelValues() : new float[0];
    }

    private String[] format(AxisBase axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return new String[0];
        }
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            String label = axis.getValueFormatter().getFormattedValue(values[i], axis);
            labels[i] = label == null ? "" : label;
        }
        return labels;
    }

    private float labelWidth(YAxis axis, String[] labels) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (String label : labels) {
            width = Math.max(width, mPaint.measureText(label));
        }
        return labels.length > 0 ? width + dp(4) : 0f;
    }

    private void setLinePaint(int color, AxisBase grid) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setPathEffect(grid == null ? null : grid.getGridDashPathEffect());
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, String[] labels, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        float x = isLeft ? r.left : r.right;
        if (axis.isDrawGridLinesEnabled()) {
            // Grid lines are always light grey and axis lines grey, 1dp wide, whatever the axis
            // holds; the library takes these colours and widths from the axis settings.
            setLinePaint(Color.LTGRAY, axis);
            for (float v : values) {
                canvas.drawLine(r.left, toPixelY(v), r.right, toPixelY(v), mPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            setLinePaint(Color.GRAY, null);
            canvas.drawLine(r.left, toPixelY(0f), r.right, toPixelY(0f), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(Color.GRAY, null);
            canvas.drawLine(x, r.top, x, r.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float offset = isLeft ? -dp(4) : dp(4);
        for (int i = 0; i < labels.length; i++) {
            canvas.drawText(labels[i], x + offset, toPixelY(values[i]) - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float[] values, String[] labels) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        float shift = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.getLabelInterval() / 2f : 0f;
        if (mXAxis.isDrawGridLinesEnabled()) {
            setLinePaint(Color.LTGRAY, mXAxis);
            for (float v : values) {
                canvas.drawLine(toPixelX(v + shift), r.top, toPixelX(v + shift), r.bottom, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setLinePaint(Color.GRAY, null);
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.length; i++) {
            // Labels are split at line breaks and stacked downward; the library draws each x label
            // as a single line.
            String[] lines = labels[i].split("\n", -1);
            float width = 0f;
            for (String line : lines) {
                width = Math.max(width, mPaint.measureText(line));
            }
            float x = toPixelX(values[i] + shift);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                // Every label is clamped inside the view, whereas the library moves only the first
                // and last labels.
                x = Math.max(width / 2f, Math.min(getWidth() - width / 2f, x));
            }
            // The x labels always go below the content area; the library puts them above it unless
            // the axis position is changed.
            float y = r.bottom + dp(4) - mPaint.ascent();
            for (String line : lines) {
                canvas.drawText(line, x, y, mPaint);
                y += mPaint.getFontSpacing();
            }
        }
    }

    /** A tap on the chart shows the marker at the nearest value; a second tap on it hides it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mMarker == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry best = null;
            int bestSet = -1;
            float bestDistance = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    // Only horizontal pixel distance counts, with no limit, so any release on the
                    // chart selects the entry nearest in x; the library also weighs vertical
                    // distance and ignores touches too far from every value.
                    float distance = Math.abs(toPixelX(e.getX()) - event.getX());
                    if (distance < bestDistance) {
                        best = e;
                        bestSet = s;
                        bestDistance = distance;
                    }
                }
            }
            if (best == null || best == mHighlightEntry) {
                mHighlight = null;
                mHighlightEntry = null;
            } else {
                mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
                mHighlightEntry = best;
                mMarker.refreshContent(best, mHighlight);
            }
            invalidate();
        }
        return true;
    }
}
