/*
 * Drives the ground-lock flow at a charging station and polls for the lock's result. checkLockAuth
 * chains four asynchronous steps, each started from the previous step's success: server
 * authorization, the location permission, a device location fix, and a distance check against a
 * server limit. The chain ends in onUserLocation or onFinishActivity. queryOpenLockStatus sends
 * the lock command and then polls its status every five seconds on a private HandlerThread,
 * counting failed answers in queryCount until it succeeds or reaches a sixth failure. cancelQuery
 * stops pending polls but keeps the thread, while destroyQuery also quits the thread, which the
 * next queryOpenLockStatus recreates.
 */
package com.evrilin.chargemap.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrilin.chargemap.activity.ChargeConfirmActivity;
import com.evrilin.chargemap.activity.OrderListActivity;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.LockListRequest;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.bean.response.LockListResponse;
import com.evrilin.chargemap.bean.response.LockOpenResponse;
import com.evrilin.chargemap.bean.response.LockOpenStatusResponse;
import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.callback.OpenLockCallback;
import com.evrilin.common.bean.CoordinateBean;
import com.evrilin.common.bean.HHLocation;
import com.evrilin.common.kotlin.HHAnyExtKt;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.permission.HHPermissionUtil;
import com.evrilin.common.utils.GaodeMapUtils;
import com.evrilin.common.utils.HHLog;
import com.evrilin.common.utils.PositionConvertUtil;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.widget.dialog.AlertDialog;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.utils.LoadingManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LockModel {
    /**
     * Background thread whose looper runs the delayed status polls; it is created lazily and quit
     * only by destroyQuery.
     */
    private HandlerThread handlerThread;
    /**
     * Handler on handlerThread's looper; while it is null, startQueryOpenLockStatus sends one
     * request and schedules no further round.
     */
    private Handler mWorkHandler;
    /**
     * Number of failed status answers in the current lock operation; reset to 0 when a lock
     * command succeeds and compared with 6 by checkoutQueryCount. Every query run on this instance
     * shares it.
     */
    private int queryCount = 0;

    /**
     * Idempotent: creates and starts the thread only if absent, then the handler only if absent.
     * The thread is started before getLooper is called because getLooper on a thread that is not
     * running gives no looper.
     */
    private void initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("lock_loop_thread");
            handlerThread.start();
        }

        if (mWorkHandler == null) {
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * The null token matches every pending poll, so all scheduled rounds are dropped, but the
     * thread and handler stay for reuse.
     */
    private void stopWorkHandler() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears pending polls before quitting the looper and nulls both fields, so initHandlerThread
     * builds fresh ones for the next lock operation.
     */
    private void destroyHandlerThread() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    public void cancelQuery() {
        stopWorkHandler();
    }

    public void destroyQuery() {
        destroyHandlerThread();
    }

    /**
     * checkLockAuth treats any successful answer as authorized and ignores the returned string.
     */
    public void getLockAuth(Context context, String cbId, EnergyCallback<String> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getLockAuthResult(cbId).call(context, callback);
    }

    /**
     * The limit arrives as a string; checkoutLockDistance parses it with parseDouble.
     */
    public void getLockDistanceLimit(Context context, EnergyCallback<String> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getLockDistance().call(context, callback);
    }

    public void getLockList(Context context, BaseListRequest<LockListRequest> data, EnergyCallback<LockListResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getLockList(data).call(context, callback);
    }

    /**
     * 去降/升地锁
     */
    private void goOpenLock(Context context, LockOpenRequest data, EnergyCallback<LockOpenResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).goOpenLock(data).call(context, callback);
    }

    /**
     * 获取降/升地锁结果
     */
    private void getOpenLockStatus(Context context, LockOpenResponse data, EnergyCallback<LockOpenStatusResponse> callback) {
        EnergyHttp.provide(ChargeMapApi.class).getOpenLockStatus(data).call(context, callback);
    }

    /**
     * 循环查询锁降/升结果
     */
    private void startQueryOpenLockStatus(Context context, LockOpenResponse data, EnergyCallback<LockOpenStatusResponse> callback) {
        // Each round sends one status request at once and then schedules the next round 5000 ms
        // later, whether or not the answer has arrived. Rounds therefore run at about 0 s, 5 s, 10
        // s and so on, until cancelQuery or destroyQuery clears the handler.
        getOpenLockStatus(context, data, callback);

        // Copies the field into a local so a destroyQuery that nulls mWorkHandler cannot cause a
        // null dereference between the check and the post; once the field is null, the loop ends
        // after this request.
        Handler handler = mWorkHandler;
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startQueryOpenLockStatus(context, data, callback);
            }
        }, 5000L);
    }

    /**
     * Entry point of the pre-lock checks; fieldLat and fieldLng are the station coordinates, later
     * read as GCJ-02 by gcj02ToBd09. Every failure path ends in callback.onFinishActivity, except
     * failure code "53250", which hands the callback to the payment dialog.
     */
    public void checkLockAuth(Context context, String loadingMsg, String cbId, double fieldLat, double fieldLng, LocationResultCallback callback) {
        getLockAuth(context, cbId, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String response) {
                // 检测位置权限
                checkLocationPermission(context, loadingMsg, fieldLat, fieldLng, callback);
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // The flow stops here, and only the dialog's buttons decide what happens next.
                if ("53250".equals(failure.getCode())) {
                    showOrderDialog(context, failure.getMessage(), callback);
                } else {
                    ToastManager.buildManager().showErrorToast(failure.getMessage());
                    callback.onFinishActivity();
                }
            }

            @Override
            public void onError(EnergyError error) {
                ToastManager.buildManager().showErrorToast(error.getMessage());
                callback.onFinishActivity();
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Only result 1 continues to getUserLocation; 0, 3 and any other value finish through the
     * callback.
     */
    private void checkLocationPermission(Context context, String loadingMsg, double fieldLat, double fieldLng, LocationResultCallback callback) {
        HHPermissionUtil.INSTANCE.request(context, HHPermissionUtil.INSTANCE.getLOCATION(),
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer errorType) {
                        switch (errorType) {
                            case 0:
                                HHLog.d("权限拒绝");
                                callback.onFinishActivity();
                                break;
                            case 1:
                                HHLog.d("权限同意");
                                getUserLocation(context, loadingMsg, fieldLat, fieldLng, callback);
                                break;
                            case 3:
                                HHLog.d("权限backSetting");
                                callback.onFinishActivity();
                                break;
                            default:
                                HHLog.d("权限其他");
                                callback.onFinishActivity();
                                break;
                        }
                        return null;
                    }
                }, "定位");
    }

    private void getUserLocation(Context context, String loadingMsg, double fieldLat, double fieldLng, LocationResultCallback callback) {
        // The loading indicator started here is stopped on every failure path below, but it is
        // still showing when the flow reaches onUserLocation.
        LoadingManager.INSTANCE.startLoading(context, loadingMsg);

        // Cancels any earlier location request before starting this one, and cancels again as soon
        // as a result arrives.
        EvriLinApi.buildSdk().cancelLocation();
        EvriLinApi.buildSdk().getLocation(new GaodeMapUtils.OnBDLocationListener() {
            @Override
            public void onLocationResult(HHLocation location, int errorType) {
                EvriLinApi.buildSdk().cancelLocation();
                HHLog.d("errorType = " + errorType);

                if (errorType == 0) {
                    // 用户当前纬度
                    double userLat = location.latitude;
                    // 用户当前经度
                    double userLng = location.longitude;
                    // Converts both the station and the user coordinates from GCJ-02 to BD-09
                    // before measuring, so getDistance compares points in one coordinate system.
                    CoordinateBean bdCoor1 = PositionConvertUtil.gcj02ToBd09(fieldLat, fieldLng);
                    CoordinateBean bdCoor2 = PositionConvertUtil.gcj02ToBd09(userLat, userLng);
                    double distance = GaodeMapUtils.getInstance().getDistance(bdCoor1.getLatitude(), bdCoor1.getLongitude(), bdCoor2.getLatitude(), bdCoor2.getLongitude());
                    // onUserLocation later receives the raw user coordinates, not the converted
                    // BD-09 ones.
                    checkoutLockDistance(context, distance, userLat, userLng, callback);
                } else {
                    LoadingManager.INSTANCE.stopLoading();
                    ToastManager.buildManager().showWarnToast("使用降地锁功能需要获取您的位置信息");
                    callback.onFinishActivity();
                }
            }
        });
    }

    private void checkoutLockDistance(Context context, double distance, double userLat, double userLng, LocationResultCallback callback) {
        getLockDistanceLimit(context, new EnergyCallback<String>() {
            @Override
            public void onSuccessful(String response) {
                // The user is too far only when the limit is strictly less than the distance: with
                // a limit of "500", a distance of 620 fails and a distance of exactly 500 passes.
                if (HHAnyExtKt.parseDouble(response) < distance) {
                    LoadingManager.INSTANCE.stopLoading();
                    ToastManager.buildManager().showWarnToast("距离场站过远，请行驶至站点附近后再次降锁");
                    callback.onFinishActivity();
                } else {
                    callback.onUserLocation(userLat, userLng);
                }
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                LoadingManager.INSTANCE.stopLoading();
                ToastManager.buildManager().showErrorToast(failure.getMessage());
                callback.onFinishActivity();
            }

            @Override
            public void onError(EnergyError error) {
                LoadingManager.INSTANCE.stopLoading();
                ToastManager.buildManager().showErrorToast(error.getMessage());
                callback.onFinishActivity();
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * On success, bizStatus 2 reports success with the original request. Any other status or a
     * null response counts as a failed attempt.
     */
    public void queryOpenLockStatus(Context context, LockOpenRequest data, OpenLockCallback callback) {
        // The server's response to the lock command is what gets polled; the original data is only
        // handed back through callback.success.
        goOpenLock(context, data, new EnergyCallback<LockOpenResponse>() {
            @Override
            public void onSuccessful(LockOpenResponse response) {
                // Reset before polling, so each lock operation gets a fresh budget of six failed
                // answers. initHandlerThread must run before the first round, otherwise no later
                // round is scheduled.
                queryCount = 0;
                initHandlerThread();
                startQueryOpenLockStatus(context, response, new EnergyCallback<LockOpenStatusResponse>() {
                    @Override
                    public void onSuccessful(LockOpenStatusResponse response) {
                        if (response == null || response.getBizStatus() == 1 || response.getBizStatus() == 3) {
                            checkoutQueryCount("降锁失败，请重试", callback);
                        } else if (response.getBizStatus() == 2) {
                            // Clears the next scheduled round before reporting success; the thread
                            // is kept until destroyQuery.
                            cancelQuery();
                            LoadingManager.INSTANCE.stopLoading();
                            callback.success(data);
                        } else {
                            checkoutQueryCount("降锁失败，请重试", callback);
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        // Counted as a failed attempt first. For code "53250" the payment dialog
                        // opens with a null callback, so its cancel button only dismisses the
                        // dialog and, inside ChargeConfirmActivity, finishes that activity.
                        // Polling continues unless this was the sixth failure.
                        checkoutQueryCount(failure.getMessage(), callback);
                        if ("53250".equals(failure.getCode())) {
                            showOrderDialog(context, failure.getMessage(), null);
                        }
                    }

                    @Override
                    public void onError(EnergyError error) {
                        checkoutQueryCount(error.getMessage(), callback);
                    }

                    @Override
                    public void onDone() {

                    }
                });
            }

            @Override
            public void onFailure(EnergyFailure failure) {
                // A failure of the command itself ends the operation without any polling.
                LoadingManager.INSTANCE.stopLoading();
                ToastManager.buildManager().showErrorToast(failure.getMessage());
                callback.fail();
            }

            @Override
            public void onError(EnergyError error) {
                LoadingManager.INSTANCE.stopLoading();
                ToastManager.buildManager().showErrorToast(error.getMessage());
                callback.fail();
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Only the sixth failed answer is reported; attempts 1 to 5 stay silent while polling
     * continues. Example: five failed rounds leave queryCount at 5. The next failure makes it 6,
     * clears pending rounds, hides the loading indicator, toasts that failure's message and calls
     * fail.
     */
    private void checkoutQueryCount(String errMsg, OpenLockCallback callback) {
        queryCount++;
        if (queryCount >= 6) {// 30秒轮询6次，停止查询
            cancelQuery();
            LoadingManager.INSTANCE.stopLoading();
            ToastManager.buildManager().showErrorToast(errMsg);
            callback.fail();
        }
    }

    /**
     * Rebuilt on each showOrderDialog call, so it shows the latest message and uses the callback
     * passed with that call.
     */
    private AlertDialog mConfirmTipDialog;

    /**
     * 未支付订单弹窗
     */
    public void showOrderDialog(Context context, String errMsg, LocationResultCallback callback) {
        // With a context that is not an Activity, nothing is shown and the callback is never
        // called from here.
        if (context instanceof Activity) {
            // Hides any dialog still showing before building a new one, so repeated failures do
            // not stack dialogs.
            dismissConfirmTipDialog();
            mConfirmTipDialog = null;
            if (null == mConfirmTipDialog) {
                mConfirmTipDialog = new AlertDialog.Builder(context).create();
                mConfirmTipDialog.setTitle("未支付订单");
                mConfirmTipDialog.setContent(errMsg);
                mConfirmTipDialog.setPositive("去支付");
                mConfirmTipDialog.setNegative("取消");
                // Not cancelable, so the back key and outside taps cannot close it; only the two
                // buttons can.
                mConfirmTipDialog.setCancelable(false);
                // Cancel button: dismiss, close the host if it is a ChargeConfirmActivity, then
                // let the callback finish its activity when a callback was given.
                mConfirmTipDialog.setNegative((dialog, button) -> {
                    mConfirmTipDialog.dismiss();
                    if (context instanceof ChargeConfirmActivity) {
                        ((ChargeConfirmActivity) context).finish();
                    }
                    if (callback != null) {
                        callback.onFinishActivity();
                    }
                });

                // Pay button: opens the order list with the extra "type" set to 1, then hides this
                // dialog while the host activity stays open.
                mConfirmTipDialog.setPositive((dialog, button) -> {
                    Intent intent = new Intent(context, OrderListActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                    dismissConfirmTipDialog();
                });
            }
            mConfirmTipDialog.show();
        }
    }

    /**
     * Only hides the dialog; the instance is replaced on the next showOrderDialog call.
     */
    private void dismissConfirmTipDialog() {
        if (mConfirmTipDialog != null && mConfirmTipDialog.isShowing()) {
            mConfirmTipDialog.dismiss();
        }
    }
}
