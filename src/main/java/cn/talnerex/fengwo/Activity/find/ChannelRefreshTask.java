/*
 * Ends the channel grid's pull-to-refresh and then restricts it to pulling from the start, turning
 * off pulling from the end.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;

class ChannelRefreshTask implements Runnable {
	


	final TopicFindChannelAct topicFindChannelAct;
	
	ChannelRefreshTask(TopicFindChannelAct topicFindChannelAct) {this.topicFindChannelAct= topicFindChannelAct;}
	
	@Override
	public void run() {
		topicFindChannelAct.gridView.onRefreshComplete();
		topicFindChannelAct.gridView.setMode(Mode.PULL_FROM_START);
	}
}
