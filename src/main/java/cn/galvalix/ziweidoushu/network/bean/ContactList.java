/*
 * Public-field data holder with no methods, keeping identity strings, four birth-date string
 * fields and a nested list of UserDateInfo entries; unset fields stay null.
 */
package cn.galvalix.ziweidoushu.network.bean;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

import java.util.List;

public class ContactList {

    public String id;
    public String userName;
    public String zhuXing;
    public String belongUserId;
    public String birthDay;
    public String lunarBirthDay;
    public String ancientPerson;
    public String birthDayLogic;
    public String lunarBirthDayLogic;
    public List<UserDateInfo> contactList;


}
