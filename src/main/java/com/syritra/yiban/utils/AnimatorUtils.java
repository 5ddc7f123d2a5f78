/*
 * Builds and plays a group of property animations on one view. The Builder collects translationY,
 * scaleX and scaleY animators, along with a duration and an interpolator. build() hands all of
 * these to an AnimatorUtils, and start() plays the animators together in a single AnimatorSet.
 * start() does nothing until a nonzero duration and at least one animation have both been set.
 */
package com.syritra.yiban.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimatorUtils {

    private long duration = 0;
    private View target;
    private List<Animator> animators = new ArrayList<>();
    private TimeInterpolator interpolator;

    private AnimatorUtils(Builder builder) {
        // The builder's own list is taken over by reference, so animations added to the builder
        // after build() are also played by start().
        animators = builder.animators;
        target = builder.target;
        duration = builder.duration;
        interpolator = builder.interpolator;
    }

    public void start() {
        // The default duration is zero, which makes start() a no-op instead of an instant jump to
        // the end values.
        if (duration == 0) {
            return;
        }

        if (animators.isEmpty()) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(target);
        // All collected animators start at the same moment, and the set's duration and
        // interpolator below replace any per-animator settings.
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
    }

    public static class Builder {
        private List<Animator> animators = new ArrayList<>();
        private View target;
        private long duration;
        private TimeInterpolator interpolator;

        public Builder(View target) {
            this.target = target;
        }

        /**
         * Each value is a keyframe for translationY in pixels; for example,
         * animateTranslationY(0f, -20f, 0f) moves the view up 20 pixels and back down.
         */
        public Builder animateTranslationY(float... values) {
            ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", values);
            animators.add(translationY);
            return this;
        }

        public Builder animateScaleX(float... values) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", values);
            animators.add(scaleX);
            return this;
        }

        public Builder animateScaleY(float... values) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", values);
            animators.add(scaleY);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimatorUtils build() {
            return new AnimatorUtils(this);
        }
    }
}
