/*
 * Reads one star's display data from JSON: its name, descriptor, colours, a single-character siHua
 * and mingGongSiHua mark, and five further siHua texts. Text fields treat the string "false" as
 * absent and store null, and colour fields use -1 to mean "not given".
 */
package cn.galvalix.ziweidoushu.paipan.data;

import android.graphics.Color;

import cn.galvalix.sdk.utils.LogUtils;

import org.json.JSONObject;

public class XingXingData {
    public String daYunSiHua;
    int index = -1;
    public String liuNianSiHua;
    public String liuRiSiHua;
    public String liuShiSiHua;
    public String liuYueSiHua;
    public String mingGongSiHua;
    public String name = null;
    public String descriptor = null;
    public int color = -1;
    public int bgcolor = -1;
    public String siHua = null;
    public int siHuaBgColor = -1;
    public int siHuaColor = -1;

    public void init(JSONObject jSON) {
        // Missing index gives -1.
        this.index = jSON.optInt("index", -1);
        String name2 = jSON.optString("name", null);
        // The name must be present and at least two characters long, otherwise this throws; only
        // its first two characters are kept.
        String prefix = name2.substring(0,2);
        this.name = prefix;
        this.descriptor = jSON.optString("descriptor", null);
        if (this.descriptor != null && this.descriptor.equals("false"))
            descriptor = null;
        // Both "color" and "bgcolor" must parse, since no fallback is checked before
        // Color.parseColor.
        this.color = Color.parseColor(jSON.optString("color", null));

        this.bgcolor = Color.parseColor(jSON.optString("bgcolor", null));
        // Opaque white parses to -1 (#FFFFFFFF is 0xFFFFFFFF), so it is stored as 0, leaving -1
        // free to mean unset.
        if (this.bgcolor == -1)
            this.bgcolor = 0;

        String siHua = jSON.optString("siHua", null);
        // Only the first character of siHua and mingGongSiHua is kept, so "false" or a missing key
        // leaves the field null.
        if (siHua != null && !siHua.equals("false"))
            this.siHua = siHua.substring(0, 1);
        String mingGongSiHua = jSON.optString("mingGongSiHua", null);
        if (mingGongSiHua != null && !mingGongSiHua.equals("false"))
            this.mingGongSiHua = mingGongSiHua.substring(0, 1);

        String siHuaBgColor = jSON.optString("siHuaBgColor", null);
        // Unlike the main colours, this colour is optional: a missing, empty or "false" value
        // leaves siHuaBgColor at -1 instead of throwing.
        if (siHuaBgColor != null && siHuaBgColor.length() > 0 && !siHuaBgColor.equals("false")) {
            this.siHuaBgColor = Color.parseColor(siHuaBgColor);
            if (this.siHuaBgColor == -1)
                this.siHuaBgColor = 0;
        }


        String siHuaColor = jSON.optString("siHuaColor", null);
        // Logs the raw text before any check, so a missing key logs "colornull".
        LogUtils.d("color"+siHuaColor);
        if (siHuaColor != null && siHuaColor.length() > 0 && !siHuaColor.equals("false")) {
            this.siHuaColor = Color.parseColor(siHuaColor);
            if (this.siHuaColor == -1)
                this.siHuaColor = 0;
        }

        // These five texts are kept whole, not cut to one character like siHua, with "false"
        // stored as null.
        this.daYunSiHua = jSON.optString("daYunSiHua", null);
        if (this.daYunSiHua != null && this.daYunSiHua.equals("false"))
            daYunSiHua = null;

        this.liuNianSiHua = jSON.optString("liuNianSiHua", null);
        if (this.liuNianSiHua != null && this.liuNianSiHua.equals("false"))
            liuNianSiHua = null;

        this.liuYueSiHua = jSON.optString("liuYueSiHua", null);
        if (this.liuYueSiHua != null && this.liuYueSiHua.equals("false"))
            liuYueSiHua = null;

        this.liuRiSiHua = jSON.optString("liuRiSiHua", null);
        if (this.liuRiSiHua != null && this.liuRiSiHua.equals("false"))
            liuRiSiHua = null;

        this.liuShiSiHua = jSON.optString("liuShiSiHua", null);
        if (this.liuShiSiHua != null && this.liuShiSiHua.equals("false"))
            liuShiSiHua = null;
    }
}
