/*
 * Callback reporting a parse outcome and the frame index it concerns.
 */
package cn.galvalix.ziweidoushu.report.dayun;

public interface GifAction {

        void parseOk(boolean parseStatus, int frameIndex);
}
