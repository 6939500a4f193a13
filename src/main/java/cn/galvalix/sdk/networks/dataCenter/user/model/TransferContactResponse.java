package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseObject;

/**
 * doushu/transferContact 回复：{"code":0,"data":[UserDateInfo]}
 */
public class TransferContactResponse extends MKBaseObject {
    private UserDateInfo[] data;

    public UserDateInfo[] getData() {
        return data;
    }
}
