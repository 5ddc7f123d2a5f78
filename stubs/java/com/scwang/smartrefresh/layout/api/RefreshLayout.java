/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout, which no registry serves. It is the served
 * 2.x kernel's RefreshLayout under its 1.x name, so the 1.x layout is one.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
