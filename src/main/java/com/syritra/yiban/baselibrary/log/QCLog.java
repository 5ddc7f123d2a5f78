/*
 * Writes debug-only Logcat messages tagged with the calling class's file name and prefixed with
 * the caller's method and line. Each level method returns at once while debugEnabled is false,
 * which is its starting value, so setDebugEnabled(true) must run first. Otherwise the method
 * records the caller's stack frame into the shared static fields, and buildMessage then reads them
 * back, so that order has to hold.
 */
package com.syritra.yiban.baselibrary.log;

import android.util.Log;

public class QCLog {

    /**
     * Caller frame of the latest logging call; every call overwrites it and nothing clears it.
     */
    static int lineNumber;
    static String fileName;
    static String methodName;

    /**
     * Whether or not to output the Log information
     */
    private static boolean debugEnabled = false;

    private static String buildMessage(String msg) {
        return new StringBuffer().append("================").append(methodName).append("(").append(fileName).append(":").append(lineNumber)
                .append(")================:").append(msg).toString();
    }

    /**
     * Index 0 is the logging method that created the Throwable, so index 1 is the code that called
     * it; a wrapper around these methods would be reported instead of its own caller.
     */
    private static void saveCallerInfo(StackTraceElement[] ste) {
        fileName = ste[1].getFileName();
        methodName = ste[1].getMethodName();
        lineNumber = ste[1].getLineNumber();
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void error(String msg) {
        if (!debugEnabled) {
            return;
        }
        saveCallerInfo(new Throwable().getStackTrace());
        if (fileName == null) {
            Log.e("SYRITRA-LOG", buildMessage(msg));
        } else {
            // The tag is the file name up to its first dot, so MainActivity.java gives
            // MainActivity; with no file name the fixed SYRITRA-LOG tag is used.
            Log.e(fileName.substring(0, fileName.indexOf(".")), buildMessage(msg));
        }
    }

    public static void info(String msg) {
        if (!debugEnabled) {
            return;
        }
        saveCallerInfo(new Throwable().getStackTrace());
        if (fileName == null) {
            Log.i("SYRITRA-LOG", buildMessage(msg));
        } else {
            Log.i(fileName.substring(0, fileName.indexOf(".")), buildMessage(msg));
        }
    }

    public static void debug(String msg) {
        if (!debugEnabled) {
            return;
        }
        saveCallerInfo(new Throwable().getStackTrace());
        if (fileName == null) {
            Log.d("SYRITRA-LOG", buildMessage(msg));
        } else {
            Log.d(fileName.substring(0, fileName.indexOf(".")), buildMessage(msg));
        }
    }

    public static void verbose(String msg) {
        if (!debugEnabled) {
            return;
        }
        saveCallerInfo(new Throwable().getStackTrace());
        if (fileName == null) {
            Log.v("SYRITRA-LOG", buildMessage(msg));
        } else {
            Log.v(fileName.substring(0, fileName.indexOf(".")), buildMessage(msg));
        }
    }

    public static void warn(String msg) {
        if (!debugEnabled) {
            return;
        }
        saveCallerInfo(new Throwable().getStackTrace());
        if (fileName == null) {
            Log.w("SYRITRA-LOG", buildMessage(msg));
        } else {
            Log.w(fileName.substring(0, fileName.indexOf(".")), buildMessage(msg));
        }
    }

    public static void logPage(String pageName) {
        if (!debugEnabled) {
            return;
        }
        // Logs at error level under a fixed tag, with no caller info.
        Log.e("PageName", pageName);
    }

}
