/*
 * Returns a fresh GongWeiIntroduceData that holds only the name, with an empty card list.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

/**
 * 宫位介绍数据。应用里没有随附各宫位的介绍卡片，所以只有宫位名、没有卡片。
 */
public class GongWeiTools {

	public static GongWeiIntroduceData getDataByName(String gongWeiName) {
		return new GongWeiIntroduceData(gongWeiName);
	}
}
