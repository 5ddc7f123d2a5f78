/*
 * Holds two WebView lists, one for views in use and one for cached views. Both are created empty
 * by the private constructor, so outside code cannot construct a pool. A static lock object and a
 * volatile instance field sit beside them.
 */
package com.syritra.yiban.widget.webview;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewPool {
    private List<WebView> inUseViews;
    private List<WebView> cachedViews;
    private int count = 0;

    private static final byte[] lock = new byte[0];
    private static int idCounter = 1;
    private static volatile WebViewPool instance = null;

    private WebViewPool() {
        this.inUseViews = new ArrayList<>();
        this.cachedViews = new ArrayList<>();
    }
}
