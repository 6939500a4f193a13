package cn.galvalix.sdk.utils;

import android.content.SharedPreferences;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.networks.jsonUtils.JSONUtil;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 本地存储：与 AppData.getSharedPreferences() 同一个文件 "SharedPreferences_User"
 */
public class SPUtils {
    public static final String FILE_NAME = "SharedPreferences_User";

    private static SharedPreferences getSp() {
        return MainApplication.getInstance().getSharedPreferences(FILE_NAME, MainApplication.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    /**
     * 联系人列表以 JSON 文本保存；传 null 删除
     */
    public static void putList(String key, List<UserDateInfo> list) {
        if (list == null) {
            getSp().edit().remove(key).apply();
        } else {
            getSp().edit().putString(key, JSONUtil.objectToJson(list)).apply();
        }
    }

    /**
     * 没有保存或无法解析时返回 null
     */
    public static List<UserDateInfo> getList(String key) {
        String json = getSp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JSONUtil.getGson().fromJson(json, new TypeToken<List<UserDateInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
