/*
 * Handles native-interaction calls from Flutter: one adjusts the status bar of the page currently
 * in front, and the other records an analytics event.
 */
package com.syritra.yiban.flutter;

import android.app.Activity;

import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.umeng.analytics.MobclickAgent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterNativeInteraction extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String action = methodCall.method;
        switch (action) {

            case "setNeedsUpdateStatusBarAppearance": {
                // 更改状态栏风格与颜色
                int style = methodCall.<Integer>argument("style");
                Activity topActivity = ActivityManager.getInstance().getResumedActivity();
                if (topActivity instanceof FlutterBaseActivity) {
                    ((FlutterBaseActivity) topActivity).setStatusBarStyle(style);
                }
            }
            break;

            // Logs a fixed event id against the application context; this call reads no arguments.
            case "dataAnalysisTappdAction": {
                MobclickAgent.onEvent(AppApplication.getApp(), "data_analysis");
            }
            break;
        }
    }

    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/nativeinteraction";
    }
}
