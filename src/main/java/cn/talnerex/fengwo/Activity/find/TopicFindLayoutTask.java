/*
 * Registers a one-shot pre-draw listener on the base activity's grid, which later starts a refresh
 * through TopicFindScrollTask.
 */
package cn.talnerex.fengwo.Activity.find;

class TopicFindLayoutTask implements Runnable {
	


	final TopicFindBaseAct topicFindBaseAct;
	
	TopicFindLayoutTask(TopicFindBaseAct topicFindBaseAct) {this.topicFindBaseAct= topicFindBaseAct;}
	
	@Override
	public void run() {
		topicFindBaseAct.gridView.getViewTreeObserver().addOnPreDrawListener(new TopicFindPreDrawListener(this));
	}
}
