/*
 * A WebView that builds its own top progress bar, settings, chrome and page clients, and a
 * JavaScript bridge named "yiban" when it is constructed. It passes progress, title and
 * page-finished events to an optional WebViewCallback. Page file-chooser requests open an image
 * picker from the resumed activity with request code 100. The host must later pass the picked Uri
 * to deliverFileResult, which answers the page once. After each page finishes loading, two
 * javascript: URLs run scripts that call a page-side imageListener object.
 */
package com.syritra.yiban.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.widget.WebViewProgressBar;

/**
 * 自定义Webview.
 */
public class NativeWebView extends WebView {
    /**
     * A child of this view that is shown while progress is below 100 and hidden by
     * hideProgressTask 200 ms after progress reaches 100.
     */
    private WebViewProgressBar progressBar;
    /**
     * The no-argument constructor ties the Handler to the constructing thread's Looper, so the
     * delayed hide runs on that thread.
     */
    private Handler handler;

    /**
     * Set by onShowFileChooser and answered at most once by deliverFileResult, which then clears
     * it.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private ValueCallback<Uri> uploadMessage;
    private JSHandler jsHandler;

    private WebViewCallback callback;
    private int counter = 0;

    public NativeWebView(Context context) {
        super(context);
        init(context);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    /**
     * Every constructor calls this after super, so getSettings and addView already work here. The
     * bridge object is then reachable from page scripts as window.yiban.
     */
    public void init(Context context) {
        progressBar = new WebViewProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(GONE);
        addView(progressBar);

        handler = new Handler();
        configureSettings();

        jsHandler = new JSHandler(this);
        addJavascriptInterface(jsHandler, "yiban");
    }

    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no app-side limit on the application cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_NO_CACHE, resources are fetched from the network and not from the HTTP cache,
        // even though app cache and DOM storage are on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        // Scripts in file: pages may not read other file: URLs or content from any other origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some insecure subresources such as images. The setter only
            // exists from API 21, which is why it is behind this check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String ua = getSettings().getUserAgentString();
        // For example, a version name of 3.2.0 appends ";YIBAN(AppVersion/3.2.0)" directly to the
        // default agent, with no space before the semicolon.
        String appName = ";YIBAN(AppVersion/" + AppUtils.getVersionName(getContext()) + ")";
        getSettings().setUserAgentString(ua + appName);

        setWebChromeClient(new MyWebChromeClient());
        setWebViewClient(new MyWebViewClient());
    }

    public void setWebViewCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * 用于更新来自文件上传的选择结果
     */
    public void deliverFileResult(Uri uri) {
        // A null uri is sent as Uri.EMPTY, so the page always gets a one-element result instead of
        // a cancel. Each callback is nulled after use, so a repeated call does nothing.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri == null ? Uri.EMPTY : uri);
            uploadMessage = null;
        }

        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(new Uri[] { uri == null ? Uri.EMPTY : uri });
            uploadMessageArray = null;
        }
    }

    public JSHandler getJsHandler() {
        return jsHandler == null ? null : jsHandler;
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Example: progress 5 shows the bar and is raised to 10, so the bar never shows less
            // than 10%. Progress 100 sets the bar full and queues the hide. The clamped value also
            // goes to super and the callback.
            if(progress == 100) {
                progressBar.setProgress(100);
                handler.postDelayed(hideProgressTask, 200);
            } else {
                if(progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
            }

            if(progress < 10) progress = 10;
            progressBar.setProgress(progress);
            super.onProgressChanged(webView, progress);

            if (null != callback) callback.onProgressChanged(progress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Only images from external media are offered; the accept types and multi-select
            // options in fileChooserParams are ignored. The picked image arrives in that
            // activity's onActivityResult under request code 100 and must be handed to
            // deliverFileResult.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ActivityManager.getInstance().getResumedActivity().startActivityForResult(intent, 100);
            uploadMessageArray = valueCallback;
            // Returning true tells the WebView that this code owns the chooser and will invoke
            // valueCallback later.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (null != callback) callback.onTitleReceived(title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("AioWebView", url);
            if (url.startsWith("tel:")) {
                return true;
            } else if (url.startsWith("alipays://") || url.startsWith("huajiao://")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch the URL itself. The request overload above
            // also ends up here by default, so no response is ever replaced.
            return null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The callback runs before the scripts are injected. The injections are queued as
            // further loadUrl calls on the finished page.
            if (null != callback) callback.onPageFinished(url);

            NativeWebView.this.injectHtmlListener(view);
            NativeWebView.this.injectImageClickHandler(view);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load without prompting the user.
            handler.cancel();
        }
    }

    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(GONE);
        }
    };

    private void injectHtmlListener(WebView view) {
        // Passes the whole serialized document to imageListener.getHtmlSrc. If the page defines no
        // imageListener, the script throws inside the page and nothing reaches the app.
        view.loadUrl("javascript:imageListener.getHtmlSrc(document.documentElement.outerHTML);");
    }

    /**
     * 向html中注入 onclick 响应事件
     */
    private void injectImageClickHandler(WebView view) {
        // Only img elements present at this moment get the handler, and any onclick they already
        // had is replaced. Images added later are not covered. A click calls
        // window.imageListener.openImage with the image's src.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                " {    objs[i].onclick=function()      " +
                "{          window.imageListener.openImage(this.src);      " +
                "}  " +
                "}" +
                "})()");
    }
}
