// Stand-in for MPAndroidChart 3.0.x (not served by any registry), written from this app's callers; not the library.
// A view drawn over the chart at the value the user tapped.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Called when a value is tapped, before the marker is drawn for it. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at posX, posY (pixels in the chart). */
    void draw(Canvas canvas, float posX, float posY);
}
