/*
 * Interface through which the app learns one payment's outcome: success, cancel or failure.
 */
package com.syritra.library.starpay;

/**
 * Outcome of one payment: success with the order number, cancelled by the user, or failed with a
 * result code (see ResultFactory) and its message.
 */
public interface PayCallback {

    void onSuccess(String orderNo);

    void onCancel();

    void onFail(int code, String message);
}
