/*
 * Completes a traceless recall once the sent-message table is ready. It deletes the row, posts
 * message 2045 if a row was deleted, and reports the message as read through ServiceClient. The
 * message is reached through the task, its confirm listener and the original
 * TracelessRecallListener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class TracelessRecallCallback implements DataTableCallback {
	final TracelessRecallTask task;

	TracelessRecallCallback(TracelessRecallTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		SentMessageTable sentmessagetable = (SentMessageTable) adapter;
		boolean flag = false;
		// A nonzero SMS id is used first; otherwise a nonzero sequence id with the direction is
		// used; with both ids zero, no row is touched.
		if (task.listener.listener.message.getSmsId() != 0L)
			flag = sentmessagetable.deleteBySmsId(task.listener.listener.message
					.getSmsId());
		else if (task.listener.listener.message.getSeqId() != 0)
			flag = sentmessagetable.deleteBySeqIdAndDirection(
					task.listener.listener.message.getSeqId(),
					task.listener.listener.message.getDirection());
		if (flag) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_CLASS",
					SingleMessageDetailBaseAct.class);
			HandlerManager.getInstance().send(
					2045, bundle);
		}
		// The read report is sent even when nothing was deleted.
		ServiceClient.getInstance().sendSmsRead(
				task.listener.listener.message.getIntId(),
				task.listener.listener.message.getSeqId(),
				task.listener.listener.message.getSmsId());
	}

	@Override
	public void onComplete() {
	}
}
