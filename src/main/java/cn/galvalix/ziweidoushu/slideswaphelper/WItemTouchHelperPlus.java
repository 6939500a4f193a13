/*
 * Thin ItemTouchHelper subclass that passes a PlusItemSlideCallback straight to the base
 * constructor and adds no behaviour of its own.
 */
package cn.galvalix.ziweidoushu.slideswaphelper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表侧滑帮助类：把 PlusItemSlideCallback 挂到 RecyclerView 上（attachToRecyclerView）
 */
public class WItemTouchHelperPlus extends ItemTouchHelper {

    public WItemTouchHelperPlus(PlusItemSlideCallback callback) {
        super(callback);
    }
}
