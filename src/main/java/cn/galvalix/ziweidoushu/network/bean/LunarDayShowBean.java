/*
 * Read-only holder whose seven string fields can only be filled by Gson reflection, since it has
 * no setters and no constructor taking values.
 */
package cn.galvalix.ziweidoushu.network.bean;

/**
 * JS getDateSiZhu 的结果：农历月日、四柱和属相
 */
public class LunarDayShowBean {
    private String lunarMonth;
    private String lunarDay;
    /**
     * The four pillar fields, like the rest, stay null when their key is missing from the parsed
     * JSON.
     */
    private String nianZhu;
    private String yueZhu;
    private String riZhu;
    private String shiZhu;
    private String shuXiang;

    public String getLunarMonth() {
        return lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public String getNianZhu() {
        return nianZhu;
    }

    public String getYueZhu() {
        return yueZhu;
    }

    public String getRiZhu() {
        return riZhu;
    }

    public String getShiZhu() {
        return shiZhu;
    }

    public String getShuXiang() {
        return shuXiang;
    }
}
