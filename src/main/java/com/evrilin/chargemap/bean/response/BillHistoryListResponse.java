/*
 * Serializable page of invoice history: a record list plus an int total, where each record holds a
 * creation time, an id, an amount string and a status.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillHistoryListResponse implements Serializable {
    private List<RecordsBean> records;
    /**
     * Set separately from records, so nothing here ties it to records.size(). It defaults to 0
     * when never set.
     */
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Declared static nested so records can be built and deserialized without an outer instance.
     * It implements Serializable itself so the list's elements can be serialized with the page.
     */
    public static class RecordsBean implements Serializable {
        private String createTime;
        private int id;
        private String invoiceAmount;
        private int status;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
