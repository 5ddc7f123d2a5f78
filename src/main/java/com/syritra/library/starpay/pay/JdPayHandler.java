/*
 * Keeps a context and a static PayCallback shared by all instances for JD payments. Failures are
 * stored in StarPay, then the callback is notified once and cleared. UrlCallback is a one-method
 * interface for receiving a URL.
 */
package com.syritra.library.starpay.pay;

import android.content.Context;

import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.api.ResultFactory;

public final class JdPayHandler {
    public Context context;
    public static PayCallback callback;

    public JdPayHandler(Context context) {
        this.context = context;
    }

    public static void deliverResult(int code, String message) {
        StarPay.setPayResult(ResultFactory.create(code, message));
        if (callback != null) {
            callback.onFail(code, message);
            callback = null;
        }
    }

    public interface UrlCallback {
        void onUrl(String url);
    }

}
