/*
 * The host implements this interface, and StarWebView.goBack calls exactly one of these methods
 * when it leaves a cashier page.
 */
package com.syritra.library.starpay.webview;

/**
 * End of a payment made on a cashier page inside the web view (JD Pay): ask the server for the
 * result, or report it cancelled; the answer goes to the page's uniqueKey/callbackId.
 */
public interface EndPayCallback {

    void queryPayResult(String uniqueKey, String callbackId);

    void onCancel(String uniqueKey, String callbackId);
}
