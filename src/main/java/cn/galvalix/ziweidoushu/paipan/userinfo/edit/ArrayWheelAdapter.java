/*
 * Wheel adapter backed by a fixed array; the item count is the array length.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows toString() of its element.
 */
public class ArrayWheelAdapter< T > extends AbstractWheelTextAdapter
{
	private T[] items;

	public ArrayWheelAdapter( Context context, T[] items )
	{
		super( context );
		this.items = items;
	}

	@Override
	public CharSequence getItemText( int index )
	{
		if( index >= 0 && index < items.length )
		{
			T item = items[ index ];
			// CharSequence items pass through with any spans kept; others go through
			// String.valueOf, so a null element shows "null".
			return item instanceof CharSequence ? (CharSequence) item : String.valueOf( item );
		}
		// Out-of-range text is null, though getItem checks the range before asking.
		return null;
	}

	@Override
	public int getItemsCount( )
	{
		return items.length;
	}
}
