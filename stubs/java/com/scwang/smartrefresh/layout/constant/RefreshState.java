// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState): the states
// a refresh layout goes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has states such as RefreshFinish and LoadFinish.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing,
    PullUpToLoad, ReleaseToLoad, Loading
}
