/*
 * Runnable that applies BaseAct's getBackgroundResource as the given view's background; since it
 * touches a view, it belongs on the UI thread.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class SetBaseActBackgroundTask implements Runnable {
	
	final BaseAct activity;
	final View view ;
	
	SetBaseActBackgroundTask(BaseAct activity , View view){
		this.activity = activity ;
		this.view = view ;
	}

	@Override
	public void run() {
		view.setBackgroundResource(activity.getBackgroundResource());
	}
}
