/*
 * Custom View that draws up to three bitmaps from a CoverFlowAdapter: the image at topImageIndex
 * centred, with its two ring neighbours beside it. Indices wrap around the adapter count. On
 * ACTION_DOWN the touch code records the x position. On ACTION_UP it either steps the index
 * through setSelection or, for a short move inside the top rectangle, reports topImageClicked.
 * topRect is shared state: onDraw sets it, and setSelection and onTouchEvent read it, so both use
 * the geometry of the last draw.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Cover flow of images: the top image fills the middle, its neighbours show smaller at the sides.
 * A horizontal drag moves to the next or previous image, a tap on the top image reports a click.
 */
public class CoverFlowView<T extends CoverFlowView.CoverFlowAdapter> extends View {

	/**
	 * Supplies the images.
	 */
	public static abstract class CoverFlowAdapter {
		public abstract int getCount();

		public abstract Bitmap getImage(int position);
	}

	public interface CoverFlowListener<V extends CoverFlowAdapter> {
		void imageOnTop(CoverFlowView<V> coverFlowView, int topImageIndex, float left, float top, float right, float bottom);

		void topImageClicked(CoverFlowView<V> coverFlowView, int imageIndex);

		void invalidationCompleted();
	}

	private T adapter;
	private CoverFlowListener<T> listener;
	/**
	 * Stays within 0..count-1 through setSelection; setAdapter resets it to 0.
	 */
	private int topImageIndex = 0;
	private float downX;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	/**
	 * Bounds of the top image from the last onDraw; empty until the first draw.
	 */
	private RectF topRect = new RectF();

	public CoverFlowView(Context context) {
		super(context);
	}

	public CoverFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(T adapter) {
		this.adapter = adapter;
		topImageIndex = 0;
		invalidate();
	}

	public void setCoverFlowListener(CoverFlowListener<T> listener) {
		this.listener = listener;
	}

	public int getItemCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public int getTopImageIndex() {
		return topImageIndex;
	}

	public void setSelection(int position) {
		int count = getItemCount();
		if (count == 0) {
			return;
		}
		// Wraps in both directions: with 5 images, -1 gives ((-1 % 5) + 5) % 5 = 4, and 5 gives 0.
		topImageIndex = ((position % count) + count) % count;
		invalidate();
		if (listener != null) {
			// topRect depends only on the view size, not the index, so the rectangle reported
			// still matches where the new top image will be drawn.
			listener.imageOnTop(this, topImageIndex, topRect.left, topRect.top, topRect.right, topRect.bottom);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemCount();
		if (count == 0) {
			return;
		}
		float width = getWidth(), height = getHeight();
		// Example: in a 1000 by 500 view the top image spans x 200..800 at full height, and the
		// neighbours span 0..480 and 520..1000 at y 50..450, under its edges.
		float topWidth = width * 0.6f;
		// the two neighbours first, so the top image covers them
		if (count > 1) {
			// Adding count before subtracting keeps the index non-negative, e.g. index 0 of 5
			// gives 4; with two images both sides show the same other image.
			drawImage(canvas, (topImageIndex + count - 1) % count, new RectF(0, height * 0.1f, topWidth * 0.8f, height * 0.9f));
			drawImage(canvas, (topImageIndex + 1) % count, new RectF(width - topWidth * 0.8f, height * 0.1f, width, height * 0.9f));
		}
		topRect.set((width - topWidth) / 2, 0, (width + topWidth) / 2, height);
		drawImage(canvas, topImageIndex, topRect);
		if (listener != null) {
			listener.invalidationCompleted();
		}
	}

	private void drawImage(Canvas canvas, int position, RectF rect) {
		Bitmap bitmap = adapter.getImage(position);
		// A null bitmap leaves that slot blank instead of failing.
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, rect, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The result of super is ignored; returning true for every event keeps the rest of the
		// gesture coming after ACTION_DOWN.
		super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				return true;
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				// A swipe must exceed an eighth of the width, e.g. 125px on a 1000px view;
				// dragging left (negative dx) shows the next image, dragging right the previous
				// one.
				if (Math.abs(dx) > getWidth() / 8f) {
					setSelection(topImageIndex + (dx < 0 ? 1 : -1));
				} else if (topRect.contains(event.getX(), event.getY()) && listener != null) {
					listener.topImageClicked(this, topImageIndex);
				}
				return true;
		}
		return true;
	}
}
