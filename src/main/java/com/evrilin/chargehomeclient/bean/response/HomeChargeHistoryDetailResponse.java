package com.evrilin.chargehomeclient.bean.response;

import java.util.List;

/**
 * One page of charge records with the period's totals.
 */
public class HomeChargeHistoryDetailResponse {
    private int total;
    private int chargeNumber;
    private String chargeElectricCount;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public int getChargeNumber() {
        return chargeNumber;
    }

    public String getChargeElectricCount() {
        return chargeElectricCount;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One charge record.
     */
    public static class RecordsBean {
        private int chargeWay;
        private boolean owner;
        private String chargeAccountId;
        private String chargeStartTime;
        private String chargeEndTime;
        private String chargeElectricCount;
        private String abnormalDesc;
        private int abnormalFlag;
        private boolean expend;

        public int getChargeWay() {
            return chargeWay;
        }

        public boolean isOwner() {
            return owner;
        }

        public String getChargeAccountId() {
            return chargeAccountId;
        }

        public String getChargeStartTime() {
            return chargeStartTime;
        }

        public String getChargeEndTime() {
            return chargeEndTime;
        }

        public String getChargeElectricCount() {
            return chargeElectricCount;
        }

        public String getAbnormalDesc() {
            return abnormalDesc;
        }

        public int getAbnormalFlag() {
            return abnormalFlag;
        }

        public boolean isExpend() {
            return expend;
        }

        public void setExpend(boolean expend) {
            this.expend = expend;
        }
    }
}
