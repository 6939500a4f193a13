/*
 * A single shared WebView script bridge. A code set by setBackCode is forwarded with each
 * setString payload to the registered listener, and the code persists between calls. Unlike the
 * other bridges, native code can read the current listener back through a getter.
 */
package cn.galvalix.ziweidoushu.paipan.js;

import android.webkit.JavascriptInterface;

public class SIhuaJSData {

	private static SIhuaJSData mData;
	
	private SihuaJSDataCallBackListener mDataCallBackListener;

	private int mBackCode = 0;
	
	private SIhuaJSData() {}

	@JavascriptInterface
	public static SIhuaJSData getInstance(){
		if (mData == null) {
			mData = new SIhuaJSData();
		}
		return mData;
	}
	
	@JavascriptInterface
	public void setBackCode(int code) {
		this.mBackCode = code;
	}
	
	@JavascriptInterface
	public void setJSDataCallBackListener(SihuaJSDataCallBackListener dataCallBackListener) {
		mDataCallBackListener = dataCallBackListener;
	}

	/**
	 * Lacks the JavascriptInterface annotation, so script in the WebView cannot call it; only
	 * native code can.
	 */
	public SihuaJSDataCallBackListener getJSDataCallBackListener() {
		return mDataCallBackListener;
	}
	
	@JavascriptInterface
	public void setString(String sihua) {
		if (mDataCallBackListener != null) {
			mDataCallBackListener.callback(mBackCode, sihua);
		}
	}

	public interface SihuaJSDataCallBackListener {
		void callback(int backCode,String data);
	}
}
