/*
 * Holds one make-luck group parsed from JSON: its type text, description, font color, numeric code
 * and the recommended products under tMallProductAdviceVOs. Each element of that array becomes a
 * RecommendationProductObjects. getRecommendationProducts exposes the resulting list, which
 * ShopSubListFragment copies into its adapter.
 */
package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeLuckObject implements Serializable {

    private String makeLuckType;
    private String makeLuckTypeDesc;
    private String makeLuckTypeFontColor;
    private int makeLuckTypeCode;
    private List<RecommendationProductObjects> tMallProductAdviceVOs = new ArrayList<>();

    public MakeLuckObject(JSONObject obj) {
        // A null object leaves the strings null, the code 0 and the product list empty.
        if (obj == null) return;
        this.makeLuckType = obj.optString("makeLuckType");
        this.makeLuckTypeDesc = obj.optString("makeLuckTypeDesc");
        this.makeLuckTypeFontColor = obj.optString("makeLuckTypeFontColor");
        // optInt gives 0 when the key is missing or its value is not a number.
        this.makeLuckTypeCode = obj.optInt("makeLuckTypeCode");

        JSONArray budait = obj.optJSONArray("tMallProductAdviceVOs");
        // Elements are converted in array order, and ShopSubListFragment copies them with addAll,
        // so the list rows follow the server's order.
        if (budait != null && budait.length() > 0) {
            for (int i = 0, length = budait.length(); i < length; i++) {
                this.tMallProductAdviceVOs.add(new RecommendationProductObjects(budait.optJSONObject(i)));
            }
        }
    }

    public String getMakeLuckType() {
        return makeLuckType;
    }

    public int getMakeLuckTypeCode() {
        return makeLuckTypeCode;
    }

    public String getMakeLuckTypeDesc() {
        return makeLuckTypeDesc;
    }

    public String getMakeLuckTypeFontColor() {
        return makeLuckTypeFontColor;
    }

    /**
     * Returns the live list built in the constructor, not a copy.
     */
    public List<RecommendationProductObjects> getRecommendationProducts() {
        return tMallProductAdviceVOs;
    }

    public void setMakeLuckType(String makeLuckType) {
        this.makeLuckType = makeLuckType;
    }

    public void setMakeLuckTypeCode(int makeLuckTypeCode) {
        this.makeLuckTypeCode = makeLuckTypeCode;
    }

    public void setMakeLuckTypeDesc(String makeLuckTypeDesc) {
        this.makeLuckTypeDesc = makeLuckTypeDesc;
    }

    public void setMakeLuckTypeFontColor(String makeLuckTypeFontColor) {
        this.makeLuckTypeFontColor = makeLuckTypeFontColor;
    }

    public void setRecommendationProducts(List<RecommendationProductObjects> tMallProductAdviceVOs) {
        this.tMallProductAdviceVOs = tMallProductAdviceVOs;
    }
}
