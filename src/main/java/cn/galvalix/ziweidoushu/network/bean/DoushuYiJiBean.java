/*
 * Carries calendar data as private fields behind plain getter and setter pairs, with no validation
 * or defaults. Fields stay null until set, and getters return the stored reference itself, so
 * changing a returned list changes the bean's own list. Four lists hold DateBean entries, three
 * hold strings, and the rest are single strings.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

public class DoushuYiJiBean {

    private String lunarDate;//日期

    private List<String> jiQiInfo;//节气信息

    private List<DateBean> wanxiangLi;//万象历

    private List<DateBean> foLi;//佛历

    private List<DateBean> daoLi;//道历

    /**
     * yiText is a list while huangLiYiText is one string; the bean stores them independently and
     * never derives one from the other.
     */
    private List<String> yiText;//宜

    private String huangLiYiText;//黄历宜

    private List<DateBean> overseasHoliday;//海外节日


    /**
     * jiText and huangLiJiText are likewise stored separately, one as a list and one as a string.
     */
    private List<String> jiText;//忌

    private String siZhuNoShiZhu;//四柱

    private String huangLiJiText;//黄历忌

    private String currentJieQi;//当前节气

    public String getCurrentJieQi() {
        return currentJieQi;
    }

    public void setCurrentJieQi(String currentJieQi) {
        this.currentJieQi = currentJieQi;
    }

    public String getHuangLiJiText() {
        return huangLiJiText;
    }

    public void setHuangLiJiText(String huangLiJiText) {
        this.huangLiJiText = huangLiJiText;
    }

    public String getSiZhuNoShiZhu() {
        return siZhuNoShiZhu;
    }

    public void setSiZhuNoShiZhu(String siZhuNoShiZhu) {
        this.siZhuNoShiZhu = siZhuNoShiZhu;
    }

    /**
     * Setters store the passed list as is; a null argument simply clears the field.
     */
    public List<DateBean> getOverseasHoliday() {
        return overseasHoliday;
    }

    public void setOverseasHoliday(List<DateBean> overseasHoliday) {
        this.overseasHoliday = overseasHoliday;
    }

    public String getHuangLiYiText() {
        return huangLiYiText;
    }

    public void setHuangLiYiText(String huangLiYiText) {
        this.huangLiYiText = huangLiYiText;
    }

    public List<String> getJiText() {
        return jiText;
    }

    public void setJiText(List<String> jiText) {
        this.jiText = jiText;
    }

    public List<String> getYiText() {
        return yiText;
    }

    public void setYiText(List<String> yiText) {
        this.yiText = yiText;
    }

    public List<DateBean> getDaoLi() {
        return daoLi;
    }

    public void setDaoLi(List<DateBean> daoLi) {
        this.daoLi = daoLi;
    }

    public List<DateBean> getFoLi() {
        return foLi;
    }

    public void setFoLi(List<DateBean> foLi) {
        this.foLi = foLi;
    }

    public List<DateBean> getWanxiangLi() {
        return wanxiangLi;
    }

    public void setWanxiangLi(List<DateBean> wanxiangLi) {
        this.wanxiangLi = wanxiangLi;
    }

    public List<String> getJiQiInfo() {
        return jiQiInfo;
    }

    public void setJiQiInfo(List<String> jiQiInfo) {
        this.jiQiInfo = jiQiInfo;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }
}
