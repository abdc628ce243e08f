/*
 * Removes a text message from the sent-message table once the table adapter is ready, then posts
 * message 2045 so the detail screen can react. MessageDeleteTask queries the "TPNMessage" table
 * with this callback, and the message comes from the menu listener that the task holds.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

/**
 * 删除消息回调
 * 
 *
 */
class MessageDeleteCallback implements DataTableCallback {
	final MessageDeleteTask task;
	
	MessageDeleteCallback(MessageDeleteTask task) {
		this.task = task;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final SentMessageTable sentMessageTable = (SentMessageTable)adapter;
		
		boolean delete = false;
		
		// A nonzero SMS id is used first. Otherwise the sequence id plus the direction identifies
		// the row, and if both ids are zero nothing is deleted.
		if(task.listener.message.getSmsId() != 0) {
			delete = sentMessageTable.deleteBySmsId(task.listener.message.getSmsId());
		} else if(task.listener.message.getSeqId() != 0) {
			int seqId = task.listener.message.getSeqId();
			final short direction = task.listener.message.getDirection();
			delete = sentMessageTable.deleteBySeqIdAndDirection(
					seqId,
					direction);
		}
		
		// Message 2045 is posted only when a row was reported deleted.
		if(delete) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"KEY_CLASS",
					SingleMessageDetailBaseAct.class);
			
			/*refresh message detail data*/
			HandlerManager.getInstance().send(
					2045,
					bundle);
		}
	}
	
	@Override
	public void onComplete() {
		
	}
}
