/*
 * Unchecked exception carrying a failed response's code, message and optional data. The message
 * also goes to RuntimeException, so getMessage returns it.
 */
package com.syritra.yiban.baselibrary.net.entity;

/**
 * A request that failed: the envelope's code and msg, and its data where there was one.
 */
public class BaseAPIException extends RuntimeException {

    private final int code;
    private final String msg;
    private final Object data;

    /**
     * The two-argument form leaves data null.
     */
    public BaseAPIException(int code, String msg) {
        this(code, msg, null);
    }

    public BaseAPIException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
