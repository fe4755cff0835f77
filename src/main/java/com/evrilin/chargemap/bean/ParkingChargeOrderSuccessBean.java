/*
 * Serializable result of a paid parking charge order: the amount, the time and a list of pay
 * items, each naming its pay channel. Amount and time are kept as text, not as numbers or dates.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingChargeOrderSuccessBean implements Serializable {
    private List<OrderPayItemDtoList> orderPayItemDtoList;
    private String payAmount;
    private String payTime;

    public List<OrderPayItemDtoList> getOrderPayItemDtoList() {
        return orderPayItemDtoList;
    }

    public void setOrderPayItemDtoList(List<OrderPayItemDtoList> orderPayItemDtoList) {
        this.orderPayItemDtoList = orderPayItemDtoList;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Implements Serializable itself, which the outer bean's list of these needs in order to
     * serialize.
     */
    public static class OrderPayItemDtoList implements Serializable {
        private String payChannel;

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }
    }
}
