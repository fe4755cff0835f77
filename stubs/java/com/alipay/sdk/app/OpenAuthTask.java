/*
 * Stand-in for the Alipay SDK (a billing and sign-in service that is not here): the authorisation
 * of a deduction (sign-up for withholding). Alipay is not on the device, so every authorisation
 * ends as not done: result code 6001 (cancelled by the user), as the payment stand-in answers.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int OK = 9000;
    public static final int Duplex = 5000;
    public static final int NOT_INSTALLED = 4001;
    public static final int SYS_ERR = 4000;

    public enum BizType {
        Invoice, AccountAuth, Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /** answers on the main thread, as the SDK does after Alipay returns */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(6001, "用户取消", new Bundle()));
    }
}
