/*
 * Answers a drag container's question of whether this chapter view may be dragged. The answer
 * comes from the last vertical offset reported by the nested scroll view found after inflation.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.syritra.yiban.R;

/**
 * 章节文本内容区域，仅在内容滚动到顶部时允许拖动
 */
public class ContentView extends LinearLayout implements DragScrollContainer.DragView {
    /**
     * Starts true, so dragging is allowed before any scroll event arrives.
     */
    private boolean atTop = true;
    private NestedScrollView scrollView;

    public ContentView(Context context) {
        super(context);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = findViewById(R.id.chapter_content_scrollView);
    }

    @Override
    public boolean canDrag() {
        // The listener is installed on every call and only updates atTop, so the value returned
        // reflects earlier scroll events. scrollView must have been found in onFinishInflate.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        return atTop;
    }

    private void onScrollChanged(NestedScrollView v, int l, int t, int oldl, int oldt) {
        // Only the vertical offset counts: scrollY 0 gives true, and 12 gives false.
        atTop = t <= 0;
    }

    @Override
    public View getDragView() {
        return this;
    }
}
