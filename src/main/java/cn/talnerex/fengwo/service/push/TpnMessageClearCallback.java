/*
 * Deletes every row of the sent-message table; the 2000007 import runs it to empty TPNMessage
 * before the old messages are imported.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class TpnMessageClearCallback implements DataTableCallback {
	
	final PushHandler handler;

	TpnMessageClearCallback(PushHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		SentMessageTable table = (SentMessageTable) adapter;
		table.deleteAll();
	}

	@Override
	public void onComplete() {
	}
}
