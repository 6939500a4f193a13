package cn.galvalix.sdk.networks.business;

import cn.galvalix.ziweidoushu.paipan.AppData;

import java.util.HashMap;

/**
 * 网络请求入口：与 HttpHandler.httpPost 一样附加 language 参数
 */
public class MKNetworkWrap {
    private static MKNetworkWrap instance;

    public static synchronized MKNetworkWrap getInstance() {
        if (instance == null) {
            instance = new MKNetworkWrap();
        }
        return instance;
    }

    public void post(String url, HashMap<String, Object> params, MKNetwork.NetworkListener listener) {
        HashMap<String, Object> all = new HashMap<String, Object>(params);
        all.put("language", AppData.getPPS_Text());
        MKNetwork.post(url, all, listener);
    }
}
