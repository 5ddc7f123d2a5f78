/*
 * Lets Flutter open certain native screens or close its own page, acting only when the resumed
 * activity is a Flutter host.
 */
package com.syritra.yiban.flutter;

import android.app.Activity;

import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.utils.Navigator;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterNavigatorUtils extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String action = methodCall.method;
        switch (action) {
            case "pushNativeRoute": {
                String routeName = methodCall.argument("route");
                Activity topActivity = ActivityManager.getInstance().getResumedActivity();
                // Navigation starts only from a Flutter host; route names are matched ignoring
                // case, and an unknown name does nothing.
                if (topActivity instanceof FlutterBaseActivity) {
                    if ("inviteFriends".equalsIgnoreCase(routeName)) {
                        // The invite screen receives a fixed label string as its second argument.
                        Navigator.openInvite(topActivity, "店铺分析");
                    } else if ("businessSchool".equalsIgnoreCase(routeName)) {
                        Navigator.openCommercialCollege(topActivity);
                    } else if ("dataAnalysis".equalsIgnoreCase(routeName)) {
                        Navigator.openStoreAnalysis(topActivity);
                    }
                }
            }
            break;
            case "exit": {
                Activity topActivity = ActivityManager.getInstance().getResumedActivity();
                if (topActivity instanceof FlutterBaseActivity) {
                    // Only a Flutter host is finished; if a native screen is in front, exit does
                    // nothing.
                    topActivity.finish();
                }
            }
            break;
            default:
                // Any other method name gets notImplemented, which Flutter reports on the Dart
                // side as a MissingPluginException.
                result.notImplemented();
        }
    }

    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/navigator";
    }
}
