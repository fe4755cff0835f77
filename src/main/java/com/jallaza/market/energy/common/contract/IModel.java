package com.jallaza.market.energy.common.contract;

/**
 * ================================================
 *  IModel 层统一接口
 * <p>
 */

public interface IModel {

    /**
     * 回收资源
     */
    void onDestroy();

}
