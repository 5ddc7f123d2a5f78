/*
 * Starts ImageSelectorActivity for a result, passing the limit and the single-mode flag as
 * Constans extras that the activity reads in onCreate.
 */
package com.syritra.yiban.album.lookpic;

import android.app.Activity;
import android.content.Intent;

import com.syritra.yiban.album.Constans;

/**
 * Opens the album's image selector. It answers requestCode with RESULT_OK and the selected file
 * paths (ArrayList of String) under SELECT_RESULT, in selection order.
 */
public final class ImageSelectorUtils {
    public static final String SELECT_RESULT = "select_result";

    private ImageSelectorUtils() {
    }

    /**
     * @param isSingle       only one image may be selected
     * @param maxSelectCount how many images may be selected (0 or less: no limit)
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        // The activity applies maxSelectCount only when it is above 0, and in single mode each new
        // pick replaces the previous one, so the limit has no effect there.
        intent.putExtra(Constans.MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(Constans.IS_SINGLE, isSingle);
        activity.startActivityForResult(intent, requestCode);
    }
}
