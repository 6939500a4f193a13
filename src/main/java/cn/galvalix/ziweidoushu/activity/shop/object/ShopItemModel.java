/*
 * Reads one product's display fields from a JSON object into a Serializable model that lists can
 * pass between screens.
 */
package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product in a shop list (favourites, my lucky products). With a null object the strings stay
 * null and the tags empty.
 */
public class ShopItemModel implements Serializable {
    private String youzanProductName;
    private String strPrice;
    private String coverPic;
    private List<String> tags = new ArrayList<>();
    private String youzanProductAlias;
    private String galvalixProductAlias;

    public ShopItemModel(JSONObject obj) {
        if (obj == null) return;
        // optString yields an empty string, not null, for a missing key, so only a null object
        // leaves these fields null.
        this.youzanProductName = obj.optString("youzanProductName");
        this.strPrice = obj.optString("strPrice");
        this.coverPic = obj.optString("coverPic");
        JSONArray productTags = obj.optJSONArray("productTags");
        // The null check sits in the loop condition, so a missing or non-array productTags leaves
        // the list empty; elements keep their order and are read as strings.
        for (int i = 0; productTags != null && i < productTags.length(); i++) {
            this.tags.add(productTags.optString(i));
        }
        this.youzanProductAlias = obj.optString("youzanProductAlias");
        this.galvalixProductAlias = obj.optString("galvalixProductAlias");
    }

    public String getYouzanProductName() {
        return youzanProductName;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public String getCoverPic() {
        return coverPic;
    }

    /**
     * Returns the model's own list, so a caller's changes to it change the model.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getYouzanProductAlias() {
        return youzanProductAlias;
    }

    public String getGalvalixProductAlias() {
        return galvalixProductAlias;
    }
}
