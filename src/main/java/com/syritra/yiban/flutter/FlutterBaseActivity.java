/*
 * Hosts Flutter pages and wires them to native code. During plugin registration it binds each
 * channel handler under its channel name and registers the chart view factory. Other handlers
 * reach back to it through the resumed activity to change the status bar or close the page.
 * openNativeRoute hands the route to Navigator.openUrl after the base class has handled it, and
 * destroying the activity clears the shared platform-view registry.
 */
package com.syritra.yiban.flutter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syritra.flutterplugin.core.FlutterWrapActivity;
import com.syritra.yiban.manager.PlatformViewManager;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.StatusBarUtil;

public class FlutterBaseActivity extends FlutterWrapActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void registerPlugins() {
        super.registerPlugins();

        // Each string here repeats the name that handler returns from getChannelName, so keep both
        // in step when renaming a channel.
        getPluginManager().registerPlugin("com.syritra.flutter/network", new FlutterNetwork());
        getPluginManager().registerPlugin("com.syritra.flutter/utils", new FlutterUtil());
        getPluginManager().registerPlugin("com.syritra.flutter/navigator", new FlutterNavigatorUtils());
        getPluginManager().registerPlugin("com.syritra.flutter/userInfo", new FlutterUserInfo());
        getPluginManager().registerPlugin("com.syritra.flutter/pushutil", new FlutterPushUtil());
        getPluginManager().registerPlugin("com.syritra.flutter/nativeinteraction", new FlutterNativeInteraction());
        getPluginManager().registerPlugin("com.syritra.flutter/nativeview", new FlutterNativeView());
        // This goes through the engine's plugin registry rather than the plugin manager, because
        // it supplies a platform view factory, not a method channel.
        FlutterChartViewPlugin.registerWith(getFlutterView().getPluginRegistry());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void openNativeRoute(String route) {
        super.openNativeRoute(route);
        Navigator.openUrl(this, route);
    }

    /**
     * 设置状态栏风格
     *
     * @param mode 0：黑色
     *             1：白色
     */
    public void setStatusBarStyle(int mode) {
        // 5.0 以下不设置状态栏风格
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Only mode 1 selects light status bar mode; every other value, including out-of-range
        // ones, takes the dark branch.
        if (mode == 1) {
            StatusBarUtil.setStatusBarLightMode(this, true);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        } else {
            StatusBarUtil.setStatusBarLightMode(this, false);
            getWindow().setStatusBarColor(Color.parseColor("#2d2c2b"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so the chart view that FlutterNativeView looks up does not outlive this
        // page.
        PlatformViewManager.getInstance().clear();
    }
}
