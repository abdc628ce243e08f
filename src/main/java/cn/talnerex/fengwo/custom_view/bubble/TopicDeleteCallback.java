/*
 * Deletes a topic message by SMS id from the sent-message table, then posts message 2045 with the
 * detail activity class. TopicDeleteTask supplies this callback to the "TPNMessage" query.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class TopicDeleteCallback implements DataTableCallback {
	final TopicDeleteTask task;
	
	TopicDeleteCallback(TopicDeleteTask task) {
		this.task = task;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// Any exception, including a failed cast, is swallowed, and one raised before the post
		// means nothing is sent. Unlike the other delete callbacks, the post happens whatever the
		// delete call returns.
		try {
			final SentMessageTable sentMessageTable = (SentMessageTable)adapter;
			/*delete topic message*/
			sentMessageTable.deleteBySmsId(task.listener.message.getSmsId());
			
			final Bundle bundle = new Bundle();
			bundle.putSerializable(
					"KEY_CLASS",
					SingleMessageDetailBaseAct.class);
			
			/*refresh message detail data*/
			HandlerManager.getInstance().send(
					2045,
					bundle);
		} catch (Exception e) {}
	}
	
	@Override
	public void onComplete() {
		
	}
}
