package com.jallaza.market.energy.common.contract;

/**
 * ================================================
 *  IView 层统一接口
 * <p>
 */

public interface IView {

    /**
     * 显示信息
     *
     * @param message 消息内容
     */
    void showMessage(String message);

    /**
     * 显示加载框
     */
    default void showLoading() {
    }
    /**
     * These defaults do nothing, so a view must implement only showMessage; the semicolons are
     * empty declarations.
     */
    ;

    /**
     * 隐藏加载框
     */
    default void hideLoading() {
    }
    ;

    /**
     * 结束界面的实体的生命
     */
    default void killMyself() {
    }
    ;
}
