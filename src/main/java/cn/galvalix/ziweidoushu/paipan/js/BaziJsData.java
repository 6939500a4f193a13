/*
 * A single shared object that script in a WebView can call to send strings to native code. The
 * script sets a code with setBackCode and then calls setString. setString forwards that code and
 * the string to the registered listener, or drops them if none is set. The code stays until it is
 * replaced.
 */
package cn.galvalix.ziweidoushu.paipan.js;

import android.webkit.JavascriptInterface;

public class BaziJsData {

	private static BaziJsData mData;
	
	private BaziJsDataCallBackListener mDataCallBackListener;

	private int mBackCode = 0;
	
	private BaziJsData() {}

	@JavascriptInterface
	public static BaziJsData getInstance(){
		if (mData == null) {
			mData = new BaziJsData();
		}
		return mData;
	}
	
	@JavascriptInterface
	public void setBackCode(int code) {
		this.mBackCode = code;
	}
	
	@JavascriptInterface
	public void setJSDataCallBackListener(BaziJsDataCallBackListener dataCallBackListener) {
		mDataCallBackListener = dataCallBackListener;
	}
	
	@JavascriptInterface
	public void setString(String ziwei) {
		if (mDataCallBackListener != null) {
			mDataCallBackListener.callback(mBackCode, ziwei);
		}
	}

	public interface BaziJsDataCallBackListener {
		void callback(int backCode,String data);
	}
}
