/*
 * Builds one chart-list entry from a JSON object, copying five keys with optString and optInt, so
 * a missing key yields an empty string or 0 instead of an error. It takes the second character of
 * mingPanType and picks a display label from lefts. That label is fixed when the object is built
 * and has no setter.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SanhePanListModel implements Serializable {

    private String energyLevel;
    private String energyText;
    private int energyValue;
    private String mingPanType;
    private String subType;

    /**
     * Stays null when the second character of mingPanType matches none of the cases.
     */
    private String leftText;

    private String[] lefts = new String[]{"天","運","年","月","日","時","分"};

    public SanhePanListModel(JSONObject json){
        mingPanType = json.optString("mingPanType");
        subType= json.optString("subType");
        energyValue = json.optInt("energyValue");
        energyText = json.optString("energyText");
        energyLevel= json.optString("energyLevel");

        // mingPanType must have at least two characters, or substring throws
        // StringIndexOutOfBoundsException; a missing key gives an empty string and so also throws.
        // Example: a second character of 运 sets leftText to lefts[1].
        String sub = mingPanType.substring(1, 2);

        // the type uses simplified characters, the labels are traditional ones
        switch (sub){
            case "天":leftText = lefts[0];break;
            case "运":leftText = lefts[1];break;
            case "年":leftText = lefts[2];break;
            case "月":leftText = lefts[3];break;
            case "日":leftText = lefts[4];break;
            case "时":leftText = lefts[5];break;
            case "分":leftText = lefts[6];break;
        }
    }




    public String getEnergyLevel() {
        return energyLevel;
    }

    public String getEnergyText() {
        return energyText;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getMingPanType() {
        return mingPanType;
    }

    public String getSubType() {
        return subType;
    }

    public void setEnergyLevel(String energyLevel) {
        this.energyLevel = energyLevel;
    }

    public void setEnergyText(String energyText) {
        this.energyText = energyText;
    }

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }

    /**
     * Changing the type here leaves leftText as the constructor computed it.
     */
    public void setMingPanType(String mingPanType) {
        this.mingPanType = mingPanType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
