/*
 * Represents one lunar date as year, month number, leap flag and day, converting to and from solar
 * dates through the lunar library's Lunar, LunarMonth and LunarYear classes, which write a leap
 * month as a negative month. Every constructor ends in set(), which copies a library Lunar into
 * the fields; init() first corrects impossible input, a leap flag on a month that is not the leap
 * month or a day past the month's end, before building that Lunar. Instance formatters give
 * traditional month and day names, and static helpers give cyclical year names, leap-month data
 * and the twelve two-hour periods for pickers.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

/**
 * 农历日期（换算由 cn.6tail:lunar 完成）。月序号 monthIndex 从 1 起，闰月在本年月份列表中占独立一格。
 */
public class LunarCalendar {

	/**
	 * Ten stems in cycle order; cyclical indexes it by year.
	 */
	private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	/**
	 * Month names for 1..12, indexed by month-1.
	 */
	private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	/**
	 * Day names for days 1..30, indexed by day-1.
	 */
	private static final String[] DAY = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
			"十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

	private int year;
	private int month;
	/**
	 * True for a leap month; the library receives -month in that case.
	 */
	private boolean leap;
	private int day;

	/** 今天 */
	public LunarCalendar() {
		this(new Date());
	}

	/** 阳历日期转农历（按本机时区的日期和时刻；Lunar.fromDate 总按东八区换算） */
	public LunarCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		// The library reads this Calendar's year, month, day and time, and the lunar date it
		// yields is stored by set.
		calendar.setTime(date);
		set(Solar.fromCalendar(calendar).getLunar());
	}

	/** monthIndex 为本年月份列表中的序号（1 起，含闰月） */
	public LunarCalendar(int year, int monthIndex, int day) {
		// An index outside 1..size is clamped, e.g. 0 gives the first month and 20 the last.
		List<LunarMonth> months = LunarYear.fromYear(year).getMonthsInYear();
		LunarMonth m = months.get(Math.max(1, Math.min(monthIndex, months.size())) - 1);
		// The library marks leap months with a negative number, hence abs plus isLeap.
		init(year, Math.abs(m.getMonth()), m.isLeap(), day);
	}

	/** 同 (year, monthIndex, day)；第四个参数（时/分序号）不影响日期 */
	public LunarCalendar(int year, int monthIndex, int day, int index) {
		this(year, monthIndex, day);
	}

	/** month 为月份数字 1-12，isLeap 表示闰月 */
	public LunarCalendar(int year, int month, int day, boolean isLeap) {
		init(year, month, isLeap, day);
	}

	/** 文字日期，如 "2000年"、"闰四月"、"初五"（也接受数字） */
	public LunarCalendar(String year, String month, String day) {
		// Only digits are kept, so "2000年" parses to 2000; text with no digits makes parseInt
		// throw NumberFormatException.
		int y = Integer.parseInt(year.replaceAll("[^0-9]", ""));
		// Any 闰 marks leap; init still clears it when that month is not the year's leap month.
		boolean isLeap = month.contains("闰");
		String m = month.replace("闰", "").replace("月", "").trim();
		int mm;
		// Arabic digits parse directly; 一, 十一 and 十二 are matched separately because MONTH uses 正,
		// 冬 and 腊 for those months.
		if (m.matches("[0-9]+")) {
			mm = Integer.parseInt(m);
		} else if (m.equals("一")) {
			mm = 1;
		} else if (m.equals("十一")) {
			mm = 11;
		} else if (m.equals("十二")) {
			mm = 12;
		} else {
			// Other names are looked up in MONTH, e.g. 四 at index 3 gives 4; an unknown name
			// throws IllegalArgumentException from indexOf.
			mm = indexOf(MONTH, m) + 1;
		}
		String d = day.replace("日", "").trim();
		// Digits parse directly; names are normalised (卅 to 三十, 念 to 廿) and looked up, e.g. 廿一 at
		// index 20 gives 21.
		int dd = d.matches("[0-9]+") ? Integer.parseInt(d) : indexOf(DAY, d.replace("卅", "三十").replace("念", "廿")) + 1;
		init(y, mm, isLeap, dd);
	}

	/**
	 * Linear search that throws IllegalArgumentException with the missing text instead of
	 * returning -1.
	 */
	private static int indexOf(String[] array, String s) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(s)) {
				return i;
			}
		}
		throw new IllegalArgumentException(s);
	}

	private void init(int year, int month, boolean isLeap, int day) {
		// 不是闰月的月份按普通月；超出当月天数的日子取当月最后一天
		if (isLeap && leapMonth(year) != month) {
			isLeap = false;
		}
		// The month's real length is used to clamp the day, e.g. day 30 in a 29-day month becomes
		// 29 and day 0 becomes 1.
		int days = LunarMonth.fromYm(year, isLeap ? -month : month).getDayCount();
		set(Lunar.fromYmd(year, isLeap ? -month : month, Math.max(1, Math.min(day, days))));
	}

	/**
	 * A negative library month becomes a positive month with leap set, e.g. -4 gives month 4, leap
	 * true.
	 */
	private void set(Lunar lunar) {
		year = lunar.getYear();
		month = Math.abs(lunar.getMonth());
		leap = lunar.getMonth() < 0;
		day = lunar.getDay();
	}

	/**
	 * Rebuilds the library object from the fields on each call; the four fields are the only
	 * stored state.
	 */
	private Lunar lunar() {
		return Lunar.fromYmd(year, leap ? -month : month, day);
	}

	public int getYear() {
		return year;
	}

	/** 月份数字 1-12（闰月同其本月） */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public boolean isLeap() {
		return leap;
	}

	/** 本年月份列表中的序号，1 起 */
	public int getMonthIndex() {
		List<LunarMonth> months = LunarYear.fromYear(year).getMonthsInYear();
		for (int i = 0; i < months.size(); i++) {
			// Compares in signed form so a leap month is not matched to its normal month.
			if (months.get(i).getMonth() == (leap ? -month : month)) {
				return i + 1;
			}
		}
		// When no month in the list matches, the plain month number is returned.
		return month;
	}

	public int getDayIndexInMonth() {
		return day;
	}

	/** 如 "四月"、"闰四月" */
	public String getMonthName() {
		// E.g. leap month 4 gives 闰四月.
		return (leap ? "闰" : "") + getChinaMonthString(month);
	}

	/** 如 "初五" */
	public String getDayName() {
		return getChinaDayString(day);
	}

	public String getYearString() {
		return year + "";
	}

	public String getMonthString() {
		return getMonthName();
	}

	public String getDayString() {
		return getDayName();
	}

	/** 如 "2000年-四月-初五" */
	public String getToString() {
		return year + "年-" + getMonthName() + "-" + getDayName();
	}

	/** 如 "2000-四月-初五" */
	public String toFormatHttp() {
		return year + "-" + getMonthName() + "-" + getDayName();
	}

	/** 如 "2000年-四月-初五" */
	public String toFormatHttpAddYear() {
		return year + "年-" + getMonthName() + "-" + getDayName();
	}

	@Override
	public String toString() {
		return getToString();
	}

	/** 下个月初一 */
	public LunarCalendar getNextMonth() {
		LunarMonth next = LunarMonth.fromYm(year, leap ? -month : month).next(1);
		// The following month may be a leap month or in the next year; the boolean constructor
		// keeps both and starts on day 1.
		return new LunarCalendar(next.getYear(), Math.abs(next.getMonth()), 1, next.getMonth() < 0);
	}

	public LunarCalendar getNextDay() {
		// Goes through the solar date into a new object and steps that one day forward, so this
		// object is unchanged.
		return new LunarCalendar(getDate1()).addDays(1);
	}

	/**
	 * Changes this object in place; it is only called on a fresh copy.
	 */
	private LunarCalendar addDays(int n) {
		set(lunar().next(n));
		return this;
	}

	/** 对应的阳历日期 */
	public Date getDate() {
		return toSolar().getTime();
	}

	public Date getDate1() {
		return getDate();
	}

	/** 对应的阳历（当天 0 点） */
	public Calendar toSolar() {
		// Fully qualified because this package has its own Solar class.
		com.nlf.calendar.Solar solar = lunar().getSolar();
		Calendar c = Calendar.getInstance();
		// clear() zeroes hour, minute and second, so the result is local midnight on that solar
		// day.
		c.clear();
		// Calendar months are 0-based, the library's 1-based.
		c.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
		return c;
	}

	/** 本年的月份名称，闰月紧随其本月 */
	public ArrayList<String> getAllMonthInThisYear() {
		ArrayList<String> list = new ArrayList<String>();
		for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
			list.add((m.isLeap() ? "闰" : "") + getChinaMonthString(Math.abs(m.getMonth())));
		}
		return list;
	}

	/** 本月每天的名称，"初一".."廿九"/"三十" */
	public ArrayList<String> getAllDayInThisMonth() {
		ArrayList<String> list = new ArrayList<String>();
		// Uses the leap month's own length when leap is set.
		int days = LunarMonth.fromYm(year, leap ? -month : month).getDayCount();
		for (int i = 1; i <= days; i++) {
			list.add(getChinaDayString(i));
		}
		return list;
	}

	/** 年干支，如 2000 → "庚辰" */
	public static String cyclical(int year) {
		// Counts from year 4, which gives 甲子; the double modulo keeps indexes non-negative before
		// year 4. E.g. 2000: n = 1996, 1996 % 10 = 6 gives 庚 and 1996 % 12 = 4 gives 辰.
		int n = year - 4;
		return GAN[((n % 10) + 10) % 10] + ZHI[((n % 12) + 12) % 12];
	}

	public static String cyclicalByYear(int year) {
		return cyclical(year);
	}

	/** 1 → "正月"，11 → "冬月"，12 → "腊月" */
	public static String getChinaMonthString(int month) {
		// No range check: a month outside 1..12 throws ArrayIndexOutOfBoundsException.
		return MONTH[month - 1] + "月";
	}

	/** 1 → "初一"，21 → "廿一" */
	public static String getChinaDayString(int day) {
		// day must be 1..30, otherwise the array index throws.
		return DAY[day - 1];
	}

	/** 闰几月，没有闰月为 0 */
	public static int leapMonth(int year) {
		// 0 when the library reports no leap month for the year.
		return LunarYear.fromYear(year).getLeapMonth();
	}

	/** 闰月天数，没有闰月为 0 */
	public static int leapDays(int year) {
		int leap = leapMonth(year);
		// A negative month selects the leap month in the library.
		return leap == 0 ? 0 : LunarMonth.fromYm(year, -leap).getDayCount();
	}

	/** 普通月（1-12）的天数 */
	public static int monthDays(int year, int month) {
		return LunarMonth.fromYm(year, month).getDayCount();
	}

	/** 本年月份数，12 或 13 */
	public static int getMonthNumber(int year) {
		return leapMonth(year) == 0 ? 12 : 13;
	}

	/** 时辰序号 0-11 → "子时".."亥时" */
	public static String getTime(int hour) {
		// Wraps any int into 0..11, e.g. 13 gives 丑时 and -1 gives 亥时.
		return ZHI[((hour % 12) + 12) % 12] + "时";
	}

	public static ArrayList<String> getAllTime() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			list.add(getTime(i));
		}
		return list;
	}

	/** 地支字（如 "午"）→ 时辰序号，找不到为 0 */
	public static int getHourTime(String zhi) {
		for (int i = 0; i < ZHI.length; i++) {
			// Uses contains, so "午时" matches too; the first branch in 子..亥 order wins.
			if (zhi.contains(ZHI[i])) {
				return i;
			}
		}
		return 0;
	}

	/** 时辰内的十分钟段，如 (0, 70) → "00:10-00:19"；minute 为自时辰起算的分钟 */
	public static String getMinTime(int hour, int minute) {
		// Period h starts at (2h-1):00, so 子 begins at 23:00 of the day before, wrapped by adding
		// a day and taking the modulo; minutes are floored to tens. E.g. (0, 70): -60 + 70 + 1440
		// = 1450, mod 1440 gives 10, so 00:10.
		int start = ((hour * 2 - 1) * 60 + (minute / 10) * 10 + 24 * 60) % (24 * 60);
		return String.format("%02d:%02d-%02d:%02d", start / 60, start % 60, start / 60, start % 60 + 9);
	}
}
