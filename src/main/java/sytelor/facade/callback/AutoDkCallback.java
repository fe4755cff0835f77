/*
 * Defines callbacks for digital key events: creation, details, authorization, refresh and
 * activation. Three detail callbacks each pass a BleKeyBean, for main-key, share and verify
 * details. onError receives a DkRequestException, and the remaining events carry no data.
 */
package sytelor.facade.callback;

import sytelor.facade.bean.BleKeyBean;
import sytelor.facade.bean.DkRequestException;

public interface AutoDkCallback {
    /**
     * 提交注册数据
     */
    void onDKCreate();

    /**
     * 数字钥匙详情信息
     */
    void onDKDetails();


    /**
     * 主钥匙详情信息
     */
    void onDKMaterDetail(BleKeyBean keyBean);

    /**
     * 数字钥匙详情信息
     */
    void onDKShareDetail(BleKeyBean keyBean);

    /**
     * 数字钥匙详情信息
     */
    void onDKVerifyDetail(BleKeyBean keyBean);


    /**
     * 授权码已经工厂化
     */
    void onAuthDK();

    /**
     * 刷新数字钥匙
     */
    void onRefreshDk();

    /**
     * 激活数字钥匙成功
     */
    void onActiveSuccess();

    /**
     * 激活数字钥匙失败
     */
    void onActiveFail();

    /**
     * 激活数字钥匙
     */
    void onActiveStart();

    /**
     * 需要激活数字钥匙
     */
    void onActiveDKStatus();




    /**
     * 错误信息
     */
    void onError(DkRequestException e);
}
