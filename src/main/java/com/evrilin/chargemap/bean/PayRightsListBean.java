/*
 * Wraps the list of payment and rights options offered for an order; each item describes one
 * channel with its availability, the coupon or rights account it would use and the amount it would
 * deduct. Items are mutable, so the selected flag and other values can be changed in place after
 * loading. Quantities and amounts are Strings while statuses, counts and types are ints, so unset
 * ints read as 0.
 */
package com.evrilin.chargemap.bean;

import java.util.List;

public class PayRightsListBean {

    /**
     * Null until setPayChannelVoList runs; the getter hands back this same list, not a copy.
     */
    private List<PayRightsListItem> payChannelVoList;

    public List<PayRightsListItem> getPayChannelVoList() {
        return payChannelVoList;
    }

    public void setPayChannelVoList(List<PayRightsListItem> payChannelVoList) {
        this.payChannelVoList = payChannelVoList;
    }

    /**
     * Static nested class, so items can be created without a PayRightsListBean instance.
     */
    public static class PayRightsListItem {
        /**
         * An int left unset is 0, so under the rule beside selected an item whose channlStatus was
         * never set is not shown.
         */
        private int channlStatus;
        private boolean selected; //channlStatus==1&&selected 使用时才能展示item

        /**
         * payChannel : 支付方式
         * availableQuantity : 可用权益电量
         * rightsCount : 最佳父优惠券可用数量
         * rightsType : 最佳父优惠券类型
         * payChannelDesc : 权益通道名
         */

        private String payChannel;
        /**
         * Quantity is text, so a value such as "30.5" keeps its decimals exactly as set.
         */
        private String availableQuantity;
        private String payChannelDesc;
        /**
         * Unset means 0, so per the comment beside it an item read without this value counts as
         * unavailable.
         */
        private int availableStatus;     //支付项可用状态 0不可用  1可用

        /**
         * couponCount : 已选父优惠券可用数量
         * couponId : 已选父优惠券ID
         * denomination: 抵扣单位
         * useQuantity: 抵扣数量 availableStatus  = 1 需要判断如果useQuantiry!=0 ,就是满足的券
         * deductionAmount: 抵扣金额
         */

        private int couponCount;
        /**
         * couponCount and couponId describe the parent coupon already chosen, while rightsType and
         * rightsCount below describe the best one, per the notes above.
         */
        private String couponId;
        private String couponType;
        private String denomination;
        /**
         * Held as a String, so the zero check described above has to compare or parse text.
         */
        private String useQuantity;
        /**
         * deductionAmount is text too; none of the String fields are validated or converted here.
         */
        private String deductionAmount;

        private int rightsType;
        private int rightsCount;
        /**
         * rightsCountTotal has no note above; it is set and read through its own accessors at the
         * end of the class.
         */
        private int rightsCountTotal;

        /**
         *  vinCode : VIN编码
         *  rightsAccountId: 权益账户ID
         *  rightsNameShort: 权益简称
         *  rightsAccountType: 账户类型
         */


        private String vinCode;
        private String rightsAccountId;
        /**
         * Also an int, so an account type never set reads as 0.
         */
        private int rightsAccountType;
        private String rightsNameShort;


        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getAvailableQuantity() {
            return availableQuantity;
        }

        public void setAvailableQuantity(String availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public int getChannlStatus() {
            return channlStatus;
        }

        public void setChannlStatus(int channlStatus) {
            this.channlStatus = channlStatus;
        }

        /**
         * selected starts false, so no item counts as selected until setSelected(true) is called.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getPayChannelDesc() {
            return payChannelDesc;
        }

        public void setPayChannelDesc(String payChannelDesc) {
            this.payChannelDesc = payChannelDesc;
        }

        public int getAvailableStatus() {
            return availableStatus;
        }

        public void setAvailableStatus(int availableStatus) {
            this.availableStatus = availableStatus;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getDenomination() {
            return denomination;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public String getUseQuantity() {
            return useQuantity;
        }

        public void setUseQuantity(String useQuantity) {
            this.useQuantity = useQuantity;
        }

        public String getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(String deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public int getRightsType() {
            return rightsType;
        }

        public void setRightsType(int rightsType) {
            this.rightsType = rightsType;
        }

        public int getRightsCount() {
            return rightsCount;
        }

        public void setRightsCount(int rightsCount) {
            this.rightsCount = rightsCount;
        }

        public String getVinCode() {
            return vinCode;
        }

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }

        public String getRightsAccountId() {
            return rightsAccountId;
        }

        public void setRightsAccountId(String rightsAccountId) {
            this.rightsAccountId = rightsAccountId;
        }

        public int getRightsAccountType() {
            return rightsAccountType;
        }

        public void setRightsAccountType(int rightsAccountType) {
            this.rightsAccountType = rightsAccountType;
        }

        public String getRightsNameShort() {
            return rightsNameShort;
        }

        public void setRightsNameShort(String rightsNameShort) {
            this.rightsNameShort = rightsNameShort;
        }

        public int getRightsCountTotal() {
            return rightsCountTotal;
        }

        public void setRightsCountTotal(int rightsCountTotal) {
            this.rightsCountTotal = rightsCountTotal;
        }
    }
}
