package com.syritra.yiban.baselibrary.net.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton that builds the Retrofit instance and its OkHttpClient in two steps. configure records
 * the base URL and timeouts from a RetrofitConfig. init then creates the Gson converter, the
 * RxJava2 call adapter and the client, just once. A custom Gson and any interceptors must be
 * supplied before init, because buildOkHttpClient reads them only then. create and getOkHttpClient
 * return null until init has run.
 */
public class HttpRetrofit {

    private static volatile HttpRetrofit sInstance;

    /**
     * Static, so the Retrofit built by init is what every create call uses.
     */
    private static Retrofit retrofit;

    private GsonConverterFactory gsonConverterFactory;
    private RxJava2CallAdapterFactory rxCallAdapterFactory;

    private int connectTimeout;
    private int writeTimeout;
    private int readTimeout;
    private String baseUrl;

    private Gson gson;
    private OkHttpClient okHttpClient;

    /**
     * Application interceptors, added with addInterceptor.
     */
    private ArrayList<Interceptor> interceptors = new ArrayList<>();
    /**
     * Network interceptors; configure adds a logging interceptor here each time it is called.
     */
    private ArrayList<Interceptor> networkInterceptors = new ArrayList<>();

    /**
     * compareAndSet on this flag lets init build at most once, even under concurrent calls; later
     * calls do nothing.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Set by the first non-null config, so later configs are ignored.
     */
    private boolean configured;

    private Context context;

    /**
     * Only the context from the call that creates the instance is kept; later contexts are
     * ignored.
     */
    public static HttpRetrofit getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HttpRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new HttpRetrofit(context);
                }
            }
        }
        return sInstance;
    }

    private HttpRetrofit(Context context) {
        this.context = context;
    }

    public HttpRetrofit configure(RetrofitConfig config) {
        // The BODY-level logger is added before the null and configured checks, so every call adds
        // one, including calls with a null config.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        this.networkInterceptors.add(httpLoggingInterceptor);
        // A null config leaves baseUrl null and all three timeouts at 0.
        if (config == null) {
            return this;
        }
        synchronized (this) {
            if (configured) {
                return this;
            }
        }
        configured = true;
        baseUrl = config.getBaseUrl();
        connectTimeout = config.getConnectTimeout();
        writeTimeout = config.getWriteTimeout();
        readTimeout = config.getReadTimeout();
        return this;
    }


    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void init() {
        if (initialized.compareAndSet(false, true)) {
            // A Gson passed to setGson before init is used; otherwise a default Gson is created.
            if (gson == null) {
                gson = new Gson();
            }
            gsonConverterFactory = GsonConverterFactory.create(gson);
            rxCallAdapterFactory = RxJava2CallAdapterFactory.create();
            okHttpClient = buildOkHttpClient();
            // baseUrl must have been set by configure, because Retrofit.Builder rejects a null
            // base URL.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxCallAdapterFactory)
                    .build();
        }
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in list order; network interceptors are registered after
        // them and run in their own list order.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }

        // Lets OkHttp retry a request after a connection failure.
        builder.retryOnConnectionFailure(true);

        // 未配置的超时默认为61000毫秒
        builder.connectTimeout(connectTimeout == 0 ? 61000 : connectTimeout, TimeUnit.MILLISECONDS);

        // A timeout left at 0 becomes 61000 ms; for example, a configured 15000 stays 15000 ms,
        // since every value is read as milliseconds.
        builder.writeTimeout(writeTimeout == 0 ? 61000 : writeTimeout, TimeUnit.MILLISECONDS);

        builder.readTimeout(readTimeout == 0 ? 61000 : readTimeout, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Null until init has built the client.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Returns null before init, so callers receive no service until then.
        if (null != retrofit) {
            return retrofit.create(service);
        }
        return null;
    }

    public HttpRetrofit setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    public HttpRetrofit addInterceptor(Interceptor interceptor) {
        this.interceptors.add(interceptor);
        return this;
    }

    public HttpRetrofit addNetworkInterceptor(Interceptor interceptor) {
        this.networkInterceptors.add(interceptor);
        return this;
    }

}
