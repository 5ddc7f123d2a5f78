/*
 * Opens a native page for a URL sent from Flutter, using the currently resumed activity as the
 * starting context.
 */
package com.syritra.yiban.flutter;

import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.utils.Navigator;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterPushUtil extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String action = methodCall.method;
        switch (action) {
            case "pushTo": {
                // The URL arrives under the routeName argument. Unlike the navigator channel, it
                // is opened from whichever activity is resumed, whether or not that is a Flutter
                // host.
                String url = methodCall.argument("routeName");
                Navigator.openUrl(ActivityManager.getInstance().getResumedActivity(), url);
            }
            break;
            default:
                result.notImplemented();
        }
    }

    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/pushutil";
    }
}
