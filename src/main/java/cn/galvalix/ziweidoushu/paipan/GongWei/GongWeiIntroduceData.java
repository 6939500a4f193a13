/*
 * Holder for a GongWei name and its list of cards. All fields are public, and the lists start
 * empty rather than null.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫位介绍：宫位名和若干介绍卡片，每张卡片带报告入口（图片、标题、报告代码）。
 */
public class GongWeiIntroduceData {
	public String _GongWeiName;
	public List<ItemCard> allItemCard = new ArrayList<ItemCard>();

	public GongWeiIntroduceData(String gongWeiName) {
		_GongWeiName = gongWeiName;
	}

	public static class ItemCard {
		public String title;
		public String detail;
		/**
		 * The three image lists are parallel: one index gives an entry's image, title and code, so
		 * they must grow together.
		 */
		public List<String> imageUrl = new ArrayList<String>();
		public List<String> imageTitle = new ArrayList<String>();
		public List<String> imageFuncode = new ArrayList<String>();
	}
}
