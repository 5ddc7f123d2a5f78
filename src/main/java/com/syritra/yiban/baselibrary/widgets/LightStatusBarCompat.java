/*
 * Reads the decor view's current system UI flags and changes only the light-status-bar bit,
 * leaving the others as they were.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Switches the status bar's icons to dark (light = true, for a light bar) or back to light, where
 * the system allows it (Android 6 and later).
 */
public final class LightStatusBarCompat {

    private LightStatusBarCompat() {
    }

    public static void setLightStatusBar(Window window, boolean light) {
        // Below API 23 the flag does not exist, so the call returns unchanged, as it does for a
        // null window.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // AND with the complement clears just this bit and keeps every other flag, such as
            // fullscreen or layout flags set elsewhere.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
