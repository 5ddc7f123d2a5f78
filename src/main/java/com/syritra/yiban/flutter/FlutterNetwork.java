/*
 * Passes HTTP requests from Flutter to the app's HttpUtil. The method name picks the verb, and the
 * url and params arguments are passed through unchanged. Each request's callback completes the
 * channel result, with the raw response body on success or an error on failure.
 */
package com.syritra.yiban.flutter;

import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.baselibrary.net.HttpUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterNetwork extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Upper-casing makes the verb match case-insensitive, so get, Get and GET all reach the
        // GET branch.
        String action = methodCall.method.toUpperCase();
        switch (action) {
            case "GET": {
                HttpUtil.httpGet(this.getUrl(methodCall), this.getParams(methodCall), new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The response body goes back to Flutter as an undecoded string.
                        result.success(s);
                    }

                    @Override
                    public void onFailure2() {
                        // Failures carry no code, message or details, so Flutter only learns that
                        // the request failed.
                        result.error(null, null, null);
                    }
                });
            }
            break;
            case "POST": {
                HttpUtil.httpPost(this.getUrl(methodCall), this.getParams(methodCall), new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        result.success(s);
                    }

                    @Override
                    public void onFailure2() {
                        result.error(null, null, null);
                    }
                });
            }
            break;
            case "PUT": {
                HttpUtil.httpPut(this.getUrl(methodCall), this.getParams(methodCall), new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        result.success(s);
                    }

                    @Override
                    public void onFailure2() {
                        result.error(null, null, null);
                    }
                });
            }
            break;
            default: {
                result.notImplemented();
            }
        }
    }

    private String getUrl(MethodCall methodCall) {
        return methodCall.argument("url");
    }

    /**
     * A raw Map read from the params argument; it is null when Flutter leaves the argument out,
     * and it is handed to HttpUtil as it is.
     */
    private Map getParams(MethodCall methodCall) {
        return methodCall.argument("params");
    }


    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/network";
    }
}
