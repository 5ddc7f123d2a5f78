/*
 * Keeps the plugins of one FlutterView in registration order, keyed by channel name, and registers
 * or unregisters each one on that view.
 */
package com.syritra.flutterplugin.core;

import io.flutter.view.FlutterView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugins of one Flutter page, by channel name, each registered on the page's FlutterView.
 */
public class PluginManager {
    private final FlutterView flutterView;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public PluginManager(FlutterView flutterView) {
        this.flutterView = flutterView;
    }

    /**
     * Registers plugin on its channel; name must be the plugin's channel name. A plugin registered
     * earlier under the same name is replaced.
     */
    public void registerPlugin(String name, Plugin plugin) {
        // The key must equal the plugin's own channel name, so getPlugin and hasPlugin find a
        // plugin by the channel it answers on. A null name, or a mismatch such as "a" for a plugin
        // on "b", throws before anything changes.
        if (name == null || !name.equals(plugin.getChannelName())) {
            throw new IllegalArgumentException("plugin " + plugin.getClass().getName() + " answers on channel "
                    + plugin.getChannelName() + ", not " + name);
        }
        Plugin old = plugins.put(name, plugin);
        if (old != null) {
            old.unregister();
        }
        plugin.register(flutterView);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean hasPlugin(String name) {
        return plugins.containsKey(name);
    }

    public void unregisterAll() {
        for (Plugin plugin : plugins.values()) {
            plugin.unregister();
        }
        plugins.clear();
    }
}
