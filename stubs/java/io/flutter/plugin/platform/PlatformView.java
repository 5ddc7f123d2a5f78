/*
 * Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformView (the embedding is
 * not served by a registry): an Android view that a Flutter screen embeds.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();
}
