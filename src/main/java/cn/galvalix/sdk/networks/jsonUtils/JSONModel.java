package cn.galvalix.sdk.networks.jsonUtils;

/**
 * JSON 文本转模型
 */
public class JSONModel {

    /**
     * 文本为空或无法解析时返回 null
     */
    public static <T> T parseModel(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSONUtil.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
