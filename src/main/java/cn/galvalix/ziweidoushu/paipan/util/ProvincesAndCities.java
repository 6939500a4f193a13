package cn.galvalix.ziweidoushu.paipan.util;

/**
 * 省市数据（选择器关闭时释放）
 */
public class ProvincesAndCities {

	private static ProvincesAndCities instance;

	public static void distroy() {
		instance = null;
	}
}
