/*
 * Describes pricing for one time frame: electric and service fee parts, a total, channel variants
 * of the service fee and total, and a marketing flag. Every field is a string except the flag.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricFeeListBean implements Serializable {
    /**
     * channelOutFeeService and channelTotalPrice have no electric counterpart and are set
     * independently of outFeeService and totalPrice.
     */
    private String channelOutFeeService;
    private String channelTotalPrice;
    private boolean marketingPriceFlag;
    private String outFeeElectric;
    private String outFeeService;
    /**
     * timeFrame is free text; nothing checks its format or overlap between entries in a list.
     */
    private String timeFrame;
    /**
     * totalPrice is not computed from outFeeElectric and outFeeService. A caller that changes one
     * part must also set the total, or the values disagree.
     */
    private String totalPrice;

    public String getChannelOutFeeService() {
        return channelOutFeeService;
    }

    public void setChannelOutFeeService(String channelOutFeeService) {
        this.channelOutFeeService = channelOutFeeService;
    }

    public String getChannelTotalPrice() {
        return channelTotalPrice;
    }

    public void setChannelTotalPrice(String channelTotalPrice) {
        this.channelTotalPrice = channelTotalPrice;
    }

    public boolean isMarketingPriceFlag() {
        return marketingPriceFlag;
    }

    public void setMarketingPriceFlag(boolean marketingPriceFlag) {
        this.marketingPriceFlag = marketingPriceFlag;
    }

    public String getOutFeeElectric() {
        return outFeeElectric;
    }

    public void setOutFeeElectric(String outFeeElectric) {
        this.outFeeElectric = outFeeElectric;
    }

    public String getOutFeeService() {
        return outFeeService;
    }

    public void setOutFeeService(String outFeeService) {
        this.outFeeService = outFeeService;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
