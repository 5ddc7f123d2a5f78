/*
 * Overrides both of ViewPager's touch entry points, interception and handling, with the same
 * guard: an IllegalArgumentException is caught and the event is reported as neither intercepted
 * nor consumed.
 */
package com.syritra.yiban.album.lookpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview's pager. A multi-touch gesture whose pointer the pager no longer finds makes
 * ViewPager throw "pointerIndex out of range"; such an event is ignored instead.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the pager is inflated from a layout.
     */
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
