/*
 * Keeps one process-wide map from URL strings to Flutter PlatformView objects, created lazily
 * through a holder class. putView replaces any view already stored under the same URL, getView
 * returns null for an unknown URL, and clear drops every entry.
 */
package com.syritra.yiban.manager;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewManager {

    private static final class SingleHolder {private static final PlatformViewManager instance = new PlatformViewManager();}

    /**
     * 私有构造，单例
     */
    private PlatformViewManager() {
    }

    public static PlatformViewManager getInstance() {
        return SingleHolder.instance;
    }

    private final Map<String, PlatformView> views = new HashMap<>();

    public PlatformView getView(String url) {
        return views.get(url);
    }

    public void putView(String url, PlatformView view) {
        views.put(url, view);
    }

    public void clear() {
        views.clear();
    }

}
