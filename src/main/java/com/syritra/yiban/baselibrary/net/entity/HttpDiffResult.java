/*
 * Has the same three fields as MAPIResult, but data is typed Object, so any JSON shape can be held
 * without a target type.
 */
package com.syritra.yiban.baselibrary.net.entity;

/**
 * An error envelope whose data is read without the success type.
 */
public class HttpDiffResult {

    private int code;
    private String msg;
    private Object data;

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
