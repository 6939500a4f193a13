/*
 * Generic envelope that Gson fills from a reply body; the payload type T comes from the declared
 * Retrofit return type.
 */
package cn.galvalix.ziweidoushu.network;

/**
 * Retrofit 接口的回复：{"code":0,"message":"..","msg":"..","data":T}，code 为 0 表示成功
 */
public class XResponse<T> {
    private int code;
    private String message;
    /**
     * Separate from message; each field maps to its own JSON key and stays null when that key is
     * absent.
     */
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
