/*
 * Switches an activity's status bar between dark and light icons.
 */
package com.syritra.yiban.utils;

import android.app.Activity;

import com.syritra.yiban.baselibrary.widgets.LightStatusBarCompat;

/**
 * Status bar icon colour of an activity.
 */
public class StatusBarUtil {

    /**
     * light true gives dark icons for a light status bar, false gives light icons; Android 6.0
     * and later only.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        // A null activity is handed on as a null window, and LightStatusBarCompat decides what
        // happens then.
        LightStatusBarCompat.setLightStatusBar(activity == null ? null : activity.getWindow(), light);
    }
}
