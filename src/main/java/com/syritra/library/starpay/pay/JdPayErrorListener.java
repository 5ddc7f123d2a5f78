/*
 * This is the Volley error callback for the JD order request. It picks a code and message from
 * whether an HTTP reply exists, hands them to the static JdPayHandler.deliverResult, and logs the
 * error afterwards.
 */
package com.syritra.library.starpay.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syritra.library.starpay.log.Logger;

/**
 * No HTTP response maps to -1. An HTTP error status is logged and maps to 999.
 */
public final class JdPayErrorListener implements Response.ErrorListener {
    final JdPayHandler handler;

    public JdPayErrorListener(JdPayHandler jdPayHandler) {
        this.handler = jdPayHandler;
    }

    public void onErrorResponse(VolleyError error) {
        int code;
        String message;
        // No networkResponse means no HTTP reply came back. Any reply that Volley treats as an
        // error gives 999, whatever its status.
        if (error.networkResponse == null) {
            code = -1;
            message = "网络异常";
        } else {
            Logger.error("Http status:" + error.networkResponse.statusCode);
            code = 999;
            message = "内部错误";
        }
        JdPayHandler.deliverResult(code, message);
        Logger.error(error.toString());
    }
}
