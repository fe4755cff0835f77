/*
 * Opens pages for a charging order. showChargingPage takes the order detail id from a routing
 * entry's params and fetches that order's details over HTTP. On success it starts ChargingActivity
 * with the order ids and station fields as extras; on failure it shows an error toast.
 * showOrderDetailPage needs no request: it routes to the order detail page URI with both ids as
 * params.
 */
package com.evrilin.charge.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrilin.charge.activity.ChargingActivity;
import com.evrilin.charge.bean.response.OrderDetailInfo;
import com.evrilin.charge.http.HHChargeApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyFailure;

public class ChargeMeepoManager {

    /**
     * Route key that Meepo resolves to the order detail page; only showOrderDetailPage uses it,
     * and the two params it attaches are the ids that page reads.
     */
    private static final String KEY_MEEPO_PAGE_ORDER_DETAIL = "hh_energy://page/chargeMap/orderDetailPage";

    public static void showChargingPage(Context context, Entry entry) {
        String orderDetailId = entry.params.getString("orderDetailId");
        EnergyHttp.provide(HHChargeApi.class)
                .getOrderDetailInfo(orderDetailId)
                .call(new EnergyCallback<OrderDetailInfo>() {
                    @Override
                    public void onSuccessful(OrderDetailInfo result) {
                        // A null body means nothing is opened and no toast is shown, so the user
                        // sees no reaction at all.
                        if (result == null) {
                            return;
                        }
                        Intent intent = new Intent(context, ChargingActivity.class);
                        intent.putExtra("orderBaseId", result.getOrderBaseId());
                        intent.putExtra("orderDetailId", result.getOrderDetailId());
                        intent.putExtra("orderId", result.getOrderId());
                        intent.putExtra("stationId", result.getStationId());
                        intent.putExtra("stationName", result.getStationName());
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a non-Activity context, such as the application context; without it
                        // startActivity throws.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        // No page opens on failure; only the failure's message reaches the user.
                        ToastManager.buildManager().showErrorToast(failure.getMessage());
                    }
                });
    }

    // 订单详情页
    public static void showOrderDetailPage(Context context, String orderDetailId, String orderBaseId) {
        Meepo.build(context, KEY_MEEPO_PAGE_ORDER_DETAIL)
                .param("orderDetailId", orderDetailId)
                .param("orderBaseId", orderBaseId)
                .navigate();
    }
}
