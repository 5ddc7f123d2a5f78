/*
 * Turns off finger swiping until setCanSliding(true) is called, while pages can still be changed
 * from code through setCurrentItem. The other overrides pass straight through to ViewPager.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NonSlidingViewPager extends ViewPager {

    /**
     * False by default, so a new pager ignores swipes.
     */
    private boolean swipeEnabled = false;


    public NonSlidingViewPager(@NonNull Context context) {
        super(context);
    }

    public NonSlidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSliding(boolean isSliding) {
        this.swipeEnabled = isSliding;
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * When swiping is off, both touch methods return false, so the pager neither consumes nor
     * intercepts touches and child views still get their own taps and scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    // 设置切换的页面，是否显示切换的动画效果
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
