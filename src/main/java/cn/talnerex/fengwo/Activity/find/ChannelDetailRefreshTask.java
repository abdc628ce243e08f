/*
 * Runnable that ends the channel detail screen's refresh and then sets its pager to Mode.DISABLED,
 * so it stops responding to pull gestures.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;

class ChannelDetailRefreshTask implements Runnable {
    final ChannelFindDetailAct activity;

    ChannelDetailRefreshTask(ChannelFindDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.completeRefresh();
        activity.pullRefreshPager.setMode(Mode.DISABLED);
    }
}
