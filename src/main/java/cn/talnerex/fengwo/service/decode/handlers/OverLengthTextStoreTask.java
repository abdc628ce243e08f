/*
 * Saves the message that OverLengthTextCallback updated with a preview into the temp message
 * table, matched by sms id.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;

class OverLengthTextStoreTask implements DataTableCallback {
	final OverLengthTextCallback overLengthTextCallback;

	OverLengthTextStoreTask(OverLengthTextCallback overLengthTextCallback) {
		this.overLengthTextCallback = overLengthTextCallback;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		((TempMessageQueueTable) adapter).updateBySmsId(overLengthTextCallback.message);
	}

	@Override
	public void onComplete() {
	}
}
