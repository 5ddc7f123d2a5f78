/*
 * This is the Volley error callback for the Alipay order request. It turns the failure into one
 * result code and message for the AliPayHandler, then logs the Volley error in both branches.
 */
package com.syritra.library.starpay.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syritra.library.starpay.log.Logger;

/**
 * Order request failures: no HTTP response is a network error (-1), and any HTTP error status maps
 * to 999.
 */
public final class AliPayErrorListener implements Response.ErrorListener {
    final AliPayHandler handler;

    public AliPayErrorListener(AliPayHandler aliPayHandler) {
        handler = aliPayHandler;
    }

    @Override

    public void onErrorResponse(VolleyError error) {
        // networkResponse is null when no HTTP reply arrived at all, so the status code can only
        // be read in the else branch.
        if (error.networkResponse == null) {
            handler.deliverResult(-1, "网络异常");
        } else {
            Logger.error("ali_pay order fail http status=" + error.networkResponse.statusCode);
            handler.deliverResult(999, "内部错误");
        }
        Logger.error(error.toString());
    }
}
