/*
 * Checks a reported payment against the server by running OrderQuery with an unpaid order treated
 * as a failure, not a cancel.
 */
package com.syritra.library.starpay;

/**
 * Confirms with the pay server that an order the pay app reported as paid is paid: only the
 * server's SUCCESS makes it a success; an order the server does not have as paid fails with 503.
 */
public final class PayResultVerifier {

    private PayResultVerifier() {
    }

    public static void verify(String outTradeNo, PayCallback callback) {
        OrderQuery.query(outTradeNo, callback, false);
    }
}
