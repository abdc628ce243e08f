/*
 * Positive-button handler of the recall dialog. On confirmation it submits a TracelessRecallTask
 * through ThreadManager, carrying this listener so the task can reach the message.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.service.ThreadManager;

class TracelessRecallConfirmListener implements
		DialogInterface.OnClickListener {
	final TracelessRecallListener listener;

	TracelessRecallConfirmListener(TracelessRecallListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		ThreadManager.getInstance().submit(new TracelessRecallTask(this));
	}
}
