/*
 * Writes the container's expanded or collapsed state from the expanded flag when an animation is
 * cancelled or ends. On end it first calls reset, so touch tracking and the drag flag are cleared.
 */
package com.syritra.yiban.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandAnimatorListener extends AnimatorListenerAdapter {

    DragScrollNoteContainer container;
    boolean expanded;

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (expanded) {
            container.expandState = 1;
        } else {
            container.expandState = 0;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        container.reset();
        if (expanded) {
            container.expandState = 1;
        } else {
            container.expandState = 0;
        }
    }

}
