/*
 * Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener, which no registry serves. It is
 * the served 2.x kernel's OnMultiListener under its 1.x name.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnMultiPurposeListener extends com.scwang.smart.refresh.layout.listener.OnMultiListener {
}
