package cn.galvalix.sdk.networks.dataCenter.user;

import cn.galvalix.sdk.networks.business.MKBaseDataResponse;

/**
 * doushu/chargeRequest 回复
 */
public class AllPayMethodResponse extends MKBaseDataResponse {
}
