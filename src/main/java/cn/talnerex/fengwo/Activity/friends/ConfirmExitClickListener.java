/*
 * Header back button of RemarkEditAct; confirmDiscard asks before closing only when the remark
 * text was changed.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.View;

class ConfirmExitClickListener implements View.OnClickListener {
	final RemarkEditAct owner;
	ConfirmExitClickListener(RemarkEditAct owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.confirmDiscard();
	}
}
