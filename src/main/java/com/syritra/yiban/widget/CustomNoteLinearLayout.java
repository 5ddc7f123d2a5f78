/*
 * Vertical LinearLayout for the note list that lets its drag container start a drag only when the
 * RecyclerView inside cannot scroll further up, and offers itself as the dragged view.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;

/**
 * 自定义列表
 */
public class CustomNoteLinearLayout extends LinearLayout implements DragScrollNoteContainer.DragView {
    private RecyclerView noteList;
    private NestedScrollView emptyView;

    public CustomNoteLinearLayout(Context context) {
        super(context);
    }

    public CustomNoteLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNoteLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noteList = (RecyclerView) findViewById(R.id.rl_listen_book_note_list);
        emptyView = findViewById(R.id.ll_home_book_note_empty);
    }

    @Override
    public boolean canDrag() {
        // canScrollVertically(-1) is false once the list cannot move further toward its start, and
        // this relies on onFinishInflate having found the list.
        return !noteList.canScrollVertically(-1);
    }

    @Override
    public View getDragView() {
        return this;
    }
}
