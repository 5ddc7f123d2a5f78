/*
 * ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown while
 * intercepting touches, logs them, and does not intercept.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.syritra.yiban.baselibrary.log.QCLog;

public class ImageViewPager extends ViewPager {
    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Normal behaviour is passed through unchanged; only the two caught exception types
            // change the outcome.
            return super.onInterceptTouchEvent(ev);
        } catch ( IllegalArgumentException ex ) {
            QCLog.error( "hacky viewpager error1" );
        } catch ( ArrayIndexOutOfBoundsException ex ) {
            QCLog.error( "hacky viewpager error2" );
        }
        // After a caught exception, returning false leaves the event to the children instead of
        // starting a page drag.
        return false;
    }
}
