/*
 * Builds H5 page URLs by appending fixed paths and query parameters to the host returned by
 * EvriLinApi.buildSdk().getH5WorkHost(). The host is fetched on every call rather than cached, so
 * each URL uses the host value at the moment it is built. Query parameters go through
 * UrlUtil.addParam.
 */
package com.evrilin.chargemap.web;

import android.text.TextUtils;

import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.web.UrlUtil;

public class UrlUtils {


    /**
     * 车辆管理
     */
    public static String getCarListUrl() {
        return EvriLinApi.buildSdk().getH5WorkHost() + "/carMang/carList";
    }

    /**
     * 车辆管理
     */
    public static String getCarListUrl(String carId) {
        // No empty check is made on carId here, unlike the optional parameters in getCouponUrl and
        // getRightsUrl.
        return UrlUtil.addParam(EvriLinApi.buildSdk().getH5WorkHost() + "/carMang/carList", "carId", carId);
    }

    /**
     * 编辑车辆
     */
    public static String getEditCarUrl(String carId) {
        return UrlUtil.addParam(EvriLinApi.buildSdk().getH5WorkHost() + "/carMang/carEdit", "carId", carId);
    }

    /**
     * 发票管理
     */
    public static String getInvoiceUrl() {
        return EvriLinApi.buildSdk().getH5WorkHost() + "/invoiceMang/ableList";
    }

    /**
     * 可用优惠券列表
     * mode: CHARGE_MAP：地图充电
     */
    public static String getCouponUrl(String orderId, String couponId) {
        // mode is part of the literal path, while orderId and couponId are appended through
        // addParam.
        String url = EvriLinApi.buildSdk().getH5WorkHost() + "/coupon/ablelist?mode=CHARGE_MAP";
        url = UrlUtil.addParam(url, "orderId", orderId);
        // TextUtils.isEmpty is true for both null and "", so a blank couponId leaves that
        // parameter out, whereas orderId is added whatever its value.
        if (!TextUtils.isEmpty(couponId)) {
            url = UrlUtil.addParam(url, "couponId", couponId);
        }
        return url;
    }

    /**
     * 优惠券列表
     * mode: CHARGE_MAP：地图充电
     */
    public static String getCouponListUrl() {
        return EvriLinApi.buildSdk().getH5WorkHost() + "/coupon/list?mode=CHARGE_MAP";
    }

    /**
     * 可用权益列表
     * orderDetailId：订单，equityId：权益id
     */
    public static String getRightsUrl(String orderDetailId, String equityId) {
        String url = UrlUtil.addParam(EvriLinApi.buildSdk().getH5WorkHost() + "/equity/ableList", "orderDetailId", orderDetailId);
        // Same rule as couponId: equityId is added only when non-empty, while orderDetailId is
        // added unconditionally above.
        if (!TextUtils.isEmpty(equityId)) {
            url = UrlUtil.addParam(url, "equityId", equityId);
        }
        return url;
    }


}
