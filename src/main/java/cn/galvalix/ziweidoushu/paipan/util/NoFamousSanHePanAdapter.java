package cn.galvalix.ziweidoushu.paipan.util;

import android.app.Activity;

import cn.galvalix.ziweidoushu.paipan.FamousSanHePanAdapter;

/**
 * The same list for the 地盘/人盘 sub-charts (DiPanActivity).
 */
public class NoFamousSanHePanAdapter extends FamousSanHePanAdapter {

	public NoFamousSanHePanAdapter(Activity activity) {
		super(activity);
	}
}
