/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshState, which no registry serves. It has the states
 * of the served 2.x kernel under the same names, so a kernel state converts by name.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library's, these constants carry no flags such as isOpening.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel, TwoLevelReleased,
    RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
