package cn.galvalix.ziweidoushu.report.views;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List of the decade's points to watch (otherCarefulInfo): one row per item, showing its "text"
 * (or the item itself when it is a plain string).
 */
public class ReportDaYunNotifView {

    public void setData(Activity activity, JSONArray array, ListView view) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            texts.add(item != null ? item.optString("text") : array.optString(i));
        }
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, texts));
    }
}
