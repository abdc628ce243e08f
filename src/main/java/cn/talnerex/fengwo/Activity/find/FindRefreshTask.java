/*
 * Resets the feed's refresh state and restricts the list to pulling from the start, disabling
 * pulling from the end.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;

class FindRefreshTask implements Runnable {
	

	final FindAct findAct;
	
	FindRefreshTask(FindAct findAct) {this.findAct= findAct;}
	
	@Override
	public void run() {
		findAct.resetRefresh();
		findAct.listView.setMode(Mode.PULL_FROM_START);
	}
}
