/*
 * Turns scroll callbacks into an onReachBottom call whenever the list cannot scroll further down.
 */
package com.syritra.yiban.listener;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 是否到底
        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
            // dx and dy are not checked, so this fires on every scroll event while at the bottom,
            // and one fling can call it repeatedly.
            onReachBottom();
        }
    }

    public abstract void onReachBottom();
}
