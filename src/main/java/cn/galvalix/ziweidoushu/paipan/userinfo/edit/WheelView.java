/*
 * Paints a five-row wheel by asking the adapter for the item views around currentItem and drawing
 * them shifted by scrollingOffset, with two lines framing the middle row. Touch handling turns
 * drag distance into scrollingOffset and moves currentItem each time a drag crosses half a row; a
 * press released with little movement counts as a tap on the row under the finger. currentItem,
 * scrollingOffset and isScrollingPerformed are the state shared by onTouchEvent and onDraw, and
 * each change is followed by invalidate so the next draw shows it.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel: shows VISIBLE_ITEMS rows of the adapter with the current item in the middle.
 * Dragging moves the items row by row, a tap on a row selects it; scroll listeners hear the start
 * and the end of each gesture.
 */
public class WheelView extends View
{
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter = null;
	private int currentItem = 0;
	/**
	 * Fixed row height in pixels; measuring, drawing and touch maths all derive from it.
	 */
	private int itemHeight;
	/**
	 * Pixels the middle row is displaced from centre during a drag; the row shifts in onTouchEvent
	 * hold it within half a row except at the first or last item, and a gesture's end resets it to
	 * 0.
	 */
	private float scrollingOffset = 0;
	private float lastY;
	/**
	 * Y of the press, used to tell a tap from a drag.
	 */
	private float downY;
	/**
	 * True from startScrolling until the up or cancel that reports onScrollingFinished.
	 */
	private boolean isScrollingPerformed = false;
	/**
	 * One recycled view per drawn slot: the five visible rows plus one above and one below.
	 */
	private View[] cachedViews = new View[ VISIBLE_ITEMS + 2 ];
	private Paint linePaint = new Paint( );
	private List< OnWheelScrollListener > scrollingListeners = new LinkedList< OnWheelScrollListener >( );

	/**
	 * A data change just redraws at the current position.
	 */
	private DataSetObserver dataObserver = new DataSetObserver( )
	{
		@Override
		public void onChanged( )
		{
			invalidate( );
		}
	};

	public WheelView( Context context )
	{
		this( context, null );
	}

