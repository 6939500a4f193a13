/*
 * A page indicator that draws a horizontally centred row of dot bitmaps: the active image at the
 * current index and the inactive image everywhere else. setAllIndexCount must be called before any
 * drawing because it loads the default bitmaps. setImage can replace those bitmaps afterwards, and
 * nothing is drawn while the count is zero.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.ziweidoushu.R;

public class IndexView extends View {
    private int mCurrentIndex = 0;
    private int mAllCount = 0;
    private Bitmap mActive;
    private Bitmap mUnActive;

    public IndexView(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAllCount > 0) {

            int w = getWidth();
            int h = getHeight();

            float pW = mActive.getWidth();
            float pDis = getResources().getDimension(R.dimen.com_point_distance);
            // Total row width: for 3 dots 20 px wide with a 10 px gap, 3*20 + 2*10 = 80.
            float allPoint = pW * mAllCount + (mAllCount - 1) * pDis;

            Paint paint = new Paint();

            // points are laid out centered horizontally
            for (int i = 0; i < mAllCount; i++) {
                // In a 200 px view, dot 1 starts at 20 + 10 + 100 - 40 = 90. Spacing uses the
                // active bitmap's width for every dot, and all dots sit at y = 0.
                float left = i * pW + i * pDis + w / 2.0f - allPoint / 2.0f;
                Bitmap mBitmap = i == mCurrentIndex ? mActive : mUnActive;
                canvas.drawBitmap(mBitmap, left, 0, paint);
            }
        }
    }

    public void setAllIndexCount(int allCount) {
        mAllCount = allCount;
        mActive = BitmapFactory.decodeResource(getResources(), R.mipmap.com_pageindex_p);
        mUnActive = BitmapFactory.decodeResource(getResources(), R.mipmap.com_pageindex_n);
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        invalidate();
    }

    /**
     * A later setAllIndexCount call reloads the default images over these.
     */
    public void setImage(int activeImg, int unActiveImg) {
        mActive = BitmapFactory.decodeResource(getResources(), activeImg);
        mUnActive = BitmapFactory.decodeResource(getResources(), unActiveImg);
        invalidate();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

}
