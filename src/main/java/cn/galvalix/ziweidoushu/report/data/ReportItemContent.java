/*
 * Parses one report section from its JSON object into public fields that section views read, and
 * picks the layout and recycler type for it. The first constructor handles ordinary sections and
 * turns the items array into ItemData blocks, which getContentText joins into styled text. The
 * second constructor builds a recommend entry of type ViewType_Recommend. getViewType and
 * getViewLayoutId both send unknown types to layout 1.
 */
package cn.galvalix.ziweidoushu.report.data;

import android.text.SpannableStringBuilder;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.report.views.ReportXianTianView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据是从给出的JSON 解析出来。 所以解析出来的数据将是 键值对和字符串的形式。
 * 
 */
public class ReportItemContent {

	public static final int ViewType_0 = 0;// 分割字体
	public static final int ViewType_1 = 1;//屏幕左侧显示标题  右侧显示 内容(文字)， 有无内容 动态显示
	public static final int ViewType_2 = 2;// 屏幕是分等的 一列显示标题，一列是 百分比图
	public static final int ViewType_3 = 3;// 文字 + 标题style 和颜色区分
	public static final int ViewType_4 = 4;// 文字 + 3个图标/表情(没详细数据)
	public static final int ViewType_5 = 5;// 文字 + 6个图标/表情
	public static final int ViewType_6 = 6;// 两个圈百分比
	public static final int ViewType_7 = 7;// 文字， 文字左对齐内容，标题1/3, 内容2/3, 当有None 时
											// 只显示一个 None ,其他隐藏
											// item 有 2列。

	public static final int ViewType_Recommend = 8;

	/**
	 * Covers types 0 to 8; getViewType keeps every result in this range.
	 */
	public static final int ViewCount = 9;

	public String img;
	public int contentId;
	public int contentType;
	public boolean hasTag;
	public String tag;
	public String subAlias;
	public String black;
	public String alias;
	public String gongWeiName;
	public JSONArray items;
	public int energy;
	public String title;
	public boolean isMine = false;

	public int column = 2;

	private ArrayList<ItemData> allItemDatas = new ArrayList<ItemData>();

	public ReportItemContent(JSONObject itemjson) {

		contentId = itemjson.optInt("contentId");
		contentType = itemjson.optInt("contentType");
		title = itemjson.optString("title");
		// hasTag and feedback are true only for the exact string "Y".
		hasTag = itemjson.optString("hasTag", "").equals("Y") ? true : false;
		tag = itemjson.optString("tag");
		subAlias = itemjson.optString("subAlias");
		black = itemjson.optString("black");
		alias = itemjson.optString("alias");
		gongWeiName = itemjson.optString("gongWeiName");
		energy = itemjson.optInt("energy");

		summarize = itemjson.optJSONArray("summarize");
		graphList = itemjson.optJSONArray("graphList");
		indexes = itemjson.optJSONArray("indexes");
		imgs = itemjson.optJSONArray("imgs");
		yinYuanYunShi = itemjson.optJSONArray("yinYuanYunShi");
		texts = itemjson.optJSONArray("texts");
		column = itemjson.optInt("column", 2);
		graph = itemjson.optJSONObject("graph");

		feedback = itemjson.optString("feedback", "").equals("Y");

		// The raw items array stays public for the adapter's emptiness check, while the same array
		// is also parsed into allItemDatas below.
		items = itemjson.optJSONArray("items");

		initAllItems(itemjson.optJSONArray("items"));

	}

	/**
	 * Without items the list stays empty and getContentText returns an empty builder.
	 */
	private void initAllItems(JSONArray items) {
		if (items == null)
			return;

		initItems(items);
	}

