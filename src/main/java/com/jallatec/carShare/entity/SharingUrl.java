/*
 * Wraps the single share address returned for a social platform, as a Serializable value with a
 * getter, a setter and a toString that quotes the address.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * im分享社交平台返回地址实体类
 */
public class SharingUrl implements Serializable {
    String wxShareUrl;  //地址

    public String getWxShareUrl() {
        return wxShareUrl;
    }

    public void setWxShareUrl(String wxShareUrl) {
        this.wxShareUrl = wxShareUrl;
    }

    @Override
    public String toString() {
        return "SharingUrl{" +
                "wxShareUrl='" + wxShareUrl + '\'' +
                '}';
    }
}
