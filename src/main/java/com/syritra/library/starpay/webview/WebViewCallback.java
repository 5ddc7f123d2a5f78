/*
 * StarWebView fills these callbacks: onProgressChanged and onReceivedTitle from its
 * WebChromeClient, and onReceivedWebTitle from onPageFinished.
 */
package com.syritra.library.starpay.webview;

/**
 * What the host of a StarWebView hears about the page: load progress, the title the web view
 * reports while loading, and the page's own title (document.title) once it has loaded.
 */
public interface WebViewCallback {

    void onProgressChanged(int newProgress);

    void onReceivedTitle(String title);

    void onReceivedWebTitle(String webTitle);
}