	private void initItems(JSONArray jsonArray) {
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			JSONObject itemJSON = jsonArray.optJSONObject(i);
			ItemData data = new ItemData(itemJSON);
			allItemDatas.add(data);
		}
	}

	/**
	 * A newline follows a block only when that block appended text and is not the last, e.g.
	 * blocks "A", empty and "C" give "A\nC".
	 */
	public SpannableStringBuilder getContentText() {

		SpannableStringBuilder builder = new SpannableStringBuilder();
		int size = allItemDatas.size();
		for (int i = 0; i < size; i++) {
			int startIndex = builder.length();
			allItemDatas.get(i).addTextToSpand(builder);
			int endIndex = builder.length();
			if (i != size - 1 && (startIndex != endIndex)) {
				builder.append("\n");
			}
		}

		return builder;
	}

	/**
	 * Each summarize entry gets its tag from ReportXianTianView.addTagToSpand, then two spaces and
	 * its text, with newlines between entries; no summarize gives an empty builder.
	 */
	public SpannableStringBuilder getSummarizeText(float leftdivider) {
		if (summarize == null) {
			return new SpannableStringBuilder("");
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();

		int size = summarize.length();
		for (int i = 0; i < size; i++) {
			ReportXianTianView.addTagToSpand(builder,
					summarize.optJSONObject(i), leftdivider);
			builder.append("  " + summarize.optJSONObject(i).optString("text"));
			if (i != size - 1)
				builder.append("\n");
		}
		return builder;
	}

	/**
	 * Only type 2 depends on the report type, where report type 7 swaps in the liuyue layout.
	 * ViewType_Recommend and unknown types fall to the default.
	 */
	public int getViewLayoutId(int reportType) {
		switch (contentType) {
		case ReportItemContent.ViewType_0:
			return R.layout.layout_report_content_0;
		case ReportItemContent.ViewType_1:
			return R.layout.layout_report_content_1;
		case ReportItemContent.ViewType_2:
			if (reportType == 7) {
				return R.layout.layout_report_content_2_liuyue;
			}
			return R.layout.layout_report_content_2;
		case ReportItemContent.ViewType_3:
			return R.layout.layout_report_content_3;
		case ReportItemContent.ViewType_4:
			return R.layout.layout_report_content_4;
		case ReportItemContent.ViewType_5:
			return R.layout.layout_report_content_5;
		case ReportItemContent.ViewType_6:
			return R.layout.layout_report_content_6;
		case ReportItemContent.ViewType_7:
			return R.layout.layout_report_content_7;

		default:
			return R.layout.layout_report_content_1;
		}
	}

	/**
	 * Recommend entries keep type 8 even though getViewLayoutId gives them layout 1; any value
	 * outside 0 to 8 becomes type 1.
	 */
	public int getViewType() {
		if (contentType == ViewType_Recommend) {
			return ViewType_Recommend;
		}
		// Unknown types share layout 1, as in getViewLayoutId.
		if (contentType < 0 || contentType >= ViewCount) {
			return ViewType_1;
		}
		return contentType;
	}

	public boolean feedback;

	public void setMine(boolean isMine) {
		this.isMine = isMine;
	}

	// 紫薇专属
	private JSONArray summarize = null;
	/**
	 * These field initializers run before any constructor body despite their place in the file, so
	 * they do not undo the values set above.
	 */
	public JSONArray graphList = null;
	public JSONObject graph;

	public JSONArray indexes = null;
	public JSONArray imgs = null;
	public JSONArray yinYuanYunShi = null;
	public JSONArray texts = null;

	public String text;
	public int reportType;

	public String name;

	public boolean viewed;

	public String code;

	public int userId;

	/**
	 * If param is missing, the constructor returns early, leaving reportType 0, name and code
	 * null, and viewed false.
	 */
	public ReportItemContent(JSONObject content, boolean recommend) {
		this.contentType = ViewType_Recommend;
		// 形如 {text, userId, param:{reportType, name, viewed, code}}
		text = content.optString("text");
		userId = content.optInt("userId");

		JSONObject object = content.optJSONObject("param");

		if (object == null) {
			return;
		}

		reportType = object.optInt("reportType");
		name = object.optString("name");

		viewed = object.optString("viewed").equals("Y");

		code = object.optString("code");
	}
}
