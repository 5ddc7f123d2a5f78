/*
 * Holds the base URL given at construction. The three timeout fields have only getters, so with
 * the code here they stay at Java's default of 0.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

/**
 * Base URL and timeouts in milliseconds for HttpRetrofit; a timeout of 0 means the default.
 */
public class RetrofitConfig {

    private final String baseUrl;
    private int connectTimeout;
    private int writeTimeout;
    private int readTimeout;

    public RetrofitConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
