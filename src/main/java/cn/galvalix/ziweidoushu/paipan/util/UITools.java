/*
 * Small UI helpers: a toast shown with the Application context and a drawable lookup for index
 * levels.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import android.widget.Toast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

public class UITools {

	/**
	 * Short toast with the application context.
	 */
	public static void showToast(String text) {
		// The Application context lets non-Activity code call this, but MainApplication must
		// already have been created.
		Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 指数（power_level 等级）对应的指数图；只有一张图，各等级共用。
	 */
	public static int getZhiShuIdByPower(int power) {
		return R.drawable.pingjia_jiankang_zhishu;
	}
}
