/*
 * Looks up the stored value under the key request_url through SPUtils in the AppPath.SP_NAME
 * store, passing str along and casting the result to String; the private constructor leaves only
 * this static call.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import android.content.Context;

import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;

/**
 * @desrciption 1、Get request url
 */
public class HttpConfig {

    private HttpConfig(){}

    public static String getRequestUrl(Context context, String str) {
        return (String) SPUtils.get(AppPath.SP_NAME, context, "request_url", str);
    }


}
