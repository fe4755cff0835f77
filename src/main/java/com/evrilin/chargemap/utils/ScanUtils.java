/*
 * Lets the user start QR scanning only after a server check says they may charge. goToScan sends a
 * can-charge query through HomeMapModel. On a positive answer it either runs the caller's callback
 * (fromType 5) or opens ScanActivity with type 1 and the given fromType, then finishes the calling
 * Activity if asked. On a negative answer it shows a non-cancelable dialog whose title, text and
 * positive action depend on the response type, leading the user to the order that blocks charging.
 * At most one such dialog is kept, in mConfirmTipDialog.
 */
package com.evrilin.chargemap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrilin.chargemap.activity.OrderListActivity;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.manage.ChargeMapMeepoManager;
import com.evrilin.chargemap.model.HomeMapModel;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.evrilin.scan.ui.ScanActivity;

/**
 * 扫码
 */
public class ScanUtils {

    private final HomeMapModel mHomeMapModel = new HomeMapModel();

    /**
     * Holds the dialog currently shown for a blocking order; it is replaced on each negative
     * answer and set to null by dismissConfirmTipDialog.
     */
    private AlertDialog mConfirmTipDialog;

    /**
     * 扫码去逻辑
     *
     * @param context
     */
    public void goToScan(Context context, boolean isFinish, int fromType) {
        // No callback is passed, so a fromType of 5 given here launches nothing even when charging
        // is allowed.
        getCanChargeResult(context, isFinish, fromType, null);

    }

    public void goToScan(Context context, FromTypeBlock fromTypeBlock) {
        // The fixed fromType 5 sends a positive answer to fromTypeBlock.call() instead of opening
        // the scanner, and isFinish false leaves the caller open.
        getCanChargeResult(context, false, 5, fromTypeBlock);
    }


    /**
     * 获取扫码是否能充电, 扫码之前的判断
     *
     * @param context
     */
    private void getCanChargeResult(final Context context, final boolean isFinish, final int fromType, final FromTypeBlock fromTypeBlock) {
        mHomeMapModel.requestQueryCanCharge(context, new EnergyCallback<CanChargeResponse>() {
            @Override
            public void onSuccessful(CanChargeResponse energyResult) {
                // A null body is reported as a toast, and neither the scanner nor the dialog
                // follows.
                if (energyResult == null) {
                    ToastManager.buildManager().showErrorToast("数据获取失败");
                    return;
                }
                if (energyResult.isCanCharge()) {
                    if (fromType == 5) {
                        if (fromTypeBlock != null) {
                            fromTypeBlock.call();
                        }
                    } else {
                        Intent scanIntent = new Intent(context, ScanActivity.class);
                        scanIntent.putExtra("type", 1);
                        scanIntent.putExtra("fromType", fromType);
                        context.startActivity(scanIntent);

                    }
                    // This runs after either positive branch; with isFinish true, context must be
                    // an Activity because it is cast in order to finish it.
                    if (isFinish) {
                        ((Activity) context).finish();
                    }
                } else {
                    showConfirmTipDialog(energyResult, context);
                }
            }

            @Override
            public void onFailure(EnergyFailure e) {
                ToastManager.buildManager().showErrorToast(e.getMessage());
            }

            @Override
            public void onError(EnergyError e) {
                ToastManager.buildManager().showErrorToast(e.getMessage());
            }

            @Override
            public void onDone() {

            }
        });
    }

    private void showConfirmTipDialog(CanChargeResponse energyResult, Context context) {
        // Closes any earlier dialog first, so repeated negative answers never stack two dialogs.
        dismissConfirmTipDialog();
        mConfirmTipDialog = new AlertDialog.Builder(context).create();
        mConfirmTipDialog.setCancelable(false);
        int type = energyResult.getType();
        // The text is built for every type but set as content only for types 1, 2, 4, 8 and 9;
        // type 3 shows a title alone, and other types get no title or button labels.
        String tipText = energyResult.getRemarks() + "，" + energyResult.getTips();
        if (type == 1 || type == 2) {
            mConfirmTipDialog.setTitle("未支付订单");
            mConfirmTipDialog.setContent(tipText);
            mConfirmTipDialog.setPositive("去支付");
            mConfirmTipDialog.setNegative("取消");
        } else if (type == 3) {
            mConfirmTipDialog.setTitle("您有笔订单正在充电中");
            mConfirmTipDialog.setPositive("去查看");
            mConfirmTipDialog.setNegative("取消");

        } else if (type == 4) {
            mConfirmTipDialog.setTitle("订单未结算");
            mConfirmTipDialog.setContent(tipText);
            mConfirmTipDialog.setPositive("查看订单");
            mConfirmTipDialog.setNegative("取消");

        } else if (type == 8 || type == 9) {
            mConfirmTipDialog.setTitle("未支付订单");
            mConfirmTipDialog.setContent(tipText);
            mConfirmTipDialog.setPositive("去支付");
            mConfirmTipDialog.setNegative("取消");
        }

        // Click listeners are attached for every type, including types that got no labels above.
        mConfirmTipDialog.setNegative((dialog, which) -> mConfirmTipDialog.dismiss());
        mConfirmTipDialog.setPositive((dialog, which) -> {
            // Positive action by type: 1 opens that order's detail using the detail and base ids;
            // 2 and 4 open the order list; 3 opens the live charging page for the station; 8 opens
            // the parking-charge order by order number; 9 opens the order list with type 1.
            if (type == 1) {
                String orderNo = energyResult.getOrderDetailId();
                String orderBaseId = energyResult.getOrderBaseId();
                ChargeMapMeepoManager.showOrderDetailPage(context, orderNo, orderBaseId);
            } else if (type == 2 || type == 4) {
                context.startActivity(new Intent(context, OrderListActivity.class));
            } else if (type == 3) {
                ChargeMapMeepoManager.showChargePage(context, energyResult.getOrderDetailId(),
                        energyResult.getOrderBaseId(), energyResult.getStationName(), energyResult.getStationId());
            } else if (type == 8) {
                ChargeMapMeepoManager.showParkingChargeOrderDetailPage(context, energyResult.getOrderNo());
            } else if (type == 9) {
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
            mConfirmTipDialog.dismiss();
        });
        mConfirmTipDialog.show();
    }

    /**
     * Works when no dialog exists and always leaves the field null.
     */
    public void dismissConfirmTipDialog() {
        if (mConfirmTipDialog != null) {
            mConfirmTipDialog.dismiss();
        }
        mConfirmTipDialog = null;
    }

    /**
     * Called instead of opening the scanner when a fromType 5 request is allowed to charge.
     */
    public interface FromTypeBlock {
        void call();
    }
}
