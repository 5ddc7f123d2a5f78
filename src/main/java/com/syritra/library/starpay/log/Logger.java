/*
 * Wraps android.util.Log at debug, info and error levels, always under the one tag.
 */
package com.syritra.library.starpay.log;

import android.util.Log;

/**
 * The SDK's log, under the tag "StarPay".
 */
public final class Logger {
    private static final String TAG = "StarPay";

    private Logger() {
    }

    public static void debug(String message) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
