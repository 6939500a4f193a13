/*
 * Holds a name and short name read from JSON, tagged with a XingYaoType given at construction;
 * both names stay null until init is called.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import org.json.JSONObject;

public class XingYaoData {
    public static final int LIU_YAO = 0;
    public static final int YUN_YAO = 1;
    String name;
    public String shortName;
    /**
     * The constructor always overwrites this initializer with its argument, even a null one.
     */
    public XingYaoType type = XingYaoType.XingYao_LiuYao;

    public XingYaoData(XingYaoType myType) {
        this.type = myType;
    }

    public void init(JSONObject jSON) {
        this.name = jSON.optString("name", null);
        this.shortName = jSON.optString("shortName", null);
    }

    public enum XingYaoType {
        XingYao_YunYao,
        XingYao_LiuYao
    }
}
