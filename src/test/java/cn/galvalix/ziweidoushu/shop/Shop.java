package cn.galvalix.ziweidoushu.shop;

import static org.junit.Assert.assertTrue;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.util.function.BooleanSupplier;

/** Shared steps of the shop-area tests. */
final class Shop {
    private Shop() {}

    /** Idles the main looper until the condition holds, at most about 10 s (background HTTP and pages). */
    static void waitFor(String what, BooleanSupplier condition) {
        Waits.until(what, condition);
    }

    /** The first fragment of that class in the activity or, one level down, in its fragments' children */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return type.cast(c);
            }
        }
        return null;
    }

    /** Waits until an image view in the view shows a picture of the replacement's (one dark solid shape; the image
     *  loaders' placeholders are light grey); needs native graphics */
    static void showsPicture(View view) {
        waitFor("a picture", () -> picture(view));
    }

    private static boolean picture(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (picture(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1); // a cross-fade's last layer
        Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
        return b != null && Color.alpha(b.getPixel(0, 0)) == 255 && Color.luminance(b.getPixel(0, 0)) < 0.5f;
    }

    static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out (it may sit in a hidden pager page) and returns row i's view */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
