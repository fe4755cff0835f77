package com.evrilin.charge.bean;

import java.util.List;

/**
 * The feedback contactors of the charging page; the one of type "CHARGEING" takes the page's
 * feedback.
 */
public class FeedbackContactorBean {

    private List<FeedbackContactorVo> contactorList;

    public List<FeedbackContactorVo> getContactorList() {
        return contactorList;
    }

    public void setContactorList(List<FeedbackContactorVo> contactorList) {
        this.contactorList = contactorList;
    }

    public static class FeedbackContactorVo {
        private String contactorId;
        private String contactorType;

        public String getContactorId() {
            return contactorId;
        }

        public void setContactorId(String contactorId) {
            this.contactorId = contactorId;
        }

        public String getContactorType() {
            return contactorType;
        }

        public void setContactorType(String contactorType) {
            this.contactorType = contactorType;
        }
    }
}
