/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide), which no registry serves. It shows
 * its guide pages over the activity, as many times per label as it is told.
 */
package com.app.hubert.guide.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
