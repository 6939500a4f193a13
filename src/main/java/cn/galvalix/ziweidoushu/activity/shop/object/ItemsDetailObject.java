/*
 * Parses one product detail record from a JSON object into a serializable holder of strings, flags
 * and lists, which plain getters and setters read and replace. The constructor reads each scalar
 * with optString or optInt and turns two fields into booleans by comparing them against 1. It
 * fills four lists by walking the matching JSON arrays. A null object leaves every field at its
 * default: strings null, numbers 0, flags false and lists empty. The getters return the live
 * lists, so changes made through them show up in this object.
 */
package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemsDetailObject implements Serializable {

    private String gongweiStatusDesc;
    /**
     * The list fields start empty, so a record without the matching array still gives an empty
     * list rather than null.
     */
    private List<String> basePics=new ArrayList<String>();
    private List<OrderMsgObject> latestOrderMsg=new ArrayList<OrderMsgObject>();
    private String youzanDetailUrl;
    private String detailUrl;
    private String youzanProductAlias;
    private String galvalixProductAlias;
    private List<String> productTags=new ArrayList<String>();
    private String productName;
    private String price;
    private String strPrice;
    private String jiachiNum;
    private String jiachiAdvice;
    private boolean isFavored;
    private int favorId;
    private List<String> recommendationPics=new ArrayList<String>();
    private String strNewPrice;
    private String strVIPPrice;
    private boolean joinLevelDiscount;

    public ItemsDetailObject(JSONObject obj) {
        // A null input leaves the object at its defaults instead of throwing.
        if (obj == null) return;
        // optString returns an empty string for a missing key, so parsed string fields are empty
        // rather than null.
        this.gongweiStatusDesc = obj.optString("gongweiStatusDesc");
        this.youzanDetailUrl = obj.optString("youzanDetailUrl");
        this.detailUrl = obj.optString("detailUrl");
        this.youzanProductAlias = obj.optString("youzanProductAlias");
        this.galvalixProductAlias = obj.optString("galvalixProductAlias");
        this.productName = obj.optString("productName");
        this.price = obj.optString("price");
        this.strPrice = obj.optString("strPrice");
        this.jiachiNum = obj.optString("jiachiNum");
        this.jiachiAdvice = obj.optString("jiachiAdvice");
        // isFavored is true only when the value reads as the integer 1; 0, a missing key or any
        // other number gives false.
        this.isFavored = obj.optInt("isFavored") == 1;
        this.favorId = obj.optInt("favorId");
        this.detailUrl = obj.optString("detailUrl");

        this.detailUrl = obj.optString("detailUrl");
        this.strNewPrice = obj.optString("strNewPrice");
        this.strVIPPrice = obj.optString("strVIPPrice");
        // True only when the value's text is exactly "1". The number 1 and the string "1" give
        // true, while 1.0, "true" or a missing key give false.
        this.joinLevelDiscount = obj.optString("joinLevelDiscount").equals("1") ? true : false;

        JSONArray productTags = obj.optJSONArray("productTags");
        // A missing key or an empty array adds nothing; otherwise each element is appended as its
        // text, in array order.
        if (productTags != null && productTags.length() > 0) {
            for (int i = 0,length = productTags.length(); i < length; i++) {
                this.productTags.add(productTags.optString(i));
            }
        }

        // Same pattern as productTags: one string per array element, appended to the list created
        // at construction.
        JSONArray basePics = obj.optJSONArray("basePics");
        if (basePics != null && basePics.length() > 0) {
            for (int i = 0,length = basePics.length(); i < length; i++) {
                this.basePics.add(basePics.optString(i));
            }
        }

        // Each element becomes an OrderMsgObject; optJSONObject passes null for an element that is
        // not a JSON object.
        JSONArray latestOrderMsg = obj.optJSONArray("latestOrderMsg");
        if (latestOrderMsg != null && latestOrderMsg.length() > 0) {
            for (int i = 0,length = latestOrderMsg.length(); i < length; i++) {
                this.latestOrderMsg.add(new OrderMsgObject(latestOrderMsg.optJSONObject(i)));
            }
        }

        // Appended to the list created at construction, so a missing key or empty array leaves it
        // empty.
        JSONArray recommendationPics = obj.optJSONArray("recommendationPics");
        if (recommendationPics != null && recommendationPics.length() > 0) {
            for (int i = 0,length = recommendationPics.length(); i < length; i++) {
                this.recommendationPics.add(recommendationPics.optString(i));
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getBasePics() {
        return basePics;
    }
    public String getDetailUrl() {
        return detailUrl;
    }

    public int getFavorId() {
        return favorId;
    }

    public String getGongweiStatusDesc() {
        return gongweiStatusDesc;
    }

    public boolean getIsFavored() {
        return isFavored;
    }

    public String getJiachiAdvice() {
        return jiachiAdvice;
    }

    public String getJiachiNum() {
        return jiachiNum;
    }
    public boolean getJoinLevelDiscount() {
        return joinLevelDiscount;
    }

    public List<OrderMsgObject> getLatestOrderMsg() {
        return latestOrderMsg;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public List<String> getProductTags() {
        return productTags;
    }

    public List<String> getRecommendationPics() {
        return recommendationPics;
    }

    public String getStrNewPrice() {
        return strNewPrice;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public String getStrVIPPrice() {
        return strVIPPrice;
    }

    public String getGalvalixProductAlias() {
        return galvalixProductAlias;
    }

    public String getYouzanDetailUrl() {
        return youzanDetailUrl;
    }

    public String getYouzanProductAlias() {
        return youzanProductAlias;
    }

    /**
     * Setters replace the list reference outright; passing null here makes the matching getter
     * return null.
     */
    public void setBasePics(List<String> basePics) {
        this.basePics = basePics;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFavorId(int favorId) {
        this.favorId = favorId;
    }

    public void setGongweiStatusDesc(String gongweiStatusDesc) {
        this.gongweiStatusDesc = gongweiStatusDesc;
    }

    public void setIsFavored(boolean favored) {
        isFavored = favored;
    }

    public void setJiachiAdvice(String jiachiAdvice) {
        this.jiachiAdvice = jiachiAdvice;
    }

    public void setJiachiNum(String jiachiNum) {
        this.jiachiNum = jiachiNum;
    }

    public void setJoinLevelDiscount(boolean joinLevelDiscount) {
        this.joinLevelDiscount = joinLevelDiscount;
    }

    public void setLatestOrderMsg(List<OrderMsgObject> latestOrderMsg) {
        this.latestOrderMsg = latestOrderMsg;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTags(List<String> productTags) {
        this.productTags = productTags;
    }

    public void setRecommendationPics(List<String> recommendationPics) {
        this.recommendationPics = recommendationPics;
    }

    public void setStrNewPrice(String strNewPrice) {
        this.strNewPrice = strNewPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public void setStrVIPPrice(String strVIPPrice) {
        this.strVIPPrice = strVIPPrice;
    }

    public void setGalvalixProductAlias(String galvalixProductAlias) {
        this.galvalixProductAlias = galvalixProductAlias;
    }

    public void setYouzanDetailUrl(String youzanDetailUrl) {
        this.youzanDetailUrl = youzanDetailUrl;
    }

    public void setYouzanProductAlias(String youzanProductAlias) {
        this.youzanProductAlias = youzanProductAlias;
    }
}
