/*
 * Holds another user's profile as parsed from one JSON object, with getters and setters and two
 * derived values: a full avatar URL and a VIP icon resource.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.ziweidoushu.R;

import java.io.Serializable;

import org.json.JSONObject;

public class OtherUserInfoObject implements Serializable {
    private String userId;
    private String name;
    private String avatar;
    private LocationDObject locationDO;
    private String time;
    private SignShareInfoDObject signShareInfoDO;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    private String role;


    /**
     * Missing string keys become empty strings through optString. Every T in time is replaced by
     * three spaces, so a date-time joined by T reads as a date and a time set apart.
     */
    public OtherUserInfoObject(JSONObject object){

        this.avatar = object.optString("avatar");
        this.role = object.optString("role");
        this.userId = object.optString("userId");
        this.locationDO = new LocationDObject(object.optJSONObject("locationDO"));
        this.name = object.optString("name");
        this.time = object.optString("time").replace("T", "   ");
        this.signShareInfoDO = new SignShareInfoDObject(object.optJSONObject("signShareInfo"));
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        if(avatar.contains("http://")||avatar.contains("https://"))
            return avatar;
        else {
            LogUtils.d("avatar--------->"+ this.avatar);
            return "http://avatar.example/tiangonggong/"+ this.avatar;
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public LocationDObject getLocationDO() {
        return locationDO;
    }

    public void setLocationDO(LocationDObject locationDO) {
        this.locationDO = locationDO;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public SignShareInfoDObject getSignShareInfoDO() {
        return signShareInfoDO;
    }

    public void setSignShareInfoDO(SignShareInfoDObject signShareInfoDO) {
        this.signShareInfoDO = signShareInfoDO;
    }

    /**
     * Returns the diamond VIP drawable only when role is the literal string role, and otherwise 0,
     * which Android treats as no resource.
     */
    public int getVipIconInfo(){
        int resId = 0;
        if(role.equals("role")){
            resId = R.drawable.vip_zuanshi;
        }
        return resId;
    }
}
