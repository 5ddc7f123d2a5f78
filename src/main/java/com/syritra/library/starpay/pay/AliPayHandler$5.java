package com.syritra.library.starpay.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs the blocking Alipay payment off the main thread, then posts the result through the
 * handler's main-thread Handler.
 */
final class AliPayHandler$5 implements Runnable {
    final AliPayHandler handler;

    final String orderNo;

    final String payInfo;

    AliPayHandler$5(AliPayHandler handler, String payInfo, String orderNo) {
        this.handler = handler;

        this.payInfo = payInfo;

        this.orderNo = orderNo;
    }

    @Override

    public void run() {
        // true asks the Alipay SDK to show its loading indicator.
        Map<String, String> result = (new PayTask((Activity) this.handler.context)).payV2(this.payInfo, true);
        AliPayHandler.AliPayResultTask resTask = this.handler.new AliPayResultTask(result, this.orderNo);
        this.handler.handler.post(resTask);
    }
}
