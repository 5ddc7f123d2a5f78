/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener, which no registry serves. It is a
 * listener of the served 2.x kernel whose call is handed on to the 1.x-typed onLoadMore.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The kernel passes the layout itself, which is the 1.x SmartRefreshLayout.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
