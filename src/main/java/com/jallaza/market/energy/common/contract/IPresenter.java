package com.jallaza.market.energy.common.contract;

/**
 * ================================================
 *  IPresenter 层统一接口
 * <p>
 */

public interface IPresenter {

    /**
     * 做一些初始化的操作
     */
    void onStart();


    /**
     * 回收资源
     */
    void onDestroy();
}
