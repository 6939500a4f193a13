/*
 * Passes bitmaps between screens by writing each as a PNG file named after its key in the app
 * cache directory and reading it back, and stamps a red label on a copy of a bitmap. A put with an
 * existing key overwrites its file; a null bitmap deletes the file, so a later get returns the
 * caller's default.
 */
package cn.galvalix.ziweidoushu.paipan.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 页面间传递图片（存到缓存目录的 PNG 文件），以及给宫位截图加标记字
 */
public class ShareBitmapUtils {

    private static File getFile(Context context, String key) {
        return new File(context.getCacheDir(), key + ".png");
    }

    public static void putBitmap(Context context, String key, Bitmap bitmap) {
        File file = getFile(context, key);
        if (bitmap == null) {
            file.delete();
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有存过时返回 defaultBitmap
     */
    public static Bitmap getBitmap(Context context, String key, Bitmap defaultBitmap) {
        File file = getFile(context, key);
        if (!file.exists()) {
            return defaultBitmap;
        }
        // decodeFile returns null for an unreadable or partial file, which also falls back to the
        // default.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? defaultBitmap : bitmap;
    }

    /**
     * 在图片右上角写上标记字（如 "会"、"照"）
     */
    public static Bitmap createWatermark(Bitmap src, String mark, float textSize) {
        // Draws on a mutable ARGB_8888 copy so src is left as it was.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(textSize);
        // Right-aligned with half a text size of margin, baseline 1.5 sizes down; e.g. width 200,
        // textSize 20 and a mark 20 wide put x at 170 and y at 30.
        canvas.drawText(mark, bitmap.getWidth() - paint.measureText(mark) - textSize / 2, textSize * 1.5f, paint);
        return bitmap;
    }
}
