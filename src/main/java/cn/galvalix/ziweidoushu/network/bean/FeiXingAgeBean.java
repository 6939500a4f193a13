/*
 * Holds three int values behind plain getters and setters with no range checks; an unset field
 * reads as 0, which cannot be told apart from an explicit 0.
 */
package cn.galvalix.ziweidoushu.network.bean;

public class FeiXingAgeBean {

    private int setXuSui;
    private int setLiuNian;
    private int setAgeIndex;


    public int getSetAgeIndex() {
        return setAgeIndex;
    }

    public int getSetLiuNian() {
        return setLiuNian;
    }

    public int getSetXuSui() {
        return setXuSui;
    }

    public void setSetAgeIndex(int setAgeIndex) {
        this.setAgeIndex = setAgeIndex;
    }

    public void setSetLiuNian(int setLiuNian) {
        this.setLiuNian = setLiuNian;
    }

    public void setSetXuSui(int setXuSui) {
        this.setXuSui = setXuSui;
    }
}
