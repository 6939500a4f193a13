/*
 * Carries one page-switch type string to EventBus subscribers, as passed in.
 */
package cn.galvalix.ziweidoushu.eventBus;

/**
 * 万年历页面切换："huangli"、"gohuangli"、"home"
 */
public class HuangLiEvent {
    private String type;

    public HuangLiEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
