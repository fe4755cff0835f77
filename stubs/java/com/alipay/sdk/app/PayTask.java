/*
 * Stand-in for the Alipay SDK (a billing service that is not here). payV2 answers as a payment
 * the user did not complete: resultStatus "6001" (cancelled). Only a test's own call to
 * PayTask.standIn(resultStatus) sets another answer, e.g. "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next payments. */
    public static void standIn(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(sResultStatus) ? "" : "用户取消");
        return result;
    }
}
