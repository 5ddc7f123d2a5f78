/*
 * NestedScrollView that tells DragNestedScrollLayout whether its content is scrolled to the top,
 * tracked from scroll-change callbacks, and offers itself as the drag target.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.syritra.yiban.R;

/**
 * 自定义滑动
 */

public class CustomNestedScrollView extends NestedScrollView implements DragNestedScrollLayout.DragView {

    private NestedScrollView descScrollView;

    /**
     * Starts true because a freshly inflated scroll view sits at scrollY 0, and it changes only
     * when a scroll change is reported.
     */
    private boolean isScrolledToTop = true;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById also matches this view itself when it carries that id, so the listener may
        // end up on this same scroll view.
        descScrollView = findViewById(R.id.nsv_listen_knowledge_eggs_desc);
        descScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onDescScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void onDescScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        isScrolledToTop = scrollY <= 0;
    }

    @Override
    public boolean isAtTop() {
        return isScrolledToTop;
    }

    @Override
    public View getDragView() {
        return this;
    }
}
