/*
 * A TextView that paints a filled rounded rectangle over its whole canvas behind its text. The
 * fill color comes only from setColorBG, and the corner radius starts at a dimension resource
 * value until setRadius replaces it; both setters request a redraw.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

@SuppressLint("AppCompatCustomView")
public class HomeButtonView extends TextView {
    private int _Color = 0;
    Paint paint = new Paint();
    private float _Radia = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.ten_margin);

    public HomeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle spans the full canvas and is drawn before super.onDraw so that the text
        // renders on top of it.
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, _Radia, _Radia, paint);
        super.onDraw(canvas);
    }

    public void setColorBG(int color) {
        _Color = color;
        // Anti-aliasing is switched on only here, so it applies only once a color has been set.
        paint.setAntiAlias(true);
        paint.setColor(_Color);
        postInvalidate();
    }

    public void setRadius(int radia) {
        _Radia = radia;
        postInvalidate();
    }
}
