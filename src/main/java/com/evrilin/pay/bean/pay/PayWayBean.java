/*
 * Pairs a payment-way string with a mutable selected flag. Nothing here stops several instances
 * from being selected at once.
 */
package com.evrilin.pay.bean.pay;

public class PayWayBean {

    private String payWay;
    private boolean isSelected;

    public PayWayBean(String payWay, boolean isSelected) {
        this.payWay = payWay;
        this.isSelected = isSelected;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
