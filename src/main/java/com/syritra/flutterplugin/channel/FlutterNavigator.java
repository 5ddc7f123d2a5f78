/*
 * Starts Flutter pages: one shared instance builds an explicit intent to the given host activity
 * class. The intent carries the route and, when present, the argument map, under the extras
 * FlutterWrapActivity reads in onCreate and onNewIntent.
 */
package com.syritra.flutterplugin.channel;

import android.app.Activity;
import android.content.Intent;

import com.syritra.flutterplugin.core.FlutterWrapActivity;

import java.util.HashMap;

/**
 * Opens Flutter routes, each in a new page of the given FlutterWrapActivity class.
 */
public final class FlutterNavigator {
    private static final FlutterNavigator INSTANCE = new FlutterNavigator();

    private FlutterNavigator() {
    }

    public static FlutterNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * @param params the route's arguments (may be null)
     */
    public void open(Activity activity, String route, HashMap params, Class<? extends FlutterWrapActivity> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(FlutterWrapActivity.EXTRA_ROUTE, route);
        // Without params the extra is left out, and the host's readRoute then uses an empty map
        // instead.
        if (params != null) {
            intent.putExtra(FlutterWrapActivity.EXTRA_PARAMS, params);
        }
        activity.startActivity(intent);
    }
}
