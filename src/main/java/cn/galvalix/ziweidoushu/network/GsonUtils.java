/*
 * Holds one Gson instance that the network code shares instead of building its own.
 */
package cn.galvalix.ziweidoushu.network;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
