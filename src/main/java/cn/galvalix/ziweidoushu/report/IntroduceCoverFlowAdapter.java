/*
 * Loads every image URL through the shared ImageLoader and keeps each result in a slot array
 * indexed by path, so the final order follows the path list rather than the order loads complete
 * in. Success, failure and cancellation each count as one finished load. When the count reaches
 * the number of paths, the non-null slots are copied into the loaded list and the listener is
 * told. getCount and getImage read only that list, so the flow shows nothing until every load has
 * reported.
 */
package cn.galvalix.ziweidoushu.report;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushu.paipan.GongWei.CoverFlowView;

/**
 * Images of the report introduction cover flow, loaded from their URLs. mLoadListener hears once
 * every image has been tried; images that failed to load are left out.
 */
public class IntroduceCoverFlowAdapter extends CoverFlowView.CoverFlowAdapter {
    public LoadListener mLoadListener;
    private ArrayList<String> imagePaths;
    private Bitmap[] bitmaps;
    private List<Bitmap> loaded = new ArrayList<Bitmap>();
    /**
     * Counts callbacks of all three kinds; it is compared against imagePaths.size() to detect the
     * last one.
     */
    private int finished = 0;

    public IntroduceCoverFlowAdapter(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        // One slot per path; a failed or cancelled load leaves its slot null.
        this.bitmaps = new Bitmap[imagePaths.size()];
    }

    public void loadAllImage() {
        for (int i = 0; i < imagePaths.size(); i++) {
            // Captured as final so the anonymous listener writes to this path's own slot.
            final int index = i;
            ImageLoader.getInstance().loadImage(imagePaths.get(i), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bitmaps[index] = loadedImage;
                    onFinished();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    onFinished();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    onFinished();
                }
            });
        }
    }

    private void onFinished() {
        finished++;
        // Example: with 3 paths where the second fails, the third callback makes finished 3, and
        // loaded then holds the first and third bitmaps in that order.
        if (finished == imagePaths.size()) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    loaded.add(bitmap);
                }
            }
            if (mLoadListener != null) {
                mLoadListener.setLoadComplete(true);
            }
        }
    }

    @Override
    public int getCount() {
        // Stays 0 until the last load has reported, because loaded is filled only then.
        return loaded.size();
    }

    @Override
    public Bitmap getImage(int position) {
        return loaded.get(position);
    }

    public interface LoadListener {
        void setLoadComplete(boolean isComplete);
    }
}
