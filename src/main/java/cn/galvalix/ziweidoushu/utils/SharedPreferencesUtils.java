/*
 * Reads and writes one private SharedPreferences file, picking the typed get/put call from the
 * runtime type of the value or default passed in.
 */
package cn.galvalix.ziweidoushu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按默认值的类型存取 SharedPreferences（与 SPUtils 同一个文件）
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "SharedPreferences_User";

    /**
     * Always uses the application context, so any Context, Activity or otherwise, reaches the same
     * file.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Float and Long are stored natively; any other object is stored as its
     * toString(), e.g. a Double 1.5 becomes the string "1.5".
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // On Android, putString with null is the same as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        editor.apply();
    }

    /**
     * The default's type decides which getter runs, so it must match the stored type: reading a
     * key saved as String with an Integer default throws ClassCastException. The result must be
     * cast, e.g. (Boolean) getParam(ctx, k, false).
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other or null default reads a string, e.g. a Double default 2.0 returns "2.0" when
        // the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 删除一个键
     */
    public static void clear(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
