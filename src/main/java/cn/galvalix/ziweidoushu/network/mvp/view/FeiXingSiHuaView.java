/*
 * Callback through which FeiXingSiHuaPresenter delivers the loaded FeiXingSiHuaBean on the main
 * thread.
 */
package cn.galvalix.ziweidoushu.network.mvp.view;

import cn.galvalix.ziweidoushu.network.bean.FeiXingSiHuaBean;

public interface FeiXingSiHuaView {
    void showFeiXingSiHua(FeiXingSiHuaBean data);
}
