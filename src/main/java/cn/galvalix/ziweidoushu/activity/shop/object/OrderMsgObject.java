package cn.galvalix.ziweidoushu.activity.shop.object;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One of a product's latest order messages ("msg").
 */
public class OrderMsgObject implements Serializable {
    private String msg;

    public OrderMsgObject(JSONObject json) {
        if (json != null) {
            msg = json.optString("msg");
        }
    }

    public String getMsg() {
        return msg;
    }
}
