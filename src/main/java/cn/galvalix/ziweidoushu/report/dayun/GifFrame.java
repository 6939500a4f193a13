/*
 * Holds one GIF frame's bitmap and display delay, with nextFrame linking frames into a singly
 * linked chain.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.graphics.Bitmap;

public class GifFrame {
        /**
         * 当前帧数据
         */
        public Bitmap image;

        /**
         * 当前帧时长
         */
        public int delay;

        /**
         * 下一帧
         */

        public GifFrame nextFrame = null;

        public GifFrame(Bitmap im, int del) {
                image = im;
                delay = del;
        }
}
