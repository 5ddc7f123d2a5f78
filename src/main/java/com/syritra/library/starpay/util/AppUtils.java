/*
 * Checks whether WeChat is installed by creating an IWXAPI with the WeChat app id from StarPay's
 * config.
 */
package com.syritra.library.starpay.util;

import android.content.Context;

import com.syritra.library.starpay.StarPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the WeChat app is installed, as the WeChat OpenSDK finds it. */
    public static boolean isWeChatInstalled(Context context) {
        // StarPay.getConfig() must already hold a config, so StarPay.init has to run first. A new
        // API object is made on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, StarPay.getConfig().getWxAppId());
        return api.isWXAppInstalled();
    }
}
