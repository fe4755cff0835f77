package com.evrilin.chargeserver.bean.response;

/**
 * A banner of the valet page.
 */
public class BannerInfo {
    public String bannerCode = "";
    public String imgUrl = "";
    public String jumpUrl = "";
}
