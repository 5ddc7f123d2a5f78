/*
 * Stand-in for the Weibo SDK 4.x class com.sina.weibo.sdk.WbSdk (no registry serves the SDK): holds
 * the AuthInfo the app installs, and tells whether the Weibo client is installed, by asking the
 * package manager for its package; on this host it never is, so WbSdk.isWbInstall answers false.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo authInfo) {
        if (authInfo == null) {
            throw new IllegalArgumentException("authInfo must not be null");
        }
        WbSdk.authInfo = authInfo;
    }

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static AuthInfo getAuthInfo() {
        if (authInfo == null) {
            throw new RuntimeException("please init sdk before use it. WbSdk.install()");
        }
        return authInfo;
    }
}
