/*
 * Registers the income chart platform view factory once per plugin registry, under the view type
 * name that Flutter uses to embed it.
 */
package com.syritra.yiban.flutter;

import com.syritra.yiban.widget.platform.CustomPlatformViewFactory;

import io.flutter.plugin.common.PluginRegistry;

public class FlutterChartViewPlugin {
    public static void registerWith(PluginRegistry registrarRegistry) {
        String key = FlutterChartViewPlugin.class.getCanonicalName();
        // The guard is keyed by this class's canonical name, so a second call on the same registry
        // returns before registering the factory twice.
        if (registrarRegistry.hasPlugin(key)) return;
        PluginRegistry.Registrar registrar = registrarRegistry.registrarFor(key);
        registrar.platformViewRegistry()
                .registerViewFactory("YBIncomeChartView", new CustomPlatformViewFactory(registrar.messenger()));
    }
}
