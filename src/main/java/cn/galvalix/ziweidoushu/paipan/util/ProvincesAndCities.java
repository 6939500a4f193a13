/*
 * Holds only the release hook that pickers call when closing.
 */
package cn.galvalix.ziweidoushu.paipan.util;

/**
 * 省市数据。选择器关闭时调用 distroy 释放；本应用的选择器不加载省市数据，所以没有要释放的。
 */
public class ProvincesAndCities {

	public static void distroy() {
	}
}
