/*
 * Holds one person's date and chart fields with getters and setters, most of them plain. Two
 * behaviours differ: client starts as "A" rather than null, and getMingGong rewrites the stored
 * mingGong when it is read, reducing an underscore-joined value to one segment that later getters
 * and toString then see. sizhu and initials are public fields with no accessors. Like
 * ancientBirthday, ancientPerson, energyValue, role and sMingGong, they are left out of toString.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

public class UserDateInfo implements Serializable {



    private  String addTime;


    private String  ancientBirthday;
    private String  ancientPerson;
    private String belongUserId;

    private String birthDay;

    private String birthShicheng;

    /**
     * This default holds until a setter call overrides it; setClient(null) replaces it with null.
     */
    private String client="A";

    private String createTime;

    private int energyValue;

    private String id;

    private String lunarBirthDay;

    private String mingGong;

    /**
     * Exposed through isUpload() and setUpload(), so the bean-style property name is upload, not
     * isUpload.
     */
    private boolean isUpload;

    private String role;

    private String sex;

    private String tmpAppId;

    private String userName;

    private String yearZhu;

    private String zhuXing;

    /**
     * Kept apart from mingGong: it is stored and returned unchanged, with no underscore handling.
     */
    private String sMingGong;

    public String sizhu;

    public String getAncientBirthday(){
        return ancientBirthday;
    }

    public String getAncientPerson(){return ancientPerson;}



    public String initials;


    public String getAddTime(){
        return addTime;
    }


    public String getBelongUserId(){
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

    public int getEnergyValue() {
        return energyValue;
    }

    public String getId(){
        return id;
    }
    public String getLunarBirthDay(){
        return lunarBirthDay;
    }
    public String  getMingGong(){
        // A null or empty field returns "" and leaves the stored value as it is.
        if(mingGong==null){
            return "";
        }
        if(mingGong.length()==0){
            return "";
        }
        if(mingGong.contains("_")){
            //如果有下划线就做split ,取倒数第二段
            String[] split = mingGong.split("_");
            // split drops trailing empty strings, so "x_" gives one piece and is returned
            // unchanged, "a_b_c" gives b, and "_x" gives an empty string. The result is written
            // back to the field, and since it holds no underscore, later calls return it as is.
            if(split.length >= 2){
                mingGong= split[split.length - 2];
            }
        }
        return mingGong;
    }


    public String getRole(){
        return role;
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

    public String getZhuXing() {
        return zhuXing;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public String getsMingGong() {
        return sMingGong;
    }



    public void setAddTime(String addTime){
        this.addTime=addTime;
    }

    public void setAncientBirthday(String ancientBirthday){this.ancientBirthday=ancientBirthday;}

    public void  setAncientPerson(String  ancientPerson){this.ancientPerson=ancientPerson;}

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

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }

    public void setId(String id){
        this.id=id;
    }
    public void setLunarBirthDay(String lunarBirthDay){
        this.lunarBirthDay=lunarBirthDay;
    }
    /**
     * A value stored here is reduced on the next getMingGong call if it contains an underscore.
     */
    public void setMingGong(String mingGong){
        this.mingGong=mingGong;
    }
    public void setRole(String role) {
        this.role = role;
    }

    public void setSex(String sex){
        this.sex=sex;
    }
    public void setTmpAppId(String tmpAppId){
        this.tmpAppId=tmpAppId;
    }
    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setUserName(String userName){
        this.userName=userName;
    }
    public void setYearZhu(String yearZhu){
        this.yearZhu=yearZhu;
    }
    public void setZhuXing(String zhuXing){
        this.zhuXing=zhuXing;
    }

    public void setsMingGong(String sMingGong) {
        this.sMingGong = sMingGong;
    }

    @Override
    public String toString() {
        // Reads mingGong from the field directly, so it shows the raw value until getMingGong has
        // rewritten it.
        return "UserDateInfo{" +
                "isUpload=" + isUpload +
                ", addTime='" + addTime + '\'' +
                ", belongUserId=" + belongUserId +
                ", birthDay='" + birthDay + '\'' +
                ", birthShicheng='" + birthShicheng + '\'' +
                ", client='" + client + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", lunarBirthDay='" + lunarBirthDay + '\'' +
                ", mingGong='" + mingGong + '\'' +
                ", sex='" + sex + '\'' +
                ", tmpAppId='" + tmpAppId + '\'' +
                ", userName='" + userName + '\'' +
                ", yearZhu='" + yearZhu + '\'' +
                ", zhuXing='" + zhuXing + '\'' +
                '}';
    }
}
