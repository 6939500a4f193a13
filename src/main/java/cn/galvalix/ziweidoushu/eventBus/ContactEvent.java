/*
 * Carries one UserDateInfo as an event payload; the constructor sets it and the setter can replace
 * it afterwards, so the held value can change.
 */
package cn.galvalix.ziweidoushu.eventBus;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

/**
 * 注释:切换联系人
 */
public class ContactEvent {
    private UserDateInfo userDateInfo;

    public ContactEvent(UserDateInfo userDateInfo) {
        this.userDateInfo = userDateInfo;
    }

    public UserDateInfo getUserDateInfo() {
        return userDateInfo;
    }

    public void setUserDateInfo(UserDateInfo userDateInfo) {
        this.userDateInfo = userDateInfo;
    }
}
