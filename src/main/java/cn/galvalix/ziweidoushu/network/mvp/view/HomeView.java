/*
 * HomePresenter's callbacks for showing the DoushuYiJiBean or hiding it on failure.
 */
package cn.galvalix.ziweidoushu.network.mvp.view;

import cn.galvalix.ziweidoushu.network.bean.DoushuYiJiBean;

public interface HomeView {
    void showDoushuYiJi(DoushuYiJiBean bean);

    void hideDoushuYiJi();

}
