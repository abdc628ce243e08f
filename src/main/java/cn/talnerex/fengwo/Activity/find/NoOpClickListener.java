/*
 * A click listener whose onClick does nothing; it only keeps the activity it was built with.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final MyPostedDetailAct activity;
	
	NoOpClickListener(MyPostedDetailAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {}
	
}
