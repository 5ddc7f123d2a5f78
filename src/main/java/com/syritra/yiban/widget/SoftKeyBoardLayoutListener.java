/*
 * Infers soft keyboard changes from the visible window height of the owner's root view on each
 * global layout pass. The first pass only records the height. A drop of more than 200 pixels
 * reports the keyboard as shown and a rise of more than 200 reports it as hidden, each with the
 * difference.
 */
package com.syritra.yiban.widget;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class SoftKeyBoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    SoftKeyBoardListener owner;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        owner.rootView.getWindowVisibleDisplayFrame(rect); // 当前窗口可见区域
        int currentHeight = rect.height();
        System.out.println(currentHeight + "");
        if (owner.previousHeight == 0) {
            owner.previousHeight = currentHeight;
            return;
        }
        if (owner.previousHeight == currentHeight) {
            return;
        }

        // Changes of 200 pixels or less leave previousHeight untouched, so later heights are still
        // compared with the old value. Example: 1800 to 1000 reports shown with 800.
        if (owner.previousHeight - currentHeight > 200) {
            if (owner.listener != null) {
                owner.listener.onKeyboardShown(owner.previousHeight - currentHeight);
            }
            owner.previousHeight = currentHeight;
            return;
        }
        if (currentHeight - owner.previousHeight > 200) {
            if (owner.listener != null) {
                owner.listener.onKeyboardHidden(currentHeight - owner.previousHeight);
            }
            owner.previousHeight = currentHeight;
        }
    }
}
