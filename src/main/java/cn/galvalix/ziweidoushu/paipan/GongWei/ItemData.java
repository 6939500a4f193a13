/*
 * Holds one section parsed from JSON, an optional title and an array of text pieces, and appends
 * both to a SpannableStringBuilder.
 */
package cn.galvalix.ziweidoushu.paipan.GongWei;

import android.text.SpannableStringBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemData {
	public ItemData(JSONObject obj){
		content = obj.optJSONArray("content");
		title = obj.optString("title", null);
	}
	private JSONArray content; 
	private String title;
	
	
	public void addTextToSpand(SpannableStringBuilder s){
	    // A missing title, or the literal text "null" in any letter case, is skipped; a kept title
	    // is followed by a newline.
	    if(title!=null&&!title.equalsIgnoreCase("null")){
            int _textLength=s.length();
            s.append(title+"\n");
            _textLength=s.length();
	    }
		if(content!=null&&content.length()>0)
			for(int i=0;i<content.length();i++){
				String _content=content.optString(i);
				// Content pieces are joined with no separator, and empty ones are skipped.
				if(_content!=null&&_content.length()>0)
					s.append(_content);
			}
	}
	
}
