/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.syritra.yiban.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class QCKeyBoardUtil {
    // 隐藏键盘
    public static void hideKeyboard(View view, Activity context) {
        // 关闭键盘
        IBinder token = view.getWindowToken();
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the view, so only that view's window is affected. HIDE_NOT_ALWAYS
        // leaves a keyboard open if it was shown with SHOW_FORCED.
        inputMgr.hideSoftInputFromWindow(token,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
