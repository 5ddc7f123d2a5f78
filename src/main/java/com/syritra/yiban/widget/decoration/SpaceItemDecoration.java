/*
 * Sets offsets for each item only; nothing is drawn.
 */
package com.syritra.yiban.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: every item gets space (pixels) on its left and on its
 * right, and every row but the first the same space above it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = space;
        outRect.right = space;
        // Assumes each item takes one span, in order, so positions below spanCount form the first
        // row; with spanCount 3, items 0 to 2 get no top space and items from 3 on do. Between
        // neighbours the gap is twice the space.
        outRect.top = position >= spanCount ? space : 0;
        outRect.bottom = 0;
    }
}
