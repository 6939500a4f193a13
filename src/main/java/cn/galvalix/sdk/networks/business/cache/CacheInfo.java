/*
 * Pairs a position key with a block of JSON text, so one cache row can be carried in and out of
 * the cache table.
 */
package cn.galvalix.sdk.networks.business.cache;

public class CacheInfo {
    private String positionKey;
    private String jsonData;

    public String getJsonData() {
        return jsonData;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }
}
