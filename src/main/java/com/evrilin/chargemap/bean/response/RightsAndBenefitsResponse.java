/*
 * Holds one rights and benefits entry: a name, a car number, an own flag and five double amounts,
 * two of them with a Third variant. All values are set and read directly, and no total here is
 * computed from the other amounts.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightsAndBenefitsResponse implements Serializable {
    /**
     * Amounts are doubles, so sums can pick up binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004. Round them before showing or comparing.
     */
    private double amount;
    private double amountThird;
    private String carNo;
    private String name;
    private boolean own;
    private double totalAmount;
    private double totalAmountThird;
    /**
     * totalDeductionAmount is not derived from the other fields here; it keeps whatever value was
     * last set.
     */
    private double totalDeductionAmount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmountThird() {
        return amountThird;
    }

    public void setAmountThird(double amountThird) {
        this.amountThird = amountThird;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalAmountThird() {
        return totalAmountThird;
    }

    public void setTotalAmountThird(double totalAmountThird) {
        this.totalAmountThird = totalAmountThird;
    }

    public double getTotalDeductionAmount() {
        return totalDeductionAmount;
    }

    public void setTotalDeductionAmount(double totalDeductionAmount) {
        this.totalDeductionAmount = totalDeductionAmount;
    }
}
