/*
 * Stand-in for SmartRefreshLayout 1.x's InternalAbstract, which no registry serves. It is the
 * served 2.x kernel's SimpleComponent: the kernel's 2.x callbacks are handed to the 1.x-typed
 * onStateChanged and onFinish that a 1.x header overrides.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only the (Context, AttributeSet, int) constructor is given here; the library's class also has
 * constructors that wrap another view.
 */
public abstract class InternalAbstract extends SimpleComponent {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout,
                com.scwang.smart.refresh.layout.constant.RefreshState.valueOf(oldState.name()),
                com.scwang.smart.refresh.layout.constant.RefreshState.valueOf(newState.name()));
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                               com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                               com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        // The kernel passes the layout itself, which is the 1.x SmartRefreshLayout.
        onStateChanged((RefreshLayout) refreshLayout,
                RefreshState.valueOf(oldState.name()), RefreshState.valueOf(newState.name()));
    }

    @Override
    public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
        return onFinish((RefreshLayout) layout, success);
    }
}
