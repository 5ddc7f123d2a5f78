/*
 * Unchecked base exception for payment errors, created with no message or a given one.
 */
package com.syritra.library.starpay.exception;

public class PayException extends RuntimeException {
    public PayException() {
        super();
    }

    public PayException(String str) {
        super(str);
    }
}
