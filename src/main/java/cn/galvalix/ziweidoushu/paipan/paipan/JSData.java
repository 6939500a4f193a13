/*
 * Keeps one shared object that WebView JavaScript can call: set a back code and a listener first,
 * then each setString hands that code and the string to the listener.
 */
package cn.galvalix.ziweidoushu.paipan.paipan;

import android.webkit.JavascriptInterface;

/**
 * js交互对象 存储值
 */
public final class JSData {
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private JSData(){}

    /**
     * 数据回调接口
     */
    public interface JSDataCallBackListener{
        void callback(int backCode, String data);
    }

    private int mBackCode = 0;                                                            //回调码
    private JSDataCallBackListener mDataCallBackListener;                                 //接口

    private static JSData mData;                                                          //单例

    @JavascriptInterface
    public static JSData getInstance(){
        // Created on the first call; later calls return the same object.
        if(mData == null)
            mData = new JSData();
        return mData;
    }

    @JavascriptInterface
    public void setBackCode(int backCode){
        mBackCode = backCode;
    }

    @JavascriptInterface
    public void setJSDataCallBackListener(JSDataCallBackListener callBackListener){
        mDataCallBackListener = callBackListener;
    }

    @JavascriptInterface
    public void setString(String data){
        // With no listener set, the string is dropped.
        if(mDataCallBackListener != null)
            mDataCallBackListener.callback(mBackCode, data);
    }
}
