/*
 * Gives Flutter a string key-value store backed by SPUtils under AppPath.commonDir, with one
 * method that reads a value by key and one that writes it.
 */
package com.syritra.yiban.flutter;

import android.text.TextUtils;

import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterUserInfo extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String action = methodCall.method;
        switch (action) {
            case "getLaborInfo": {
                String key = methodCall.argument("key");
                // The read uses an empty-string default, so a missing key and a stored empty
                // string both reach Flutter as null.
                String value = (String) SPUtils.get(AppPath.commonDir, AppApplication.getApp(), key, "");
                if (!TextUtils.isEmpty(value)) {
                    result.success(value);
                } else {
                    result.success(null);
                }
            }
            break;
            case "saveLaborInfo": {
                String key = methodCall.argument("key");
                String value = methodCall.argument("value");
                // Key and value are both taken as strings and stored as given; once put returns,
                // the call replies with null.
                SPUtils.put(AppPath.commonDir, AppApplication.getApp(), key, value);
                result.success(null);
            }
            break;
            default:
                result.notImplemented();
        }
    }

    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/userInfo";
    }
}
