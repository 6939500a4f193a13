/*
 * Wraps a Calendar holding a solar date, built from now, a Date, digit-bearing strings or a
 * LunarCalendar, with 1-based month getters, request formats and lunar conversion.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 阳历日期
 */
public class Solar {

	/**
	 * Starts at the current time; constructors replace or overwrite it.
	 */
	private Calendar calendar = Calendar.getInstance();

	/** 现在 */
	public Solar() {
	}

	public Solar(Date date) {
		calendar.setTime(date);
	}

	/** 文字日期，如 "2000年"、"4"、"5" */
	public Solar(String year, String month, String day) {
		// clear() zeroes the time fields so only year, month and day are set.
		calendar.clear();
		// Non-digits are stripped ("2000年" gives 2000) and the month made 0-based; a lenient
		// Calendar rolls overflow forward, e.g. January 32 becomes February 1.
		calendar.set(Integer.parseInt(year.replaceAll("[^0-9]", "")), Integer.parseInt(month.replaceAll("[^0-9]", "")) - 1,
				Integer.parseInt(day.replaceAll("[^0-9]", "")));
	}

	/** 农历转阳历 */
	public Solar(LunarCalendar lunar) {
		// Takes the Calendar from toSolar, set to local midnight.
		calendar = lunar.toSolar();
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public String getYearString() {
		return getYear() + "";
	}

	public String getMonthString() {
		return getMonth() + "";
	}

	public String getDayString() {
		return getDay() + "";
	}

	public Date getDate() {
		return calendar.getTime();
	}

	public Solar getNextDay() {
		// Cloned so this date is not moved.
		Calendar next = (Calendar) calendar.clone();
		next.add(Calendar.DAY_OF_MONTH, 1);
		return new Solar(next.getTime());
	}

	public LunarCalendar toLunar() {
		return new LunarCalendar(calendar.getTime());
	}

	/** 如 "2000-04-05" */
	public String toFormatHttp() {
		return String.format("%04d-%02d-%02d", getYear(), getMonth(), getDay());
	}

	/** 年、月、日、时、分，用 split 连接，如 "2000,4,5,13,20" */
	public String toSpitString(String split) {
		// Hour and minute are not zero-padded, e.g. 09:05 gives 9 and 5.
		return getYear() + split + getMonth() + split + getDay() + split + calendar.get(Calendar.HOUR_OF_DAY) + split
				+ calendar.get(Calendar.MINUTE);
	}
}
