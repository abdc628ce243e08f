/*
 * Ends the current pull-to-refresh on the detail screen first, then turns pulling off, so the user
 * cannot start another refresh by pulling.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;

class DisableRefreshTask implements Runnable {
    final MyPublishFindDetailAct activity;

    DisableRefreshTask(MyPublishFindDetailAct activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        this.activity.completeRefresh();
        this.activity.pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
