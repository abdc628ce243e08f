/*
 * Ends the detail pager's refresh and then disables pull-to-refresh on it entirely, so neither end
 * can be pulled afterwards.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;

class FindDetailRefreshTask implements Runnable {
	


	final FindDetailAct findDetailAct;
	
	FindDetailRefreshTask(FindDetailAct findDetailAct) {this.findDetailAct= findDetailAct;}

	@Override
	public void run() {
		findDetailAct.completeRefresh();
		findDetailAct.pullRefreshPager.setMode(Mode.DISABLED);
	}
}
