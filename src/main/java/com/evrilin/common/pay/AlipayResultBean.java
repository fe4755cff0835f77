/*
 * Copies the resultStatus, result and memo strings out of a raw result map. A null map leaves all
 * three fields null, and so does a missing key.
 */
package com.evrilin.common.pay;

import java.util.Map;

/**
 * 支付宝 payV2 的返回：resultStatus 9000 成功，8000 处理中，6001 取消，6002 网络错误，其他失败
 */
public class AlipayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
