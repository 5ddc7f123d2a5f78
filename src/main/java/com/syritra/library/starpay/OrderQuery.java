/*
 * Looks up an order's trade status on the pay server. The answer becomes a PayResult, stored
 * through StarPay.setPayResult, plus a call on the given PayCallback. query builds a POST request
 * and queues it on StarPay's request manager under the "star_request" tag, and its listeners map
 * the answer. A bad answer or an unknown status fails with 503, a transport failure gives -1, and
 * an HTTP error gives 999. The caller's notPaidIsCancel decides whether an unpaid order counts as
 * a cancel.
 */
package com.syritra.library.starpay;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syritra.library.starpay.api.ApiHost;
import com.syritra.library.starpay.api.PayRequest;
import com.syritra.library.starpay.api.ResultFactory;
import com.syritra.library.starpay.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the pay server for an order's trade status: POST form outTradeNo to
 * ApiHost.getQueryOrderUrl(); the answer {"code":0,"data":{"outTradeNo","tradeStatus"}} is read as
 * SUCCESS = paid, NOTPAY / USERPAYING = not paid (cancelled), anything else = failed (503).
 */
public final class OrderQuery {

    static final String STATUS_SUCCESS = "SUCCESS";

    private OrderQuery() {
    }

    /** Not paid yet counts as a cancel. */
    public static void queryOrder(String orderId, PayCallback callback) {
        query(orderId, callback, true);
    }

    /**
     * @param notPaidIsCancel whether an unpaid order is reported as a cancel (true) or as failure
     *                        503 (false)
     */
    static void query(final String orderId, final PayCallback callback, final boolean notPaidIsCancel) {
        // A null or empty order number fails with 504 at once and sends no request.
        if (TextUtils.isEmpty(orderId)) {
            fail(callback, 504, "订单号为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", orderId);
        PayRequest request = new PayRequest(ApiHost.getQueryOrderUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optInt gives 0 for a missing code, so an answer that has a data object but no
                // code passes this check.
                if (response == null || response.optInt("code") != 0 || response.optJSONObject("data") == null) {
                    Logger.error("query order fail: " + response);
                    fail(callback, 503, "支付结果查询失败");
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                String status = data.optString("tradeStatus");
                Logger.info("order " + orderId + " tradeStatus=" + status);
                if (STATUS_SUCCESS.equals(status)) {
                    StarPay.setPayResult(ResultFactory.create(0, "成功"));
                    if (callback != null) {
                        callback.onSuccess(orderId);
                    }
                } else if (notPaidIsCancel && ("NOTPAY".equals(status) || "USERPAYING".equals(status))) {
                    StarPay.setPayResult(ResultFactory.create(1, "支付取消"));
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else {
                    fail(callback, 503, "支付失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error.toString());
                // No networkResponse means no HTTP answer arrived, for example a timeout or no
                // connection, which gives -1; an HTTP error status gives 999.
                if (error.networkResponse == null) {
                    fail(callback, -1, "网络异常");
                } else {
                    Logger.error("query order http status=" + error.networkResponse.statusCode);
                    fail(callback, 999, "内部错误");
                }
            }
        });
        request.setTag("star_request");
        // getRequestManager throws PayNotInitException if StarPay has no context yet.
        StarPay.getRequestManager().addRequest(request);
    }

    /**
     * Records the failure as the current pay result before telling the callback, so the result is
     * kept even when the callback is null.
     */
    private static void fail(PayCallback callback, int code, String message) {
        StarPay.setPayResult(ResultFactory.create(code, message));
        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
