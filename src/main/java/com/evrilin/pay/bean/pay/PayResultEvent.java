/*
 * Carries one flag telling subscribers whether a payment succeeded; WXPayEntryActivity posts it on
 * the EventBus.
 */
package com.evrilin.pay.bean.pay;

public class PayResultEvent {

    private boolean isPaySuccess;

    public PayResultEvent(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }
}
