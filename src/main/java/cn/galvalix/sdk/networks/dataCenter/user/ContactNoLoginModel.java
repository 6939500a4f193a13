/*
 * Holds a contact id together with the id of the user it belongs to, as a Serializable value that
 * can be passed along intact.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import java.io.Serializable;

public class ContactNoLoginModel implements Serializable {

    private String contactId;

    public String getBelongUserId() {
        return belongUserId;
    }

    private String belongUserId;

    public String getContactId() {
        return contactId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
