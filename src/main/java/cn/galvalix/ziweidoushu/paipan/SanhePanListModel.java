/*
 * Holds one chart entry, built either from a label and a type or from a JSON object whose named
 * keys fill the strings and the energy value. The JSON constructor keeps the source object and its
 * list array, and derives a one-character left label from the type string. The JSON object and
 * array are transient. Custom serialization writes the object as a JSON string after the default
 * fields and rebuilds both fields on read, so they survive a serialization round trip.
 */
package cn.galvalix.ziweidoushu.paipan;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanhePanListModel  implements Serializable {
    private String mingPanType;
    private String subType;
    private int energyValue;
    private String energyText;
    private String energyLevel;
    private String diPanLunarBirthday;
    private String renPanLunarBirthday;
    private String diPanStarArray;
    private String renPanStarArray;
    private String diPanGongWei;
    private String renPanGongWei;
    private String diPanBirthday;
    private String renPanBirthday;
    private transient JSONObject jsonObject;
    private transient JSONArray list;
    private String leftText;
    /**
     * Labels indexed by the constructor's switches: 0 to 6 come from the type's second character,
     * and 7 and 8 stand for 地 and 人.
     */
    private String[] lefts={"天","運","年","月","日","時","分","地","人"};

    public SanhePanListModel(String leftText,String mingPanType) {
        this.mingPanType = mingPanType;
        this.leftText=leftText;
    }

    public String getDiPanBirthday() {
        return diPanBirthday;
    }

    public String getDiPanGongWei() {
        return diPanGongWei;
    }

    public String getDiPanLunarBirthday() {
        return diPanLunarBirthday;
    }

    public String getDiPanStarArray() {
        return diPanStarArray;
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

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getLeftText() {
        return leftText;
    }

    public JSONArray getList() {
        return list;
    }

    public String getMingPanType() {
        return mingPanType;
    }

    public String getRenPanBirthday() {
        return renPanBirthday;
    }

    public String getRenPanGongWei() {
        return renPanGongWei;
    }

    public String getRenPanLunarBirthday() {
        return renPanLunarBirthday;
    }

    public String getRenPanStarArray() {
        return renPanStarArray;
    }

    public String getSubType() {
        return subType;
    }

    public void setDiPanGongWei(String diPanGongWei) {
        this.diPanGongWei = diPanGongWei;
    }

    public void setDiPanLunarBirthday(String diPanLunarBirthday) {
        this.diPanLunarBirthday = diPanLunarBirthday;
    }

    public void setDiPanStarArray(String diPanStarArray) {
        this.diPanStarArray = diPanStarArray;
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

    public void setMingPanType(String mingPanType) {
        this.mingPanType = mingPanType;
    }

    public void setRenPanGongWei(String renPanGongWei) {
        this.renPanGongWei = renPanGongWei;
    }

    public void setRenPanLunarBirthday(String renPanLunarBirthday) {
        this.renPanLunarBirthday = renPanLunarBirthday;
    }

    public void setRenPanStarArray(String renPanStarArray) {
        this.renPanStarArray = renPanStarArray;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes null when there is no JSON object; readObject then leaves both transient fields
        // null.
        out.writeObject(jsonObject == null ? null : jsonObject.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Read in the same order writeObject wrote it, after the default fields.
        String json = (String) in.readObject();
        if (json != null) {
            try {
                jsonObject = new JSONObject(json);
                list = jsonObject.optJSONArray("list");
            } catch (JSONException e) {
                // Malformed JSON is rethrown as an IOException, so deserialization fails instead
                // of returning a half-built model.
                throw new IOException(e.toString());
            }
        }
    }

    public SanhePanListModel(JSONObject object) {
        // optString yields an empty string and optInt yields 0 for absent keys, so missing fields
        // never leave these members null.
        mingPanType=object.optString("mingPanType");
        subType=object.optString("subType");
        energyValue=object.optInt("energyValue");
        energyText=object.optString("energyText");
        energyLevel=object.optString("energyLevel");

        diPanLunarBirthday=object.optString("diPanLunarBirthday");
        renPanLunarBirthday=object.optString("renPanLunarBirthday");
        diPanStarArray=object.optString("diPanStarArray");
        renPanStarArray=object.optString("renPanStarArray");
        diPanGongWei= object.optString("diPanGongWei");
        renPanGongWei=object.optString("renPanGongWei");
        diPanBirthday=object.optString("diPanBirthday");
        renPanBirthday=object.optString("renPanBirthday");

        jsonObject=object;
        try {
            // getJSONArray throws when list is absent or is not an array. The exception is printed
            // and list stays null, unlike readObject, which uses optJSONArray.
            list=object.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Takes the second character, so mingPanType needs at least two characters. An empty type
        // from a missing key makes substring throw StringIndexOutOfBoundsException.
        String name=mingPanType.substring(1,2);
        // The second character picks leftText. Both 运 and 運 map to 運, and both 时 and 時 map to 時.
        // Any other character leaves leftText null.
        switch (name){
            case "天":
                leftText=lefts[0];
                break;
            case "运":
            case "運":
                leftText=lefts[1];
                break;
            case "年":
                leftText=lefts[2];
                break;
            case "月":
                leftText=lefts[3];
                break;
            case "日":
                leftText=lefts[4];
                break;
            case "时":
            case "時":
                leftText=lefts[5];
                break;
            case "分":
                leftText=lefts[6];
                break;
            case "地":
                leftText=lefts[7];
                break;
            case "人":
                leftText=lefts[8];
                break;
        }

        // Checked after the first switch, so a third character of 地 or 人 overrides the label
        // chosen from the second character. For example, a type whose second character is 年 and
        // third is 地 ends with leftText 地. The type needs at least three characters here.
        String name2 =mingPanType.substring(2,3);
        switch (name2){
            case "地":
                leftText=lefts[7];
                break;
            case "人":
                leftText=lefts[8];
                break;
        }

    }
}
