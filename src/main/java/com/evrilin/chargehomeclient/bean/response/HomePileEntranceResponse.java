/*
 * Pairs a home-charging access flag with an advertising image address behind plain accessors.
 * Unlike the sibling response classes it is not Serializable, and a new instance reports no
 * access.
 */
package com.evrilin.chargehomeclient.bean.response;

public class HomePileEntranceResponse {
    public String getAdvertisingPageUrl() {
        return advertisingPageUrl;
    }

    public void setAdvertisingPageUrl(String advertisingPageUrl) {
        this.advertisingPageUrl = advertisingPageUrl;
    }

    /**
     * true:有权限 false:无权限
     */
    private boolean houseChargeFlag;
    /**
     * 广告图
     */
    private String advertisingPageUrl;

    public boolean isHouseChargeFlag() {
        return houseChargeFlag;
    }

    public void setHouseChargeFlag(boolean houseChargeFlag) {
        this.houseChargeFlag = houseChargeFlag;
    }
}
