/*
 * Sets up the WeChat API and keeps the callback and order number in static fields shared by all
 * instances. The constructor registers the configured WeChat app id. release detaches that API,
 * cancels queued StarPay requests tagged "star_request" and drops the callback.
 */
package com.syritra.library.starpay.pay;

import android.content.Context;

import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.api.ResultFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxPayHandler {
    public Context context;
    public static PayCallback callback;
    public static String outTradeNo;

    static IWXAPI wxApi;

    public WxPayHandler(Context context) {
        // Only the application context is kept, although the WeChat API is created with the
        // context passed in.
        this.context = context.getApplicationContext();
        // Each new instance replaces the static wxApi, so release detaches the most recently
        // created API.
        wxApi = WXAPIFactory.createWXAPI(context, StarPay.getConfig().getWxAppId());
        wxApi.registerApp(StarPay.getConfig().getWxAppId());
    }

    public static void release() {
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
        StarPay.getRequestQueue().cancelAll("star_request");
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Stores the result in StarPay, then notifies onFail once and clears the shared callback.
     */
    public static void deliverResult(int code, String message) {
        StarPay.setPayResult(ResultFactory.create(code, message));
        if (callback != null) {
            callback.onFail(code, message);
            callback = null;
        }
    }


}
