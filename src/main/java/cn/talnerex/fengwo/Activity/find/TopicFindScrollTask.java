/*
 * Puts the base activity's grid into its refreshing state, reached through the pre-draw listener
 * and layout task chain.
 */
package cn.talnerex.fengwo.Activity.find;

class TopicFindScrollTask implements Runnable {
	


	final TopicFindPreDrawListener preDrawListener;
	
	TopicFindScrollTask(TopicFindPreDrawListener preDrawListener) {this.preDrawListener= preDrawListener;}
	
	@Override
	public void run() {
		preDrawListener.layoutTask.topicFindBaseAct.gridView.setRefreshing();
	}
}
