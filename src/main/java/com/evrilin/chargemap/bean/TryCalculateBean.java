/*
 * Holds the result of a payment trial calculation for one order detail: the remaining cash amount,
 * an expected use amount and a per-channel list of deductions. Amounts are kept as Strings, so a
 * value like ".00" from the sample above stays exactly that text rather than becoming a number.
 */
package com.evrilin.chargemap.bean;

import java.util.List;

public class TryCalculateBean {

    /**
     * leftCashAmount : .00
     * payChannelCalculateVoList : [{"payChannel":3,"deductionAmount":"20.00"},{"payChannel":2,"deductionAmount":"20.00"},{"payChannel":1,"deductionAmount":"20.00"}]
     * preExpectUseAmount : .00
     */

    private String orderDetailId;
    private String leftCashAmount;
    private String preExpectUseAmount;
    private List<PayChannelCalculateVoList> payChannelCalculateVoList;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getLeftCashAmount() {
        return leftCashAmount;
    }

    public void setLeftCashAmount(String leftCashAmount) {
        this.leftCashAmount = leftCashAmount;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<PayChannelCalculateVoList> getPayChannelCalculateVoList() {
        return payChannelCalculateVoList;
    }

    public void setPayChannelCalculateVoList(List<PayChannelCalculateVoList> payChannelCalculateVoList) {
        this.payChannelCalculateVoList = payChannelCalculateVoList;
    }

    public String getPreExpectUseAmount() {
        return preExpectUseAmount;
    }

    public void setPreExpectUseAmount(String preExpectUseAmount) {
        this.preExpectUseAmount = preExpectUseAmount;
    }

    /**
     * Each instance holds one channel's entry in payChannelCalculateVoList.
     */
    public static class PayChannelCalculateVoList {
        /**
         * payChannel : 3
         * deductionAmount : 20.00
         */

        private String payChannel;
        private String deductionAmount;
        /**
         * useQuantity is not in the sample above and stays null unless set.
         */
        private String useQuantity;

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(String deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public String getUseQuantity() {
            return useQuantity;
        }

        public void setUseQuantity(String useQuantity) {
            this.useQuantity = useQuantity;
        }
    }
}
