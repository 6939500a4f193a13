/*
 * Derives a two-part cyclic year label from a year by indexing a ten-entry table and a
 * twelve-entry table.
 */
package cn.galvalix.ziweidoushu.paipan.util;

class ChineseEra {
	String cycleOfTen[] = { "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
			"\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd" };
	String cycleOfTwelve[] = { "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\u00ee", "\ufffd\ufffd",
			"\ufffd\ufffd", "\ufffd\ufffd", "\u03b4", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
			"\ufffd\ufffd" };

	// 要获取的年份
	int year;

	// 超出范围的年份按1981处理
	public ChineseEra(int value) {
		// Years from 1902 to 2049 are kept; 1901 and earlier, and 2050 and later, become 1981.
		if (value >= 2050 || value <= 1901) {
			year = 1981;
		} else {
			year = value;
		}
	}

	public ChineseEra() {

	}

	public String toString() {
		// 以1924年为参考值，求余得到两个循环中的位置
		int num1 = year == 0 ? 1924 : Math.floorMod(year - 1924, 60);
		int stems = num1 % 10;
		int branches = num1 % 12;
		String sb = cycleOfTen[stems] + cycleOfTwelve[branches];
		return sb;
	}

}
