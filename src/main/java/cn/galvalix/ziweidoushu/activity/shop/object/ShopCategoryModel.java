/*
 * Parses a shop category from JSON into its name, a display name under nameCH, and a list of
 * ShopSubTypeModel entries built from the subType array, one per element in array order.
 */
package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCategoryModel implements Serializable {

    private String name;
    private List<ShopSubTypeModel> subType = new ArrayList<>();
    private String nameCH;

    public ShopCategoryModel(JSONObject obj) {
        // A null object leaves both names null and the sub-type list empty.
        if (obj == null) return;
        this.name = obj.optString("name");
        JSONArray budait = obj.optJSONArray("subType");
        if (budait != null && budait.length() > 0) {
            for (int i = 0; i < budait.length(); i++) {
                // optJSONObject hands null to ShopSubTypeModel for any element that is not a JSON
                // object.
                subType.add(new ShopSubTypeModel(budait.optJSONObject(i)));
            }
        }
        this.nameCH = obj.optString("nameCH");
    }

    public String getName() {
        return name;
    }

    public String getNameCH() {
        return nameCH;
    }

    public List<ShopSubTypeModel> getSubType() {
        return subType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCH(String nameCH) {
        this.nameCH = nameCH;
    }

    public void setSubType(List<ShopSubTypeModel> subType) {
        this.subType = subType;
    }
}
