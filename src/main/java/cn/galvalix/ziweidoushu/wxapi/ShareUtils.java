/*
 * Shares one message to one platform. The text is the title, description and link joined by
 * newlines, and the image is decoded from a resource id. The result goes to the shared listener.
 */
package cn.galvalix.ziweidoushu.wxapi;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import cn.galvalix.ziweidoushu.paipan.util.ShareTools;

/**
 * 友盟分享网页：标题、描述和链接作为文字，图标作为图片，结果回到 ShareTools.shareListener。
 */
public class ShareUtils {

    public static void shareWeb(Activity activity, String webUrl, String title, String description,
                                String imageUrl, int imageID, SHARE_MEDIA platform) {
        // The image comes from the resource imageID, decoded into a Bitmap.
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), imageID));
        // For example, title "A", description "B" and link "C" give the text "A\nB\nC".
        new ShareAction(activity).setPlatform(platform).withText(title + "\n" + description + "\n" + webUrl)
                .withMedia(image).setCallback(ShareTools.shareListener).share();
    }
}
