/*
 * Carries one contact record: the person fields of AddUserModel plus addTime, createTime and
 * tmpAppId, each with a plain getter and setter. Setters store the argument unchanged and getters
 * return it unchanged, so no field is validated, trimmed or defaulted, and every field starts as
 * null. Times are held as strings, so any format checking or parsing happens outside this class.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class ContactsModel implements Serializable {


    private String addTime;

    /**
     * A String here, while AddUserModel keeps the same field as an int; copying between the two
     * needs an explicit conversion, and a null here has no int equivalent.
     */
    private String belongUserId;

    private String birthDay;

    private String birthShicheng;

    /**
     * No default is set here, unlike UserDateInfo, where client starts as "A", so a contact copied
     * from this model carries null unless client is set.
     */
    private String client;

    private String createTime;

    private String id;

    private String lunarBirthDay;

    private String mingGong;

    private String sex;

    private String tmpAppId;

    private String userName;

    private String yearZhu;

    private String zhuXing;


    public String getAddTime(){
        return addTime;
    }
    public  String getBelongUserId(){
        return belongUserId;
    }
    public String getBirthDay(){
        return birthDay;
    }
    public String getBirthShicheng(){
        return birthShicheng;
    }
    public String getClient(){
        return client;
    }
    public String getCreateTime(){
        return createTime;
    }
    public String getId(){
        return id;
    }

    public String getLunarBirthDay(){
        return lunarBirthDay;
    }
    public String  getMingGong(){
        return mingGong;
    }
    public String getSex(){
        return sex;
    }
    public String  getTmpAppId(){
        return tmpAppId;
    }
    public String getUserName(){
        return userName;
    }
    public String getYearZhu(){
        return yearZhu;
    }
    public String getZhuXing(){
        return zhuXing;
    }


    public void setAddTime(String addTime){
        this.addTime=addTime;
    }
    public  void setBelongUserId(String belongUserId){
        this.belongUserId=belongUserId;
    }
    public void setBirthDay(String birthDay){

        this.birthDay=birthDay;
    }

    public void setBirthShicheng(String birthShicheng){
        this.birthShicheng=birthShicheng;
    }
    public void setClient(String client){
        this.client=client;
    }
    public void setCreateTime(String createTime){
        this.createTime=createTime;
    }
    public void setId(String id){
        this.id=id;
    }
    public void setLunarBirthDay(String lunarBirthDay) {

        this.lunarBirthDay = lunarBirthDay;
    }
    public void setMingGong(String mingGong){
        this.mingGong=mingGong;
    }
    public void setSex(String sex){
        this.sex=sex;
    }
    public void setTmpAppId(String tmpAppId){
        this.tmpAppId=tmpAppId;
    }
    public void setUserName(String userName){
        this.userName=userName;
    }
    public void setYearZhu(String yearZhu){
        this.yearZhu=yearZhu;
    }
    public void setZhuXing(String zhuXing){this.zhuXing=zhuXing;}
}
