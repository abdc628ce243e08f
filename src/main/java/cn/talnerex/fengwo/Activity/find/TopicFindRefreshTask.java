/*
 * Ends the topic grid's refresh, then allows pulling only from the start so the end can no longer
 * be pulled.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;

class TopicFindRefreshTask implements Runnable {
	

	final TopicFindAct topicFindAct;
	
	TopicFindRefreshTask(TopicFindAct topicFindAct) {this.topicFindAct= topicFindAct;}
	
	@Override
	public void run() {
		topicFindAct.gridView.onRefreshComplete();
		topicFindAct.gridView.setMode(Mode.PULL_FROM_START);
	}
}
