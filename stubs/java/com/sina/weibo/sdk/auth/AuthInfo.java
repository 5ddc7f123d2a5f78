/*
 * Stand-in for the Weibo SDK 4.x class com.sina.weibo.sdk.auth.AuthInfo (no registry serves the
 * SDK): the app key, OAuth redirect URL and permission scope the app registers with WbSdk.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;
    private final String packageName;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        this.packageName = context.getPackageName();
    }

    /**
     * Only the app key has a getter here, unlike the SDK's AuthInfo.
     */
    public String getAppKey() {
        return appKey;
    }
}
