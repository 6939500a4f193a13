/*
 * Contract a wheel uses to get item views, an empty-item view and the item count, and to register
 * or remove data-change observers.
 */
package cn.galvalix.ziweidoushu.paipan.userinfo.edit;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{  
	View getItem ( int rpg, View convertView, ViewGroup container );  
	View getEmptyItem ( View convertView, ViewGroup container );  
	int getItemsCount( );
	void registerDataSetObserver( DataSetObserver observer );
	void unregisterDataSetObserver ( DataSetObserver observer);  
}
