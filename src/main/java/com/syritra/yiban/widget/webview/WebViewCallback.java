/*
 * Receives NativeWebView's clamped progress, page titles and finished-page URLs.
 */
package com.syritra.yiban.widget.webview;

public interface WebViewCallback {
    void onProgressChanged(int progress);
    void onTitleReceived(String title);
    void onPageFinished(String url);
}
