/*
 * PayException subtype whose only public constructor supplies a fixed not-initialised message.
 */
package com.syritra.library.starpay.exception;

public final class PayNotInitException extends PayException {

    public PayNotInitException() {
        this("pay sdk has not initial");
    }

    private PayNotInitException(String message) {
        super(message);
    }
}
