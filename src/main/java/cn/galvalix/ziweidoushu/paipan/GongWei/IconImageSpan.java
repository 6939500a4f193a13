/*
 * Draws an ImageSpan drawable so that its bottom edge rests on the text baseline.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class IconImageSpan extends ImageSpan {
	
	public IconImageSpan(Drawable drawable,int verticalAlignment) {
		super(drawable,verticalAlignment);
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		
		Drawable b = getDrawable();
		canvas.save();
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			  transY -= paint.getFontMetricsInt().descent;
		}
		// Moves the canvas to x and up by the drawable's height from baseline y; with bounds
		// starting at the origin, the image ends on the baseline. The save and restore calls keep
		// this shift from reaching later drawing.
		canvas.translate(x, y-b.getBounds().height());
		b.draw(canvas);

		canvas.restore();
		
	}

}
