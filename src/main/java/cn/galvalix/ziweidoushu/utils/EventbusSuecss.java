/*
 * Event object carrying a payment outcome string, where "success" marks success, plus a flag for a
 * VIP purchase; the fields are set only in the constructor and read through getters.
 */
package cn.galvalix.ziweidoushu.utils;

/**
 * 支付结果事件："success" 表示支付成功，buyVip 表示购买的是 VIP
 */
public class EventbusSuecss {
    private String isSuecss;
    private boolean buyVip;

    public EventbusSuecss(String isSuecss, boolean buyVip) {
        this.isSuecss = isSuecss;
        this.buyVip = buyVip;
    }

    public String getIsSuecss() {
        return isSuecss;
    }

    public boolean getBuyVip() {
        return buyVip;
    }
}
