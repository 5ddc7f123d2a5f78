/*
 * This is the Volley success callback for the JD order request. It checks the response and its
 * code, failing through the static JdPayHandler.deliverResult. When a PayCallback was given, it
 * stores outTradeNo in StarPay and passes an absolute cashier URL to the UrlCallback. No result is
 * delivered on that success path.
 */
package com.syritra.library.starpay.pay;

import android.text.TextUtils;

import com.android.volley.Response;
import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.api.ApiHost;
import com.syritra.library.starpay.log.Logger;

import org.json.JSONObject;

/**
 * Handles the JD order response. Errors fail with 501 or 502; on success the order number is
 * stored and the pay page URL is handed on.
 */
public final class JdPayResponseListener implements Response.Listener<JSONObject> {
    final JdPayHandler handler;
    final PayCallback callback;
    final JdPayHandler.UrlCallback urlCallback;

    /**
     * callback only decides whether the data is processed; this class never invokes it.
     */
    public JdPayResponseListener(JdPayHandler jdPayHandler, PayCallback callback, JdPayHandler.UrlCallback urlCallback) {
        this.handler = jdPayHandler;
        this.callback = callback;
        this.urlCallback = urlCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response == null) {
            JdPayHandler.deliverResult(501, "获取预付信息失败");
            Logger.error("jd response is null");
        } else {
            int code = response.optInt("code");
            // optInt gives 0 for an absent or non-numeric code, so only an explicit non-zero code
            // fails here with 501.
            if (code != 0) {
                JdPayHandler.deliverResult(501, "获取预付信息失败");
                Logger.error("response code=" + code);
                return;
            }
            // With no callback the response is dropped: no order number is stored and no URL is
            // opened.
            if (this.callback != null) {
                JSONObject data = response.optJSONObject("data");
                // Unlike the Alipay listener, a missing data object here fails with 502, not 501.
                if (data == null) {
                    JdPayHandler.deliverResult(502, "预付信息参数错误");
                    return;
                }
                // The order number is stored before the URL check, so it is set even when no URL
                // follows. An absent outTradeNo stores an empty string.
                StarPay.setOutTradeNo(data.optString("outTradeNo"));
                // An empty url gives no urlCallback call and no result at all.
                if (!TextUtils.isEmpty(data.optString("url"))) {
                    // The relative path is joined to the base URL with a slash, e.g. "pay/x"
                    // becomes base + "/pay/x".
                    String url = ApiHost.getBaseUrl() + "/" + data.optString("url");
                    // urlCallback is not null-checked, so it must be supplied whenever callback is
                    // non-null.
                    this.urlCallback.onUrl(url);
                }
            }
        }
    }
}
