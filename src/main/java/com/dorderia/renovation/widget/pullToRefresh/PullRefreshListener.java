/*
 * Answers both PullToRefreshLayout callbacks by waiting one second through a delayed message, then
 * reporting completion to the layout with argument 0.
 */
package com.dorderia.renovation.widget.pullToRefresh;

import android.os.Handler;
import android.os.Message;

public class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            // new Handler() binds to the calling thread's Looper, so the callback must run on a
            // thread that has one.
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}
