/*
 * Turns smooth animation progress into a staircase of equal steps; for example, steps 4 and input
 * 0.6 give 0.5.
 */
package com.syritra.yiban.baselibrary.fragment;

import android.view.animation.Interpolator;

/**
 * <p>StepInterpolator class</p>
 * <p>Description : 步进式动画</p>
 *
 */
class StepInterpolator implements Interpolator {
    int steps;

    @Override
    public float getInterpolation(float input) {
        return (float) Math.floor(input * steps) / steps;
    }
}
