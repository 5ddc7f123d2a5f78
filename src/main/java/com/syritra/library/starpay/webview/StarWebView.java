/*
 * A WebView set up for the pay page. init enables JavaScript and DOM storage, forwards progress
 * and titles to a WebViewCallback, and opens non-http links in other apps. It also registers a
 * JsBridge under JS_BRIDGE_NAME. The default StartPayCallback records the calling page's uniqueKey
 * and callbackId in pendingKey and pendingCallbackId, then loads the cashier URL in this same
 * view. goBack consumes that pending pair once and hands it to the EndPayCallback. The setters may
 * swap callbacks at any time; a replacement StartPayCallback no longer records the pending pair.
 */
package com.syritra.library.starpay.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.log.Logger;

/**
 * The web view of the pay page. The page reaches the SDK through the JsBridge under the name
 * JS_BRIDGE_NAME, and is answered through evaluateJavascript. A JD Pay cashier page is opened in
 * this view (the start-pay callback); leaving it with goBack ends that payment (the end-pay
 * callback asks the server for its result).
 */
public class StarWebView extends WebView {
    public static final String JS_BRIDGE_NAME = "StarPayBridge";

    /**
     * webViewCallback and endPayCallback are optional, and every use checks them for null.
     */
    private WebViewCallback webViewCallback;
    private StartPayCallback startPayCallback;
    private EndPayCallback endPayCallback;
    private JsBridge jsBridge;

    /** The page call waiting for a cashier page opened in this view (null when none). */
    private String pendingKey;
    /**
     * Set together with pendingKey by onStartPay and cleared together in goBack.
     */
    private String pendingCallbackId;

    public StarWebView(Context context) {
        super(context);
        init();
    }

    public StarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File URLs are not loadable in this view.
        settings.setAllowFileAccess(false);
        // Appends to the system user agent rather than replacing it, so pages still see the usual
        // browser string before the suffix.
        settings.setUserAgentString(settings.getUserAgentString() + " StarPay/1.2.1.01");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webViewCallback != null) {
                    webViewCallback.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewCallback != null) {
                    webViewCallback.onReceivedTitle(title);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the view, because returning false lets the WebView
                // load them itself. A null URL also falls through to that default.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (weixin://, alipays://, openapp.jdmobile://) belong to apps.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK allows starting the activity from getContext() even when that
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.error("no app for " + url);
                }
                // Returns true even when no app handles the scheme, so such a link is never loaded
                // in the view and is only logged.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewCallback != null) {
                    // By the time a page finishes, getTitle() gives that page's title. It is
                    // reported separately from the titles onReceivedTitle passes along during
                    // loading.
                    webViewCallback.onReceivedWebTitle(view.getTitle());
                }
            }
        });

        startPayCallback = new StartPayCallback() {
            @Override
            public void onStartPay(String url, String uniqueKey, String methodParam, String callbackId) {
                Logger.info("open cashier " + url);
                // A second onStartPay before goBack overwrites the earlier pending pair, and the
                // earlier call then gets no answer.
                pendingKey = uniqueKey;
                pendingCallbackId = callbackId;
                // The cashier page joins this view's history, so goBack returns from it to the pay
                // page.
                loadUrl(url);
            }
        };
        jsBridge = new JsBridge(this);
        // Registered in init, so the bridge exists from the first page loaded.
        addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
    }

    /**
     * Going back from a cashier page ends its payment: the page's pending call is answered with
     * the server's result of the order (or a cancel when no order was made).
     */
    @Override
    public void goBack() {
        // The pending values are copied and cleared before any callback runs, so a second goBack,
        // or a callback that calls goBack, cannot answer the same call twice.
        if (pendingKey != null) {
            String key = pendingKey;
            String callbackId = pendingCallbackId;
            pendingKey = null;
            pendingCallbackId = null;
            // Without an EndPayCallback the pending call is still cleared and is never answered.
            if (endPayCallback != null) {
                // The order id is read at this moment. Null or empty means onCancel; any other
                // value asks the server for the result.
                if (TextUtils.isEmpty(StarPay.getOrderId())) {
                    endPayCallback.onCancel(key, callbackId);
                } else {
                    endPayCallback.queryPayResult(key, callbackId);
                }
            }
        }
        // super.goBack runs in every case, after any callback.
        super.goBack();
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public void setWebViewCallback(WebViewCallback callback) {
        this.webViewCallback = callback;
    }

    public StartPayCallback getStartPayCallback() {
        return startPayCallback;
    }

    /**
     * Replacing the default callback means cashier pages opened by the replacement record no
     * pending call, so goBack answers nothing.
     */
    public void setStartPayCallback(StartPayCallback callback) {
        this.startPayCallback = callback;
    }

    public EndPayCallback getEndPayCallback() {
        return endPayCallback;
    }

    public void setEndPayCallback(EndPayCallback callback) {
        this.endPayCallback = callback;
    }
}
