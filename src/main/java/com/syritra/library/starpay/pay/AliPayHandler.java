/*
 * Runs an Alipay payment and reports its outcome on the main thread through a PayCallback.
 * AliPayTask calls the Alipay SDK's payV2 with the handler's context, which must be an Activity,
 * and posts an AliPayResultTask to the main-looper Handler. The result task maps the SDK's
 * resultStatus to a server check, a cancel or a failure code. It records each cancel or failure in
 * StarPay before notifying the callback. The cancel and failure paths clear the callback after
 * notifying it, so it fires at most once.
 */
package com.syritra.library.starpay.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.PayResultVerifier;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.api.ResultFactory;
import com.syritra.library.starpay.log.Logger;

import java.util.Map;

public final class AliPayHandler {

    public android.content.Context context;
    public PayCallback callback;
    /**
     * Bound to the main looper, so result handling runs on the main thread whichever thread ran
     * the payment.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public AliPayHandler(Context context) {
        this.context = context;
    }

    /**
     * Stores the result in StarPay first; once the callback is cleared, later calls only update
     * the stored result.
     */
    public void deliverResult(int code, String message) {
        StarPay.setPayResult(ResultFactory.create(code, message));
        if (callback != null) {
            callback.onFail(code, message);
            callback = null;
        }
    }

    static final class AliPayTask implements Runnable {
        final AliPayHandler handler;

        final String orderNo;

        final String payInfo;

        AliPayTask(AliPayHandler handler, String payInfo, String orderNo) {
            this.handler = handler;

            this.payInfo = payInfo;

            this.orderNo = orderNo;
        }

        @Override

        public void run() {
            // payV2 waits for the payment to finish; the cast throws ClassCastException unless
            // context is an Activity.
            Map<String, String> result = (new PayTask((Activity) this.handler.context)).payV2(this.payInfo, true);
            // AliPayResultTask is an inner class, so it is created through the outer handler
            // instance.
            AliPayHandler.AliPayResultTask resTask = this.handler.new AliPayResultTask(result, this.orderNo);
            this.handler.handler.post(resTask);
        }
    }

    // Handles the Alipay SDK result on the main thread
    final class AliPayResultTask implements Runnable {

        Map<String, String> result;
        String outTradeNo;

        AliPayResultTask(Map<String, String> result, String outTradeNo) {
            this.result = result;
            this.outTradeNo = outTradeNo;
        }

        @Override
        public void run() {
            // A null result map is treated as a generic failure with code 503.
            if (result == null) {
                deliverResult(503, "支付失败");
                return;
            }

            String resultStatus = result.get("resultStatus");
            Logger.debug("ali_pay status:" + resultStatus);
            // 9000: paid, the order is then verified
            if ("9000".equals(resultStatus)) {
                // A paid status still needs an order number to verify; a null or empty one gives
                // code 504.
                if (TextUtils.isEmpty(outTradeNo)) {
                    deliverResult(504, "订单号为空");
                    return;
                }
                // Verification takes over the callback, so it is not cleared on this path.
                PayResultVerifier.verify(outTradeNo, callback);
                return;
            }
            // 6001: cancelled by the user
            if ("6001".equals(resultStatus)) {
                // A cancel is stored with code 1 and reported through onCancel rather than onFail.
                StarPay.setPayResult(ResultFactory.create(1, "支付取消"));
                if (callback != null) {
                    callback.onCancel();
                    callback = null;
                }
                return;
            }
            // 6002: network error
            if ("6002".equals(resultStatus)) {
                deliverResult(-1, "网络异常");
                return;
            }
            // Any other status, for example "4000", falls through to code 503.
            deliverResult(503, "支付失败");
        }
    }
}
