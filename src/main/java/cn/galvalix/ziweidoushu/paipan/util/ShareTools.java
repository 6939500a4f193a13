/*
 * Shares a title, detail and link as one text message through the Umeng share SDK, with results
 * sent to a static listener.
 */
package cn.galvalix.ziweidoushu.paipan.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.galvalix.ziweidoushu.R;

/**
 * 友盟分享：把标题、内容和链接分享到所选渠道，结果回到 shareListener。
 */
public class ShareTools {

	/**
	 * Static, so every instance uses the same listener; it has to be set before sharing for
	 * results to arrive.
	 */
	public static UMShareListener shareListener;

	public String _ShareTitle;
	public String _ShareDetail;

	/**
	 * channel 为按钮上的渠道名："朋友圈"、"微信好友"、"QQ"、"QZONE"、"微博"
	 */
	public void shareUrl(Activity activity, String url, String channel) {
		SHARE_MEDIA media;
		// QQ and QZONE both go to QQ and 微博 to Sina; any other name, including 朋友圈 and 微信好友, goes
		// to WeChat.
		if ("QQ".equals(channel) || "QZONE".equals(channel)) {
			media = SHARE_MEDIA.QQ;
		} else if ("微博".equals(channel)) {
			media = SHARE_MEDIA.SINA;
		} else {
			media = SHARE_MEDIA.WEIXIN;
		}
		String title = _ShareTitle != null ? _ShareTitle : activity.getString(R.string.app_name);
		String detail = _ShareDetail != null ? _ShareDetail : "";
		// Sent as plain text joined by spaces: title A, detail B and url U give "A B U".
		new ShareAction(activity).setPlatform(media).withText(title + " " + detail + " " + url)
				.setCallback(shareListener).share();
	}
}
