/*
 * Deletes every row of the temporary message queue table; the 2000007 import runs it on
 * TPNMessageTemp alongside the sent-message clear.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;

class TpnMessageTempClearCallback implements DataTableCallback {
	final PushHandler handler;

	TpnMessageTempClearCallback(PushHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		TempMessageQueueTable table = (TempMessageQueueTable) adapter;
		table.deleteAll();
	}
	
	@Override
	public void onComplete() {
	}
}
