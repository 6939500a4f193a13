package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseObject;

/**
 * doushu/verifyCode 回复：{"code":0,"message":".."}
 */
public class GetVerifyCodeResponse extends MKBaseObject {
}
