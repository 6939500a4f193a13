package cn.galvalix.sdk.networks.business;

/**
 * 不限定 data 类型的回复
 */
public class MKBaseDataResponse extends MKBaseObject {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
