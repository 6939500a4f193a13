package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * doushu/getContacts 回复：{"code":0,"data":{"contacts":[UserDateInfo]}}
 */
public class GetContactsResponse extends MKBaseObject {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<UserDateInfo> contacts;

        public List<UserDateInfo> getContacts() {
            return contacts;
        }
    }
}
