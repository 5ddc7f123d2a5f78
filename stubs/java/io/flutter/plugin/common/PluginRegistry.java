/*
 * Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry (the embedding is
 * not served by a registry): the plugins registered with a Flutter view, each under one key, with
 * the registrar that gives a plugin the view's messenger and platform view registry.
 */
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String key);

    interface Registrar {

        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();
    }
}
