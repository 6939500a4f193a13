package cn.galvalix.sdk.networks.jsonUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 对象转 JSON 文本
 */
public class JSONUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return gson;
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
