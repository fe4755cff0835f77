/*
 * Serializable holder for one invoice's detail: its numeric id and status, its title, title type
 * and tax number, a delivery email, remarks, and the amount split into electric and service fees.
 * Every field is a plain value with a getter and setter and no validation.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillHistoryDetailResponse implements Serializable {
    private String electricFee;
    private String emailAddress;
    /**
     * The int fields id, invoiceTitleType and status default to 0 when never set, so an unset
     * value cannot be told apart from a real 0.
     */
    private int id;
    /**
     * Money amounts are kept as strings, and no field here checks that invoiceAmount matches the
     * electric fee plus the service fee.
     */
    private String invoiceAmount;
    private String invoiceTitle;
    private int invoiceTitleType;
    private String remarks;
    private String serviceFee;
    private int status;
    private String taxNumber;

    public String getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(String electricFee) {
        this.electricFee = electricFee;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }
}
