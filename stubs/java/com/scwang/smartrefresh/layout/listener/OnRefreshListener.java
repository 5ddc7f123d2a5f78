/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener, which no registry serves. It is a
 * listener of the served 2.x kernel whose call is handed on to the 1.x-typed onRefresh.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The kernel passes the layout itself, which is the 1.x SmartRefreshLayout.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
