/*
 * Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewRegistry (the
 * embedding is not served by a registry): the platform view factories by view type.
 */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {

    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
