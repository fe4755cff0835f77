/*
 * Shows a notice dialog whose text comes from shared preferences and reports the user's acceptance
 * to the server. The single process-wide instance keeps the current dialog and its context between
 * calls, so showDialog, the button handler and destroy all act on the same dialog. Acceptance is
 * stored as a boolean whose key is the user id itself, and it is written only after the server
 * call succeeds.
 */
package com.evrilin.chargemap.manage;

import android.content.Context;
import android.text.TextUtils;

import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;

public class ParkingChargeManager {

    /**
     * Volatile so that the double-checked lock in getInstance cannot hand another thread a
     * reference to a partly built object.
     */
    private volatile static ParkingChargeManager instance;
    private AlertDialog mDialog;
    private Context mContext;

    private ParkingChargeManager() {

    }

    public static ParkingChargeManager getInstance() {
        if (instance == null) {
            synchronized (ParkingChargeManager.class) {
                if (instance == null) {
                    instance = new ParkingChargeManager();
                }
            }
        }
        return instance;
    }

    public void showDialog(Context context) {
        mContext = context;
        // An earlier dialog is dismissed before a new one is built, so repeated calls don't stack
        // dialogs; this dismissal also happens when the method then returns early for empty
        // content.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String content = SharedPreferenceUtils.getString("key_parking_charge_content", "");

        if(TextUtils.isEmpty(content)) {
            return;
        }

        // Neither the back key nor a touch outside closes the dialog, so the positive button is
        // the way out.
        mDialog = builder.setContent(content).setCancelOnTouchOutSideEnable(false).setCancelEnable(false)//可全部点击出dialog不可取消
                .setPositive("我知道了", (dialog, which) -> {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        report();
                    }
                }).setNegative(false)//可不设置消极按钮
                .create();

        String userId = SharedPreferenceUtils.getString("user_id");
        // 用户已同意过则不再显示
        if (!SharedPreferenceUtils.getBoolean(userId, false)) {
            mDialog.show();
        }
    }

    private void report() {
        EnergyHttp.provide(ChargeMapApi.class).postAgreeParkingCharge().call(new EnergyCallback<Object>() {
            @Override
            public void onSuccessful(Object data) {
                super.onSuccessful(data);
                String userId = SharedPreferenceUtils.getString("user_id");
                if (!TextUtils.isEmpty(userId)) {
                    // Skipped when no user id is stored, so nothing is remembered and the dialog
                    // can show again.
                    SharedPreferenceUtils.put(userId, true);
                }
            }
        });
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Clearing the context drops the singleton's hold on it.
        mContext = null;
    }
}
