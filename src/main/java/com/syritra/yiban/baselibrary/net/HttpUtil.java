/*
 * Builds an OkHttp request from a URL and a parameter map and enqueues it on the client that
 * HttpRetrofit holds. GET puts the parameters in the query string; POST and PUT send them as a
 * JSON body. resolve takes an absolute URL as is or joins a relative one to the base URL, and send
 * runs the call. Every outcome ends in exactly one callback posted to the main looper, and any
 * failure reaches onFailure2 with no detail: a bad URL, a missing client, a network error or a
 * non-2xx status.
 */
package com.syritra.yiban.baselibrary.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syritra.yiban.baselibrary.net.retrofit.HttpRetrofit;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls for pages that build their own requests (the Flutter network channel). They go
 * through the app's OkHttp client, so the app's headers and login check apply, and a path is taken
 * relative to the app's base URL. The callback runs on the main thread with the raw response body.
 */
public class HttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * OkHttp calls its callbacks on a background thread, so results are posted to the main looper
     * through this shared handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String s);

        void onFailure2();
    }

    private HttpUtil() {
    }

    public static void httpGet(String url, Map params, HttpCallback callback) {
        HttpUrl httpUrl = resolve(url);
        if (httpUrl == null) {
            fail(callback);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            // Keys and values pass through String.valueOf, so a null value is sent as the text
            // null.
            for (Object key : params.keySet()) {
                builder.addQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public static void httpPost(String url, Map params, HttpCallback callback) {
        sendBody("POST", url, params, callback);
    }

    public static void httpPut(String url, Map params, HttpCallback callback) {
        sendBody("PUT", url, params, callback);
    }

    private static void sendBody(String method, String url, Map params, HttpCallback callback) {
        HttpUrl httpUrl = resolve(url);
        if (httpUrl == null) {
            fail(callback);
            return;
        }
        // Gson writes a null map as the JSON literal null.
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        send(new Request.Builder().url(httpUrl).method(method, body).build(), callback);
    }

    private static HttpUrl resolve(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        // A leading slash is stripped before resolving: with a base ending in /api/, the path
        // /user/info lands under /api/ instead of replacing it.
        HttpUrl base = HttpUrl.parse(HttpRetrofit.getInstance(null).getBaseUrl());
        return base == null ? null : base.resolve(url.startsWith("/") ? url.substring(1) : url);
    }

    private static void send(Request request, final HttpCallback callback) {
        OkHttpClient client = HttpRetrofit.getInstance(null).getOkHttpClient();
        if (client == null) {
            fail(callback);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the response is closed, since it cannot be read
                // afterwards; a missing body becomes the empty string.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                // A non-2xx status is a failure even though a body was read, and that body is
                // dropped.
                if (!response.isSuccessful()) {
                    fail(callback);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }

    private static void fail(final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure2();
            }
        });
    }
}
