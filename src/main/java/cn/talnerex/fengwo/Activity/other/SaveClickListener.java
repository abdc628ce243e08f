/*
 * Click handler whose only action is opening the activity's avatar picker.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final CompleteUserDetailAct activity;

	SaveClickListener( CompleteUserDetailAct act ) {
		activity = act;
	}

	@Override
	public void onClick( View v ) {
		activity.pickAvatar();
	}

}
