package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseObject;

import java.io.Serializable;

/**
 * doushu/login 回复：{"code":0,"data":{"userId":..}}
 */
public class GetPhoneLoginResponse extends MKBaseObject {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
