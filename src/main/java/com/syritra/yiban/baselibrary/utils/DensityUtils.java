/*
 * Static helpers only, with a private constructor to stop instances; each call reads the metrics
 * again, so results follow the context's current configuration.
 */
package com.syritra.yiban.baselibrary.utils;

import android.content.Context;

/**
 * dp to pixels and the screen width, from the display metrics.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
