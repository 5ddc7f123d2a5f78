/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that plays a frame animation. The
 * three-argument constructor inflates the header layout into this view and keeps the image
 * background's AnimationDrawable. onStateChanged rewinds and stops the animation when a pull
 * begins and starts it once refreshing begins.
 */
package com.syritra.yiban.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 自定义刷新头部
 */
public class QcRefreshHeader extends InternalAbstract implements RefreshHeader {

    private AnimationDrawable animDrawable;

    public QcRefreshHeader(Context context) {
        this(context, null);
    }

    public QcRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QcRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.header_refresh_layout, this);
        ImageView ivRefresh = view.findViewById(R.id.iv_refresh_bg);
        // The image background must be an AnimationDrawable, or this cast throws.
        animDrawable = (AnimationDrawable) ivRefresh.getBackground();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Selecting frame 0 before stopping makes each new pull start from the first
                // frame, not from where the last refresh stopped.
                animDrawable.selectDrawable(0);
                animDrawable.stop();
                break;
            case Refreshing:
                if (animDrawable != null && !animDrawable.isRunning()) {
                    animDrawable.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        super.onFinish(layout, success);
        // SmartRefreshLayout treats the returned 300 as the milliseconds to wait before closing
        // the header.
        return 300;
    }
}
