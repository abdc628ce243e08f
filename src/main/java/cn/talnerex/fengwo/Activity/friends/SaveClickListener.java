/*
 * Positive button of RemarkEditAct's unsaved-change dialog: sends the current text through
 * initRootLayers, and the screen then waits for the reply.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {
	final RemarkEditAct owner;
	SaveClickListener(RemarkEditAct owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.initRootLayers();
	}
}
