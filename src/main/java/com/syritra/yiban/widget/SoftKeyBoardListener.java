/*
 * Holds the state the layout listener reads and updates: the watched root view, the last visible
 * height (0 until first measured) and an optional callback.
 */
package com.syritra.yiban.widget;

import android.view.View;

public class SoftKeyBoardListener {
    View rootView;
    int previousHeight;
    SoftKeyBoardListener.OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener{
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }
}
