/*
 * Describes one period with nine string fields and five string lists, all null until set. It uses
 * no inner classes, so it can be created without an enclosing instance. HuangLiBean.LaoHuangLi
 * holds lists of these beans. Each list is stored and returned by reference, never copied, so
 * changes made through a getter or to a list passed in appear in the bean. No field is derived
 * from any other, and nothing here enforces a format.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

/**
 * Top-level class with an implicit no-argument constructor, so it can be created directly, unlike
 * the inner classes in HuangLiBean.
 */
public class ShenChenBean {

    /**
     * Free text with no allowed set of values enforced here.
     */
    private String jiXiong;
    private String name;
    private String shafang;
    private String shenxiao;
    private String shicheng;
    private String shike;
    private String wuxing;
    private String xingShen;
    private String zhengChong;
    /**
     * Five independent lists with no rule tying their lengths together; any of them may be null.
     */
    private List<String> caixis;
    private List<String> jishens;
    private List<String> shijis;
    private List<String> shiyis;
    private List<String> xiongshas;

    public String getJiXiong() {
        return jiXiong;
    }

    public String getName() {
        return name;
    }

    public String getShafang() {
        return shafang;
    }

    public String getShenxiao() {
        return shenxiao;
    }

    public String getShicheng() {
        return shicheng;
    }

    public String getShike() {
        return shike;
    }

    public String getWuxing() {
        return wuxing;
    }

    public String getXingShen() {
        return xingShen;
    }

    public String getZhengChong() {
        return zhengChong;
    }

    /**
     * Returns the live list, so callers that modify it change this bean.
     */
    public List<String> getCaixis() {
        return caixis;
    }

    public List<String> getJishens() {
        return jishens;
    }

    public List<String> getShijis() {
        return shijis;
    }

    public List<String> getShiyis() {
        return shiyis;
    }

    public List<String> getXiongshas() {
        return xiongshas;
    }

    public void setJiXiong(String jiXiong) {
        this.jiXiong = jiXiong;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShafang(String shafang) {
        this.shafang = shafang;
    }

    public void setShenxiao(String shenxiao) {
        this.shenxiao = shenxiao;
    }

    public void setShicheng(String shicheng) {
        this.shicheng = shicheng;
    }

    public void setShike(String shike) {
        this.shike = shike;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public void setXingShen(String xingShen) {
        this.xingShen = xingShen;
    }

    public void setZhengChong(String zhengChong) {
        this.zhengChong = zhengChong;
    }

    /**
     * Stores the given reference as is; the same list object passed to two setters would be shared
     * by both fields.
     */
    public void setCaixis(List<String> caixis) {
        this.caixis = caixis;
    }

    public void setJishens(List<String> jishens) {
        this.jishens = jishens;
    }

    public void setShijis(List<String> shijis) {
        this.shijis = shijis;
    }

    public void setShiyis(List<String> shiyis) {
        this.shiyis = shiyis;
    }

    public void setXiongshas(List<String> xiongshas) {
        this.xiongshas = xiongshas;
    }
}
