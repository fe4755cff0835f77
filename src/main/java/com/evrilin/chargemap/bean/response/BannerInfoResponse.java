/*
 * Serializable holder for one banner: a code, an image link, a jump link and a login flag, each
 * set and read through plain accessors with no checks.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerInfoResponse implements Serializable {
    private String bannerCode;
    private String imgUrl;
    private String jumpUrl;
    /**
     * Defaults to false when never set, so a missing value reads the same as an explicit false.
     */
    private boolean needLogin;

    public String getBannerCode() {
        return bannerCode;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
