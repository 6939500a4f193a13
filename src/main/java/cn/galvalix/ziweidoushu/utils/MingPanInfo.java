/*
 * Mutable holder for a single year value used when switching the yearly chart; it stays 0 until
 * setLiuNian is called.
 */
package cn.galvalix.ziweidoushu.utils;

/**
 * 流年命盘切换事件，带所选年份
 */
public class MingPanInfo {
    private int liuNian;

    public int getLiuNian() {
        return liuNian;
    }

    public void setLiuNian(int liuNian) {
        this.liuNian = liuNian;
    }
}
