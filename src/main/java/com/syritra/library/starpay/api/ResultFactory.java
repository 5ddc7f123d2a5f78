/*
 * Builds each PayResult from a caller's code and message plus the order id StarPay holds at that
 * moment, read fresh on every call.
 */
package com.syritra.library.starpay.api;

import com.syritra.library.starpay.StarPay;

/**
 * Makes the PayResult of the current order (the order number StarPay holds).
 */
public final class ResultFactory {

    private ResultFactory() {
    }

    public static PayResult create(int code, String message) {
        return new PayResult(code, message, StarPay.getOrderId());
    }
}
