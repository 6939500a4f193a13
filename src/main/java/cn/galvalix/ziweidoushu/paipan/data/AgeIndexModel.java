/*
 * Read-only holder for one age-index entry, copied out of JSON at construction.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import org.json.JSONObject;

/**
 * getAgeIndex 返回的一项：宫位序号（1 起）、流年、虚岁
 */
public class AgeIndexModel {
    private int setAgeIndex;
    private int setLiuNian;
    private int setXuSui;

    public AgeIndexModel(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric key, so 0 also stands for absent.
        this.setAgeIndex = json.optInt("setAgeIndex");
        this.setLiuNian = json.optInt("setLiuNian");
        this.setXuSui = json.optInt("setXuSui");
    }

    public int getSetAgeIndex() {
        return setAgeIndex;
    }

    public int getSetLiuNian() {
        return setLiuNian;
    }

    public int getSetXuSui() {
        return setXuSui;
    }
}
