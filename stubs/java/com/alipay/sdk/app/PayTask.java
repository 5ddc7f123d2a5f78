/*
 * Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (no registry serves the Alipay SDK,
 * and paying needs the Alipay client or its web cashier). No payment can be made here: payV2
 * answers as the SDK does when the user leaves the cashier without paying, resultStatus "6001"
 * (user cancelled). setNextResultForTests is for tests only: it sets the answer of the next payV2
 * call (once), as a test standing in for the Alipay cashier; the app still has its server verify
 * the payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_USER_CANCELLED = "6001";

    private static Map<String, String> nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer of the next payV2 call (keys resultStatus, result, memo). */
    public static synchronized void setNextResultForTests(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    /**
     * orderInfo and isShowPayLoading are ignored here; the real payV2 hands the signed orderInfo
     * to the Alipay client or web cashier and blocks until the user finishes or leaves.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer != null) {
            return answer;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
