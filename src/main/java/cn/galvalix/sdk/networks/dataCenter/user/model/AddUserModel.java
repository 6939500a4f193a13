/*
 * Holds the fields of one person record as plain values, with one getter and one setter per field
 * and no checks, so any value, including null, is stored and returned as given.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class AddUserModel implements Serializable {


    /**
     * Kept as an int, unlike the String belongUserId of ContactsModel and UserDateInfo, so an
     * unset value reads as 0 rather than null, and copying between these models needs an explicit
     * conversion.
     */
    private int    belongUserId;


    private String birthDay;

    private String birthShicheng;

    private String client;

    private String id;

    private String lunarBirthDay;

    private String mingGong;

    private String sex;

    private String userName;

    private String yearZhu;

    private String zhuXing;

    public int getBelongUserId(){return belongUserId;}
    public String getBirthDay(){return birthDay;}
    public String getBirthShicheng(){return birthShicheng;}
    public String getClient(){return client;}
    public String getId(){return id;}
    public String getLunarBirthDay(){return lunarBirthDay;}
    public String  getMingGong(){return mingGong;}
    public String  getSex(){return sex;}
    public String getUserName(){return userName;}
    public String getYearZhu(){return yearZhu;}
    public String getZhuXing(){ return zhuXing;}

    public void setBelongUserId(int belongUserId){this.belongUserId=belongUserId;}
    public void setBirthDay(String birthDay){this.birthDay=birthDay;}
    public void setBirthShicheng(String birthShicheng){this.birthShicheng=birthShicheng;}
    public void setClient(String client){this.client=client;}
    public void setId(String id){this.id=id;}
    public void setLunarBirthDay(String lunarBirthDay){this.lunarBirthDay=lunarBirthDay;}
    public void setMingGong(String mingGong){this.mingGong=mingGong;}
    public void setSex(String sex){this.sex=sex;}
    public void setUserName(String userName){this.userName=userName;}
    public void setYearZhu(String yearZhu){this.yearZhu=yearZhu;}
    public void setZhuXing(String zhuXing){this.zhuXing=zhuXing;}

}
