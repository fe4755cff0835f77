package com.evrilin.chargeserver.bean.response;

/**
 * A banner of the pop-up.
 */
public class PopupBannerInfo {
    public String popupCode = "";
    public String imgUrl = "";
    public String jumpUrl = "";
}
