/*
 * Adds identifying headers to every outgoing OkHttp request. When the stored config says the user
 * is logged in, it adds the token and user id. It always adds a per-request nonce, app version,
 * channel, platform, device details and time details. intercept reads login state from
 * BasicConfigStore, builds the values from the static AppInfo fields, appends them to the
 * request's existing headers and passes the rebuilt request down the chain. Instances come only
 * from the nested Builder, since the constructor is private.
 */
package com.syritra.yiban.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.utils.NetworkUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.logic.AppInfo;
import com.sina.weibo.sdk.utils.MD5;

import java.io.IOException;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = BasicConfigStore.getInstance(context).getToken();
        long userId = BasicConfigStore.getInstance(context).getUserId();
        // Headers are appended with add, not set, so a header the request already carries under
        // the same name ends up with two values.
        Headers.Builder headBuilder = request.headers().newBuilder();
        if (BasicConfigStore.getInstance(context).isLoggedIn()) {
            headBuilder.add("token", token);
            headBuilder.add("userId", String.valueOf(userId));
        }
        // When userId is 0, buildNonce uses the device uuid in place of the user id.
        headBuilder.add("nonce", buildNonce(request.url().toString(), userId + ""));
        headBuilder.add("version", getVersion());
        headBuilder.add("channel", AppApplication.getChannel());
        headBuilder.add("platform", "ANDROID");
        headBuilder.add("deviceInfo", buildDeviceInfo());
        headBuilder.add("timeInfo", buildTimeInfo());

        builder.headers(headBuilder.build());
        return chain.proceed(builder.build());
    }

    private String buildTimeInfo() {
        // Division happens before concatenation, so 12345678 ms gives timestamp=12345.
        return "timestamp=" + System.currentTimeMillis() / 1000 + "&timeZone=" + getTimeZone();
    }

    private String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        String timeZone = tz.getDisplayName(false, TimeZone.SHORT);

        if (!TextUtils.isEmpty(timeZone)) {
            // A short zone name containing a character from this Chinese ideograph range is
            // reported as unknown, while a name such as GMT+08:00 passes through unchanged.
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(timeZone);
            if (m.find()) {
                return "unknown";
            } else {
                return timeZone;
            }
        } else {
            return "unknown";
        }
    }

    private String buildDeviceInfo() {
        // These AppInfo values stay empty strings until AppInfo.init has run.
        return "model=" + AppInfo.model +
                "&imei=" + AppInfo.imei +
                "&os=" + AppInfo.os +
                "&size=" + AppInfo.screenSize +
                "&net=" + NetworkUtils.getNetWorkType(AppApplication.getApp()).value;
    }

    private String getVersion() {
        return AppInfo.version;
    }

    /**
     * Takes the MD5 hex of the url, the user id or uuid, and the current millis joined by hyphens,
     * so the same URL gets a different nonce in each millisecond.
     */
    private String buildNonce(String url, String userId) {
        return MD5.hexdigest(
                url + "-" +
                        (TextUtils.isEmpty(userId) || userId.equals("0") ? AppInfo.uuid : userId) + "-" +
                        System.currentTimeMillis()
        );
    }

    private HeaderInterceptor(Context context) {
        this.context = context;
    }

    public static class Builder {
        HeaderInterceptor interceptor;
        public Builder(Context context) {
            interceptor = new HeaderInterceptor(context);
        }

        public HeaderInterceptor build() {
            return interceptor;
        }
    }
}
