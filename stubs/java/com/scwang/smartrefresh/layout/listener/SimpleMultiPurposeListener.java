/*
 * Stand-in for SmartRefreshLayout 1.x's SimpleMultiPurposeListener, which no registry serves. It
 * is the served 2.x kernel's SimpleMultiListener; the kernel's onRefresh is handed on to the
 * 1.x-typed onRefresh.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleMultiPurposeListener extends SimpleMultiListener implements OnMultiPurposeListener {

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The kernel passes the layout itself, which is the 1.x SmartRefreshLayout.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
