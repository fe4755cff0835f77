/*
 * Lists the presenter calls that request a payment signature: prepaid and deferred take a
 * PaySignRequest, the PC parking fee a parameter map.
 */
package com.evrilin.pay.contract;

import com.evrilin.pay.bean.PaySignRequest;

import java.util.HashMap;

/**
 * 支付签名
 */
public interface PayContract {

    interface IPresenter {
        /** 预付款支付签名 */
        void onPrepaidPayInfo(PaySignRequest request);

        /** 后置支付签名 */
        void onPayInfo(PaySignRequest request);

        /** 停车费（PC 端）支付签名 */
        void onPCPayInfo(HashMap<String, Object> map);
    }
}
