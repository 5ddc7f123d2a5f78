/*
 * Plays the Dart side of a Flutter channel call: call() packs alternating keys and values into a
 * map, sends the method to the page's view under the "com.syritra.flutter/" prefix, and the
 * returned object records the answer.
 */
package com.syritra.yiban.jobs.mine;

import com.syritra.yiban.flutter.FlutterBaseActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** The Dart side of a Flutter page: calls a native channel and keeps the answer. */
final class Dart implements MethodChannel.Result {
    /**
     * Volatile so a poll such as waitFor sees an answer written on another thread.
     */
    volatile Object value;
    volatile boolean answered;
    volatile boolean failed;

    static Dart call(FlutterBaseActivity page, String channel, String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        // An odd number of arguments throws ArrayIndexOutOfBoundsException; every key must be a
        // String.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Dart dart = new Dart();
        page.getFlutterView().invokeMethodFromDart("com.syritra.flutter/" + channel, new MethodCall(method, args), dart);
        return dart;
    }

    @Override
    public void success(Object result) {
        value = result;
        answered = true;
    }

    @Override
    public void error(String code, String message, Object details) {
        failed = true;
        answered = true;
    }

    @Override
    public void notImplemented() {
        answered = true;
    }
}
