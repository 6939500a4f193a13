package cn.galvalix.sdk.networks.dataCenter.paipan;

import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.networks.business.MKNetworkWrap;
import cn.galvalix.sdk.networks.business.MKResponseCode;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.jsonUtils.JSONModel;

import java.util.HashMap;

/**
 * Network calls for the mingpan list; responses are parsed into GetContactsResponse.
 */
public class PaipanUserDataCenter {

    /**
     * 获取命盘列表
     *
     * @param pageSize
     * @param pageNum
     * @param userId
     * @param listener
     */
    public static void getMingPanList(String pageSize, String pageNum, String userId, final MKBusinessListener listener) {
        String url = "https://api.service.example/doushu/getMingPanList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("userId", userId);
        // A network error is forwarded to onError, a parsed non-success code goes to onFail, and a
        // body that fails to parse is also reported through onError.
        MKNetworkWrap.getInstance().post(url, params, new MKNetwork.NetworkListener() {

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onSuccess(String response) {
                GetContactsResponse response1 = JSONModel.parseModel(response,
                        GetContactsResponse.class);
                if (response1 == null) {
                    listener.onError();
                    return;
                }
                if (MKResponseCode.SUCCESS == response1.getCode()) {
                    listener.onSuccess(response1);
                } else {
                    listener.onFail(response1);
                }
            }
        });
    }
}
