/*
 * Parses chart JSON into the eight-character string and eight luck-period slots, each slot holding
 * a year string and a stem-plus-branch pair. Malformed JSON becomes an empty object, so every
 * field falls back to empty strings instead of throwing. getAllXiShen regroups the characters for
 * a two-row grid.
 */
package cn.galvalix.ziweidoushu.paipan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 八字信息：大运年份、大运干支和八字各字。info 为排盘页面（type 2）或服务器（type 1）给的 JSON，
 * 两者都含 bazi、daYunYears、daYunTianGans、daYunDiZhis；大运不足 8 步时以空串补齐。
 */
public class UserBaZi {
    private static final int DAYUN_COUNT = 8;
    private String baZi = "";
    private String[] daYunYears = new String[DAYUN_COUNT];
    private String[] daYunBaZi = new String[DAYUN_COUNT];

    public UserBaZi(String info, int type) {
        this(info, type, null);
    }

    /**
     * baZi 不为空时代替 JSON 里的 bazi
     */
    public UserBaZi(String info, int type, String baZi) {
        JSONObject json;
        try {
            json = new JSONObject(info);
        } catch (Exception e) {
            json = new JSONObject();
        }
        // A non-empty baZi argument wins; null or "" falls back to the JSON value, which optString
        // makes "" when the key is absent.
        this.baZi = baZi != null && baZi.length() > 0 ? baZi : json.optString("bazi");
        JSONArray years = json.optJSONArray("daYunYears");
        JSONArray gans = json.optJSONArray("daYunTianGans");
        JSONArray zhis = json.optJSONArray("daYunDiZhis");
        // Always fills exactly eight slots: optString gives "" past an array's end and a missing
        // array gives "", so short data is padded with empties.
        for (int i = 0; i < DAYUN_COUNT; i++) {
            daYunYears[i] = years != null ? years.optString(i) : "";
            // Stem and branch are concatenated, e.g. 甲 and 子 give 甲子; if only one array exists the
            // slot holds just that half.
            daYunBaZi[i] = (gans != null ? gans.optString(i) : "") + (zhis != null ? zhis.optString(i) : "");
        }
    }

    public String[] getDaYunYears() {
        return daYunYears;
    }

    public String[] getDaYunBaZi() {
        return daYunBaZi;
    }

    /**
     * 八字的每个字（去掉空格和分隔符），四个天干在前、四个地支在后，四列的格子里每柱天干在地支之上
     */
    public ArrayList<String> getAllXiShen() {
        ArrayList<String> list = new ArrayList<String>();
        // Removes whitespace, commas and hyphens, e.g. "甲子 乙丑 丙寅 丁卯" becomes "甲子乙丑丙寅丁卯".
        String chars = baZi.replaceAll("[\\s,-]", "");
        // Row 0 takes even positions (甲乙丙丁) and row 1 odd positions (子丑寅卯), giving stems then
        // branches; with an odd length the extra character lands in row 0.
        for (int row = 0; row < 2; row++) {
            for (int i = row; i < chars.length(); i += 2) {
                list.add(String.valueOf(chars.charAt(i)));
            }
        }
        return list;
    }
}
