/*
 * One drawer menu entry: the icon value is fixed when the entry is made, and only the title can
 * change later.
 */
package cn.galvalix.ziweidoushu.widget;

/**
 * 侧滑菜单的一项：图标和标题
 */
public class DrawerlayoutBean {
    private int ivIcon;
    private String tvTitle;

    public DrawerlayoutBean(int ivIcon, String tvTitle) {
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    public int getIvIcon() {
        return ivIcon;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }
}
