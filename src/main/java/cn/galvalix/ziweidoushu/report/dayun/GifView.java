/*
 * Decodes a raw resource as an android.graphics.Movie and, if that yields nothing usable, decodes
 * it as a Bitmap instead. Measuring uses the size from setShowDimension when both values are
 * positive, and otherwise the image's own size. Drawing scales either kind of content to the
 * view's current size. The movie stays on frame 0 until showAnimation is called. After that, each
 * draw picks the frame from the time elapsed since the first draw and schedules the next redraw.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource (android.graphics.Movie), scaled to the size set by setShowDimension. A
 * resource that is not a GIF is shown as a still image.
 */
public class GifView extends View {

    /**
     * WAIT_FINISH: show the image once it is decoded.
     */
    public enum GifImageType {
        WAIT_FINISH
    }

    private GifImageType imageType = GifImageType.WAIT_FINISH;
    private Movie movie;
    private Bitmap bitmap;
    /**
     * -1 means unset; onMeasure then falls back to the image's own width and height.
     */
    private int showWidth = -1;
    private int showHeight = -1;
    /**
     * 0 means not started; the first onDraw stores the current uptime here.
     */
    private long movieStart = 0;
    private boolean animating = false;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (IOException ignored) {
        }
        // && binds tighter than ||, so the bitmap path is taken when decoding returned null, or
        // when the movie has both zero duration and zero width.
        if (movie == null || movie.duration() == 0 && movie.width() == 0) {
            movie = null;
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        }
        // Resets the timeline so the new image starts from its first frame on the next draw.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    public void showAnimation() {
        animating = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth, h = showHeight;
        // Either side unset or non-positive switches to the intrinsic size, which is 0x0 when
        // nothing has been loaded.
        if (w <= 0 || h <= 0) {
            w = movie != null ? movie.width() : bitmap != null ? bitmap.getWidth() : 0;
            h = movie != null ? movie.height() : bitmap != null ? bitmap.getHeight() : 0;
        }
        // resolveSize fits the desired size into the parent's measure spec, so an exact or at-most
        // constraint can override it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A movie with zero duration would make the modulo below divide by zero, so it is
            // given a 1000 ms cycle instead.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            // Example: movieStart 5000, now 7500, duration 1000 gives setTime(500), half way
            // through the cycle; while not animating the frame is always 0.
            movie.setTime(animating ? (int) ((now - movieStart) % duration) : 0);
            canvas.save();
            // Stretches the movie's own size onto the view: a 100x50 movie in a 200x200 view is
            // scaled by 2 horizontally and 4 vertically.
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (animating) {
                // Asks for another draw right away, which advances the frame continuously while
                // animating.
                invalidate();
            }
        } else if (bitmap != null) {
            // A null source rect draws the whole bitmap, stretched to fill the view.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
