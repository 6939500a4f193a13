/*
 * Base for wheel adapters that show each item as one centred line of text. Subclasses supply the
 * item count and getItemText, and getItem turns that text into a TextView, reusing the recycled
 * view when it already is one. Colour and size given to the setters apply to items styled after
 * the call. The observer list holds what WheelView registers.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are centred TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter
{
	/**
	 * ARGB value for an opaque grey.
	 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/**
	 * In scaled pixels, the unit TextView.setTextSize uses for a plain number.
	 */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;
	private List< DataSetObserver > observers = new ArrayList< DataSetObserver >( );

	protected AbstractWheelTextAdapter( Context context )
	{
		this.context = context;
	}

	protected abstract CharSequence getItemText( int index );

	public void setTextColor( int textColor )
	{
		this.textColor = textColor;
	}

	public void setTextSize( int textSize )
	{
		this.textSize = textSize;
	}

	@Override
	public View getItem( int index, View convertView, ViewGroup parent )
	{
		// Out-of-range indexes give null, and WheelView skips null items.
		if( index < 0 || index >= getItemsCount( ) )
		{
			return null;
		}
		// convertView is reused only when it is already a TextView; anything else is replaced.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView( context );
		view.setText( getItemText( index ) );
		// Styling runs on every call after setText, so a reused view picks up the current colour
		// and size.
		configureTextView( view );
		return view;
	}

	@Override
	public View getEmptyItem( View convertView, ViewGroup parent )
	{
		// No placeholder view is offered for empty slots.
		return null;
	}

	/**
	 * Styles an item: colour, size, centred, one line. The dialogs override it to add their own size and face.
	 */
	protected void configureTextView( TextView view )
	{
		view.setTextColor( textColor );
		view.setGravity( Gravity.CENTER );
		view.setTextSize( textSize );
		view.setLines( 1 );
	}

	@Override
	public void registerDataSetObserver( DataSetObserver observer )
	{
		observers.add( observer );
	}

	@Override
	public void unregisterDataSetObserver( DataSetObserver observer )
	{
		observers.remove( observer );
	}
}
