/*
 * Static helpers that start Glide image loads into ImageViews. Each one fixes its own mix of
 * scaling (centerCrop, fitCenter or an explicit override size), memory-cache use, disk-cache
 * strategy and placeholder/error drawable. Most loaders return silently on a null Context, and
 * some also catch and print exceptions raised while building the request. The getImageGlide
 * variants return a bitmap request that is not yet started, for the caller to finish. getImagePath
 * resolves a picker document Uri to a file path through MediaStore.
 */
package cn.galvalix.ziweidoushu.network;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;

public class ImageLoad {

    /**
     * Loads at a fixed width and height, cropped to fill, and never kept in memory. RESULT writes
     * only the resized result to disk, so a request at another size is fetched and transformed
     * again.
     */
    private static void loadBanner(Context context, String url, ImageView imageView, int width, int height) throws Exception {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).override(width, height).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
    }

    public static <T> void loadBitmap(Context context, T t, ImageView imageView,int resId) {
        if (context == null) {
            return;
        }
        // SOURCE keeps the original download on disk, so the same source can later be decoded at
        // other sizes without refetching. resId covers both the loading state and the failed
        // state.
        Glide.with(context).load(t).asBitmap().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(resId).error(resId).dontAnimate().into(imageView);
    }

    private static <T> BitmapRequestBuilder<T, Bitmap> getImageGlide(Context context, T t, int resId) {
        return Glide.with(context).load(t).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(resId).error(resId);
    }
    private static <T> void getHeadGlide(final Context context, T t, int resId, final ImageView imageView) throws Exception {
        if (context == null) {
            return;
        }
        // BitmapImageViewTarget is subclassed so the decoded bitmap is wrapped in a circular
        // RoundedBitmapDrawable before it reaches the view. The placeholder and error drawables
        // are shown as given, not rounded.
        Glide.with(context).load(t).asBitmap().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(resId).error(resId).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
    public static <T> void loadIcon(Context context, T t, ImageView imageView, int resId) {
        if (context == null) {
            return;
        }
        // Glide.with throws for an Activity that is already destroyed. The catch turns that, and
        // any other failure while building the request, into a printed stack trace.
        try {
            Glide.with(context).load(t).placeholder(resId).error(resId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static <T> void loadImage(Context context, T t, ImageView imageView, int resId) {
        if (context == null) {
            return;
        }
        try {
            Glide.with(context).load(t).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(resId).error(resId).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageDefaultRectangle(Context context, String url, ImageView imageView, int resId) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(resId).error(resId).into(imageView);
    }

    public static <T> void loadImageFit(Context context, T t, ImageView imageView,int resId) {
        if (context == null) {
            return;
        }

        // fitCenter scales the whole image to fit inside the view without cropping, unlike the
        // centerCrop loaders.
        Glide.with(context).load(t).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().placeholder(resId).error(resId).into(imageView);
    }
    public static void loadLocalImage(Context context, int resId, ImageView imageView ) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(resId).centerCrop().into(imageView);
    }
    public static void loadLocalImage(Context context, int resId, ImageView imageView,int width,int height) {
        if (context == null) {
            return;
        }
        // override decodes the resource at width by height pixels, and no crop is requested here.
        Glide.with(context).load(resId).override(width,height).into(imageView);
    }

    private static void loadPlaza(Context context, String url, ImageView imageView, int width, int height) throws Exception {
        if (context == null) {
            return;
        }
        // thumbnail(1.0f) asks for a full-size thumbnail load alongside the main one. As in
        // loadBanner, memory is skipped and only the resized result is cached on disk.
        Glide.with(context).load(url).thumbnail(1.0f).override(width, height).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
    }

    public static void loadResizeImage(Context context, String url, ImageView imageView, int resId,int width,int height) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().override(width,height).placeholder(resId).error(resId).into(imageView);
    }

    public static <T> void loadSplashImage(Context context, T t, ImageView imageView, String key) {
        if (context == null) {
            return;
        }
        // thumbnail(0.1f) first shows a copy decoded at a tenth of the size. The StringSignature
        // makes key part of the cache key, so a new key forces a fresh load instead of reusing the
        // cached image.
        Glide.with(context).load(t).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.SOURCE).signature(new StringSignature(key)).into(imageView);
    }

    // Remote URLs are cached on disk; local paths bypass both caches
    public static <T> BitmapRequestBuilder<String, Bitmap> getImageGlide(Context context, String url, int resId){
        // The prefix test also matches https. url must not be null, because startsWith is called
        // on it first.
        return Glide.with(context).load(url).asBitmap().fitCenter().skipMemoryCache(url.startsWith("http") ? false : true).diskCacheStrategy(url.startsWith("http") ? DiskCacheStrategy.SOURCE : DiskCacheStrategy.NONE).placeholder(resId).error(resId);
    }

    public static <T> void loadImage(Context context, T t, ImageView imageView) {
        if (context == null) {
            return;
        }
        try {
            Glide.with(context).load(t).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 由文档 Uri（相册选择器返回的 document id）查出图片文件路径，查不到时返回 null
     */
    public static String getImagePath(Activity activity, Uri uri) {
        if (!DocumentsContract.isDocumentUri(activity, uri)) {
            return null;
        }
        String id = DocumentsContract.getDocumentId(uri);
        // A document id such as image:42 splits into image and 42, and the last piece is used as
        // the MediaStore _ID. An id with no colon is used whole.
        String[] split = id.split(":");
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{split[split.length - 1]}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is read, and its single requested column is the DATA
            // path. finally closes the cursor whether a row was found or not.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

}
