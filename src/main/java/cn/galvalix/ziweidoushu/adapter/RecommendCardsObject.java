/*
 * Parses a recommendation response into its description text and a list of RecommendCards, one per
 * element of the recommendCards array.
 */
package cn.galvalix.ziweidoushu.adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendCardsObject implements Serializable {
    private String recommendDesc;
    private List<RecommendCards> recommendCards;

    public RecommendCardsObject(JSONObject obj) {
        // A null object leaves both fields null instead of throwing.
        if (obj == null) {
            return;
        }
        recommendDesc = obj.optString("recommendDesc");
        JSONArray array = obj.optJSONArray("recommendCards");
        // A missing or empty array leaves recommendCards null, not an empty list, so callers must
        // check for null.
        if (array != null && array.length() > 0) {
            int length = array.length();
            recommendCards = new ArrayList<RecommendCards>();
            for (int i = 0; i < length; i++) {
                recommendCards.add(new RecommendCards(array.optJSONObject(i)));
            }
        }
    }

    public List<RecommendCards> getRecommendCards() {
        return recommendCards;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendCards(List<RecommendCards> recommendCards) {
        this.recommendCards = recommendCards;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }
}
