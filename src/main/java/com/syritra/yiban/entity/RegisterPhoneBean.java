/*
 * Carries the single id returned after a verification code is sent; with no setter, msgId stays
 * null unless deserialization fills it.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;

/**
 * Answer of sendVerificationCode. msgId identifies the code sent and is passed back when the code
 * is checked.
 */
public class RegisterPhoneBean implements Serializable {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

}
