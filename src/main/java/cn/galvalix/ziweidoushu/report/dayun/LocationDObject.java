package cn.galvalix.ziweidoushu.report.dayun;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * User location from JSON ("city"). With a null JSON the city stays null.
 */
public class LocationDObject implements Serializable {
    private String city;

    public LocationDObject(JSONObject json) {
        if (json == null) {
            return;
        }
        city = json.optString("city");
    }

    public String getCity() {
        return city;
    }
}
