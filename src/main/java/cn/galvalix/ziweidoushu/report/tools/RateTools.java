/*
 * Reads report rate entries from the ratedata XML resource and selects those whose type text
 * matches a numeric report style. getAllTypeRateByType formats the selected entries as styled
 * text. Each call goes through getAllRateTypeByType to getAllRateData, so the XML is parsed again
 * every time and nothing is cached between calls.
 */
package cn.galvalix.ziweidoushu.report.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class RateTools {

	/**
	 * Holds one item element's attributes as read from XML. A field is null when its attribute is
	 * missing.
	 */
	public static class RateSimple {
		public String type;
		public String title;
		public String content;

		@Override
		public String toString() {
			return "type : " + type + " , " + title + " , " + content;
		}
	}

	/**
	 * Each item start tag becomes one RateSimple, in document order, and other tags are skipped.
	 * If parsing fails, the stack trace is printed and the entries read so far are returned. The
	 * finally block closes the parser on both paths.
	 */
	public static final ArrayList<RateSimple> getAllRateData() {
		ArrayList<RateSimple> list = new ArrayList<RateSimple>();
		XmlResourceParser xmlParser = null;
		try {
			xmlParser = MainApplication.getInstance()
					.getResources().getXml(R.xml.ratedata);
			int eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String strNode = xmlParser.getName();
					if (strNode.equals("item")) { // 获取每个item下的属性
						RateSimple rateSimple = new RateSimple();
						rateSimple.type = (xmlParser.getAttributeValue(null,
								"type"));
						rateSimple.title = (xmlParser.getAttributeValue(null,
								"title"));
						rateSimple.content = (xmlParser.getAttributeValue(null,
								"content"));
						list.add(rateSimple);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xmlParser != null) {
				xmlParser.close();
			}
		}
		return list;
	}

	/**
	 * Matching is exact string equality on the type attribute, and source order is kept. For
	 * example, styleType 11 maps to 合盘, so only items with that type are kept. An unmapped code
	 * yields null, which equals() never matches, so the result is empty.
	 */
	public static ArrayList<RateSimple> getAllRateTypeByType(int styleType) {
		ArrayList<RateSimple> list = new ArrayList<RateSimple>();
		String type = getTypeNameByType(styleType);
		ArrayList<RateSimple> list2 = getAllRateData();
		for (int i = 0, n = list2.size(); i < n; i++) {
			RateSimple tem = list2.get(i);
			if (tem.type.equals(type) ) {
				list.add(list2.get(i));
			}
		}
		return list;
	}

	/**
	 * Each entry becomes its title and a newline, then its content and two newlines. Size and
	 * black-colour spans cover only the title and its newline. For example, title "A" and content
	 * "B" build "A\nB\n\n" with spans over 0 to 2. The size is cast to int, so a fractional
	 * textsize like 14.7 becomes 14 pixels.
	 */
	public static final SpannableStringBuilder getAllTypeRateByType(
			Context context, int type, float textsize) {
		ArrayList<RateSimple> list = getAllRateTypeByType(type);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (int i = 0, n = list.size(); i < n; i++) {
			RateSimple item = list.get(i);
			int start = builder.length();
			builder.append(item.title+"\n");
			int end = builder.length();
			builder.append(item.content+"\n\n");
			builder.setSpan(new AbsoluteSizeSpan((int)textsize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}

	/**
	 * Several codes share a name: 2, 10 and 11 give 合盘, 4 and 15 give 事业报告, and 5 and 7 give 流年报告.
	 * Any other code returns null.
	 */
	private static final String getTypeNameByType(int styleType) {
		String type = null;
		switch (styleType) {
		case 2:
			type = "合盘";
			break;
		case 4:
			type = "事业报告";
			break;
		case 5:
			type = "流年报告";
			break;
		case 7:
			type = "流年报告";
			break;
		case 9:
			type = "姻缘锦囊";
			break;
		case 10:
		case 11:
			type = "合盘";
			break;
		case 12:
			type = "大运报告";
			break;
		case 13:
			type = "健康报告";
			break;
		case 14:
			type = "财富报告";
			break;
		case 15:
			type = "事业报告";
			break;
		case 18:
			type = "学业报告";
			break;
		default:
			break;
		}
		return type;
	}

}
