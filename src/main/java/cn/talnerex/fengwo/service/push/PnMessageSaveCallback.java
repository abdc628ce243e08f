/*
 * Stores an outgoing message in the sent-message table, keyed by the seq id that sendPnMessage put
 * in result.count. A new id is inserted, and selected records whether the insert worked. A known
 * id, as on a retry, has its row overwritten and counts as stored.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class PnMessageSaveCallback implements DataTableCallback {
	
	final PushHandler handler;
	final ItemState result;
	final PNMessage message;
	
	PnMessageSaveCallback(PushHandler handler,
			ItemState itemState, PNMessage pnMessage) {
		this.handler = handler;
		result = itemState;
		message = pnMessage;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		SentMessageTable table = (SentMessageTable) adapter;
		if (!table.existsSentSeqId(result.count)) {
			result.selected = table.insertMessage(message);
		} else {
			table.updateBySeqId(message);
			result.selected = true;
		}
		
	}
	
	@Override
	public void onComplete() {
	}
}
