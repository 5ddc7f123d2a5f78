/*
 * Base for a channel handler. register creates a MethodChannel with the subclass's channel name on
 * the given messenger and makes this object its handler. unregister detaches it and drops the
 * channel, so a second unregister does nothing and getChannel returns null until register runs
 * again.
 */
package com.syritra.flutterplugin.core;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * A native plugin of a Flutter page: answers the method calls Dart makes on the channel named by
 * getChannelName.
 */
public abstract class Plugin implements MethodChannel.MethodCallHandler {
    private MethodChannel channel;

    /** The name of this plugin's method channel, e.g. "com.syritra.flutter/network". */
    protected abstract String getChannelName();

    /** Sets this plugin as the handler of its channel on the Flutter view's messenger. */
    public void register(BinaryMessenger flutterView) {
        channel = new MethodChannel(flutterView, getChannelName());
        channel.setMethodCallHandler(this);
    }

    /** Removes this plugin's handler from its channel. */
    public void unregister() {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }

    public MethodChannel getChannel() {
        return channel;
    }
}
