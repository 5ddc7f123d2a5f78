/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide), which no registry serves. It shows
 * its guide pages over the activity, as many times per label as it is told.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static final String TAG = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
