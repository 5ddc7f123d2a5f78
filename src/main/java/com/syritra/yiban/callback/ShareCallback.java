/*
 * onFailure carries the failing code and message; success and cancel carry no data.
 */
package com.syritra.yiban.callback;

/**
 * Result of one share: the page that opened the share dialog receives exactly one of these calls.
 */
public interface ShareCallback {

    void onSuccess();

    void onFailure(int code, String message);

    void onCancel();
}
