/*
 * Plain mutable bean for one holiday entry, with its name, date and area all kept as strings.
 */
package cn.galvalix.ziweidoushu.network.bean;

/**
 * 节日条目（佛历、道历、万象历、海外节日）
 */
public class DateBean {
    private String holidayName;
    /**
     * Kept as text; no date format is parsed or checked here, so any string the reply holds is
     * stored.
     */
    private String date;
    private String area;

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
