/*
 * Plain record of a sku, an order id and a payload; nothing in this class assigns the fields, so
 * each getter of a new instance returns null.
 */
package cn.galvalix.ziweidoushu.utils.util;

/**
 * 一笔购买记录；本应用内不会产生任何购买
 */
public class Purchase {
    private String mSku;
    private String mOrderId;
    private String mDeveloperPayload;

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
