/*
 * Cancels a running refresh of the recent-online list as soon as the user starts dragging it.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.AbsListView;

class RecentOnlineScrollListener implements AbsListView.OnScrollListener {
    final RecentOnlineAct activity;

    RecentOnlineScrollListener(RecentOnlineAct act) {
        activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // 用户开始拖动列表时
        if (i == SCROLL_STATE_TOUCH_SCROLL) {
            if (activity.listView.isRefreshing()) {
                // 如果正在刷新，取消刷新
                activity.listView.onRefreshComplete();
                // Changing requestTime makes RecentOnlineResultTask drop the pending reply,
                // because its session key no longer matches.
                activity.requestTime = "";
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
