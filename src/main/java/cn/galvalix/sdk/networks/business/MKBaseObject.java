package cn.galvalix.sdk.networks.business;

import java.io.Serializable;

/**
 * 服务器回复的公共部分 {"code":0,"message":".."}
 */
public class MKBaseObject implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
