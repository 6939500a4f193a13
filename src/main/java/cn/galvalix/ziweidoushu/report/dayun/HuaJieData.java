/*
 * Reads an image string, a type number and an optional nested product id from JSON. toHuaJie opens
 * GiftActivity with that id for type 1, while type 2 and any other type do nothing.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class HuaJieData {
    private static final int HuaJieType_KaiYunMao = 1;
    private static final int HuaJieType_QiFuGong = 2;
    String img;
    int huaJieType;
    int productId;

    public HuaJieData(JSONObject item) {
        img = item.optString("img");
        huaJieType = item.optInt("huaJieType");
        JSONObject huaJieParam = item.optJSONObject("huaJieParam");
        if (huaJieParam != null) {
            productId = huaJieParam.optInt("productId");
        }
    }

    public String getImg() {
        return img;
    }

    public void toHuaJie(Activity mActivity) {
        if (huaJieType == HuaJieType_QiFuGong) {
            // no action for this type
        } else if (huaJieType == HuaJieType_KaiYunMao) {
            Intent intent = new Intent(mActivity, GiftActivity.class);
            // The id is sent as a string, and it is "0" when "huaJieParam" was absent.
            intent.putExtra(GiftActivity.PRODUCT_ID, productId + "");
            mActivity.startActivity(intent);
        }
    }
}
