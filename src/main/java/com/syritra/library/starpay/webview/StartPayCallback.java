/*
 * Receives the JD pay URL together with the page's original call identifiers.
 */
package com.syritra.library.starpay.webview;

public interface StartPayCallback {

    void onStartPay(String url, String uniqueKey, String methodParam, String callbackId);
}
