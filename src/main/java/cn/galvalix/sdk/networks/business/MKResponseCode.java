package cn.galvalix.sdk.networks.business;

/**
 * 服务器返回码
 */
public class MKResponseCode {
    public static final int SUCCESS = 0;
}
