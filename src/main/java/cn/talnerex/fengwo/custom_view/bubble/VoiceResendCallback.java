/*
 * Used by VoiceResendTask to reset a voice message's stored state: when the sent-message table
 * arrives, the row matching the sequence id and int id gets state 0.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

/**
 * 语音消息重发回调
 * 
 *
 */
class VoiceResendCallback implements DataTableCallback {
	final VoiceResendTask task;
	
	VoiceResendCallback(VoiceResendTask task) {
		this.task = task;
	}
	
	@Override
	public void onComplete() {
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final SentMessageTable sentMessageTable = (SentMessageTable)adapter;
		sentMessageTable.updateStateBySeqId(
				task.message.getSeqId(),
				task.message.getIntId(),
				(short) 0);
	}
}
