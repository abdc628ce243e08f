/*
 * Deletes a video message from the sent-message table once the adapter arrives from
 * VideoDeleteTask's "TPNMessage" query, then posts message 2045 with the detail activity class.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class VideoDeleteCallback implements DataTableCallback {
	final VideoDeleteTask task;
	
	VideoDeleteCallback(VideoDeleteTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final SentMessageTable sentMessageTable = (SentMessageTable)adapter;
		
		boolean delete = false;
		
		// A nonzero SMS id deletes by that id. Otherwise a nonzero sequence id deletes by sequence
		// id and direction, and with both ids zero nothing is deleted.
		if(task.listener.message.getSmsId() != 0) {
			delete = sentMessageTable.deleteBySmsId(task.listener.message.getSmsId());
		} else if(task.listener.message.getSeqId() != 0) {
			int seqId = task.listener.message.getSeqId();
			final short direction = task.listener.message.getDirection();
			delete = sentMessageTable.deleteBySeqIdAndDirection(
					seqId,direction);
		}
		
		// Nothing is posted when no row was reported deleted.
		if(delete) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
			
			/*refresh message detail data*/
			HandlerManager.getInstance().send(2045,bundle);
		}
	}
	
	@Override
	public void onComplete() {
		
	}
}
