/*
 * Holds a new contact's name, sex and birthdays as plain strings, with a getter and setter for
 * each field and no checks; each field is null until its setter is called.
 */
package cn.galvalix.ziweidoushu.widget;

/**
 * 新添加的联系人（AddUserActivity 通过 MessageEvent 发给首页）
 */
public class AddUserBean {
    private String userName;
    private String userSex;
    /**
     * AddUserDateTest expects a form such as "2000-2-5-子时", with month and day unpadded.
     */
    private String solarBirthday;
    /**
     * AddUserDateTest expects a form such as "阴历1999年-冬月-廿五-子时".
     */
    private String lunarBirthday;
    private String ancientPerson;
    private String ancientBirthday;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getSolarBirthday() {
        return solarBirthday;
    }

    public void setSolarBirthday(String solarBirthday) {
        this.solarBirthday = solarBirthday;
    }

    public String getLunarBirthday() {
        return lunarBirthday;
    }

    public void setLunarBirthday(String lunarBirthday) {
        this.lunarBirthday = lunarBirthday;
    }

    public String getAncientPerson() {
        return ancientPerson;
    }

    public void setAncientPerson(String ancientPerson) {
        this.ancientPerson = ancientPerson;
    }

    public String getAncientBirthday() {
        return ancientBirthday;
    }

    public void setAncientBirthday(String ancientBirthday) {
        this.ancientBirthday = ancientBirthday;
    }
}
