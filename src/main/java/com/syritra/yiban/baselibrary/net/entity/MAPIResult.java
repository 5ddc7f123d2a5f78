/*
 * Generic envelope whose data is typed by T. isSuccess checks for exactly 200, so any other code
 * counts as failure, including 0 when the field was never set.
 */
package com.syritra.yiban.baselibrary.net.entity;

/**
 * The server's response envelope: code 200 is success, msg the server's text, data the payload.
 */
public class MAPIResult<T> {

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
