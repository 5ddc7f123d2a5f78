/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
 * It hands on to the served kernel io.github.scwang90:refresh-layout-kernel:2.0.5: this is the
 * kernel's layout, and the 1.x listener and header types below are adapted onto the 2.x ones.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    static {
        // 1.x gave a layout without a footer a default one (BallPulseFooter), so load-more works
        // in layouts that declare none; the 2.x kernel has no default: a plain footer stands in.
        if (sFooterCreator == null) {
            setDefaultRefreshFooterCreator((context, layout) ->
                    new com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper(new android.view.View(context)));
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The 1.x name of the kernel's setOnMultiListener. */
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        setOnMultiListener(listener);
        return this;
    }
}
