/*
 * Builds a serializable display record for one star marker from a JSON object. The JSON "color"
 * becomes the background colour, the text colour is fixed to white, and the name is cut to its
 * first two characters; getters and setters expose the four fields afterwards.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import android.graphics.Color;

import java.io.Serializable;

import org.json.JSONObject;

public class ShowSiHuaStarData implements Serializable {

    private int bgColor;
    private int color;
    private int gongWeiIndex;
    private String name;


    /**
     * The JSON must carry a parseable "color" and a "name" of at least two characters, or
     * construction throws; a missing "gongWeiIndex" gives 0.
     */
    public ShowSiHuaStarData(JSONObject object) {
        this.bgColor = Color.parseColor(object.optString("color", null));
        this.color = Color.WHITE;
        this.gongWeiIndex = object.optInt("gongWeiIndex");
        this.name = object.optString("name", null).substring(0, 2);
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getColor() {
        return color;
    }

    public int getGongWeiIndex() {
        return gongWeiIndex;
    }

    public String getName() {
        return name;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGongWeiIndex(int gongWeiIndex) {
        this.gongWeiIndex = gongWeiIndex;
    }

    public void setName(String name) {
        this.name = name;
    }
}
