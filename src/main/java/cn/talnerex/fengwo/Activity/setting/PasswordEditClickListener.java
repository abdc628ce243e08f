/*
 * Whichever dialog button fires it, launches EditPasswordAct from the settings activity with all
 * three flags false.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class PasswordEditClickListener implements DialogInterface.OnClickListener {

	PasswordEditClickListener(SettingAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditPasswordAct.launch(activity, false, false, false);
	}
	
	private final SettingAct activity;
}