	public WheelView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		// 40dp converted to pixels, e.g. 80 px at density 2.
		itemHeight = (int) ( 40 * context.getResources( ).getDisplayMetrics( ).density );
		linePaint.setColor( 0xFFCCCCCC );
		linePaint.setStrokeWidth( 1 );
	}

	public void setViewAdapter( WheelViewAdapter viewAdapter )
	{
		// Detaching from the old adapter stops its changes from redrawing this view.
		if( this.viewAdapter != null )
		{
			this.viewAdapter.unregisterDataSetObserver( dataObserver );
		}
		this.viewAdapter = viewAdapter;
		if( viewAdapter != null )
		{
			viewAdapter.registerDataSetObserver( dataObserver );
		}
		// Cached views came from the old adapter, so the cache is emptied.
		cachedViews = new View[ VISIBLE_ITEMS + 2 ];
		invalidate( );
	}

	public int getCurrentItem( )
	{
		return currentItem;
	}

	/**
	 * Moves to the index, kept inside the adapter's range.
	 */
	public void setCurrentItem( int index )
	{
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount( );
		// Clamps into 0..count-1, e.g. with 10 items 15 gives 9 and -2 gives 0; with no adapter
		// count-1 is -1 and the max makes it 0.
		currentItem = Math.max( 0, Math.min( index, count - 1 ) );
		// Drops any partial drag so the new item sits centred.
		scrollingOffset = 0;
		invalidate( );
	}

	public void addScrollingListener( OnWheelScrollListener listener )
	{
		scrollingListeners.add( listener );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		// Asks for exactly five rows plus padding; resolveSize lets an exact or smaller parent
		// limit win.
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop( ) + getPaddingBottom( );
		setMeasuredDimension( getDefaultSize( getSuggestedMinimumWidth( ), widthMeasureSpec ), resolveSize( height, heightMeasureSpec ) );
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		int width = getWidth( );
		float center = getHeight( ) / 2f;
		if( viewAdapter != null )
		{
			// Three rows each side of centre, one more than are visible, so rows sliding in during
			// a drag are already drawn.
			int half = VISIBLE_ITEMS / 2 + 1;
			for( int i = -half; i <= half; i++ )
			{
				int index = currentItem + i;
				if( index < 0 || index >= viewAdapter.getItemsCount( ) )
				{
					continue;
				}
				// Maps i in -3..3 to cache slots 0..6.
				int slot = i + half;
				View view = viewAdapter.getItem( index, cachedViews[ slot ], null );
				if( view == null )
				{
					continue;
				}
				cachedViews[ slot ] = view;
				// Item views are never attached as children, so they are measured and laid out by
				// hand to row size before drawing.
				view.measure( MeasureSpec.makeMeasureSpec( width, MeasureSpec.EXACTLY ), MeasureSpec.makeMeasureSpec( itemHeight, MeasureSpec.EXACTLY ) );
				view.layout( 0, 0, width, itemHeight );
				canvas.save( );
				// Row top is centre minus half a row, plus i rows, plus the drag offset; e.g.
				// height 400, rows 80, i = -1 and no offset put it at 200 - 40 - 80 = 80.
				canvas.translate( 0, center - itemHeight / 2f + i * itemHeight + scrollingOffset );
				view.draw( canvas );
				canvas.restore( );
			}
		}
		// The two lines mark the top and bottom of the selected middle row.
		canvas.drawLine( 0, center - itemHeight / 2f, width, center - itemHeight / 2f, linePaint );
		canvas.drawLine( 0, center + itemHeight / 2f, width, center + itemHeight / 2f, linePaint );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// Events are consumed even when disabled or without an adapter, so they do not fall
		// through to views behind.
		if( !isEnabled( ) || viewAdapter == null )
		{
			return true;
		}
		switch( event.getAction( ) )
		{
			case MotionEvent.ACTION_DOWN:
				lastY = downY = event.getY( );
				if( getParent( ) != null )
				{
					// Keeps a scrolling parent from taking over the vertical drag.
					getParent( ).requestDisallowInterceptTouchEvent( true );
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if( !isScrollingPerformed )
				{
					// Movement under a quarter row from the press is ignored, so a shaky tap does
					// not start a drag.
					if( Math.abs( event.getY( ) - downY ) < itemHeight / 4f )
					{
						break;
					}
					startScrolling( );
				}
				// Adds the motion since the previous event.
				scrollingOffset += event.getY( ) - lastY;
				lastY = event.getY( );
				// whole rows dragged past the middle change the current item
				while( scrollingOffset >= itemHeight / 2f && currentItem > 0 )
				{
					// Half a row of downward drag brings in the previous item, and the offset
					// moves by a full row so the picture does not jump; e.g. rows 80 and offset 50
					// give item-1 and offset -30.
					currentItem--;
					scrollingOffset -= itemHeight;
				}
				// Mirror case for dragging up; both loops stop at the ends, which is where the
				// offset may pass half a row.
				while( scrollingOffset <= -itemHeight / 2f && currentItem < viewAdapter.getItemsCount( ) - 1 )
				{
					currentItem++;
					scrollingOffset += itemHeight;
				}
				invalidate( );
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A tap is an up with no drag started and within a quarter row of the press;
				// cancel never counts as one.
				if( !isScrollingPerformed && event.getAction( ) == MotionEvent.ACTION_UP && Math.abs( event.getY( ) - downY ) < itemHeight / 4f )
				{
					// a tap selects the row under the finger
					startScrolling( );
					// Distance from centre rounded to rows, e.g. 90 px below centre with 80 px
					// rows gives 1 and selects the next item, clamped by setCurrentItem.
					float distance = event.getY( ) - getHeight( ) / 2f;
					int rows = Math.round( distance / itemHeight );
					setCurrentItem( currentItem + rows );
				}
				scrollingOffset = 0;
				invalidate( );
				// Finished is reported only after started; the tap path calls startScrolling too,
				// so listeners hear both drags and taps.
				if( isScrollingPerformed )
				{
					isScrollingPerformed = false;
					for( OnWheelScrollListener listener : scrollingListeners )
					{
						listener.onScrollingFinished( this );
					}
				}
				break;
		}
		return true;
	}

	private void startScrolling( )
	{
		isScrollingPerformed = true;
		for( OnWheelScrollListener listener : scrollingListeners )
		{
			listener.onScrollingStarted( this );
		}
	}
}
