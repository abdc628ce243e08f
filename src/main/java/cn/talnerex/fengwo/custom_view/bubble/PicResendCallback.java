/*
 * Resets a picture message's stored state once the sent-message table is available; PicResendTask
 * supplies it to the table query.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class PicResendCallback implements DataTableCallback {
	final PicResendTask task;
	PicResendCallback(PicResendTask task) {
		super();
		this.task = task;
	}
	@Override
	public void onComplete() {
	}
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final SentMessageTable sentMessageTable = (SentMessageTable)adapter;
		// The row is matched by sequence id and the message's int id, and its state is written as
		// 0.
		sentMessageTable.updateStateBySeqId(task.message.getSeqId(),task.message.getIntId(),(short) 0);
	}
}
