/*
 * Lets OkHttp's response cache serve data while the device is offline. Before the call, an offline
 * request is told to accept any cached copy up to a year old. After the call, the response's
 * Cache-Control is rewritten. When online, the cache stores the response as fresh for 1 second.
 * When offline, it is marked only-if-cached with a 28-day stale limit.
 */
package com.syritra.yiban.common.interceptor;

import android.content.Context;

import com.syritra.yiban.baselibrary.utils.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    private Context context;

    private CacheInterceptor(Builder builder)
    {
        context = builder.context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        CacheControl.Builder cacheBuilder =
                new CacheControl.Builder();
        // max-age 0 together with max-stale 365 days lets the cache answer with a stored response
        // of any age up to a year.
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = chain.request();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // Network state is read again here, so the header chosen follows the state when the
        // response arrives.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //read from cache for 1 second
            int maxAge = 1;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=" + maxAge)
                    .build();
        } else {
            // 60 * 60 * 24 * 28 = 2419200 seconds.
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }


    }

    public static class Builder {
        Context context;

        public Builder(Context context)
        {
            this.context = context;
        }
        public CacheInterceptor build() {
            return new CacheInterceptor(this);
        }
    }
}
