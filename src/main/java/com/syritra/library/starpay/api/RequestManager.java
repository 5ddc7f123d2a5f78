/*
 * Owns one started Volley RequestQueue with a disk cache under the app's cache directory. StarPay
 * creates it once, and callers add requests or cancel them by tag, such as OrderQuery's
 * "star_request".
 */
package com.syritra.library.starpay.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The SDK's one Volley queue: pay requests, order queries and share thumbnails go through it.
 */
public final class RequestManager {
    private final RequestQueue requestQueue;

    /** The queue Volley.newRequestQueue makes on Android 2.3 and later (HttpURLConnection). */
    public RequestManager(Context context) {
        // Uses the application context's cache directory; the queue must be started before it
        // processes any added request.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "star_pay_volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return requestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
