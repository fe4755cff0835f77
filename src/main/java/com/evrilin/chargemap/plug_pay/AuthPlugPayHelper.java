/*
 * Singleton that opens, closes and checks a payment-deduction authorization on Alipay (setting
 * code 2) or WeChat (code 3). Opening asks the server for auth info, hands it to the chosen
 * payment app and sets mIsAuthing. When the host activity resumes, onActivityResume sees the flag,
 * shows a loading dialog and queries the server for the real outcome, which handleQueryPayUserAuth
 * turns into a toast and, on success, an EventBus event. Close results go only to the listener on
 * top of mListeners, and all of this state lives in the one shared instance.
 */
package com.evrilin.chargemap.plug_pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.evrilin.chargemap.api.ChargeMapApi;
import com.evrilin.chargemap.plug_pay.channel.PlugPayAuthInfo;
import com.evrilin.common.eventbus.PostTypeEvent;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.HHLog;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;
import com.normelio.basework.model.BaseModelImpl;
import com.normelio.basework.utils.JsonUtils;
import com.normelio.basework.utils.LoadingManager;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * 充电线开通授权 helper
 */
public class AuthPlugPayHelper {

    /**
     * Channel code of the last open request. The delayed query in onActivityResume reads it when
     * it runs, so another open call before then changes which channel is queried.
     */
    public int mSettingCode;

    /**
     * True while the user is away in the payment app. onActivityResume consumes it, so the result
     * is queried once per open.
     */
    public boolean mIsAuthing;

    /**
     * Close results go only to the top of this stack, which is the most recently added listener
     * that has not yet been removed.
     */
    private Stack<LyAuthPlugPayListener> mListeners = new Stack<>();

    private BaseModelImpl mModel = new BaseModelImpl();

    private AuthPlugPayHelper() {
    }

    /**
     * Holder class, so the instance is created on the first getInstance call, and class loading
     * makes that one-time initialization thread-safe.
     */
    public static class LyAuthPlugPayHolder {
        private static final AuthPlugPayHelper instance = new AuthPlugPayHelper();
    }

    public static AuthPlugPayHelper getInstance() {
        return LyAuthPlugPayHolder.instance;
    }

    /**
     * Pushes onto the stack, so a new screen takes over close callbacks until onDestroy removes
     * it. A listener added twice needs two removals.
     */
    public void addListener(LyAuthPlugPayListener listener) {
        this.mListeners.add(listener);
    }

    public interface LyAuthPlugPayListener {

        void onCloseAuth(int code, boolean isSuccess);
    }

    /**
     * 开通充电线授权
     *
     * @param settingCode 2 支付宝 3 微信
     */
    public void openPayUserAuth(Activity activity, int settingCode) {
        // Any code other than 3, including 2, maps to ALIPAY. A code such as 1 still sends an
        // ALIPAY request, but handleOpenPayUserAuth then launches nothing.
        String payChannel = (settingCode == 3 ? "WECHAT" : "ALIPAY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("payChannel", payChannel);
        EnergyHttp.provide(ChargeMapApi.class)
                .openPayUserAuth(params)
                .call(activity, new EnergyCallback<PlugPayAuthInfo>() {
                    @Override
                    public void onSuccessful(PlugPayAuthInfo response) {
                        super.onSuccessful(response);
                        // A null body counts as failure: only the toast is shown, no app is
                        // launched, and mIsAuthing is left untouched.
                        if (response != null) {
                            handleOpenPayUserAuth(activity, settingCode, response);
                        } else {
                            ToastManager.buildManager().showToast("数据获取失败");
                        }
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        ToastManager.buildManager().showToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        ToastManager.buildManager().showToast(error.getMessage());
                    }
                });
    }

    /**
     * 关闭充电线授权
     *
     * @param settingCode 2 支付宝 3 微信
     */
    public void closePayUserAuth(Context context, int settingCode) {
        String payChannel = (settingCode == 3 ? "WECHAT" : "ALIPAY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("payChannel", payChannel);
        EnergyHttp.provide(ChargeMapApi.class)
                .closePayUserAuth(params)
                .call(context, new EnergyCallback<Boolean>() {
                    @Override
                    public void onSuccessful(Boolean response) {
                        super.onSuccessful(response);
                        // Boolean.TRUE.equals turns a null body into false, so the listener always
                        // gets a definite result.
                        handleClosePayUserAuth(settingCode, Boolean.TRUE.equals(response));
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        // Failures are also reported to the listener as an unsuccessful close
                        // before the toast is shown.
                        handleClosePayUserAuth(settingCode, false);
                        ToastManager.buildManager().showToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        handleClosePayUserAuth(settingCode, false);
                        ToastManager.buildManager().showToast(error.getMessage());
                    }
                });
    }

    private void handleClosePayUserAuth(int settingCode, boolean response) {
        HHLog.e("<<<", "handleClosePayUserAuth------" + response);
        // With no listener registered, the close result is only logged.
        if (mListeners != null && !mListeners.isEmpty()) {
            LyAuthPlugPayListener listener = this.mListeners.peek();
            if (listener != null) {
                listener.onCloseAuth(settingCode, response);
            }
        }
    }

    private void handleOpenPayUserAuth(Activity activity, int settingCode, PlugPayAuthInfo response) {
        // Saved before launching, so the query run after resume uses this channel.
        mSettingCode = settingCode;
        // WeChat sets the flag itself once its request has been sent.
        mIsAuthing = (settingCode == 2);
        if (settingCode == 2) {
            // 支付宝
            authAliPay(activity, response);
        } else if (settingCode == 3) {
            //  微信
            authWXPay(activity, response);
        }
    }

    private void authWXPay(Activity activity, PlugPayAuthInfo response) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, EvriLinApi.buildSdk().getConfigManager().getWxAppId());
        // Only clients that report a support level of at least this value can open the business
        // view. Older ones get an upgrade toast, and mIsAuthing stays false, so no query follows
        // on resume.
        if (api.getWXAppSupportAPI() >= 620889344) {
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "wxpayScoreEnable";
            StringBuilder builder = new StringBuilder();
            // The server auth info becomes the apply_permissions_token query value. For example,
            // auth info abc gives apply_permissions_token=abc.
            String query = builder.append("apply_permissions_token=").append(response.getAuthInfo()).toString();
            req.query = query;
            StringBuilder extInfoBuilder = new StringBuilder();
            // Produces the JSON text {"miniProgramType": 0}.
            String extInfo = extInfoBuilder.append("{\"miniProgramType\": ").append("0").append('}').toString();
            req.extInfo = extInfo;
            Boolean aBoolean = api.sendReq(req);
            api.openWXApp();
            // The flag is set only after the request has gone out, so returning from WeChat
            // triggers the status query.
            mIsAuthing = true;
        } else {
            ToastManager.buildManager().showToast("请升级微信版本");
        }
    }

