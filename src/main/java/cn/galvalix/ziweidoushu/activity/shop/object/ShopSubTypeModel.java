package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A shop sub type (one tab): name sent as show_module, its Chinese title and a description. With
 * a null object every field stays null.
 */
public class ShopSubTypeModel implements Serializable {
    private String name;
    private String nameCH;
    private String desc;

    public ShopSubTypeModel(JSONObject obj) {
        if (obj == null) return;
        this.name = obj.optString("name");
        this.nameCH = obj.optString("nameCH");
        this.desc = obj.optString("desc");
    }

    public String getName() {
        return name;
    }

    public String getNameCH() {
        return nameCH;
    }

    public String getDesc() {
        return desc;
    }
}
