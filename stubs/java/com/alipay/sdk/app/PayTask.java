// Stand-in for the Alipay SDK (billing; see README, "Stand-ins"): every payment or authorisation
// ends as cancelled by the user (resultStatus 6001). Only a test may set another answer, through
// setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String answerStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerStatus);
        result.put("memo", "6001".equals(answerStatus) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }

    /** For tests only: the resultStatus of later payments. */
    public static void setAnswerForTest(String resultStatus) {
        answerStatus = resultStatus;
    }
}
