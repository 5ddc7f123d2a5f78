/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader, which no registry serves. A 1.x header is a
 * header of the served 2.x kernel, which finds it among the layout's children.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
