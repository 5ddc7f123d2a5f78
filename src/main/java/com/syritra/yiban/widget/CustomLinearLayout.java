/*
 * Vertical LinearLayout that tells a drag container whether a drag may start, based on whether its
 * RecyclerView has reached the top, and offers itself as the view to be dragged.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;

/**
 * 自定义LinearLayout，列表滚动到顶部时允许拖拽
 */
public class CustomLinearLayout extends LinearLayout implements DragScrollEggsContainer.DragView {
    private RecyclerView periodList;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The RecyclerView is looked up once after inflation, so canDrag depends on this having
        // run and on the layout holding that id.
        periodList = (RecyclerView) findViewById(R.id.rl_listen_eggs_period_list);
    }

    @Override
    public boolean canDrag() {
        // 列表不能再向上滚动（已在顶部）时才允许拖拽
        return !periodList.canScrollVertically(-1);
    }

    @Override
    public View getDragView() {
        return this;
    }
}
