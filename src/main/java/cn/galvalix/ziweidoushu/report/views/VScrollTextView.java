package cn.galvalix.ziweidoushu.report.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class VScrollTextView extends TextView {

    public VScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float scrollOffset = 0;
    int scrollRange = 0;
    
    private int get_allTextHeight(){
        return this.getLineHeight() * this.getLineCount();
    }

    // Scrolls the text upward by one pixel per frame and restarts from the top at the end
    @Override
    protected void onDraw(Canvas canvas) {
        // Computed once the result is positive. Text shorter than the view keeps it at or below
        // zero, so it is recomputed every frame.
        if(scrollRange <= 0){
            scrollRange = get_allTextHeight() - getHeight();
        }
        if(scrollOffset > scrollRange){
            scrollOffset = 0;
        }
        scrollTo(0, (int)(scrollOffset += 1f));
        // A 100 ms delay gives about 10 px per second.
        postInvalidateDelayed(100);
        super.onDraw(canvas);
    }
}
