/*
 * Turns a JSON reply into one of the AccurateType values. The string under "body" picks the type
 * in the constructor, and getAccurateType only reads it back.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否接受精准时间的类<br>
 * 返回的AccurateType
 */
public class Accurate {

    public enum AccurateType {
        Accurate_Yes, Accurate_No, Accurate_Unknow, Accurate_UnGet
    }

    private AccurateType type = AccurateType.Accurate_Unknow;

    /**
     * 调用方法
     * @param json 参考格式如下:
     *             {"body":"Y"}
     */
    public Accurate(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "body" key or unparsable text throws JSONException, which lands in the
            // catch and leaves Accurate_Unknow.
            String res = jsonObject.getString("body");
            // Matching is exact and case-sensitive, so "y" or " Y" falls through to
            // Accurate_Unknow.
            if (res.equals("Y")) {
                type = AccurateType.Accurate_Yes;
            } else if (res.equals("N")) {
                type = AccurateType.Accurate_No;
            }else {
                type = AccurateType.Accurate_Unknow;
            }
        } catch (JSONException e) {
            type = AccurateType.Accurate_Unknow;
            e.printStackTrace();
        }
    }

    /**
     * 获得是否精准时间编码
     *
     * @return {@link AccurateType}
     * @see AccurateType
     */
    public AccurateType getAccurateType() {
        return type;
    }

}
