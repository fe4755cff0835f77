/*
 * Single-field data holder for the deferred-payment signature, read and set through plain
 * accessors.
 */
package com.evrilin.pay.bean;

/**
 * 后置支付签名结果：paySign 为空表示无需再调起支付（如已被权益抵扣）
 */
public class AfterPaySignBean {
    private String paySign;

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
