/*
 * Formats a weekday by appending the entry for the inherited dayOfWeek to a fixed prefix.
 */
package cn.galvalix.ziweidoushu.paipan.util;

class CnWeek extends Week {

	private String sCnWeek[] = { "\ufffd\ufffd", "\u04bb", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
			"\ufffd\ufffd", "\ufffd\ufffd" };

	public CnWeek() {
	}

	public CnWeek(int value) {
		super(value);
	}

	public String toString() {

		// dayOfWeek must be 0 to 6.
		return "\ufffd\ufffd\ufffd\ufffd" + sCnWeek[dayOfWeek];
	}
}
