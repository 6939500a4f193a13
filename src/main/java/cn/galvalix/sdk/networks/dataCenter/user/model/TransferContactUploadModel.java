/*
 * Groups an array of UserDateInfo contacts under one belongUserId for a transfer upload.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class TransferContactUploadModel implements Serializable {
    private String belongUserId;
    private UserDateInfo[] contacts;

    public String getBelongUserId() {
        return belongUserId;
    }

    public UserDateInfo[] getContacts() {
        return contacts;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show here.
     */
    public void setContacts(UserDateInfo[] contacts) {
        this.contacts = contacts;
    }
}
