/*
 * Holds one recommended product parsed from a JSON object; the shop sub-list shows these, and a
 * tap opens one by its two aliases. The constructor reads status text, a collected flag compared
 * against 1, price and name strings, two string arrays and both aliases. The three position fields
 * are not in the JSON and stay 0 or false until a caller sets them. Getters return the stored
 * values and live lists, and setters replace them.
 */
package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationProductObjects implements Serializable {

        private String gongweiStatus;
        private String gongweiStatusDesc;
        /**
         * currentPosition, parentPosition and lastPosition are never filled from JSON here; they
         * change only through their setters.
         */
        private int currentPosition;
        private int parentPosition;
        private boolean lastPosition;

        private boolean isCollected;
        private String jiachiAdvice;
        private String jiachiNum;
        private String price;
        private String productName;
        private List<String> productTags = new ArrayList<>();
        private List<String> recommendationPics = new ArrayList<>();
        private String recommendationTips;
        private String galvalix_product_alias;
        private String youzan_product_alias;

    /**
     * obj must not be null. Unlike the other models there is no null guard, so the first optString
     * call would throw a NullPointerException.
     */
    public RecommendationProductObjects(JSONObject obj) {
        this.gongweiStatus = obj.optString("gongweiStatus");
        this.gongweiStatusDesc = obj.optString("gongweiStatusDesc");
        // True only for an integer value of 1; a missing key gives 0 and therefore false.
        this.isCollected = obj.optInt("isCollected") == 1;
        // The explicit empty fallback gives the same result as the one-argument optString used for
        // the other fields.
        this.jiachiAdvice = obj.optString("jiachiAdvice", "");
        this.jiachiNum = obj.optString("jiachiNum");
        this.price = obj.optString("price");
        this.productName = obj.optString("productName");
        // The same local is reused for both arrays; each non-empty array appends one string per
        // element, in order.
        JSONArray budait = obj.optJSONArray("productTags");
        if (budait != null && budait.length() > 0) {
            for (int i = 0, length = budait.length(); i < length; i++) {
                this.productTags.add(budait.optString(i));
            }
        }

        budait = obj.optJSONArray("recommendationPics");
        if (budait != null && budait.length() > 0) {
            for (int i = 0, length = budait.length(); i < length; i++) {
                this.recommendationPics.add(budait.optString(i));
            }
        }

        this.recommendationTips = obj.optString("recommendationTips");
        // These keys use underscores, unlike the camel-case alias keys that ItemsDetailObject
        // reads, so each model needs JSON in its own key style.
        this.galvalix_product_alias = obj.optString("galvalix_product_alias");
        this.youzan_product_alias = obj.optString("youzan_product_alias");
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getGongweiStatus() {
        return gongweiStatus;
    }

    public String getGongweiStatusDesc() {
        return gongweiStatusDesc;
    }

    public String getJiachiAdvice() {
        return jiachiAdvice;
    }

    public String getJiachiNum() {
        return jiachiNum;
    }

    public int getParentPosition() {
        return parentPosition;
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

    public String getRecommendationTips() {
        return recommendationTips;
    }

    public String getGalvalix_product_alias() {
        return galvalix_product_alias;
    }

    public String getYouzan_product_alias() {
        return youzan_product_alias;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isLastPosition() {
        return lastPosition;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setGongweiStatus(String gongweiStatus) {
        this.gongweiStatus = gongweiStatus;
    }

    public void setGongweiStatusDesc(String gongweiStatusDesc) {
        this.gongweiStatusDesc = gongweiStatusDesc;
    }

    public void setJiachiAdvice(String jiachiAdvice) {
        this.jiachiAdvice = jiachiAdvice;
    }

    public void setJiachiNum(String jiachiNum) {
        this.jiachiNum = jiachiNum;
    }

    public void setLastPosition(boolean lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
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

    public void setRecommendationTips(String recommendationTips) {
        this.recommendationTips = recommendationTips;
    }

    public void setGalvalix_product_alias(String galvalix_product_alias) {
        this.galvalix_product_alias = galvalix_product_alias;
    }

    public void setYouzan_product_alias(String youzan_product_alias) {
        this.youzan_product_alias = youzan_product_alias;
    }
}
