/*
 * Callbacks that fire when the list starts a refresh or a load-more.
 */
package com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces;

/**
 * PullToRefreshSwipeMenuListView 的下拉刷新与上拉加载回调
 */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
