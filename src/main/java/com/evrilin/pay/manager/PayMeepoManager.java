/*
 * Exposes static entry points that each take a Context and an Entry, read named values from
 * entry.params and forward them to the PayManager singleton. One further entry point registers the
 * app with the WX SDK. All inputs come from the Entry, and these methods keep no state of their
 * own.
 */
package com.evrilin.pay.manager;

import android.content.Context;

import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.library.meepo.client.Entry;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@SuppressWarnings("unused")
public class PayMeepoManager {

    /**
     * 显示支付弹窗
     */
    public static void showPayDialog(Context context, Entry entry) {
        String orderDetailId = entry.params.getString("orderDetailId");
        String payAmount = entry.params.getString("payAmount");
        String payWay = entry.params.getString("payWay");
        boolean isPrepaid = entry.params.getBoolean("isPrepaid");
        String payRights = entry.params.getString("payRights");
        String couponId = entry.params.getString("couponId");
        String rightsAccountId = entry.params.getString("rightsAccountId");
        // payAmount is passed as the orderPayTotle argument.
        PayManager.buildSdk().showPayDialog(context, orderDetailId, payAmount, payWay, isPrepaid, payRights, couponId, rightsAccountId);
    }

    /**
     * 停车场支付弹窗
     */
    public static void showParkingChargePayDialog(Context context, Entry entry) {
        String orderDetailId = entry.params.getString("orderDetailId");
        String payAmount = entry.params.getString("payAmount");
        String payWay = entry.params.getString("payWay");
        // Uses the four-argument overload, so no prepaid flag, rights or coupon values reach the
        // dialog.
        PayManager.buildSdk().showPayDialog(context, orderDetailId, payAmount, payWay);
    }

    /**
     * 关闭支付弹窗
     */
    public static void destroyPayDialog(Context context, Entry entry) {
        // Both context and entry are ignored; only the singleton's current dialog is closed.
        PayManager.buildSdk().destroyPayDialog();
    }

    /**
     * 注册WXSDK
     */
    public static void initWXSDK(Context context, Entry entry) {
        // The same configured app id is used to create the API handle and to register it.
        // WXPayEntryActivity reads this same config value for its own handle.
        String wxAppId = EvriLinApi.buildSdk().getConfigManager().getWxAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxAppId);
        wxapi.registerApp(wxAppId);
    }
}
