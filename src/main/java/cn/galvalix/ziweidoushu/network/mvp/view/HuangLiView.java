/*
 * Callbacks HuangLiPresenter calls on the main thread: show each loaded bean, or call hideDate
 * when loadHuangLi fails.
 */
package cn.galvalix.ziweidoushu.network.mvp.view;

import cn.galvalix.ziweidoushu.network.bean.HuangLiBean;
import cn.galvalix.ziweidoushu.network.bean.JiuGongFeiXingBean;

public interface HuangLiView {
    void showHuangLi(HuangLiBean bean);

    void hideDate();

    void showJiuGongFeiXing(JiuGongFeiXingBean data);

}
