/*
 * Finishes the activity's current refresh, then sets the pull-to-refresh pager to DISABLED so
 * later pulls start no refresh.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;

class DisableRefreshRunnable implements Runnable {

	final ActiveFindDetailAct activity;
	
	DisableRefreshRunnable(ActiveFindDetailAct activity) {
		this.activity = activity;
	}

	public void run() {
		activity.completeRefresh();
		activity.pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
}
