/*
 * Immutable payment outcome passed from the request handlers through StarPay to the app's
 * PayCallback; StarPay.deliver picks the callback method by its code.
 */
package com.syritra.library.starpay.api;

/**
 * One payment outcome: a result code (0 success, 1 cancelled, -1 network error, 400 bad request
 * parameters, 404 unsupported method, 405 WeChat not installed, 501 prepay failed, 502 bad prepay
 * parameters, 503 payment failed, 504 no order number, 999 HTTP error), its message and the order
 * number it belongs to (may be null).
 */
public final class PayResult {
    private final int code;
    private final String message;
    private final String orderId;

    public PayResult(int code, String message, String orderId) {
        this.code = code;
        this.message = message;
        this.orderId = orderId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Only code 0 counts as success; a cancel (1) does not.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        // Used in StarPay's log lines.
        return "PayResult{code=" + code + ", message=" + message + ", orderId=" + orderId + "}";
    }
}
