/*
 * Unchecked exception whose only public constructor supplies the fixed message "authInfo is null".
 */
package com.syritra.library.starpay.exception;

public final class AuthInfoNullException extends RuntimeException {

    public AuthInfoNullException() {
        this("authInfo is null");
    }

    private AuthInfoNullException(String message) {
        super(message);
    }
}
