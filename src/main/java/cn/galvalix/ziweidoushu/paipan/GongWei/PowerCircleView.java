/*
 * Draws one dot on an invisible ring over the image and animates it clockwise from the top to an
 * angle derived from a power level. setPowerLevel or refresh resets the angle and posts a redraw.
 * Each onDraw then draws the dot, advances the angle by DelayDegree and posts another redraw until
 * the target is passed. isPaint is shared between these methods to block restarts while an
 * animation runs.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

@SuppressLint("AppCompatCustomView")
public class PowerCircleView extends ImageView {
    private int mCurrentDegree = 0 ;
    public static final int DelayDegree = 2 ;

    private int mLastDegree = 0 ;
    private int iCount = 0 ;
    private boolean isPaint = false ;
    private Paint paint = new Paint() ;
    private float pointRadius ;

    public PowerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        pointRadius = MainApplication.getInstance().getResources().getDimension(R.dimen.rp_point_size) ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int W = getWidth();
        int H = getHeight();
        // The ring radius is three quarters of half the smaller side; W/2 and H/2 are integer
        // halves.
        float r = Math.min(W/2, H/2) * 0.75F;
        // The angle is measured clockwise from twelve o'clock: 0 puts the dot at top centre, and
        // 90 puts it at the right middle because rx becomes r and ry becomes 0.
        float rx = (float) (((r) * Math.cos(Math.toRadians(90 - mCurrentDegree)))) ;
        float ry = (float) (((r) * Math.sin(Math.toRadians(90 - mCurrentDegree)))) ;
        canvas.drawCircle(W/2 + rx , H/2 - ry , pointRadius , paint);
        // Each frame draws first and then steps, so the last drawn angle can overshoot the target:
        // for a target of 75 the frames run 0, 2, …, 74, 76.
        if(mCurrentDegree < mLastDegree && isPaint){
            mCurrentDegree += DelayDegree ;
            postInvalidate();
        }else{
            isPaint = false ;
        }
    }

    public void refresh(){
        if(isPaint)
            return ;
        // Once iCount passes 1, refresh never starts the animation again.
        iCount++ ;
        if(iCount > 1)
            return ;
        mCurrentDegree = 0 ;
        postInvalidate();
        isPaint = true ;
    }

    public void setPowerLevel(int level){
        if(isPaint)
            return ;
        // Level 3 gives 75 degrees. Level 0 gives -15, so the first frame stops with the dot at
        // the top.
        mLastDegree = (level) * 30 - 15 ;
        mCurrentDegree = 0 ;
        postInvalidate();
        isPaint = true ;
    }

    public void setR(int radius){
        this.pointRadius = radius ;
        postInvalidate();
    }
}
