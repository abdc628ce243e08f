/*
 * Closes the filter popup, then saves the filter and reloads the recent-online list, unless a
 * refresh is already running.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class DismissRefreshClickListener implements View.OnClickListener {
    final RecentOnlineAct activity;

    DismissRefreshClickListener(RecentOnlineAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.filterPopup.dismiss();
        // 如果正在刷新，不得执行
        if (!activity.listView.isRefreshing()) {
            // The filter state is saved before setRefreshing, so it is in place when the new
            // refresh begins.
            activity.saveFilterState();
            activity.listView.setRefreshing();
        }
    }
}
