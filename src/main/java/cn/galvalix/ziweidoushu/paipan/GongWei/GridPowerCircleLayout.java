/*
 * Fills a GridView with one cell per entry. Each cell shows a PowerCircleView set to a level, the
 * Tools text for that level and a coloured title. setTitleAndPower must run first: it stores the
 * three parallel lists and builds the adapter that setEngerTextColor later refreshes. The adapter
 * reads every list by the same position, so the level and colour lists must be at least as long as
 * the title list, which sets the cell count.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GridPowerCircleLayout {
	private GridView mGridView;
	public int _Color=Color.WHITE;
	private ArrayList<Integer> mPowers;
	private ArrayList<String> mTitles;
	/**
	 * Maps each position to the PowerCircleView last bound for it in getView; a recycled cell's
	 * view is stored again under its new position.
	 */
	private Map<Integer, PowerCircleView> circle=new HashMap<Integer, PowerCircleView>();
	
	public GridPowerCircleLayout(GridView gridView){
		mGridView=gridView;
	}
	
	
	
	private void initGridView(){
		// One column per level, so the cells form a single row when there are as many levels as
		// titles.
		mGridView.setNumColumns(mPowers.size());
		baseAdapter=new GridAdapter();
		mGridView.setAdapter(baseAdapter);
		baseAdapter.notifyDataSetChanged();
	}
	
	
	/** 设置字体颜色 **/
	public void setEngerTextColor(int color){
		_Color=color;
		// Makes getView run again for the shown cells so each level label picks up the new _Color;
		// the adapter only exists after setTitleAndPower.
		baseAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置滑动
	 */
	public void setSrcoll(int l,int t){

		int[] _location = new int[2];
		mGridView.getLocationInWindow(_location);
	}


	private class GridAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count comes from the titles, while levels and colours are read at the same
			// index, so they must be at least this long.
			return mTitles.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			if(view==null){
				// A new cell is inflated only when there is no recycled view to reuse.
				view=LayoutInflater.from(mGridView.getContext()).inflate(R.layout.rp_power_circle_item,null);
			}
			PowerCircleView p=(PowerCircleView) view.findViewById(R.id.power);
			circle.put(position, p);
			p.setPowerLevel(mPowers.get(position));
			TextView powerstr = (TextView) view.findViewById(R.id.power_str);
			powerstr.setText(Tools.getPowerStrByLevel(mPowers.get(position)));
			powerstr.setTextColor(_Color);
			TextView title=(TextView) view.findViewById(R.id.title);
			title.setText(mTitles.get(position));
			title.setTextColor(mColors.get(position));
			return view;
		}
		
	}
	
	private BaseAdapter baseAdapter;
	
	public void setTitleAndPower(ArrayList<Integer> levels,ArrayList<String> titles,ArrayList<Integer> colors){
		LogUtils.e("", GridPowerCircleLayout.class.getSimpleName()+" -- > Set Circle Data");
		mTitles = titles;
		mPowers = levels;
		mColors=colors;
		initGridView();
	}
	
	
	
	private ArrayList<Integer> mColors;
	
	
}
