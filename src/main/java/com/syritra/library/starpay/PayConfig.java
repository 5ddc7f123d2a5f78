/*
 * Holds one configuration's WeChat app id, which is never null, plus app name and version fields
 * shared by the whole process.
 */
package com.syritra.library.starpay;

/**
 * Settings of the pay SDK. appName and appVersion are sent in every request's sdk_app_version
 * header; StarPay.init fills them from the app's package when they are empty.
 */
public final class PayConfig {
    public static String appName = "";
    public static String appVersion = "";

    private final String wxAppId;

    public PayConfig() {
        this("");
    }

    /**
     * @param wxAppId the WeChat open platform app id that WeChat Pay and share requests are made
     *                with
     */
    public PayConfig(String wxAppId) {
        // A null id becomes an empty string, so getWxAppId never returns null.
        this.wxAppId = wxAppId == null ? "" : wxAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }
}
