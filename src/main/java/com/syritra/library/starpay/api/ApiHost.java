/*
 * Builds the pay server's endpoint URLs from one base URL. That URL is read from SharedPreferences
 * on each call, so a changed setting applies to the next request. Before StarPay has a context, or
 * when the setting is empty, the built-in default is used. Every endpoint appends a fixed path to
 * getBaseUrl, and the pay page URL also adds the page key and the buyer's identity as query
 * parameters.
 */
package com.syritra.library.starpay.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syritra.library.starpay.AuthInfo;
import com.syritra.library.starpay.StarPay;

/**
 * The pay server's URLs. The base URL is the setting KEY_BASE_URL in the SharedPreferences file
 * PREFS_NAME of the app (read on every call); without it DEFAULT_BASE_URL is used.
 */
public final class ApiHost {
    /** SharedPreferences file holding the pay server setting. */
    public static final String PREFS_NAME = "star_pay";
    /** Key of the pay server's base URL, e.g. "http://127.0.0.1:8080". */
    public static final String KEY_BASE_URL = "base_url";

    static final String DEFAULT_BASE_URL = "https://pay.syritra.com";

    private ApiHost() {
    }

    public static String getBaseUrl() {
        String url = null;
        Context context = StarPay.getContext();
        if (context != null) {
            url = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null);
        }
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        // Trailing slashes are stripped so the paths, which start with "/", do not double them; a
        // base ending in "//" loses both slashes.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** POST: creates a WeChat Pay order and answers its prepay parameters. */
    public static String getWechatPayUrl() {
        return getBaseUrl() + "/starpay/pay/wechat";
    }

    /** POST: creates an Alipay order and answers its order string (payInfo). */
    public static String getAliPayUrl() {
        return getBaseUrl() + "/starpay/pay/alipay";
    }

    /** POST: creates a JD Pay order and answers the path of its cashier page. */
    public static String getJdPayUrl() {
        return getBaseUrl() + "/starpay/pay/jd";
    }

    /** POST: answers the trade status of an order. */
    public static String getQueryOrderUrl() {
        return getBaseUrl() + "/starpay/order/query";
    }

    /** GET: the sell page of pageKey, opened for the buyer given. */
    public static String getPayPageUrl(String pageKey, AuthInfo authInfo) {
        // Uri.Builder encodes each parameter, so values containing spaces or "&" stay intact; a
        // null pageKey is sent as an empty value.
        Uri.Builder builder = Uri.parse(getBaseUrl() + "/starpay/page").buildUpon()
                .appendQueryParameter("pageKey", pageKey == null ? "" : pageKey);
        // Without authInfo only pageKey is sent; with it, all four identity fields are present,
        // null ones as empty strings.
        if (authInfo != null) {
            builder.appendQueryParameter("openId", nonNull(authInfo.getOpenId()))
                    .appendQueryParameter("unionId", nonNull(authInfo.getUnionId()))
                    .appendQueryParameter("nickName", nonNull(authInfo.getNickName()))
                    .appendQueryParameter("avatar", nonNull(authInfo.getAvatar()));
        }
        return builder.build().toString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
