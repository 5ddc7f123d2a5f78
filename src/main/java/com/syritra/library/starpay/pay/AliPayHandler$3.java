package com.syritra.library.starpay.pay;

import com.android.volley.Response;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.log.Logger;

import org.json.JSONObject;

/**
 * Same handling as the listener that takes the handler in its constructor. Here the handler field
 * must be set before a response arrives.
 */
public final class AliPayHandler$3 implements Response.Listener<JSONObject> {
    AliPayHandler handler;

    public void onResponse(JSONObject response) {
        if (response == null) {
            this.handler.deliverResult(501, "获取预付信息失败");
            Logger.debug("response is null");
        } else {
            // A missing code reads as 0 and is treated as success.
            int code = response.optInt("code");
            if (code != 0) {
                this.handler.deliverResult(501, "获取预付信息失败");
                Logger.error("response code=" + code);
            } else {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    this.handler.deliverResult(501, "获取预付信息失败");
                    Logger.debug("data is null");
                    return;
                }
                String payInfo = data.optString("payInfo");
                if (payInfo == null) {
                    this.handler.deliverResult(502, "预付信息参数错误");
                    Logger.debug("payInfo is null");
                    return;
                }
                String orderNo = data.optString("outTradeNo");
                StarPay.setOutTradeNo(orderNo);
                AliPayHandler$5 payTask = new AliPayHandler$5(this.handler, payInfo, orderNo);
                // The payment runs on its own thread because payV2 blocks.
                new Thread(payTask).start();
            }
        }
    }
}
