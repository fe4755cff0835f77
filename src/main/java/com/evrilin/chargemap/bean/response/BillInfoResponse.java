/*
 * Serializable holder for invoice request details: title, title type, tax number, bank and address
 * data, contact and email, remarks, a string of order ids and three price totals. It has only
 * plain accessors, so it neither validates nor derives any value, and every unset reference field
 * reads as null.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillInfoResponse implements Serializable {
    private String address;
    private String bankCard;
    private String contact;
    private String depositBank;
    private String emailAddress;
    private String invoiceRemarks;
    private String invoiceTitle;
    /**
     * The only int field here. It reads 0 until set, so 0 doubles as the unset value.
     */
    private int invoiceTitleType;
    /**
     * A single string, not a list, so how several order ids are combined into it is left to
     * whoever builds and reads it. This class does not split or join them.
     */
    private String orderIds;
    private String taxNumber;
    /**
     * All three totals are strings, so no arithmetic takes place here and nothing checks that the
     * electric and service totals add up to totalPrice.
     */
    private String totalElectricPrice;
    private String totalPrice;
    private String totalServicePrice;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getInvoiceRemarks() {
        return invoiceRemarks;
    }

    public void setInvoiceRemarks(String invoiceRemarks) {
        this.invoiceRemarks = invoiceRemarks;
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

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getTotalElectricPrice() {
        return totalElectricPrice;
    }

    public void setTotalElectricPrice(String totalElectricPrice) {
        this.totalElectricPrice = totalElectricPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalServicePrice() {
        return totalServicePrice;
    }

    public void setTotalServicePrice(String totalServicePrice) {
        this.totalServicePrice = totalServicePrice;
    }
}
