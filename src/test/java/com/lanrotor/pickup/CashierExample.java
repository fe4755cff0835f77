/*
 * Opens the SDK's cashier from a given activity with a fixed pay id, token, SIT environment and
 * light style, and prints one line to standard output for each callback outcome. Start's "run"
 * step calls run(Activity) by reflection, passing its top activity.
 */
package com.lanrotor.pickup;

import android.app.Activity;

import com.lanrotor.gpaysdk.common.GPayReq;
import com.lanrotor.gpaysdk.common.GPaySdkConstants;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.PayResult;
import com.lanrotor.gpaysdk.utils.IGPayCallback;
import com.lanrotor.gpaysdk.view.ui.GPayInitActivity;

/**
 * The README's cashier example: opens the cashier for an order of the backend stand-in's data, as
 * a calling app does. Run from the start command's steps with "run com.lanrotor.pickup.CashierExample".
 */
public final class CashierExample {
    public static void run(Activity caller) {
        // The pay id must name an order in the backend's data file for the cashier to load it.
        GPayReq req = new GPayReq.Builder()
                .setPayId("PAY202612180001")
                .setToken("user-token")
                .setEnv(GPaySdkConstants.ENV_SIT)
                .setPayStyle(PayStyle.LIGHT)
                .build();
        // Each callback prints a distinct "cashier:" line with the PayResult's text, so a steps
        // run's output shows which outcome the cashier ended with.
        GPayInitActivity.start(caller, req, new IGPayCallback() {
            @Override
            public void onPaySucceed(PayResult result) {
                System.out.println("cashier: paid " + result);
            }

            @Override
            public void onPayCanceled(PayResult result) {
                System.out.println("cashier: cancelled " + result);
            }

            @Override
            public void onRemittanceSuccess(PayResult result) {
                System.out.println("cashier: wire transfer details given " + result);
            }

            @Override
            public void onPayFailed(PayResult result) {
                System.out.println("cashier: not paid " + result);
            }
        });
    }
}
