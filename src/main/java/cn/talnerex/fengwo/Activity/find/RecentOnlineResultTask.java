/*
 * Applies one recent-online response on the UI thread. A response whose identity no longer equals
 * the screen's requestTime is dropped entirely. A zero code merges the users into the adapter and
 * resets the pull mode. Any other code ends the refresh and shows a network or failure toast. In
 * both handled cases the no-data view is updated afterwards.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.service.ServiceClient;

import java.util.List;

class RecentOnlineResultTask implements Runnable {
    final RecentOnlineCallback owner;
    final String sessionKey;
    /**
     * Holds the response's error code; zero is treated as success.
     */
    final int page;
    /**
     * The response's cursor, which replaces the screen's cursor only when it is not null.
     */
    final String text;
    final List list;
    /**
     * The response's cache flag: true leaves only pull-from-start enabled, while false allows
     * pulling from both ends.
     */
    final boolean pullFromStart;

    RecentOnlineResultTask(RecentOnlineCallback callback, String key, int page, String text,
                           List list, boolean pullFromStart) {
        owner = callback;
        this.sessionKey = key;
        this.page = page;
        this.text = text;
        this.list = list;
        this.pullFromStart = pullFromStart;
    }

    @Override
    public void run() {
        // RecentOnlineScrollListener changes requestTime when the user scrolls during a refresh,
        // so the earlier reply no longer matches and is ignored.
        if (owner.activity.requestTime.equals(sessionKey)) {
            if (page == 0) {
                // When append is true the list is cleared, so the reply replaces what was shown;
                // when false, the new users are added after the existing ones.
                if (owner.append) owner.activity.users.clear();

                if (text != null) {
                    owner.activity.cursor = text;
                }

                if (list != null && list.size() > 0)
                    owner.activity.users.addAll(list);

                // The adapter is given the list only when it holds at least one user.
                if (owner.activity.users.size() > 0) {
                    owner.activity.adapter.swapItems(owner.activity.users);
                    owner.activity.adapter.notifyDataSetChanged();
                }

                owner.activity.listView.onRefreshComplete();
                owner.activity.listView.setMode(pullFromStart? Mode.PULL_FROM_START : Mode.BOTH);
            } else {
                owner.activity.listView.onRefreshComplete();
                try {
                    // A network type of -1 selects the dang_qian_wang_luo_bu_ky message; any other
                    // type, or an exception while asking, selects huo_qu_shu_ju_shi_b.
                    int rs = ServiceClient.getInstance().getDataService().getNetworkType();
                    if (rs == -1) {
                        Toast.makeText(owner.activity, StringResourceIds.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(owner.activity, StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(owner.activity, StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                }

            }
            owner.activity.updateNoDataView();
        }
    }
}
