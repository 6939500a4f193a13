package cn.galvalix.sdk.networks.business;

/**
 * 业务回调：onSuccess 返回码为 SUCCESS，onFail 其他返回码，onError 网络错误
 */
public interface MKBusinessListener {
    void onSuccess(MKBaseObject object);

    void onFail(MKBaseObject object);

    void onError();
}
