/*
 * Stand-in for the Flutter embedding's io.flutter.app.FlutterPluginRegistry (the embedding is not
 * served by a registry): the plugins of one FlutterView, and its platform views. Platform views are
 * created and disposed through the engine's "flutter/platform_views" method channel, as Dart asks
 * for them ("create" with id, viewType and the creation params encoded by the factory's codec;
 * "dispose" with the id).
 */
package io.flutter.app;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterView;

public class FlutterPluginRegistry implements PluginRegistry {

    private final FlutterView view;
    private final Context context;
    private final Map<String, Object> pluginMap = new LinkedHashMap<>();
    private final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();
    private final Map<Integer, PlatformView> platformViews = new HashMap<>();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry() {
        @Override
        public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
            if (viewFactories.containsKey(viewTypeId)) {
                return false;
            }
            viewFactories.put(viewTypeId, factory);
            return true;
        }
    };

    public FlutterPluginRegistry(FlutterView view, Context context) {
        this.view = view;
        this.context = context;
        new MethodChannel(view, "flutter/platform_views").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                onPlatformViewsCall(call, result);
            }
        });
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        pluginMap.put(pluginKey, null);
        // This registrar gives only the messenger and the platform-view registry; the embedding's
        // registrar also offers the activity, context, textures and listener hooks.
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return view;
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return platformViewRegistry;
            }
        };
    }

    @Override
    public boolean hasPlugin(String key) {
        return pluginMap.containsKey(key);
    }

    private void onPlatformViewsCall(MethodCall call, MethodChannel.Result result) {
        if ("create".equals(call.method)) {
            Integer id = call.argument("id");
            String viewType = call.argument("viewType");
            PlatformViewFactory factory = viewFactories.get(viewType);
            if (id == null || factory == null) {
                result.error("error", "Trying to create a platform view of unregistered type: " + viewType, null);
                return;
            }
            if (platformViews.containsKey(id)) {
                result.error("error", "Trying to create an already created platform view, view id: " + id, null);
                return;
            }
            byte[] params = call.argument("params");
            Object args = params == null ? null : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
            // The view is kept but never shown: no virtual display or texture is made, and null
            // goes back where the embedding answers with a texture id.
            platformViews.put(id, factory.create(context, id, args));
            result.success(null);
        } else if ("dispose".equals(call.method)) {
            Object arguments = call.arguments;
            Object id = arguments instanceof Map ? ((Map<?, ?>) arguments).get("id") : arguments;
            PlatformView platformView = platformViews.remove(id);
            if (platformView == null) {
                result.error("error", "Trying to dispose a platform view with unknown id: " + id, null);
                return;
            }
            platformView.dispose();
            result.success(null);
        } else {
            // Resize, touch, direction and focus calls end here, where the embedding handles them.
            result.notImplemented();
        }
    }
}
