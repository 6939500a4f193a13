/*
 * A final, single shared WebView script bridge. The script calls setBackCode, then setString.
 * setString hands that code and the string to the registered listener, or drops them when there is
 * none.
 */
package cn.galvalix.ziweidoushu.paipan.js;

import android.webkit.JavascriptInterface;

public final class JSData {
	
	private static JSData mData;
	
	private JSDataCallBackListener mDataCallBackListener;

	private int mBackCode = 0;
	
	private JSData() {}

	@JavascriptInterface
	public static JSData getInstance(){
		if (mData == null) {
			mData = new JSData();
		}
		return mData;
	}
	
	@JavascriptInterface
	public void setBackCode(int code) {
		this.mBackCode = code;
	}
	
	@JavascriptInterface
	public void setJSDataCallBackListener(JSDataCallBackListener dataCallBackListener) {
		mDataCallBackListener = dataCallBackListener;
	}
	
	@JavascriptInterface
	public void setString(String ziwei) {
		if (mDataCallBackListener != null) {
			mDataCallBackListener.callback(mBackCode, ziwei);
		}
	}

	public interface JSDataCallBackListener {
		void callback(int backCode,String data);
	}
}
