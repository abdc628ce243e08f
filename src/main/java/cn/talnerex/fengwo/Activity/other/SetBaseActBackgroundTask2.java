/*
 * Runnable with the same effect as SetBaseActBackgroundTask: sets the view's background to
 * BaseAct's getBackgroundResource value.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class SetBaseActBackgroundTask2 implements Runnable {
	
	final BaseAct activity ;
	final View view ;
	
	SetBaseActBackgroundTask2(BaseAct activity,View view){
		this.activity = activity ;
		this.view = view ;
	}

	@Override
	public void run() {
		view.setBackgroundResource(activity.getBackgroundResource());
	}
}
