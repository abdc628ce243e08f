/*
 * Deletes the over-length text bubble's message from the sent-message table once the adapter is
 * ready, and when a row is removed sends handler message 2045 with a Bundle naming
 * SingleMessageDetailBaseAct under KEY_CLASS.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class BubbleOverLengthTextDeleteCallback implements DataTableCallback {
	
	final BubbleOverLengthTextDeleteTask task;
	
	BubbleOverLengthTextDeleteCallback(BubbleOverLengthTextDeleteTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		SentMessageTable messageTable = (SentMessageTable) adapter;
		boolean able = false;
		// The sms id is tried first when non-zero, then a non-zero seq id together with the
		// direction; when both are zero able stays false and no message is sent.
		if(task.listener.message.getSmsId() != 0l){
			able = messageTable.deleteBySmsId(task.listener.message.getSmsId());
		} else if(task.listener.message.getSeqId() != 0){
			able = messageTable.deleteBySeqIdAndDirection(task.listener.message.getSeqId(), task.listener.message.getDirection());
		}
		if(able){
			Bundle targetClass = new Bundle();
			targetClass.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
			HandlerManager.getInstance().send(2045, targetClass);
		}
	}

	@Override
	public void onComplete() {
	}

}
