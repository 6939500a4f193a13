/*
 * Holds a weekday number, today's by default.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import java.util.Calendar;

/**
 * 星期：dayOfWeek 取 0（星期日）到 6（星期六）
 */
class Week {

	protected int dayOfWeek;

	public Week() {
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0..6.
		this(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
	}

	public Week(int value) {
		dayOfWeek = value;
	}
}
