/*
 * Person record built from one JSON object and kept as plain strings plus one boolean, so it stays
 * Serializable without holding the JSONObject. StrFragment builds one per list element, the
 * adapter shows the avatar and name, and the click handler reads the gender, lunar birthday, name
 * and old-person flag.
 */
package cn.galvalix.ziweidoushu.fragment;

import java.io.Serializable;

import org.json.JSONObject;

public class FamouseJson implements Serializable {
    private String avatar;
    private String birthday;
    private String gender;
    private String lunarBirthday;
    private String mainStar;
    private String mingGong;
    private boolean oldPerson;
    private String personCategory;
    private String personName;
    private String pkId;
    private String trueBirthday;

    /**
     * optString gives an empty string for a missing key, so every string field is non-null after
     * construction; a null jsonObject throws here.
     */
    public FamouseJson(JSONObject jsonObject) {
        avatar = jsonObject.optString("avatar");
        birthday = jsonObject.optString("birthday");
        gender = jsonObject.optString("gender");
        lunarBirthday = jsonObject.optString("lunarBirthday");
        mainStar = jsonObject.optString("mainStar");
        mingGong = jsonObject.optString("mingGong");
        // Only the exact string "Y" gives true; "y", "N", an empty value or a missing key all give
        // false.
        oldPerson = jsonObject.optString("oldPerson").equals("Y") ? true : false;
        personCategory = jsonObject.optString("personCategory");
        personName = jsonObject.optString("personName");
        pkId = jsonObject.optString("pkId");
        trueBirthday = jsonObject.optString("trueBirthday");
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        // Maps "F" to 女 and every other value, including an empty string, to 男. It calls equals on
        // the field, so gender must be non-null; the constructor ensures this, but setGender(null)
        // does not.
        if (gender.equals("F")) {
            return "女";
        }
        return "男";
    }

    public String getLunarBirthday() {
        return lunarBirthday;
    }

    public String getMainStar() {
        return mainStar;
    }

    public String getMingGong() {
        return mingGong;
    }

    public boolean getOldPerson() {
        return oldPerson;
    }

    public String getPersonCategory() {
        return personCategory;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPkId() {
        return pkId;
    }

    public String getTrueBirthday() {
        return trueBirthday;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLunarBirthday(String lunarBirthday) {
        this.lunarBirthday = lunarBirthday;
    }

    public void setMainStar(String mainStar) {
        this.mainStar = mainStar;
    }

    public void setMingGong(String mingGong) {
        this.mingGong = mingGong;
    }

    public void setOldPerson(boolean oldPerson) {
        this.oldPerson = oldPerson;
    }

    public void setPersonCategory(String personCategory) {
        this.personCategory = personCategory;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setTrueBirthday(String trueBirthday) {
        this.trueBirthday = trueBirthday;
    }
}
