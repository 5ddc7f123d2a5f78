/*
 * Shows a native toast on behalf of Flutter.
 */
package com.syritra.yiban.flutter;

import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.widgets.QCToast;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterUtil extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String action = methodCall.method;
        switch (action) {
            case "showToast": {
                String message = methodCall.argument("message");
                // Uses the application context, so the toast does not depend on which activity is
                // in front; the false flag is passed through to QCToast unchanged.
                QCToast.show(AppApplication.getApp(), message, false);
                // Replies true as soon as show returns, without waiting for the toast to appear.
                result.success(true);
            }
            break;
            default:
                result.notImplemented();
        }
    }

    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/utils";
    }
}
