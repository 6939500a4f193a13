package cn.galvalix.sdk.networks.dataCenter.user;

import cn.galvalix.sdk.networks.business.MKBaseDataResponse;

/**
 * doushu/transferContactInNoLogin 回复
 */
public class TransferContactNoLoginResponse extends MKBaseDataResponse {
}
