/*
 * Holds the options for a prepayment: agreement entries typed by
 * ChargeConfirmResponse.AgreementDTOList, a default amount and pay channel, minimum and maximum
 * amounts, and a list of preset amount entries. Each PrePayAmountConfDTO carries an amount, a
 * description, and flags for custom entry and selection. No code here picks the selected entry or
 * checks amounts against the bounds.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrepaidInfoResponse implements Serializable {
    private List<ChargeConfirmResponse.AgreementDTOList> agreementDTOList;
    private String defaultAmount;
    private String defaultPayChannel;
    /**
     * minAmount and maxAmount are Strings, so a range check must parse them; as text, "100"
     * compares less than "20".
     */
    private String maxAmount;
    private String minAmount;
    /**
     * Nothing here keeps only one entry selected; several entries, or none, may have selected set
     * to true.
     */
    private List<PrePayAmountConfDTO> prePayAmountConfDTOList;

    public List<ChargeConfirmResponse.AgreementDTOList> getAgreementDTOList() {
        return agreementDTOList;
    }

    public void setAgreementDTOList(List<ChargeConfirmResponse.AgreementDTOList> agreementDTOList) {
        this.agreementDTOList = agreementDTOList;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(String defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public String getDefaultPayChannel() {
        return defaultPayChannel;
    }

    public void setDefaultPayChannel(String defaultPayChannel) {
        this.defaultPayChannel = defaultPayChannel;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public List<PrePayAmountConfDTO> getPrePayAmountConfDTOList() {
        return prePayAmountConfDTOList;
    }

    public void setPrePayAmountConfDTOList(List<PrePayAmountConfDTO> prePayAmountConfDTOList) {
        this.prePayAmountConfDTOList = prePayAmountConfDTOList;
    }

    public static class PrePayAmountConfDTO implements Serializable {
        private String amount;
        /**
         * Primitive booleans default to false, so an entry whose flags were never set is neither
         * custom nor selected.
         */
        private boolean custom;
        private String desc;
        private boolean selected;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isCustom() {
            return custom;
        }

        public void setCustom(boolean custom) {
            this.custom = custom;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
