/*
 * Handles the location bubble's context menu: item 0 queues a delete task on ThreadManager; every
 * other item is ignored.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class BubbleLocationMenuListener implements DialogInterface.OnClickListener {

	final BubbleLocation outer;
	
	final PNMessage message;
	
	BubbleLocationMenuListener(BubbleLocation bubbleLocation, PNMessage message) {
		this.outer = bubbleLocation;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ThreadManager.getInstance().submit(new BubbleLocationDeleteTask(this));
			break;
		default:
			break;
		}
	}
	
}