    private void authAliPay(Activity activity, PlugPayAuthInfo response) {
        Map<String, String> authInfoMap = new HashMap<String, String>();
        // The server auth info is handed to the Alipay SDK unchanged, under the key sign_params.
        authInfoMap.put("sign_params", response.getAuthInfo());
        OpenAuthTask openAuthTask = new OpenAuthTask(activity);
        openAuthTask.execute("", OpenAuthTask.BizType.Deduct, authInfoMap,
                new OpenAuthTask.Callback() {
                    // The SDK result is only logged, with 9000 taken as success. The outcome the
                    // user sees comes from the server query run on resume.
                    @Override
                    public void onResult(int resultCode, String result, Bundle bundle) {
                        // 这里处理授权信息
                        if (resultCode == 9000) {
                            HHLog.e(String.format("业务成功，结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, result, JsonUtils.toJsonString(bundle)));
                        } else {
                            HHLog.e(String.format("业务失败，结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, result, JsonUtils.toJsonString(bundle)));
                        }
                    }
                }, true);
    }

    public void onActivityResume(Activity activity) {
        // The flag is cleared right away while the query waits, so further resumes do nothing
        // until another open starts.
        if (mIsAuthing) {
            showLoadingDialog(activity);
            // Posting on the decor view runs the status query 500 ms after resume, on the main
            // thread, while the loading dialog is already showing.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuthPlugPayHelper.this.queryPayUserAuth(activity, mSettingCode);
                }
            }, 500);
            mIsAuthing = false;
        }
    }

    public void onDestroy(LyAuthPlugPayListener listener) {
        // Must be called when the screen goes away. Otherwise a stale listener stays on top and
        // keeps receiving close results.
        mListeners.remove(listener);
    }

    public void handleQueryPayUserAuth(PlugPayAuthInfo response) {
        // The dialog shown by onActivityResume is closed before any status check, including the
        // null case passed in after a failed query.
        hideLoadingDialog();
        if (response != null) {
            String status = response.getStatus();
            // Statuses are matched ignoring case. Any value outside these five shows nothing
            // beyond closing the dialog.
            if (status.equalsIgnoreCase("SUCCESS")) {
                PostTypeEvent refreshEvent = new PostTypeEvent();
                // On success, an event of type 29 is posted on the default EventBus for any
                // subscribers before the success toast is shown.
                refreshEvent.type = 29;
                EventBus.getDefault().post(refreshEvent);
                ToastManager.buildManager().showSuccessToast("开通成功");
            } else if (status.equalsIgnoreCase("DOING")) {
                ToastManager.buildManager().showWarnToast("未授权");
            } else if (status.equalsIgnoreCase("FAIL")) {
                ToastManager.buildManager().showErrorToast("授权失败");
            } else if (status.equalsIgnoreCase("CANCEL")) {
                ToastManager.buildManager().showWarnToast("授权取消");
            } else if (status.equalsIgnoreCase("NONE")) {
                ToastManager.buildManager().showWarnToast("从未授权");
            }
        }
    }

    /**
     * 查询充电线授权
     *
     * @param settingCode 2 支付宝 3 微信
     */
    public void queryPayUserAuth(Context context, int settingCode) {
        String payChannel = (settingCode == 3 ? "WECHAT" : "ALIPAY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("payChannel", payChannel);
        EnergyHttp.provide(ChargeMapApi.class)
                .queryPayUserAuth(params)
                .call(context, new EnergyCallback<PlugPayAuthInfo>() {
                    @Override
                    public void onSuccessful(PlugPayAuthInfo response) {
                        super.onSuccessful(response);
                        handleQueryPayUserAuth(response);
                    }

                    @Override
                    public void onFailure(EnergyFailure failure) {
                        super.onFailure(failure);
                        // Passing null only hides the loading dialog, so the spinner never stays
                        // up after a failed query.
                        handleQueryPayUserAuth(null);
                        ToastManager.buildManager().showToast(failure.getMessage());
                    }

                    @Override
                    public void onError(EnergyError error) {
                        super.onError(error);
                        handleQueryPayUserAuth(null);
                        ToastManager.buildManager().showToast(error.getMessage());
                    }
                });
    }

    public void showLoadingDialog(Context context) {
        LoadingManager.INSTANCE.startLoading(context, "开通结果查询中");
    }

    public void hideLoadingDialog() {
        LoadingManager.INSTANCE.stopLoading();
    }
}
