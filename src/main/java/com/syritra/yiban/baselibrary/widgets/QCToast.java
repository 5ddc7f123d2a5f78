/*
 * Shows a toast through the application context rather than the caller's; a null context or empty
 * text shows nothing.
 */
package com.syritra.yiban.baselibrary.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's toast; longDuration picks the long one.
 */
public class QCToast {

    private QCToast() {
    }

    public static void show(Context context, String text, boolean longDuration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
