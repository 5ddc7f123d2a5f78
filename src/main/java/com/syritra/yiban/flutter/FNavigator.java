/*
 * Opens a Flutter route from native code, always hosting it in FlutterBaseActivity so its channel
 * handlers get registered.
 */
package com.syritra.yiban.flutter;

import android.app.Activity;

import com.syritra.flutterplugin.channel.FlutterNavigator;

import java.util.HashMap;

public class FNavigator {

    public static void open(Activity activity, String route, HashMap params) {
        FlutterNavigator.getInstance().open(activity, route, params, FlutterBaseActivity.class);
    }
}
