/*
 * Hosts a Flutter page and bridges it to native code. onCreate reads the route from the launching
 * intent, creates the FlutterView, then a PluginManager bound to that view, and only then calls
 * registerPlugins, so plugins find the manager ready. The inner RoutePlugin answers Dart's route
 * questions from the route and routeParams fields, which onNewIntent may replace while the page
 * lives. onDestroy unregisters every plugin before the activity is torn down.
 */
package com.syritra.flutterplugin.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one Flutter route, given by the intent's EXTRA_ROUTE with its arguments in EXTRA_PARAMS,
 * in a FlutterView. Subclasses add their plugins in registerPlugins. The Dart side reaches the
 * host on ROUTE_CHANNEL: "getRoute" answers {"route", "params"}, "openNativeRoute" (argument
 * "route") hands a route to openNativeRoute, and "close" finishes the page.
 */
public class FlutterWrapActivity extends AppCompatActivity {
    public static final String EXTRA_ROUTE = "flutter_route";
    public static final String EXTRA_PARAMS = "flutter_params";
    public static final String ROUTE_CHANNEL = "com.syritra.flutterplugin/route";

    private FlutterView flutterView;
    private PluginManager pluginManager;
    private String route;
    private HashMap<String, Object> routeParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readRoute runs before the view exists, so the route fields are set before Dart can ask
        // for them through "getRoute".
        readRoute(getIntent());
        flutterView = new FlutterView(this);
        setContentView(flutterView);
        // The manager must exist before registerPlugins, which uses it; subclasses overriding
        // registerPlugins rely on this order.
        pluginManager = new PluginManager(flutterView);
        registerPlugins();
    }

    /** Registers the page's plugins; subclasses call super first. */
    protected void registerPlugins() {
        pluginManager.registerPlugin(ROUTE_CHANNEL, new RoutePlugin());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; readRoute then replaces the
        // route only if the new intent names one.
        setIntent(intent);
        readRoute(intent);
    }

    @SuppressWarnings("unchecked")
    private void readRoute(Intent intent) {
        // Three cases: an intent with a route replaces route and params; one without a route keeps
        // the current ones; and if there was never a route, the page falls back to "/" with no
        // params.
        String newRoute = intent == null ? null : intent.getStringExtra(EXTRA_ROUTE);
        if (newRoute != null) {
            route = newRoute;
            Serializable params = intent.getSerializableExtra(EXTRA_PARAMS);
            // A Map extra is copied into a new HashMap; anything else, including a missing extra,
            // gives an empty map, so routeParams is never null once readRoute has run.
            routeParams = params instanceof Map ? new HashMap<>((Map<String, Object>) params) : new HashMap<String, Object>();
        } else if (route == null) {
            route = "/";
            routeParams = new HashMap<>();
        }
    }

    /**
     * Dart asks to open a native page. The wrapper itself opens nothing; subclasses open the
     * route's page.
     */
    public void openNativeRoute(String route) {
    }

    public String getRoute() {
        return route;
    }

    public Map<String, Object> getRouteParams() {
        return routeParams;
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before onCreate created the manager.
        if (pluginManager != null) {
            pluginManager.unregisterAll();
        }
        super.onDestroy();
    }

    /** The host's own channel: the route shown, and the way back to native pages. */
    private final class RoutePlugin extends Plugin {
        @Override
        protected String getChannelName() {
            return ROUTE_CHANNEL;
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            switch (call.method) {
                case "getRoute": {
                    Map<String, Object> answer = new HashMap<>();
                    answer.put("route", route);
                    answer.put("params", routeParams);
                    result.success(answer);
                }
                break;
                case "openNativeRoute": {
                    // A call without a "route" argument hands null to openNativeRoute.
                    String nativeRoute = call.argument("route");
                    openNativeRoute(nativeRoute);
                    result.success(null);
                }
                break;
                case "close":
                    finish();
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        }
    }
}
