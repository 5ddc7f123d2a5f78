/*
 * This is the Volley error callback for the WeChat prepay request. No HTTP reply is reported to
 * the WxPayHandler as -1. An HTTP error status is logged and reported as 999, and the Volley error
 * is logged afterwards.
 */
package com.syritra.library.starpay.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syritra.library.starpay.log.Logger;

public final class WxPayErrorListener implements Response.ErrorListener {
    final WxPayHandler handler;

    public WxPayErrorListener(WxPayHandler wxPayHandler) {
        handler = wxPayHandler;
    }

    public void onErrorResponse(VolleyError error) {
        int code;
        String message;
        if (error.networkResponse == null) {
            code = -1;
            message = "网络异常";
        } else {
            Logger.error("Http status:" + error.networkResponse.statusCode);
            code = 999;
            message = "内部错误";
        }
        handler.deliverResult(code, message);
        Logger.error(error.toString());
    }
}
