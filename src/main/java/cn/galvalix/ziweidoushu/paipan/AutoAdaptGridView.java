/*
 * Grid view that, when its height is wrap_content, measures tall enough to show every row, which
 * suits a scrolling parent; other heights measure as usual.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//自适应
public class AutoAdaptGridView extends GridView{

	public AutoAdaptGridView(Context context) {
		super(context);
	}
	
	public AutoAdaptGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoAdaptGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mExpandSpec;
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			// The size is shifted right by two because a measure spec keeps its mode in the top
			// two bits.
			mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);   
		} else {
			mExpandSpec = heightMeasureSpec;
		}
		
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
