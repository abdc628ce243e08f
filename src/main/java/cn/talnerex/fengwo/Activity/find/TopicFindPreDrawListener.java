/*
 * On the grid's first pre-draw, unregisters itself so it fires once, lets the frame draw by
 * returning true, and schedules TopicFindScrollTask 50 ms later.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.ViewTreeObserver.OnPreDrawListener;

class TopicFindPreDrawListener implements OnPreDrawListener {
	

	final TopicFindLayoutTask layoutTask;
	
	TopicFindPreDrawListener(TopicFindLayoutTask layoutTask) {this.layoutTask= layoutTask;}
	
	@Override
	public boolean onPreDraw() {
		layoutTask.topicFindBaseAct.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
		layoutTask.topicFindBaseAct.gridView.postDelayed(new TopicFindScrollTask(this), 50);
		return true;
	}
}
