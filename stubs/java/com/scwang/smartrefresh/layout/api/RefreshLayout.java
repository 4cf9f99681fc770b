/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the layout as its listeners are handed it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Unlike the library's interface, this offers only finishRefresh, with no finishLoadMore.
 */
public interface RefreshLayout {
    void finishRefresh();
}
