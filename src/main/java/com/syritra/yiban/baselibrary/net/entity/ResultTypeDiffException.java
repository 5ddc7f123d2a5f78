/*
 * Adds no state over BaseAPIException; only its type tells it apart in a catch or instanceof
 * check.
 */
package com.syritra.yiban.baselibrary.net.entity;

/**
 * A 431 answer, whose data is not of the requested type.
 */
public class ResultTypeDiffException extends BaseAPIException {

    public ResultTypeDiffException(int code, String msg, Object data) {
        super(code, msg, data);
    }
}
