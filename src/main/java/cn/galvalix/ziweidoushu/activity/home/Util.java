/*
 * Turns a web resource or a Bitmap into a byte array: one method reads a URL's whole response
 * body, the other compresses a Bitmap to PNG. The two are independent and keep no state.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信分享用的图片字节
 */
public class Util {

    /**
     * 读取网址的全部内容（在子线程调用）
     */
    public static byte[] getHtmlByteArray(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The response is copied in 4096-byte chunks until read returns -1, so the body length
            // need not be known in advance.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs whether reading succeeds or throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    /**
     * 图片压成 PNG 字节；needRecycle 时随后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; compression must finish before
        // the recycle below.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
