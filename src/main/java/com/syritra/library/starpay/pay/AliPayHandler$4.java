package com.syritra.library.starpay.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syritra.library.starpay.log.Logger;

/**
 * Same mapping as the other order error listener: -1 without a response, otherwise 999. The
 * handler field must be set before use.
 */
public final class AliPayHandler$4 implements Response.ErrorListener {
    AliPayHandler handler;

    @Override

    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse == null) {
            this.handler.deliverResult(-1, "网络异常");
        } else {
            Logger.error("ali_pay order fail http status=" + error.networkResponse.statusCode);
            this.handler.deliverResult(999, "内部错误");
        }
        Logger.error(error.toString());
    }
}
