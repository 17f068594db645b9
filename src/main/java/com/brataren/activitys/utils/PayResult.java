package com.brataren.activitys.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of the Alipay SDK (PayTask.payV2). resultStatus "9000" means paid; other codes are,
 * for example, "8000" still processing, "6001" cancelled by the user, "6002" network error and
 * "4000" failed. result is the signed reply to send to the server, memo the SDK's message.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three values null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * Used in the failure toasts and logs, e.g. "支付失败" + payResult.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
