/*
 * This is the Volley success callback for the Alipay prepay request. It checks the response, its
 * code and its data object, and reports each failure once to the AliPayHandler. On success it
 * records outTradeNo in StarPay, then passes payInfo and the order number to an
 * AliPayHandler.AliPayTask started on its own thread.
 */
package com.syritra.library.starpay.pay;

import com.android.volley.Response;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.log.Logger;

import org.json.JSONObject;

/**
 * Handles the prepay order response. A non-zero code or missing data fails with 501; otherwise the
 * Alipay SDK starts on a new thread.
 */
public final class AliPayResponseListener implements Response.Listener<JSONObject> {
    final AliPayHandler handler;

    public AliPayResponseListener(AliPayHandler aliPayHandler) {

        handler = aliPayHandler;
    }

    @Override

    public void onResponse(JSONObject response) {

        if (response == null) {

            // Each failure path delivers exactly one result and starts no task.
            handler.deliverResult(501, "获取预付信息失败");

            Logger.debug("response is null");

        } else {

            // A missing code reads as 0 and is treated as success.
            int code = response.optInt("code");

            if (code != 0) {

                handler.deliverResult(501, "获取预付信息失败");

                Logger.error("response code=" + code);

            } else {

                // optJSONObject gives null both for a missing data key and for a value that is not
                // an object, so "data": "x" also ends in 501.
                JSONObject data = response.optJSONObject("data");

                if (data == null) {

                    handler.deliverResult(501, "获取预付信息失败");

                    Logger.debug("data is null");

                    return;

                }

                final String payInfo = data.optString("payInfo");

                if (payInfo == null) {

                    handler.deliverResult(502, "预付信息参数错误");

                    Logger.debug("payInfo is null");

                    return;

                }

                // Empty when absent; a 9000 status then ends in 504 instead of verification.
                String outTradeNo = data.optString("outTradeNo");

                final String orderNo = outTradeNo;

                // The order number is stored in StarPay before the task starts, so it is already
                // set while the payment runs.
                StarPay.setOutTradeNo(outTradeNo);

                AliPayHandler.AliPayTask payTask = new AliPayHandler.AliPayTask(handler, payInfo, orderNo);

                // payV2 blocks until the user finishes, so it must not run on the main thread.
                new Thread(payTask).start();

            }

        }

    }
}
