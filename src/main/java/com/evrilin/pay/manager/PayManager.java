/*
 * Keeps one process-wide PayManager that owns at most one PaymentDialog at a time. Each
 * showPayDialog call first tears down any earlier dialog. It then stores the context, builds a new
 * dialog, passes the order data to initPayAmount and shows it. destroyPayDialog dismisses the
 * dialog and forgets both references.
 */
package com.evrilin.pay.manager;

import android.content.Context;

import com.evrilin.pay.PaymentDialog;

/**
 * 单例
 */
public class PayManager {

    private Context mContext;
    private PaymentDialog mPaymentDialog;
    private static PayManager instance = null;

    private PayManager() {
    }

    //获取单例
    public static PayManager buildSdk() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void showPayDialog(Context mContext, String orderDetailId, String orderPayTotle, String payWay, boolean isPrepaid, String payRights, String couponId, String rightsAccountId) {
        destroyPayDialog();
        this.mContext = mContext;
        // A null context leaves the manager empty after the teardown above, and no dialog is
        // shown.
        if (this.mContext != null) {
            mPaymentDialog = new PaymentDialog(this.mContext);
            mPaymentDialog.initPayAmount(orderDetailId, orderPayTotle, payWay, isPrepaid, payRights, couponId, rightsAccountId);
            mPaymentDialog.show();
        }
    }

    public void showPayDialog(Context mContext, String orderDetailId, String orderPayTotle, String payWay) {
        destroyPayDialog();
        this.mContext = mContext;
        if (this.mContext != null) {
            mPaymentDialog = new PaymentDialog(this.mContext);
            mPaymentDialog.initPayAmount(orderDetailId, orderPayTotle, payWay);
            mPaymentDialog.show();
        }
    }

    public void destroyPayDialog() {
        // Only a dialog still on screen is dismissed, but both references are cleared either way,
        // so the next call starts from nothing.
        if (mPaymentDialog != null && mPaymentDialog.isShowing()) {
            mPaymentDialog.dismiss();
        }
        mPaymentDialog = null;
        mContext = null;
    }

}
