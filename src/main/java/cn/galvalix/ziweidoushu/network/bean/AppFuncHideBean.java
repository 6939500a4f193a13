package cn.galvalix.ziweidoushu.network.bean;

public class AppFuncHideBean {

    /**
     * showStatus 是否显示 true显示 false隐藏
     */
    public boolean showStatus;
}
