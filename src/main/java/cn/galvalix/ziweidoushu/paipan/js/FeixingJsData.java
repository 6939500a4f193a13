/*
 * A single shared WebView script bridge. setString passes the last code set by setBackCode,
 * together with the string, to the registered listener. Strings are dropped while no listener is
 * set, and the code persists between calls.
 */
package cn.galvalix.ziweidoushu.paipan.js;

import android.webkit.JavascriptInterface;

public class FeixingJsData {

	private static FeixingJsData mData;
	
	private FeixingDataCallBackListener mDataCallBackListener;

	/**
	 * Starts at 0 and is sent with each string until setBackCode changes it.
	 */
	private int mBackCode = 0;
	
	private FeixingJsData() {}

	@JavascriptInterface
	public static FeixingJsData getInstance(){
		if (mData == null) {
			mData = new FeixingJsData();
		}
		return mData;
	}
	
	@JavascriptInterface
	public void setBackCode(int code) {
		this.mBackCode = code;
	}
	
	@JavascriptInterface
	public void setJSDataCallBackListener(FeixingDataCallBackListener dataCallBackListener) {
		mDataCallBackListener = dataCallBackListener;
	}
	
	@JavascriptInterface
	public void setString(String feixing) {
		if (mDataCallBackListener != null) {
			mDataCallBackListener.callback(mBackCode, feixing);
		}
	}

	public interface FeixingDataCallBackListener {
		void callback(int backCode,String data);
	}
}
