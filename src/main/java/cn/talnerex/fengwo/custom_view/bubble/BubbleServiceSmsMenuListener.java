/*
 * Handles the service SMS bubble's context menu: item 0 submits a delete task to ThreadManager,
 * item 1 puts the message content on the bubble's clipboard manager, and other items do nothing.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class BubbleServiceSmsMenuListener implements DialogInterface.OnClickListener {

	final BubbleServiceSMS outer;
	
	final PNMessage message;
	
	BubbleServiceSmsMenuListener(BubbleServiceSMS outer, PNMessage message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case 0:
			ThreadManager.getInstance().submit(new BubbleServiceSmsDeleteTask(this));
			break;
		case 1:
			outer.mClipboardManager.setText(message.getContent());
			break;
		default:
			break;
		}
	}
}
