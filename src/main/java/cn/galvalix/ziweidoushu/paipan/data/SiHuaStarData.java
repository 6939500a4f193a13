/*
 * Fills one star record from a JSON object whose absent values may arrive as the text "false",
 * turning that text into null and colour strings into ARGB ints.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import android.graphics.Color;

import org.json.JSONObject;

public class SiHuaStarData {
    public String descriptor;
    public boolean ifSiHuaPanOfSelf;
    public String ifSiHuaOfDui;
    public int bgcolor = -1;
    public int color = -1;
    public int index = -1;
    public String name = null;
    public String siHuaOfDui;
    public String siHua;
    public String siHuaPanOfSelf;
    public String siHuaPanOfDui;
    public int siHuaColor = -1;

    /**
     * selfSiHua is stored before the null check, so a null JSON still sets siHuaOfDui while every
     * other field keeps its -1 or null default.
     */
    public void init(JSONObject jSON, String selfSiHua) {
        this.siHuaOfDui = selfSiHua;
        if (jSON == null) return;
        // "color", "bgcolor" and "siHuaColor" are parsed without a fallback, so a missing or
        // malformed value makes Color.parseColor throw.
        this.color = Color.parseColor(jSON.optString("color", null));
        this.bgcolor = Color.parseColor(jSON.optString("bgcolor", null));
        // A parsed -1 is opaque white (#FFFFFFFF), which is stored as 0 here.
        if (this.bgcolor == -1)
            this.bgcolor = 0;

        this.descriptor = jSON.optString("descriptor", null);
        if (this.descriptor != null && this.descriptor.equals("false"))
            descriptor = null;

        this.ifSiHuaOfDui = jSON.optString("ifSiHuaOfDui", null);
        if (this.ifSiHuaOfDui != null && this.ifSiHuaOfDui.equals("false"))
            ifSiHuaOfDui = null;

        // True only for the exact text "true"; a missing key falls back to "false".
        this.ifSiHuaPanOfSelf = jSON.optString("ifSiHuaPanOfSelf", "false").equals("true");

        this.index = jSON.optInt("index", -1);

        String name2 = jSON.optString("name", null);
        // The name stays null when missing or "false"; otherwise it must have at least two
        // characters, of which only the first two are kept.
        if (name2 != null && !name2.equals("false"))
            this.name = name2.substring(0, 2);

        this.siHua = jSON.optString("siHua", null);
        if (siHua != null && siHua.equals("false"))
            siHua = null;

        this.siHuaColor = Color.parseColor(jSON.optString("siHuaColor", null));

        this.siHuaPanOfDui = jSON.optString("siHuaPanOfDui", null);
        if (this.siHuaPanOfDui != null && this.siHuaPanOfDui.equals("false"))
            siHuaPanOfDui = null;

        this.siHuaPanOfSelf = jSON.optString("siHuaPanOfSelf", null);
        if (this.siHuaPanOfSelf != null && this.siHuaPanOfSelf.equals("false"))
            siHuaPanOfSelf = null;
    }
}
