/*
 * Handles the over-length text bubble's context menu: item 0 deletes the message through a task
 * submitted to ThreadManager, item 1 asks the owning bubble to resend it, and other items are
 * ignored.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class BubbleOverLengthTextMenuListener implements DialogInterface.OnClickListener {

	final BubbleOverLengthText outer;
	
	final PNMessage message;
	
	BubbleOverLengthTextMenuListener(BubbleOverLengthText outer, PNMessage message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ThreadManager.getInstance().submit(new BubbleOverLengthTextDeleteTask(this));
			break;
		case 1:
			outer.resend(message);
			break;
		default:
			break;
		}
	}
}
