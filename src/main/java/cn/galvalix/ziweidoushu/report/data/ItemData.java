/*
 * Holds one titled text block of a report section and appends it to styled text. The title goes on
 * its own line in red bold, then every non-empty content string follows with no separator, e.g.
 * title "A" with ["x","y"] gives "A\nxy".
 */
package cn.galvalix.ziweidoushu.report.data;

import android.text.SpannableStringBuilder;

import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemData {
	private String title = null;
	private JSONArray content = null;

	public ItemData(JSONObject jsonItem) {

		content = jsonItem.optJSONArray("content"); 

		title = jsonItem.optString("title");

	}

	public void addTextToSpand(SpannableStringBuilder builder) {

		// optString returns the text "null" for a JSON null, hence this check.
		if (title != null && !title.equalsIgnoreCase("null")) {
			// 先加 标题
			int startIndex = builder.length();
			builder.append(title + "\n");
			int endIndex = builder.length();
			// 然后标题标红并加粗
			HomeTools.setRedColor(builder, startIndex, endIndex);
			HomeTools.setBOLD(builder, startIndex, endIndex);
		}
		if (content != null && content.length() > 0) {
			for (int i = 0; i < content.length(); i++) {
				String str = content.optString(i);
				if (str != null && str.length() > 0) {
					builder.append(str);
				}
			}
		}
	}
}
